/*
 * Activity that shows a list of statements for one card, the first of two steps. On creation it
 * reads a card number from the launching intent and builds one XML request with SBankConnection.
 * It then waits for the response handler to parse the result through IdDcTo and fill the ListView
 * with a Dc2Adapter. onCreate and the handler callbacks share myProgressDialog and close it the
 * same way. Each failure path either shows a dialog that cannot be cancelled, whose OK button
 * finishes the activity, or finishes at once. Tapping a row starts the detail screen with keys
 * taken from that row.
 */
package com.selrilia.sbanking.ui.id_dc;

import android.app.AlertDialog;
import android.content.Context;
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

/**
 * Implements the item-click listener itself, so onCreate can register this activity as the list's
 * click handler.
 */
public class Dc_b_1ListView extends SBankBaseView
	implements AdapterView.OnItemClickListener {
	private static final String TAG = "Dc_b_1ListView";
	private LayoutInflater mInflater;
	private IdDcTo mIdDcTo = null;
	private ListView mCreditList = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	/**
	 * Rows parsed from the response, one Hashtable per list entry; it stays null until setUiValues
	 * runs, and onItemClick indexes into it.
	 */
	private ArrayList<Hashtable<String, String>> mItemList = null;
	private String mCardNumber = null;
	private String mAnspruchDate = null;
	/**
	 * Loading spinner shared by onCreate and both handler callbacks; null means none is showing,
	 * and every close path dismisses it and then clears it.
	 */
	InLoadingDialog myProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dc_b_1_list_view);
		mInflater = getLayoutInflater();

		// Marks this screen as step 1 of 2; the detail screen passes 2 of 2.
		UiStatic.setUpCommonStepIndicator(this, 1, 2);
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.dc_title_02);
		
		Intent mIntent = getIntent();
		// The same key is read again by the detail screen. A missing extra gives null here, and
		// Hashtable.put then throws NullPointerException when the request table is built.
		mCardNumber = mIntent.getStringExtra("카드번호");
		
		mIdDcTo = new IdDcTo(this);

		mCreditList = (ListView) findViewById(R.id.di1_list);
		mInflater = getLayoutInflater();
		mCreditList.setOnItemClickListener(this);

		// Built before the request is sent because executeRequest takes it as the callback for
		// both the response and transport errors.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				// The spinner is closed first, so any error dialog shown below is not left under
				// it.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
					myProgressDialog = null;
				}

				try{
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response,
							Dc_b_1ListView.this);
					// A TransactionParsingException from parsing or from setUiValues lands in the
					// next catch, which shows its reason message rather than getMessage.
					setUiValues(responseXmlDocument);
				}catch(TransactionParsingException tpe){
					Log.e(TAG, tpe.getMessage());
					
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Dc_b_1ListView.this);
					
					// dialog is inherited from SBankBaseView; setCancelable(false) leaves OK as
					// the only way out, and OK finishes the activity.
					dialog = new AlertDialog.Builder(Dc_b_1ListView.this)
							.setTitle("")
							.setMessage(tpe.getReasonMessage())
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
			    					finish();
			    		    	}
							})
							.setCancelable(false).create();
					
					dialog.show();
				}catch(Exception e){
					Log.e(TAG, e.getMessage());
					
					SBankConnection.treatSHTTPResponseHandlerException(e, Dc_b_1ListView.this);
					
					dialog = new AlertDialog.Builder(Dc_b_1ListView.this)
							.setTitle("")
							.setMessage(e.getMessage())
							.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
			    					finish();
			    		    	}
							})
							.setCancelable(false).create();
					
					dialog.show();
				}
				
			}

			// Transport errors show no dialog here; the string returned by
			// treatSHTTPResponseHandlerError is only logged before finishing.
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
					myProgressDialog = null;
				}
				
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(
						th, Dc_b_1ListView.this);
				Log.e(TAG, errValue);

				finish();
			}
		};
		
		// XmlUtils turns this table into the request text; "svcTag" selects the server service and
		// the card number is its only argument.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBE2915");
		codeTable.put("카드번호", mCardNumber);
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		
		boolean isConnectionPossible = false;
		
		try {
			// Opened before executeRequest so that whichever handler callback runs afterwards
			// finds it to dismiss.
			if( myProgressDialog == null ) {
				myProgressDialog = InLoadingDialog.show(this);
			}
			// A false result means no connection could be set up and is handled below; HTTP
			// failures arrive as the exception instead.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, "E2915");
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			
			if( myProgressDialog != null ) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
	    					finish();
	    		    	}
					})
					.setCancelable(false).create();
			dialog.show();
			// Returning here keeps the false isConnectionPossible check below from showing a
			// second dialog on top of this one.
			return;
		}
		
		if( !isConnectionPossible ) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if( myProgressDialog != null ) {
				myProgressDialog.dismiss();
				myProgressDialog = null;
				myProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
	    					finish();
	    		    	}
					})
					.setCancelable(false).create();
			
			dialog.show();
		}
		
	}

	/**
	 * Hands the document to IdDcTo, then uses its result list. An empty list shows a fixed message
	 * whose OK finishes the activity; otherwise the rows are bound with the di1_list_row layout.
	 */
	public void setUiValues( org.dom4j.Document xmlResponseText )
			throws TransactionParsingException {
		mIdDcTo.setDc2Values(xmlResponseText);
		mItemList = mIdDcTo.getResultList();
		
		if( mItemList.size() == 0 ) {
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage("해당월의 이용대금 명세서가 존재하지 않습니다.")
			.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
		    	}
			})
			.setCancelable(false).create();
			
			dialog.show();
		} else {
			// Listview Adapter 생성
			Dc2Adapter adapter = new Dc2Adapter(
					this, R.layout.di1_list_row, mItemList);

			mCreditList.setAdapter(adapter);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		new MenuManager(this ,menu);
		return result;
	}

	public View createIndicatorView() {
		return ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_step_indicator_view, null);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only positions that differ from the list size are handled; for example, with 3 items, a
		// tap reporting position 3 is ignored.
		if(position != mItemList.size() ){
			Hashtable<String, String> uiUo = mItemList.get(position);
			
			Intent intent = new Intent(
					"com.selrilia.sbanking.intent.action.ACTION_DC_B_2_COMPLETE_VIEW");
			// Limits the implicit action to this app's own package.
			intent.setPackage(getPackageName());
			
			intent.putExtra("카드번호", mCardNumber);
			// The tapped row's "다원화순번" and "결제일자" values are passed on, and Dc_b_2CompleteView
			// reads these same keys.
			intent.putExtra("다원화순번", uiUo.get("다원화순번"));
			intent.putExtra("결제일자", uiUo.get("결제일자") );
			
			startActivity(intent);
			// Finishing after the start takes this list off the back stack, so leaving the detail
			// screen does not return here.
			finish();
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		// Only request code 2 with RESULT_FINISH closes this screen; every other combination is
		// logged and ignored.
		if(requestCode == 2){
			switch (resultCode) {
			case UiStatic.RESULT_FINISH:
				finish();
				break;
			default:
				break;
			}
		}
		
	}
}
