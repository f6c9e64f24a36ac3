/*
 * Activity for the second of two steps that shows the details of one statement. It reads the card
 * number, "결제일자" and "다원화순번" from the intent and sends one XML request with service tag
 * "S_RIBE2916". The response handler passes the document to IdDcTo.setDc3_1Values and copies ten
 * values from its table into text views, adding the "원" suffix to seven amount fields. The
 * progress dialog handling and the failure paths follow the list screen: a dialog that cannot be
 * cancelled, whose OK finishes, or finishing at once on a transport error. The bottom button also
 * finishes the activity.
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

/**
 * No item-click listener here; this screen only displays fields, and its bottom button is the one
 * user action it handles.
 */
public class Dc_b_2CompleteView extends SBankBaseView {
	private static final String TAG = "Dc_b_2CompleteView";
	private LayoutInflater mInflater;
	private IdDcTo mIdDcTo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	private String mCardNumber = null;
	private String mAnspruchDate = null;
	/**
	 * Statement index from the "다원화순번" extra; it is sent back unchanged in the request.
	 */
	private String mMultiIdx = null;
	/**
	 * Spinner shared by onCreate and the handler callbacks; null means nothing is showing, so the
	 * guard before the request opens at most one.
	 */
	InLoadingDialog myProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dc_b_2_complete_view);
		mInflater = getLayoutInflater();
		
		// Step 2 of 2 on the shared indicator; the list screen sets step 1.
		UiStatic.setUpCommonStepIndicator(this, 2, 2);
		((TextView)findViewById(R.id.indicator_text)).setText(R.string.dc_title_02);
		
		Intent mIntent = getIntent();
		mCardNumber = mIntent.getStringExtra("카드번호");
		// The date comes in under "결제일자" but is sent in the request under the key "청구월일".
		mAnspruchDate = mIntent.getStringExtra("결제일자");
		// Any of these three extras can be null, and Hashtable.put below throws
		// NullPointerException for a null value.
		mMultiIdx = mIntent.getStringExtra("다원화순번");
		
		mIdDcTo = new IdDcTo(this);
		mInflater = getLayoutInflater();
		
		// Must exist before executeRequest, which receives it and later calls either
		// handleResponse or handleError.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				// Closed before parsing, so the error dialogs below are not hidden behind the
				// spinner.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
					myProgressDialog = null;
				}
				
				try{
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response,
							Dc_b_2CompleteView.this);
					// Parsing errors from either call fall into the TransactionParsingException
					// branch and show its reason message; any other exception shows getMessage
					// instead.
					setUiValues(responseXmlDocument);
				}catch(TransactionParsingException tpe){
					Log.e(TAG, tpe.getMessage());
					
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Dc_b_2CompleteView.this);
					
					// setCancelable(false) leaves OK as the only way to close the dialog, and OK
					// finishes the activity.
					dialog = new AlertDialog.Builder(Dc_b_2CompleteView.this)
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
					
					SBankConnection.treatSHTTPResponseHandlerException(e, Dc_b_2CompleteView.this);
					
					dialog = new AlertDialog.Builder(Dc_b_2CompleteView.this)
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
			
			// Transport failures skip any dialog; the string from treatSHTTPResponseHandlerError
			// is logged and the screen closes at once.
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
					myProgressDialog = null;
				}
				
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(
						th, Dc_b_2CompleteView.this);
				Log.e(TAG, errValue);

				finish();
			}
		};
		
		// Four entries: the service tag plus the three values taken from the intent, turned into
		// XML text by generateRequestString.
		Hashtable<String, String> codeTable = new Hashtable<String, String>();
		codeTable.put("svcTag", "S_RIBE2916");
		codeTable.put("카드번호", mCardNumber);
		codeTable.put("청구월일", mAnspruchDate);
		codeTable.put("다원화순번", mMultiIdx);
		
		String requestXmlText = XmlUtils.generateRequestString(codeTable);
		
		boolean isConnectionPossible = false;
		
		try {
			// Shown before the request so the callback can dismiss it when a result or an error
			// arrives.
			if( myProgressDialog == null ) {
				myProgressDialog = InLoadingDialog.show(this);
			}
			// Returns false when no connection could be set up, checked below; HTTP failures are
			// thrown instead and caught next.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, 
					"/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, "E2916");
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
			// Returning skips the false-result check below, so only one error dialog appears; it
			// also skips the bottom button setup.
			return;
		}
		
		// Reached only when executeRequest returned normally; false shows the crypto error string,
		// and its OK finishes the activity.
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
		
		// Runs after the request has been sent, and also after the connection failure dialog; the
		// button simply closes the screen.
		Button bottomBtn = (Button)findViewById(R.id.bottom_btn);
		bottomBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	/**
	 * Fills the detail fields from the parsed response. setDc3_1Values may throw
	 * TransactionParsingException, which handleResponse catches and shows as a dialog.
	 */
	public void setUiValues( org.dom4j.Document xmlResponseText )
			throws TransactionParsingException {

		mIdDcTo.setDc3_1Values(xmlResponseText);
		// Keys are read by name; a key absent from the table yields null.
		Hashtable<String, String> resultTable = mIdDcTo.getTable();
		
		TextView text01 = (TextView) findViewById(R.id.body_top_text02);
		text01.setText(resultTable.get("조회카드"));

		TextView text02 = (TextView) findViewById(R.id.body_middle_text01_02);
		text02.setText(resultTable.get("결제일자"));

		TextView text03 = (TextView) findViewById(R.id.body_middle_text02_02);
		text03.setText(resultTable.get("작성기준일"));

		TextView text04 = (TextView) findViewById(R.id.body_middle_text04_02);
		// The unit suffix is appended directly, so "1000" is shown as "1000원". A missing key
		// concatenates as "null원", because Java turns a null into the text "null".
		text04.setText(resultTable.get("청구금액") + "원");

		TextView text05 = (TextView) findViewById(R.id.body_middle_text05_02);
		text05.setText(resultTable.get("일시불") + "원");

		TextView text06 = (TextView) findViewById(R.id.body_middle_text06_02);
		text06.setText(resultTable.get("할부") + "원");

		TextView text07 = (TextView) findViewById(R.id.body_middle_text07_02);
		text07.setText(resultTable.get("현금서비스") + "원");

		// No field numbered 08 is filled; the numbering jumps from text07 to text09.
		TextView text09 = (TextView) findViewById(R.id.body_middle_text09_02);
		text09.setText(resultTable.get("론금액") + "원");

		TextView text10 = (TextView) findViewById(R.id.body_middle_text10_02);
		text10.setText(resultTable.get("회전결제") + "원");

		TextView text11 = (TextView) findViewById(R.id.body_middle_text11_02);
		text11.setText(resultTable.get("제수수료") + "원");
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		Log.d(TAG, "onActivityResult call..." + requestCode + ":" + resultCode);
		
		// Only request code 2 with RESULT_FINISH closes the screen; other results are logged and
		// otherwise ignored.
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
