/*
 * Shows one record passed in by the list screen and offers two actions: going on to the confirm
 * screen, which only works for a trade dated today, and finishing. Finishing sets RESULT_FINISH,
 * and the list screen passes that on as well. In onCreate the values are restored from intent
 * extras into a GiroUo, and setUiValues fills five text views from it.
 */
package com.selrilia.sbanking.ui.id_fc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.GiroUo;

public class Fc3ListView extends SBankBaseView {
	private LayoutInflater mInflater = null;
	private GiroUo mUo = null;
	
	private TextView mTextTradeDate = null;
	private TextView mTextAccountNumber = null;
	private TextView mTextOrganizationName = null;
	private TextView mTextGiroNumber = null;
	private TextView mTextPaymentAmount = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fc3_list_view);
    	
    	// The record is rebuilt from the same extra keys the list screen sends; an absent key
    	// leaves that field null.
    	mUo = new GiroUo();
    	Intent data = getIntent();
    	
    	mUo.setTradeDate(data.getStringExtra("tradeDate"));
    	mUo.setAccountNumber(data.getStringExtra("account_no"));
    	mUo.setAccountNumberOrg(data.getStringExtra("account_no_orgin"));
    	mUo.setOrganizationName(data.getStringExtra("organization_name"));
    	mUo.setGiroNumber(data.getStringExtra("giro_number"));
    	mUo.setPaymentAmount(data.getStringExtra("payment_amount"));
    	mUo.setPublishType(data.getStringExtra("publish_type"));
    	mUo.setJoominNumber(data.getStringExtra("joomin_number"));
    	mUo.setCustomerQueryNumber(data.getStringExtra("customer_query_number"));
    	mUo.setImposementYearMonth(data.getStringExtra("imposement_year_month"));
    	mUo.setTradeMessageSerial(data.getStringExtra("trade_message_serial"));
    	mUo.setTradeTime(data.getStringExtra("trade_date_and_time"));
    	
    	mInflater = getLayoutInflater();
    	// Step 2 of 2; the list screen shows step 1 of 2.
    	UiStatic.setUpCommonStepIndicator(this, 2, 2);
    	TextView IndicatorText = (TextView)findViewById(R.id.indicator_text);
		IndicatorText.setText(R.string.fc_title);
		
		mTextTradeDate = (TextView)findViewById(R.id.output_text01);
		mTextAccountNumber = (TextView)findViewById(R.id.output_text02);
		mTextOrganizationName = (TextView)findViewById(R.id.output_text03);
		mTextGiroNumber = (TextView)findViewById(R.id.output_text04);
		mTextPaymentAmount = (TextView)findViewById(R.id.output_text05);
		
		Button buttonExec = (Button)findViewById(R.id.bottom_btn_01);
		buttonExec.setOnClickListener(new Button.OnClickListener(){
    		
			// All fields, including those this screen does not display, are passed on to the
			// confirm screen under the same keys.
			public void onClick(View v){
    			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FC4_CONFIRM_VIEW");
    			intent.putExtra("tradeDate", mUo.getTradeDate());
    			intent.putExtra("account_no", mUo.getAccountNumber());
    			intent.putExtra("account_no_orgin", mUo.getAccountNumberOrg());
    			intent.putExtra("organization_name", mUo.getOrganizationName());
    			intent.putExtra("giro_number", mUo.getGiroNumber());
    			intent.putExtra("payment_amount", mUo.getPaymentAmount());
    			intent.putExtra("publish_type", mUo.getPublishType());
    			intent.putExtra("joomin_number", mUo.getJoominNumber());
    			intent.putExtra("customer_query_number", mUo.getCustomerQueryNumber());
    			intent.putExtra("imposement_year_month", mUo.getImposementYearMonth());
    			intent.putExtra("trade_message_serial", mUo.getTradeMessageSerial());
    			intent.putExtra("trade_date_and_time", mUo.getTradeTime());
    			startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
    		}
    	});
		
		Button buttonComplete = (Button)findViewById(R.id.bottom_btn_02);
		buttonComplete.setOnClickListener(new Button.OnClickListener(){
    		public void onClick(View v){
    			// The list screen reacts to RESULT_FINISH by finishing too, so this button closes
    			// both screens.
    			setResult(UiStatic.RESULT_FINISH);
    			finish();
    		}
    	});
		
		// The trade date is compared as a string with today's dotted date, so the confirm button
		// only stays visible for a trade dated today.
		if(!mUo.getTradeDate().equals(ServerSideInfo.getTodayDateWithDot()))
			buttonExec.setVisibility(View.GONE);
		
		setUiValues();
	}// onCreate(Bundle) 끝...
	
	public void setUiValues() {
		mTextTradeDate.setText(mUo.getTradeDate());
		mTextAccountNumber.setText(mUo.getAccountNumber());
		mTextOrganizationName.setText(mUo.getOrganizationName());
		mTextGiroNumber.setText(mUo.getGiroNumber());
		// The localized won unit is appended to the amount string as received.
		mTextPaymentAmount.setText(mUo.getPaymentAmount() + getString(R.string.won));
	}// setUiValues() 끝...
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == UiStatic.REQUEST_FINISH_NEXT){
			switch(resultCode){
			case UiStatic.RESULT_FINISH:
				setResult(UiStatic.RESULT_FINISH);
				finish();
				
				break;
			// This result closes only this screen without setting a result, so the list screen
			// stays open.
			case UiStatic.RESULT_FINISH_CONFIRM_AND_EDIT_VIEW_OK:
				finish();
				
				break;
			}// sw 끝...
		}// if 끝...
	}// onActivityResult(int, int, Intent) 끝...
}// class 끝...
