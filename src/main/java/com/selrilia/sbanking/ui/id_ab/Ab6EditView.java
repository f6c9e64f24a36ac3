/*
 * Collects a sender and a recipient phone number and sends them, with the text message from the
 * smsMessage extra, to the server as an XML request. When the reply parses, the screen moves on to
 * a confirmation screen. onCreate registers the response handler and pre-fills the sender field
 * with the value of ServerSideInfo.getmOwnPhoneNumber(). The send button runs verifyUserInputData
 * and then smsSend, which sets the service code, builds the request in generateRequestString and
 * passes it to requestServerData. A loading dialog is shown when the request starts, and the
 * failure branches and handler callbacks dismiss it.
 */
package com.selrilia.sbanking.ui.id_ab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdAbTo;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.selrilia.sbanking.uo.SmsUo;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Ab6EditView extends SBankBaseView {

	private static final String TAG = "Ab6EditView";
	private LayoutInflater mInflater;
	private SmsUo mUo = null;
	private SHTTPResponseHandler mXmlResponseHandler = null;
	String mServiceCode = null;
	private IdAbTo mIdAbTo = null;
	
	String mSendMessage = null;
	private EditText mEditText01;
	private EditText mEditText02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate..");

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ab6_edit_view);

		mInflater = getLayoutInflater();

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String pageNumber = intent.getStringExtra("pageNumber");
		String maxPageNumber = intent.getStringExtra("maxPageNumber");

		if (pageNumber == null) {
			UiStatic.setUpCommonStepIndicator(this, 3, 3);
		} else {
			UiStatic.setUpCommonStepIndicator(this, Integer
					.parseInt(pageNumber), Integer.parseInt(maxPageNumber));
		}
		TextView stepIndicatorText = (TextView)findViewById(R.id.indicator_text);
		if (title != null) {
			stepIndicatorText.setText(title);
		} else {
			stepIndicatorText.setText(R.string.aa_view_menu_item_02);
		}

		// Must run before any send, because requestServerData hands mXmlResponseHandler to the
		// connection and the field stays null until this call.
		handlerRegister();
		mUo = new SmsUo();
		mIdAbTo = new IdAbTo(this);
		mUo.setSendMessage(intent.getStringExtra("smsMessage"));
		mEditText01 = (EditText) findViewById(R.id.body_middle_edittext01);
		mEditText01.setText(ServerSideInfo.getmOwnPhoneNumber());
		mEditText02 = (EditText) findViewById(R.id.body_middle_edittext02);

		final Button bottomButton1 = (Button) findViewById(R.id.common_bottom_btn01);
		bottomButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {		
					if(verifyUserInputData()){
						smsSend();
					}
			}
		});
		final Button bottomButton2 = (Button) findViewById(R.id.common_bottom_btn02);
		bottomButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Ab6EditView.this.finish();
			}
		});
	}
	public void setUserUiValues() {
		
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean rc =  super.onCreateOptionsMenu(menu);
        new MenuManager(this, menu);
        return rc;
    }


	public void smsSend(){
		// The service code is set before the request is generated because it is embedded in the
		// XML element and attribute names.
		mServiceCode = "D2010";
		String requestXmlText = generateRequestString();
		requestServerData(requestXmlText);
	}

	public void handlerRegister() {
		// On a parsed reply the UI values are stored, the confirmation screen is started, and this
		// screen returns RESULT_OK and closes. A TransactionParsingException is caught ahead of
		// the general Exception so that its reason message can be shown. Any other exception shows
		// its own message.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			public void handleResponse(HttpResponse response) {
				// Set to null after dismissal so that the repeated guarded dismiss calls in the
				// catch blocks do nothing.
				if(mProgressDialog != null) mProgressDialog.dismiss();
        		mProgressDialog = null;
				try{
					Document responseXmlDocument = XmlUtils .analyzeHttpResponse(response, Ab6EditView.this);
					setUiValues(responseXmlDocument);
					setResult(UiStatic.RESULT_OK);
					finish();
				}catch (TransactionParsingException tpe) {
					Log.e(TAG, tpe.getMessage());
					if(mProgressDialog != null) mProgressDialog.dismiss();
	        		mProgressDialog = null;
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Ab6EditView.this);
					dialog = new AlertDialog.Builder(Ab6EditView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
					dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					if(mProgressDialog != null) mProgressDialog.dismiss();
	        		mProgressDialog = null;
					SBankConnection.treatSHTTPResponseHandlerException(e, Ab6EditView.this);
					dialog = new AlertDialog.Builder(Ab6EditView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setCancelable(false).create();
					dialog.show();
				} // end catch
			}
			// Transport errors are only passed to SBankConnection and logged, and no alert is
			// raised here.
			public void handleError(Throwable t) {
				if(mProgressDialog != null) mProgressDialog.dismiss();
        		mProgressDialog = null;
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(t, Ab6EditView.this);
				Log.e(TAG, errValue);
			}
		};
	}
	/**
	 * Shared between requestServerData and the handler callbacks, so whichever path ends the
	 * request can dismiss it.
	 */
	InLoadingDialog mProgressDialog = null;
	public void requestServerData(String requestXmlText) {
		Log.d(TAG, "requestXmlText: " + requestXmlText);
		boolean isConnectionPossible = false;
		// The dialog is shown before the call is made, and each early exit below dismisses it
		// itself.
		mProgressDialog = InLoadingDialog.show(this);
		try {
			isConnectionPossible = SBankConnection.executeRequest(this,
					requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", mXmlResponseHandler, mServiceCode);
		} catch (HttpFailedException e) {
			Log.e(TAG, e.getMessage());
			if(mProgressDialog != null) mProgressDialog.dismiss();
    		mProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(e.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
			return;
		}    		
		// A false return without an exception also counts as a failure and gets its own alert.
		if (!isConnectionPossible) {
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			if(mProgressDialog != null) mProgressDialog.dismiss();
    		mProgressDialog = null;
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
		}
	}
	/**
	 * A TransactionParsingException from setAb6UiValues skips the confirmation screen and reaches
	 * the handler's catch block before RESULT_OK is set.
	 */
	public void setUiValues(Document responseXmlDocument) throws TransactionParsingException {
		Log.e(TAG, "mIdAbTo: " + mIdAbTo);
		mIdAbTo.setAb6UiValues(responseXmlDocument);
		
		Intent intent = new Intent("com.selrilia.sbanking.intent.action.AB7_CONFIRM_VIEW");
		startActivityForResult(intent, UiStatic.REQUEST_FINISH_NEXT);
	}
	public String generateRequestString(){
		// Both phone numbers are read from the fields at send time and copied into mUo before they
		// are escaped into the XML.
		EditText callerPhoneView = (EditText) findViewById(R.id.body_middle_edittext01);
		mUo.setCallerPhone(callerPhoneView.getText().toString());
		EditText ReceiverPhoneView = (EditText) findViewById(R.id.body_middle_edittext02);
		mUo.setReceiverPhone(ReceiverPhoneView.getText().toString());
		// With mServiceCode "D2010", the root element is S_RIBD2010 with requestMessage
		// "S_RIBD2010", responseMessage "R_RIBD2010" and serviceCode "D2010". The three value
		// elements and COM_SUBCHN_KBN with value "03" are nested inside it.
		String sampleXmlText = "<S_RIB"+mServiceCode+" requestMessage=\"S_RIB"+mServiceCode+"\" "+" responseMessage=\"R_RIB"+mServiceCode+"\" "+" serviceCode=\""+mServiceCode+"\">";
		String returnMsg =
			"<\ubcf4\ub0b4\ub294\ubd84\uc804\ud654\ubc88\ud638 value=" +
			"\"" + escapeXml(mUo.getCallerPhone()) + "\"/>" +
			"<\ubc1b\ub294\ubd84\uc804\ud654\ubc88\ud638 value=" +
			"\"" + escapeXml(mUo.getReceiverPhone()) + "\"/>" +
			"<\ubb38\uc790\ub0b4\uc6a9 value=" + 
			"\"" + escapeXml(mUo.getSendMessage()) + "\"/>" ;
		return sampleXmlText 
			+ returnMsg
			+ "<COM_SUBCHN_KBN value=" +
			"\"" + "03" + "\"/> "
			+ "</S_RIB"+mServiceCode+">";
	}
	// Escapes a value for use inside an XML attribute
	private static String escapeXml(String value) {
		// A null value returns null, which the string concatenation in generateRequestString
		// writes as the text "null". For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		if (value == null) {
			return null;
		}
		// The ampersand must be replaced first. If it came later, an earlier "&lt;" would become
		// "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult call..."+requestCode+":"+resultCode);
		// Fires when the confirmation screen started from setUiValues returns, and this screen
		// closes whatever the result code is.
		if (requestCode == UiStatic.REQUEST_FINISH_NEXT) {
				  finish();
		}
	}
	public boolean verifyUserInputData(){
		boolean isValid = true;
		// Fields are checked in order and only the first failure is reported. Each field needs at
		// least 8 characters, so "0101234", which has 7, is rejected.
		if(mEditText01.length() < 8){
			dialog = new AlertDialog.Builder(this)
			.setTitle("\uc785\ub825\uc624\ub958")
			.setMessage("[\ubc1c\uc2e0\uc790 \ud734\ub300\ud3f0\ubc88\ud638] - " + getString(R.string.user_input_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
			isValid = false;
		}else if(mEditText02.length() < 8){
			dialog = new AlertDialog.Builder(this)
			.setTitle("\uc785\ub825\uc624\ub958")
			.setMessage("[\uc218\uc2e0\uc790 \ud734\ub300\ud3f0\ubc88\ud638] - " + getString(R.string.user_input_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create();
			dialog.show();
			isValid = false;
		}
		return isValid;
	}
}
