/*
 * Shows the finished transfer and returns to the caller. onCreate reads the outgoing and deposit
 * account numbers, the amount and the commission from the launching intent and displays them. The
 * amount is formatted by UiIntegrityCheck and the commission is shown as received. The bottom
 * button and the back key both end the screen with RESULT_OK and the launching intent as data, so
 * the caller gets back every extra it sent.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CreditTransferUo;

public class Ab11CompleteView extends SBankBaseView {
	private static final String TAG = "Ab11CompleteView";

	/**
	 * Holds only the four values shown; the other extras stay in the intent.
	 */
	private CreditTransferUo mUo = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ab11_complete_view);
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		TextView indicatorText = (TextView)findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.spot_transfer);
		
		
		mUo  = new CreditTransferUo();
		
		// 이전화면에서 가져옴
		Intent intent = this.getIntent();
		
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setDepositAccountNo(intent.getStringExtra("depositAccountNo"));
		mUo.setWithdrawalAmount(intent.getStringExtra("withdrawalAmount"));
		mUo.setCommissionAmount(intent.getStringExtra("commissionAmount"));
		
		TextView sendNum = (TextView)findViewById(R.id.output_sendNum);
		sendNum.setText(mUo.getSendAccountNo());
		
		TextView recievNum= (TextView)findViewById(R.id.output_recievNum);
		recievNum.setText(mUo.getDepositAccountNo());
		
		TextView sendingMoney= (TextView)findViewById(R.id.output_deposit_amount);
		// Only the amount goes through UiIntegrityCheck.convertMoneyToWithComma; the commission
		// below is printed with the currency suffix only.
		sendingMoney.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getWithdrawalAmount()) + "원");
		
		TextView commision= (TextView)findViewById(R.id.output_commission_amount);
		commision.setText(mUo.getCommissionAmount() + "원");
		
		
		Button bottomButton01 = (Button)findViewById(R.id.common_bottom_btn01);
		bottomButton01.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				//이전 계좌번호 등의 정보 전달을 위해
				Intent intent = Ab11CompleteView.this.getIntent();
				// Returning the launching intent gives the caller its own extras back, such as the
				// account numbers.
				Ab11CompleteView.this.setResult(UiStatic.RESULT_OK, intent);
				finish();
			}

		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	@Override  
	public void onBackPressed() { 
		//이전 계좌번호 등의 정보 전달을 위해
		Intent intent = Ab11CompleteView.this.getIntent();
		// The back key returns the same result as the button, so leaving either way gives the
		// caller the same data.
		Ab11CompleteView.this.setResult(UiStatic.RESULT_OK, intent);
		finish();
	} 
}
