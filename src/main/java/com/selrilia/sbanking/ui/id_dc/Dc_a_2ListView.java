/*
 * Shows the statement list for one card and billing month as step 2 of a three-step flow. onCreate
 * reads the card number and month from the launching Intent, shows a loading dialog and sends
 * service request S_RIBE2913. The anonymous handler later parses the XML reply and hands it to
 * setUiValues, which fills the ListView through IdDcTo and Dc2Adapter. Tapping a row opens the
 * detail screen with that row's keys and closes this one. Failure paths dismiss the loading
 * dialog, then either finish at once or show a non-cancelable alert whose OK button finishes the
 * activity.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.at.Dc2Adapter;
import com.selrilia.sbanking.to.IdDcTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/*****
 * 기능 설명 : DC (개별 카드에 대한 명세표 조회)
 ****/
public class Dc_a_2ListView extends SBankBaseView implements AdapterView.OnItemClickListener {
	private static final String TAG = "Dc_a_2ListView";

	private LayoutInflater mInflater = null;
	/**
	 * setUiValues must call setDc2Values on this object before it reads the result list from it.
	 */
	private IdDcTo  mIdDcTo   = null;
	private ListView mCreditList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Holds one Hashtable per statement row. It stays null until setUiValues runs, and onItemClick
	 * reads it by the clicked position.
	 */
	private ArrayList<Hashtable<String, String>> mItemList = null;
	private String mCardNumber = null;
	private String mAnspruchDate = null;
	/**
	 * Shared by onCreate and both response callbacks. Each exit path dismisses it and sets it to
	 * null, so the null check stops a second path from dismissing it again.
	 */
	InLoadingDialog  myProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dc_a_2_list_view);
		mInflater = getLayoutInflater();
		
		/* Indicator */
		UiStatic.setUpCommonStepIndicator(this, 2, 3);
		TextView titleTextView = (TextView) findViewById(R.id.indicator_text);
		titleTextView.setText(R.string.dc_title_01);
		
		Intent intent = getIntent();
		mCardNumber = intent.getStringExtra("카드번호");
		// The month is sent to the server under the key 청구월, not under the extra's own name.
		mAnspruchDate = intent.getStringExtra("청구년월");
		mIdDcTo = new IdDcTo(this);
		mCreditList = (ListView) findViewById(R.id.di1_list);
		mInflater = getLayoutInflater();
		mCreditList.setOnItemClickListener(this);
		
		// Receives the reply to the request sent below. Both callbacks close the loading dialog
		// first, so it never stays over an alert or a finished screen.
		mXmlResponseHandler = new SHTTPResponseHandler(){
			public void handleResponse(HttpResponse response){                    
				if(myProgressDialog != null){
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
				}
				try{
					// A TransactionParsingException from this analysis or from setUiValues shows
					// its reason message; any other exception shows its own message.
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, Dc_a_2ListView.this);
					Dc_a_2ListView.this.setUiValues(responseXmlDocument);
				}catch(TransactionParsingException tpe){
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Dc_a_2ListView.this);
					// setCancelable(false) makes OK the only way out of the alert, and OK finishes
					// the activity because there is no list to show.
					Dc_a_2ListView.this.dialog = new AlertDialog.Builder(Dc_a_2ListView.this).setTitle("").setMessage(tpe.getReasonMessage())
					   .setPositiveButton(R.string.ok,
					   new DialogInterface.OnClickListener() {
					
					    public void onClick(DialogInterface dialog, int which) {
					    Dc_a_2ListView.this.finish();
					   }
					}).setCancelable(false).create();
					Dc_a_2ListView.this.dialog.show();
				}catch(Exception e){
					Log.e(TAG, e.getMessage());
					SBankConnection.treatSHTTPResponseHandlerException(e, Dc_a_2ListView.this);
					Dc_a_2ListView.this.dialog = new AlertDialog.Builder(Dc_a_2ListView.this).setTitle("").setMessage(e.getMessage())
					   .setPositiveButton(R.string.ok,
					   new DialogInterface.OnClickListener() {
					
					    public void onClick(DialogInterface dialog, int which) {
					    Dc_a_2ListView.this.finish();
					   }
					}).setCancelable(false).create();
					Dc_a_2ListView.this.dialog.show();
				}
			}
			
			// Transport-level errors get no alert: the text from SBankConnection is only logged
			// and the screen closes.
			public void handleError(Throwable th){
				if(myProgressDialog != null){
					myProgressDialog.dismiss();
					myProgressDialog = null;
					myProgressDialog = null;
				}
				String  errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Dc_a_2ListView.this);
				Log.e(TAG, errValue);
				Dc_a_2ListView.this.finish();
			} 
		};
		
		// Hashtable rejects null values, so a missing card-number or month extra makes put throw
		// NullPointerException before any request is sent or dialog is shown.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag",   "S_RIBE2913");
		codeTable.put("카드번호", mCardNumber);
		codeTable.put("청구월",   mAnspruchDate);
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		// This stays false when executeRequest throws; the HTTP failure catch then returns.
		boolean isConnectionPossible = false;
		try{
			
			if(myProgressDialog==null){
				// Shown before executeRequest so it covers the whole round trip; the callbacks or
				// the failure branches below dismiss it.
				myProgressDialog =  InLoadingDialog.show(Dc_a_2ListView.this);
			}
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=",
					mXmlResponseHandler, "E2913");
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
			    Dc_a_2ListView.this.finish();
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
					    	Dc_a_2ListView.this.finish();
					    }
					}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Called from handleResponse with the parsed reply. An empty result list shows a fixed notice
	 * that no statement exists for that month and finishes on OK. Otherwise the rows are bound to
	 * the list through Dc2Adapter with the di1_list_row layout.
	 */
	public void setUiValues(Document xmlResponseText)
    throws TransactionParsingException{
		mIdDcTo.setDc2Values(xmlResponseText);
		mItemList = mIdDcTo.getResultList();
		if (mItemList.size()==0){
			dialog = new AlertDialog.Builder(this).setTitle("").setMessage("해당월의 이용대금 명세서가 존재하지 않습니다.")
			   .setPositiveButton(R.string.ok,
			   new DialogInterface.OnClickListener() {
			
			    public void onClick(DialogInterface dialog, int which) {
			    Dc_a_2ListView.this.finish();
			   }
			}).setCancelable(false).create();
			dialog.show();
		}else{
			Dc2Adapter adapter = new Dc2Adapter(this, R.layout.di1_list_row, mItemList);
			mCreditList.setAdapter(adapter);
		}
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
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
		//리스트 클리시 선택된 인덱스를 이용해서 상세조회 페이지를 유도한다.
		if(index!=mItemList.size()){
	        // Only the row's payment date and 다원화순번 go to the next screen, along with this
	        // screen's card number. The next screen sends that date as 청구월일.
	        Hashtable<String, String> uiUo = mItemList.get(index);  
	        
	        // setPackage limits the implicit action to this app's own activities. The finish()
	        // call below takes the list off the back stack.
	        Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DC_A_3_COMPLETE_VIEW");
	        intent.setPackage(getPackageName());
	        intent.putExtra("카드번호", mCardNumber);
	        intent.putExtra("다원화순번", uiUo.get("다원화순번"));
	        intent.putExtra("결제일자", uiUo.get("결제일자"));
	        startActivity(intent);
	        this.finish();
		}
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
