/*
 * Lets the user pick a query date and an announce number of time for the currency chosen on the
 * previous screen, then starts the completion step. onCreate fills uiUo from the launching intent,
 * setting the date to the server's current date and the number to "0". setUiValues then copies
 * these into the fields. Clicking or focusing the number field calls onViewList, which validates
 * the date with a business-day check and opens a list screen; that screen's result sets the number
 * in onActivityResult. Focusing the date field resets the number, so picking a new date clears an
 * earlier pick.
 */
package com.selrilia.sbanking.ui.id_ja;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.to.IdJxTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.CurrencyUo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Ja2EditView extends SBankBaseView {
	
	private static final String TAG = "Ja2EditView";

	private LayoutInflater mInflater = null;
	private IdJxTo mTo = null;
	private CurrencyUo uiUo = null;
	
	TextView textCurrencyName = null;
	EditText textInquiryDate = null;
	EditText textNumberOfTime = null;
	
	// onViewList에서 조회차수 목록 화면을 띄울지 여부
	private boolean mIsFirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ja2_edit_view);

		mInflater = getLayoutInflater();
		
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		
		TextView indicatorText = (TextView) findViewById(R.id.indicator_text);
		indicatorText.setText(R.string.ja_title);
		
		Button buttonExec = (Button) findViewById(R.id.common_bottom_btn01);
		textCurrencyName = (TextView) findViewById(R.id.body_top_text01);
		textInquiryDate = (EditText) findViewById(R.id.input_edittext01);
		textNumberOfTime = (EditText) findViewById(R.id.input_edittext02);
		
		buttonExec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// false skips the business-day lookup, so only the length and calendar validity
				// are checked before moving on.
				if (inputDataCheck(false)) {
					
					// The typed date is copied into uiUo only after validation passes.
					uiUo.setAnnounceDateOrg(textInquiryDate.getText().toString());
					
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_JA3_COMPLETE_VIEW");
					
					intent.putExtra("announce_date_org", uiUo.getAnnounceDateOrg());
					intent.putExtra("currencyCode", uiUo.getCurrencyCode());
					intent.putExtra("currency_name", uiUo.getCurrencyName());
					intent.putExtra("announce_number_of_time", uiUo.getAnnounceNumberOfTime());
					
					// REQUEST_FINISH_NEXT lets the completion screen close this one through
					// onActivityResult.
					startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
				}
			}
		});
		
		textNumberOfTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d(TAG, "editText02 click...");
				
				Ja2EditView.this.onViewList();				
			}
		});
		
		textNumberOfTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					
					Log.d(TAG, "editText02 click...");
					
	                Ja2EditView.this.onViewList();	
				}
			}
		});
		
		
		mTo = new IdJxTo(this);
		uiUo = new CurrencyUo();
		
		Intent data = getIntent();
		uiUo.setTTBuyingRateOrg(data.getStringExtra("tt_buying_rate_org"));
		uiUo.setTTSellingRateOrg(data.getStringExtra("tt_selling_rate_org"));
		uiUo.setTTBuyingRateOrg(data.getStringExtra("bill_buying_rate_org"));
		uiUo.setTTBuyingRateOrg(data.getStringExtra("bill_selling_rate_org"));
		uiUo.setTTBuyingRateOrg(data.getStringExtra("tc_buying_rate_org"));
		uiUo.setTTBuyingRateOrg(data.getStringExtra("tc_selling_rate"));
		uiUo.setTTBuyingRateOrg(data.getStringExtra("exchange_rate_org"));
		uiUo.setTTBuyingRateOrg(data.getStringExtra("usd_exchange_rate_org"));
		// The date comes from the server, not from the announce_date extras that Ja1ListView
		// sends.
		uiUo.setAnnounceDate(ServerSideInfo.getTodayDate());
		uiUo.setAnnounceDateOrg(ServerSideInfo.getTodayDate());
		uiUo.setAnnounceTime(data.getStringExtra("announce_time"));
		uiUo.setAnnounceTimeOrg(data.getStringExtra("announce_time_org"));
		// Starts at "0", the same value the date-field focus reset writes below.
		uiUo.setAnnounceNumberOfTime("0");
		uiUo.setCurrencyName(data.getStringExtra("currency_name"));
		uiUo.setCurrencyCode(data.getStringExtra("currencyCode"));
		
		textInquiryDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					// 초기화
					textNumberOfTime.setText(getString(R.string.ja2_unit_02_1));
					uiUo.setAnnounceNumberOfTime("0");
				}
			}
		});		

		setUiValues();
	}
	
	public void setUiValues() {
		
		textCurrencyName.setText(uiUo.getCurrencyName() + "(" + uiUo.getCurrencyCode() + ")");
		textInquiryDate.setText(uiUo.getAnnounceDateOrg());
		// The number field shows a placeholder string rather than uiUo's "0".
		textNumberOfTime.setText(getString(R.string.ja2_unit_02_1));
	}
	
	// 조회차수
	public void onViewList() {

		if (mIsFirst) {
			// true adds the business-day query, so the list is requested only for a date the
			// server accepts as a business day.
			if (inputDataCheck(true)) {
				
				uiUo.setAnnounceDateOrg(textInquiryDate.getText().toString());
				
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            mgr.hideSoftInputFromWindow(textNumberOfTime.getWindowToken(), 0);
	            
	            Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_JA2_1_LIST_VIEW");
	            intent.putExtra("announce_date_org", uiUo.getAnnounceDateOrg());
				// Request code 2 is the code onActivityResult matches when it reads
				// announce_number_of_time back.
				startActivityForResult(intent, 2);

			}
		}

		mIsFirst = true;
	}
	
	// 입력값 체크
	public boolean inputDataCheck(boolean bFlagCheckBizDay) {
		
		// The checks run in order and stop at the first failure: length 8, then a strict calendar
		// parse, then the optional business-day query. For example, an eight-digit value for
		// February 30 passes the length check but fails the parse and shows ja1_alert_01.
		if (textInquiryDate.length() != 8) {
			
			dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
			.setMessage(R.string.ja1_alert_01)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	    		@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
	    	.create();

			dialog.show();
			
			return false;
		} else if (!checkDateValidity(textInquiryDate.getText().toString())) {
			
			dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
			.setMessage(R.string.ja1_alert_01)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	    		@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
	    	.create();

			dialog.show();
			
			return false;
		} else if (bFlagCheckBizDay && !ServerSideInfo.inqureBizDayWithDate(textInquiryDate.getText().toString())) {
			
			dialog = new AlertDialog.Builder(this).setTitle(R.string.notification)
			.setMessage(R.string.ja1_alert_02)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	    		@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setCancelable(false)
	    	.create();

			dialog.show();
			
			return false;
		}
			
		return true;
	}
	
	/**
	 * 간단한 날짜 유효성
	 * 
	 * @param dt yyyyMMdd 형식의 문자열
	 * @return 달력에 있는 날짜이면 true
	 */
	public boolean checkDateValidity( String dt ) {

		boolean retVal = true;

		Log.d( TAG, "DATE FOR VALIDITY : " + dt );

		try {
			   // 달력에 없는 날짜는 유효하지 않다
			   SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd" );
			 
			   // Non-lenient parsing rejects a value such as a 13th month instead of rolling it
			   // over. parse may leave trailing text unread, which is why inputDataCheck checks
			   // the length first.
			   sdf.setLenient( false );
			   sdf.parse( dt );
			} catch( ParseException | IllegalArgumentException e ) {
				retVal = false;
			}
		
		return retVal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch ( requestCode ) {
		case 2:
			switch ( resultCode ) {
			case UiStatic.RESULT_OK:
				
				// data is read without a null check, so the list screen has to return an intent
				// together with RESULT_OK.
				uiUo.setAnnounceNumberOfTime(data.getStringExtra("announce_number_of_time"));
				textNumberOfTime.setText(uiUo.getAnnounceNumberOfTime());
				
				break;
			}
			break;
		case UiStatic.REQUEST_FINISH_NEXT:
			switch ( resultCode ) {
			case UiStatic.RESULT_FINISH:
				// When the completion screen returns RESULT_FINISH, this screen closes too.
				finish();
				break;
			}
		}
	}
}
