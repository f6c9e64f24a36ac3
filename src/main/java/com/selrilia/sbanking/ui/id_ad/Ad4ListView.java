/*
 * Shows the details of one credit transfer, passed in by Ad3ListView as string intent extras.
 * onCreate copies the extras into a CreditTransferUo and writes selected fields into the layout's
 * text views. The first bottom button forwards the same set of extras to the AD5 edit screen and
 * is shown only for a normal result. The second button closes the screen.
 */
package com.selrilia.sbanking.ui.id_ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class Ad4ListView extends SBankBaseView {
	private static final String TAG = "Ad4ListView";
	private LayoutInflater mInflater;
	/**
	 * Holds the extras copied in onCreate. The first button's listener reads this object when it
	 * builds the AD5 intent.
	 */
	private CreditTransferUo mUo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad4_list_view);

		// 타이틀 부분 설정
		mInflater = getLayoutInflater();

		// Marks this screen as step 2 of 2, after the list screen's step 1.
		UiStatic.setUpCommonStepIndicator(this, 2, 2);

		TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.ad_title_text);
		
		// intent parameter 세팅. 
		
		mUo = new CreditTransferUo();
		
		Intent intent = getIntent();
		// Keys mirror Ad3ListView.onItemClick exactly. An absent key yields null and leaves that
		// field null.
		mUo.setResultCode(intent.getStringExtra("resultCode"));	
		mUo.setTradeDate(intent.getStringExtra("tradeDate"));	
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));	
		mUo.setSendAccountName(intent.getStringExtra("sendAccountName"));	
		mUo.setDepositBankName(intent.getStringExtra("depositBankName"));
		mUo.setDepositAccountName(intent.getStringExtra("depositAccountName"));
		mUo.setWithdrawalAmount(intent.getStringExtra("withdrawalAmount"));
		mUo.setCommissionAmount(intent.getStringExtra("commissionAmount"));
		mUo.setWithdrawalAmountOrgin(intent.getStringExtra("withdrawalAmountOrgin"));
		mUo.setCommissionAmountOrgin(intent.getStringExtra("commissionAmountOrgin"));
		mUo.setSendAccountMemo(intent.getStringExtra("sendAccountMemo"));
		mUo.setDepositAccountMemo(intent.getStringExtra("depositAccountMemo"));
		mUo.setCmsCode(intent.getStringExtra("cmsCode"));
		mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
		mUo.setOutSideBankProcessNo(intent.getStringExtra("outSideBankProcessNo"));
		mUo.setTradeDate1(intent.getStringExtra("거래일자"));
		mUo.setTradeTime1(intent.getStringExtra("거래시간"));
		
		
		TextView tv = (TextView)findViewById(R.id.output_dealDate);
		tv.setText(mUo.getTradeDate());
		
		tv = (TextView)findViewById(R.id.output_result);
		tv.setText(mUo.getResultCode());
		
		tv = (TextView)findViewById(R.id.output_sendNum);
		tv.setText(mUo.getSendAccountNo());
		
		tv = (TextView)findViewById(R.id.output_recievNum);
		// String concatenation turns a missing value into the text "null"; with both values absent
		// this reads "null null".
		tv.setText(mUo.getDepositBankName()+" "+mUo.getDepositAccountNo());
		
		tv = (TextView)findViewById(R.id.output_reciever);
		tv.setText(mUo.getDepositAccountName());
		
		tv = (TextView)findViewById(R.id.output_sendingMoney);
		tv.setText(mUo.getWithdrawalAmount());
		
		tv = (TextView)findViewById(R.id.output_commission);
		tv.setText(mUo.getCommissionAmount());
		
		tv = (TextView)findViewById(R.id.output_recvMemo);
		tv.setText(mUo.getDepositAccountMemo());
		
		tv = (TextView)findViewById(R.id.output_sendMemo);
		tv.setText(mUo.getSendAccountMemo());
		
		tv = (TextView)findViewById(R.id.output_cmsCode);
		tv.setText(mUo.getCmsCode());		
		
		// This variable is reused for the second button below. Each listener is attached to its
		// own button first, so the reuse does not affect them.
		Button but1 = null;
		but1 = (Button)this.findViewById(R.id.common_bottom_btn01);
		but1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passes on all seventeen fields, including those not shown here, so the AD5
				// screen gets the same data this screen received.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_AD5_EDIT_VIEW");
				
				intent.putExtra("resultCode", mUo.getResultCode());	
				intent.putExtra("tradeDate", mUo.getTradeDate());	
				intent.putExtra("sendAccountNo", mUo.getSendAccountNo());	
				intent.putExtra("sendAccountName", mUo.getSendAccountName());	
				intent.putExtra("depositBankName", mUo.getDepositBankName());
				intent.putExtra("depositAccountName", mUo.getDepositAccountName());
				intent.putExtra("withdrawalAmount", mUo.getWithdrawalAmount());
				intent.putExtra("commissionAmount", mUo.getCommissionAmount());
				intent.putExtra("withdrawalAmountOrgin", mUo.getWithdrawalAmountOrgin());
				intent.putExtra("commissionAmountOrgin", mUo.getCommissionAmountOrgin());
				intent.putExtra("sendAccountMemo", mUo.getSendAccountMemo());
				intent.putExtra("depositAccountMemo", mUo.getDepositAccountMemo());
				intent.putExtra("cmsCode", mUo.getCmsCode());
				intent.putExtra("depositAccountNo", mUo.getDepositAccountNo());
				intent.putExtra("outSideBankProcessNo", mUo.getOutSideBankProcessNo());
				intent.putExtra("거래일자", mUo.getTradeDate1());
				intent.putExtra("거래시간", mUo.getTradeTime1());

				
				startActivity(intent);				
				
			}});
		
		// Calling equals on the literal also handles a null result code, so that case hides the
		// button too. Only an exact "정상" keeps it visible.
		if ("정상".equals(mUo.getResultCode()) == false)
		{
			but1.setVisibility(View.GONE);
		}
		
		
		but1 = (Button)this.findViewById(R.id.common_bottom_btn02);
		but1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		
				// Closing returns to the list screen below it in the task.
				finish();
			}});		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		// The menu is handed to MenuManager. The superclass result is returned unchanged.
		new MenuManager(this, menu);

		return result;
	}

}
