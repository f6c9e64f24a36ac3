/*
 * Shows the final, fourth step of a foreign exchange remittance as a read-only summary. onCreate
 * copies the values the previous screen passed as string extras into a fresh ForeignExchangeUo,
 * then calls realizeData, which writes each value into its fixed output TextView. The confirm
 * button and the back key both close the screen with UiStatic.RESULT_OK and the launching intent,
 * so the caller sees the same result either way.
 */
package com.selrilia.sbanking.ui.id_ed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiIntegrityCheck;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.ForeignExchangeUo;

public class Ed6CompleteView extends SBankBaseView {

	private static final String TAG = "Ed6CompleteView";
	private LayoutInflater mInflater;
	/**
	 * Holds the values read from the intent; it is created in onCreate before any setter runs, and
	 * realizeData reads it back.
	 */
	private ForeignExchangeUo mUo = null;
	/**
	 * Foreign bank type kept outside mUo; it is only shown, in output_text24.
	 */
	private String mForeignBankType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ed6_complete_view);
		mInflater = getLayoutInflater();

		// Marks this as step 4 of 4 in the shared step indicator.
		UiStatic.setUpCommonStepIndicator(this, 4, 4);
		TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.ea_view_menu_item_04);

		mUo = new ForeignExchangeUo();

		Intent intent = getIntent();

		// Extra keys must match, spelling included, the keys the calling screen put;
		// getStringExtra returns null for any key that is missing.
		mUo.setCurrencyCode(intent.getStringExtra("currencyCode"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
		mUo.setReceiptBankName(intent.getStringExtra("receipt_bank_name"));
		mUo.setReceiptAccountNo(intent.getStringExtra("receipt_account_no"));
		mUo.setPastSendAccountNo(intent.getStringExtra("past_send_account_no"));
		mUo.setSendDate(intent.getStringExtra("send_date"));
		mUo.setSendAmount(intent.getStringExtra("send_amount"));
		mUo.setRateOnAmerica(intent.getStringExtra("rate_on_america"));
		mUo.setClient(intent.getStringExtra("client"));
		mUo.setSendPhoneNumber(intent.getStringExtra("send_phone_number"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
		mUo.setPhoneNumber(intent.getStringExtra("phoneNumber"));
		mUo.setAddress(intent.getStringExtra("address"));
		mUo.setAddress2(intent.getStringExtra("address2"));
		
		mUo.setBranchName(intent.getStringExtra("bank_name"));
		mUo.setBankAddress(intent.getStringExtra("bank_address"));
		mUo.setSendGubunCode(intent.getStringExtra("send_gubun_code"));
		mUo.setSendGubunName(intent.getStringExtra("send_gubun_name"));
		mUo.setTotalSendAmount(intent.getStringExtra("total_send_amount"));
		mUo.setForeignCommission(intent.getStringExtra("foregin_commission"));
		mUo.setSendCommission(intent.getStringExtra("send_commission"));
		mUo.setTeleGramCharges(intent.getStringExtra("telegram_charges"));
		mUo.setForeignSendAccountNo(intent.getStringExtra("foregin_account_no"));
		mUo.setForeignAccountAmount(intent.getStringExtra("foregin_account_withdraw_amount"));
		mUo.setExchangeReplaceAmount(intent.getStringExtra("foregin_withdraw_amount"));
		mUo.setSendAccountNo(intent.getStringExtra("sendAccountNo"));
		mUo.setWonSendAmount(intent.getStringExtra("won_send_amount"));
		mUo.setCustomerExchangeRate(intent.getStringExtra("customer_exchange_rate"));
		mUo.setWonExchangeAmount(intent.getStringExtra("won_exchange_amount"));
		mUo.setClient(intent.getStringExtra("client"));
		mUo.setSendPhoneNumber(intent.getStringExtra("send_phone_number"));
		mUo.setReceiptor(intent.getStringExtra("receiptor"));
		mUo.setPhoneNumber(intent.getStringExtra("phoneNumber"));
		mUo.setForeginStudentJuminNo(intent.getStringExtra("foreign_student_jumin_no"));


		mUo.setAddress(intent.getStringExtra("address"));
		mUo.setReceiptBankName(intent.getStringExtra("receipt_bank_name"));
		// Branch name was first set from bank_name above; this later call, reading branch_name,
		// sets the value realizeData shows.
		mUo.setBranchName(intent.getStringExtra("branch_name"));
		mUo.setBankAddress(intent.getStringExtra("bank_address"));
		mUo.setReceiptAccountNo(intent.getStringExtra("receipt_account_no"));

		
		mUo.setClientAddress1(intent.getStringExtra("client_address1"));
		mUo.setClientAddress2(intent.getStringExtra("client_address2"));
		mUo.setClientEmail(intent.getStringExtra("client_email"));
		mUo.setEmail(intent.getStringExtra("email"));
		mUo.setCommissionBurden(intent.getStringExtra("commission_burden"));
		
		// These two extras use Korean key strings, so the sender must put exactly the same
		// strings.
		mForeignBankType=intent.getStringExtra("해외은행구분");
		mUo.setForeignBankCode(intent.getStringExtra("해외은행번호"));
		
		Button yesButton = (Button) findViewById(R.id.common_bottom_btn01);
		// Confirm returns the launching intent untouched with UiStatic.RESULT_OK, the same result
		// onBackPressed gives.
		yesButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = getIntent();
				setResult(UiStatic.RESULT_OK, intent); 
				finish();
			}
			
		});
		// Runs last so every mUo field is filled before it is read.
		realizeData();

	}//onCreate

	/**
	 * Keeps the superclass result and lets a MenuManager built from this activity and the menu set
	 * up the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		new MenuManager(this, menu);
		
		return result;
	}
	
	/**
	 * Inflates the shared step indicator layout with no parent view and returns it without
	 * attaching it anywhere.
	 */
	public View createIndicatorView() {
		LayoutInflater principal = 
	         (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = principal.inflate(R.layout.common_step_indicator_view, null);
	    
	    return view;
	}
	
	/**
	 * Writes each mUo value into a fixed output TextView by id, reusing one local for the lookups;
	 * the ids skip output_text15, and the last two rows come from the foreign bank fields.
	 */
	public void realizeData() {
		TextView output_text = null;

		output_text = (TextView) findViewById(R.id.output_text01);
		output_text.setText(mUo.getSendGubunName());

		output_text = (TextView) findViewById(R.id.output_text02);
		output_text.setText(mUo.getCurrencyCode());

		output_text = (TextView) findViewById(R.id.output_text02_1);
		output_text.setText(mUo.getTotalSendAmount());

		output_text = (TextView) findViewById(R.id.output_text03);
		output_text.setText(mUo.getForeignCommission());

		output_text = (TextView) findViewById(R.id.output_text04);
		// Commission and telegram charges get the won string from resources appended; the other
		// amounts are shown as received.
		output_text.setText(mUo.getSendCommission() + getString(R.string.won));

		output_text = (TextView) findViewById(R.id.output_text05);
		output_text.setText(mUo.getTeleGramCharges() + getString(R.string.won));

		output_text = (TextView) findViewById(R.id.output_text06);
		output_text.setText(mUo.getForeignSendAccountNo());

		output_text = (TextView) findViewById(R.id.output_text07);
		output_text.setText(mUo.getForeignAccountAmount());

		output_text = (TextView) findViewById(R.id.output_text08);
		output_text.setText(mUo.getExchangeReplaceAmount());

		output_text = (TextView) findViewById(R.id.output_text09);
		output_text.setText(mUo.getSendAccountNo());

		output_text = (TextView) findViewById(R.id.output_text10);
		output_text.setText(mUo.getWonSendAmount());

		output_text = (TextView) findViewById(R.id.output_text11);
		output_text.setText(mUo.getCustomerExchangeRate());

		output_text = (TextView) findViewById(R.id.output_text12);
		output_text.setText(mUo.getWonExchangeAmount());

		output_text = (TextView) findViewById(R.id.output_text13);
		output_text.setText(mUo.getClient());

		output_text = (TextView) findViewById(R.id.output_text14);
		output_text.setText(mUo.getSendPhoneNumber());

		output_text = (TextView) findViewById(R.id.output_text16);
		output_text.setText(mUo.getReceiptor());

		output_text = (TextView) findViewById(R.id.output_text17);
		output_text.setText(mUo.getPhoneNumber());

		output_text = (TextView) findViewById(R.id.output_text18);
		
		// The foreign student jumin number goes through UiIntegrityCheck.maskJuminNumbers before
		// it is shown, unlike every other field here.
		output_text.setText(UiIntegrityCheck.maskJuminNumbers(mUo.getForeginStudentJuminNo()));

		output_text = (TextView) findViewById(R.id.output_text19);
		output_text.setText(mUo.getAddress());

		output_text = (TextView) findViewById(R.id.output_text20);
		output_text.setText(mUo.getReceiptBankName());
		
		output_text = (TextView) findViewById(R.id.output_text21);
		output_text.setText(mUo.getBranchName());

		output_text = (TextView) findViewById(R.id.output_text22);
		output_text.setText(mUo.getBankAddress());

		output_text = (TextView) findViewById(R.id.output_text23);
		output_text.setText(mUo.getReceiptAccountNo());
		
		output_text = (TextView) findViewById(R.id.output_text24);
		output_text.setText(mForeignBankType);	
		
		output_text = (TextView) findViewById(R.id.output_text25);
		output_text.setText(mUo.getForeignBankCode());	
	}

	/**
	 * Back closes with UiStatic.RESULT_OK and the launching intent instead of the default cancel,
	 * so the caller handles back the same way as the confirm button.
	 */
	public void onBackPressed() {
		Intent intent = getIntent();
		setResult(UiStatic.RESULT_OK, intent); 
		finish();
	}
}
