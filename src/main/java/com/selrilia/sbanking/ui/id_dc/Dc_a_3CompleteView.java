/*
 * Shows the detail of one statement as the last step of the three-step flow. onCreate reads the
 * card number, payment date and 다원화순번 value from the Intent, shows a loading dialog and sends
 * service request S_RIBE2914. The response handler parses the XML and passes it to setUiValues,
 * which writes the fields of IdDcTo's result table into labelled TextViews. A bottom button closes
 * the screen at any time. Failures dismiss the loading dialog, then either finish directly or show
 * a non-cancelable alert whose OK button finishes the activity.
 */
package com.selrilia.sbanking.ui.id_dc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdDcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*****
 * 기능 설명 : DC (개별 카드에 대한 명세표 조회)
 ****/

public class Dc_a_3CompleteView extends SBankBaseView {
	private static final String TAG = "Dc_a_3CompleteView";
	
	private LayoutInflater mInflater = null;
	/**
	 * setUiValues fills this through setDc3Values and then reads its key/value table.
	 */
	private IdDcTo  mIdDcTo   = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private String mCardNumber = null;
	private String mAnspruchDate = null;
	/**
	 * Set from the row chosen on the list screen and forwarded to the request unchanged.
	 */
	private String mMultiIdx = null;
	/**
	 * Shared by onCreate and the callbacks. Each exit path dismisses it and nulls it, and the null
	 * check stops a second dismissal.
	 */
	InLoadingDialog  myProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dc_a_3_complete_view);
		mInflater = getLayoutInflater();
		
		/* Indicator */
		UiStatic.setUpCommonStepIndicator(this, 3, 3);
		TextView titleTextView = (TextView) findViewById(R.id.indicator_text);
		titleTextView.setText(R.string.dc_title_01);
		
		Intent intent = getIntent();
		mCardNumber = intent.getStringExtra("카드번호");
		// The list screen passes the row's payment date under 결제일자; here it is sent to the server
		// under 청구월일.
		mAnspruchDate = intent.getStringExtra("결제일자");
		mMultiIdx = intent.getStringExtra("다원화순번");
		mIdDcTo = new IdDcTo(this);
		mInflater = getLayoutInflater();
				
		// Both callbacks close the loading dialog before doing anything else, so it never remains
		// over an alert or a closed screen.
		mXmlResponseHandler = new SHTTPResponseHandler(){
			public void handleResponse(HttpResponse response){                    
				if(myProgressDialog != null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
				}
				try{
					// A TransactionParsingException, whether from parsing or from setUiValues,
					// shows its reason message; other exceptions show their own message.
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Dc_a_3CompleteView.this);
					Dc_a_3CompleteView.this.setUiValues(responseXmlDocument);
				}catch(TransactionParsingException tpe){
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Dc_a_3CompleteView.this);
					// The alert cannot be cancelled, and its OK button finishes the activity,
					// leaving no half-filled detail screen.
					Dc_a_3CompleteView.this.dialog = new AlertDialog.Builder(Dc_a_3CompleteView.this).setTitle("").setMessage(tpe.getReasonMessage())
					   .setPositiveButton(R.string.ok,
					   new DialogInterface.OnClickListener() {
					
					    public void onClick(DialogInterface dialog, int which) {
					    Dc_a_3CompleteView.this.finish();
					   }
					}).setCancelable(false).create();
					Dc_a_3CompleteView.this.dialog.show();
				}catch(Exception e){
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Dc_a_3CompleteView.this);
					Dc_a_3CompleteView.this.dialog = new AlertDialog.Builder(Dc_a_3CompleteView.this).setTitle("").setMessage(e.getMessage())
					   .setPositiveButton(R.string.ok,
					   new DialogInterface.OnClickListener() {
					
					    public void onClick(DialogInterface dialog, int which) {
					    Dc_a_3CompleteView.this.finish();
					   }
					}).setCancelable(false).create();
					Dc_a_3CompleteView.this.dialog.show();
				}
			}
			
			// Transport errors get no alert: the text from SBankConnection is only logged and the
			// screen closes.
			public void handleError(Throwable th){
				if(myProgressDialog != null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
				}
				String  errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Dc_a_3CompleteView.this);
				Log.e(TAG, errValue);
				Dc_a_3CompleteView.this.finish();
			} 
		};
		
		// Hashtable rejects null values, so each of the three extras must be present or put throws
		// NullPointerException before the request is built.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag",    "S_RIBE2914");
		codeTable.put("카드번호",  mCardNumber);
		codeTable.put("청구월일",  mAnspruchDate);
		codeTable.put("다원화순번",  mMultiIdx);
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		// This stays false when executeRequest throws; the HTTP failure catch then returns.
		boolean isConnectionPossible = false;
		try{
			if(myProgressDialog==null){
				// Opened just before executeRequest so it covers the round trip until a callback
				// or a failure branch dismisses it.
				myProgressDialog =  InLoadingDialog.show(Dc_a_3CompleteView.this);
			}
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, "E2914");
		}catch(HttpFailedException e){
			Log.e(TAG, e.getMessage());
			if(myProgressDialog != null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage(e.getMessage())
			   .setPositiveButton(R.string.ok,
			   new DialogInterface.OnClickListener() {
			
			    public void onClick(DialogInterface dialog, int which) {
			    Dc_a_3CompleteView.this.finish();
			   }
			}).setCancelable(false).create();
			dialog.show();
			return;
		}
		// A false return without an exception is treated as a crypto-module failure, and the alert
		// takes its text from the lordara_crypto_error resource.
		if(!isConnectionPossible){
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(myProgressDialog != null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			dialog =
				new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {					
					    public void onClick(DialogInterface dialog, int which) {
					    	Dc_a_3CompleteView.this.finish();
					    }
					}).setCancelable(false).create();
			dialog.show();
		}	
		// Only the HttpFailedException branch returns before this point. The button is wired after
		// the request starts or after the crypto alert, and tapping it closes the screen without
		// waiting for the reply.
		Button bottomBtn = (Button)findViewById(R.id.bottom_btn);
		bottomBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();						
			}
		});
	}
	
	/**
	 * Called from handleResponse with the parsed reply; getTable returns the values that
	 * setDc3Values extracted, keyed by field name.
	 */
	public void setUiValues(Document xmlResponseText)
	throws TransactionParsingException{
		mIdDcTo.setDc3Values(xmlResponseText);
		Hashtable<String, String> resultTable = mIdDcTo.getTable();
				
		// The first three fields (card, payment date, reference date) are shown exactly as
		// received, with no unit added.
		TextView text01 = (TextView) findViewById(R.id.body_top_text02);
		text01.setText(resultTable.get("조회카드"));
		
		TextView text02 = (TextView) findViewById(R.id.body_middle_text01_02);
		text02.setText(resultTable.get("결제일자"));
		
		TextView text03 = (TextView) findViewById(R.id.body_middle_text02_02);
		text03.setText(resultTable.get("작성기준일"));
		
		TextView text04 = (TextView) findViewById(R.id.body_middle_text04_02);
		// Each amount field gets "원" appended by string concatenation, so a value of "12000" shows
		// as "12000원". A key absent from the table shows as "null원".
		text04.setText((resultTable.get("청구금액")) + "원");
		
		TextView text05 = (TextView) findViewById(R.id.body_middle_text05_02);
		text05.setText((resultTable.get("일시불")) + "원");
		
		TextView text06 = (TextView) findViewById(R.id.body_middle_text06_02);
		text06.setText((resultTable.get("할부")) + "원");
		
		TextView text07 = (TextView) findViewById(R.id.body_middle_text07_02);
		text07.setText((resultTable.get("현금서비스")) + "원");
		
		TextView text08 = (TextView) findViewById(R.id.body_middle_text08_02);
		text08.setText((resultTable.get("연회비")) + "원");
		
		TextView text09 = (TextView) findViewById(R.id.body_middle_text09_02);
		text09.setText((resultTable.get("론금액")) + "원");
		
		TextView text10 = (TextView) findViewById(R.id.body_middle_text10_02);
		text10.setText((resultTable.get("회전결제")) + "원");
		
		TextView text11 = (TextView) findViewById(R.id.body_middle_text11_02);
		text11.setText((resultTable.get("제수수료")) + "원");
		
		TextView text12 = (TextView) findViewById(R.id.body_middle_text12_02);
		// The prior-month unpaid amount is the last field written; the layout's other views keep
		// their inflated text.
		text12.setText((resultTable.get("전월미결제금액")) + "원");
				
	}
	/**
	 * The return value comes from the base class; MenuManager is only constructed with the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return result;
	}
	
	/**
	 * Inflates the shared step-indicator layout without a parent and returns it unattached.
	 */
	public View createIndicatorView(){
		LayoutInflater li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.common_step_indicator_view, null);
		return view;        
	}
	/*
	 * (non-Javadoc)
	 * @see com.selrilia.sbanking.ui.common.SBankBaseView#
	 * onActivityResult(int, int, android.content.Intent)
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		// The screen closes only for request code 2 with RESULT_FINISH; any other pair is just
		// logged.
		switch(requestCode){
		case 2:
			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				this.finish();
				break;
			default: 
				break;
			}
		}
	}
}
