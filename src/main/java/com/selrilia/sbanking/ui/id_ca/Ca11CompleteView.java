/*
 * Shows the result of a loan repayment. onCreate copies the repayment figures from the launching
 * intent's string extras into a LoanAccountUo, and realizeData then writes them into the layout's
 * output fields. The confirm button and the back button both return the incoming intent with
 * RESULT_OK and close the screen, so the caller cannot tell them apart. Amounts are shown as
 * received, except the interest total and the withdrawal-account balance, which get commas first.
 */
package com.selrilia.sbanking.ui.id_ca;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.LoanAccountUo;

/**
 * 대출 완납/일부상환 완료
 * 
 */

public class Ca11CompleteView extends SBankBaseView {
	private static final String TAG = "Ca11CompleteView";
	private LayoutInflater mInflater;
	/** 대출 완납/일부상환 UI 통신영역 */
	LoanAccountUo mUo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before super.onCreate and setContentView install
		// the content, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		/** 통신영역 선언 */
		mUo = new LoanAccountUo();
		// repayGubun is read first because it picks the layout below. "10", any other value and a
		// missing extra all load the same layout.
		mUo.setRepayGubun(intent.getStringExtra("repayGubun"));
		if("10".equals(mUo.getRepayGubun())) {
			setContentView(R.layout.ca11_complete_view2);
		} else {
			setContentView(R.layout.ca11_complete_view2);
		}
		
		mInflater = this.getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 4, 4);
		TextView titleText = (TextView)findViewById(R.id.indicator_text);
		titleText.setText(R.string.main_view_menu_item_03);
		
		// getStringExtra returns null for an absent extra. In realizeData, Java string
		// concatenation then shows such an amount as "null" followed by the won suffix.
		mUo.setAccountNo(intent.getStringExtra("account_no"));
		mUo.setNewAccountNo(intent.getStringExtra("new_account_no"));
		mUo.setProductName(intent.getStringExtra("account_name"));
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setSendNewAccountNo(intent.getStringExtra("sendNewAccountNoOrgin"));
		
		mUo.setRepayInterest(intent.getStringExtra("repayInterest"));
		mUo.setExchangeInterest(intent.getStringExtra("exchangeInterest"));
		mUo.setInterestSumAmount(intent.getStringExtra("interestSumAmount"));
		
		mUo.setStandardInterestAmount(intent.getStringExtra("standardInterestAmount"));
		mUo.setOverdueInterestAmount(intent.getStringExtra("overdueInterestAmount"));
		
		
		mUo.setLoanBalanceBeforeTrade(intent.getStringExtra("loanBalanceBeforeTrade"));
		mUo.setLoanBalanceAfterTrade(intent.getStringExtra("loanBalanceAfterTrade"));
		mUo.setBeforehandRepayCommission(intent.getStringExtra("beforehandRepayCommission"));
		mUo.setRepayPrincipalAmount(intent.getStringExtra("repayPrincipalAmount"));
		mUo.setWithdrawAccountBalanceAfterTrade(intent.getStringExtra("withdrawAccountBalanceAfterTrade"));
			
		// realizeData reads only mUo and the inflated views, so it must run after setContentView
		// and after every setter above.
		realizeData();
		

		/** 확인 버튼 클릭 */
		Button bottomButton01 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton01.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {						
						// The intent that started this screen is returned as the result data, so
						// the caller gets back the extras it sent.
						Intent intent = Ca11CompleteView.this.getIntent();
						Ca11CompleteView.this.setResult(UiStatic.RESULT_OK, intent);
						Ca11CompleteView.this.finish();
					}
		});		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = super.onCreateOptionsMenu(menu);
		// The MenuManager instance is not kept, and the result returned is still the base class's.
		new MenuManager(this, menu);
		return res;
	}
	
	public View createIndicatorView() {
		// With a null parent, the root's layout attributes are not applied, and each call returns
		// a new detached view.
		LayoutInflater inflater = (LayoutInflater)  getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mStepIndicator = inflater.inflate(R.layout.common_step_indicator_view, null);
		return mStepIndicator;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from child screens are only logged and change no state.
		Log.d(TAG, "onActivityResult call..."+requestCode+":"+resultCode);
		
	}
		
	/**
	 * 화면에 데이터를 표시한다.
	 */
	public void realizeData() {
		TextView output_text01 = (TextView) findViewById(R.id.output_text01);
		output_text01.setText(mUo.getSendAccountNo());
		TextView output_text02 = (TextView) findViewById(R.id.output_text02);
		output_text02.setText(mUo.getAccountNo());

		TextView output_text03 = (TextView) findViewById(R.id.output_text03);
		// Most amounts append the won string to the raw extra text, so any formatting must already
		// be in the extra. Only output_text10, 12 and 13 go through convertMoneyToWithComma.
		output_text03.setText(mUo.getLoanBalanceBeforeTrade()+getString(R.string.won));
		TextView output_text04 = (TextView) findViewById(R.id.output_text04);
		output_text04.setText(mUo.getRepayPrincipalAmount()+getString(R.string.won));

		TextView output_text05 = (TextView) findViewById(R.id.output_text05);
		output_text05.setText(mUo.getRepayInterest()+getString(R.string.won));

		TextView output_text06 = (TextView) findViewById(R.id.output_text06);
		output_text06.setText(mUo.getStandardInterestAmount()+getString(R.string.won));
		TextView output_text07 = (TextView) findViewById(R.id.output_text07);
		output_text07.setText(mUo.getOverdueInterestAmount()+getString(R.string.won));
		
		TextView output_text08 = (TextView) findViewById(R.id.output_text08);
		output_text08.setText(mUo.getExchangeInterest()+getString(R.string.won));

		TextView output_text09 = (TextView) findViewById(R.id.output_text09);
		output_text09.setText(mUo.getBeforehandRepayCommission()+getString(R.string.won));
		
		TextView output_text10 = (TextView) findViewById(R.id.output_text10);
		output_text10.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getInterestSumAmount())+getString(R.string.won));

		TextView output_text11 = (TextView) findViewById(R.id.output_text11);
		output_text11.setText(mUo.getLoanBalanceAfterTrade()+getString(R.string.won));								

		TextView output_text12 = (TextView) findViewById(R.id.output_text12);
		// output_text12 repeats the comma-formatted interest total shown in output_text10.
		output_text12.setText(UiIntegrityCheck.convertMoneyToWithComma(mUo.getInterestSumAmount())+getString(R.string.won));

		// 출금계좌 거래후 잔액
		TextView output_text13 = (TextView) findViewById(R.id.output_text13);
		output_text13.setText(UiIntegrityCheck.convertMoneyToWithComma(
				mUo.getWithdrawAccountBalanceAfterTrade())+getString(R.string.won));
	}
	

	@Override
	public void onBackPressed() {
		// 백버튼을 누를 경우 확인 버튼과 같은 동작을 한다
		Intent intent = getIntent();
		// super.onBackPressed is not called, so this replaces the default back handling and sets
		// the result before the activity closes.
		setResult(UiStatic.RESULT_OK, intent);
		finish();
	}

}
