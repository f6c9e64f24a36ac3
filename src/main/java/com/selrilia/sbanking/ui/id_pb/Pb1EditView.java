/*
 * Collects the OTP card password, sends it to the bank as the XML request for service E4125, and
 * moves on to the completion screen once the reply parses without error. The accept button's click
 * listener checks the input length, shows mProgressDialog and calls sendRequestE4125. That method
 * hands the request and mHandler_E4125 to SBankConnection. mProgressDialog is the state they
 * share: it is set when a request starts and cleared by the response handler or by a send failure.
 * Every error dialog here can't be cancelled, and its OK button closes this screen.
 */
package com.selrilia.sbanking.ui.id_pb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;

public class Pb1EditView extends SBankBaseView {
	
	private final static String TAG = "Pb1EdtiView"; 
	private Button mButton_Accept;
	private Button mButton_Cancel;
	private EditText mOtpInput;
	
	/**
	 * Ids passed to showDialog. onCreateDialog only sets a message for DIALOG_LIMIT_OTPNUMVER, so
	 * any other id gets a dialog with a null message.
	 */
	private static final int DIALOG_LIMIT_OTPNUMVER = 300;  //6자리 입력
	private static final int DIALOG_LIMIT_NOINPUT = 301;
	
	private SHTTPResponseHandler mHandler_E4125;
	/**
	 * Null while no request is pending. The click listener sets it just before sending, and it is
	 * cleared on success or when sending fails.
	 */
	private InLoadingDialog mProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before the content view is set, so this
		// comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pb1_edit_view);
		init();
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		String tempMessage = null;
		AlertDialog.Builder retDialog = new AlertDialog.Builder(this);

		switch (id) {			
			case DIALOG_LIMIT_OTPNUMVER:
				tempMessage = "'OTP카드비밀번호' 6자리를 입력해 주십시오.";
				break;
		}
		retDialog.setMessage(tempMessage);
		retDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				removeDialog (id);
				return;
			}
		});
		return retDialog.create();
	}
	
	public void init() {
		UiStatic.setUpCommonStepIndicator(this, 1, 1);
		
		TextView stepIndicatorText = (TextView) findViewById(R.id.indicator_text);
		stepIndicatorText.setText(getString(R.string.pa_menu03));
		
		ImageView stepIndicatorImg = (ImageView) findViewById(R.id.common_indicator_step_img1);
		stepIndicatorImg.setImageResource(R.drawable.step_on);
		
		// XmlUtils.analyzeHttpResponse signals a failed transaction by throwing. Only when it
		// returns normally is the loading dialog dismissed and the next page opened.
		mHandler_E4125 = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				try {
					XmlUtils.analyzeHttpResponse(response, Pb1EditView.this);
					
					if (mProgressDialog != null) {
						mProgressDialog.dismiss ();
						mProgressDialog = null;
						mProgressDialog = null;
					}
					
					goNextPage();
				} catch (TransactionParsingException tpe) {
					Log.e(TAG, "mHandler_E4125..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pb1EditView.this);
					String reasonMessage = tpe.getReasonMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pb1EditView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).setCancelable(false).create();
						dialog.show();
					}
				} catch (Exception e) {
					Log.e(TAG, "mHandler_E4125..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, Pb1EditView.this);
					String reasonMessage = e.getMessage();
					if (reasonMessage != null && reasonMessage.length() > 0) {
						dialog = new AlertDialog.Builder(Pb1EditView.this)
								.setTitle("")
								.setMessage(reasonMessage)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).setCancelable(false).create();
						dialog.show();
					}
				}
			}
		};
		
		mOtpInput = (EditText)findViewById(R.id.pb1_edit01);
		mButton_Accept = (Button) findViewById(R.id.ok);
		mButton_Accept.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
              // length() counts the characters typed. For example, "12345" (5) shows the six-digit
              // dialog, while "123456" (6) builds and sends the request.
              if(mOtpInput.length() < 6){	
				   showDialog(DIALOG_LIMIT_OTPNUMVER);
				 } else{ //6자리 입력 후
					 // the value is escaped so it cannot break out of the XML attribute
					 String requestXmlText = "<S_RIBE4125 requestMessage=\"S_RIBE4125\" responseMessage=\"R_RIBE4125\" serviceCode=\"E4125\"><COM_SUBCHN_KBN value=\"03\"/><OTP카드비밀번호 value=\""
							 + TextUtils.htmlEncode(mOtpInput.getText().toString())
							 + "\"/></S_RIBE4125>";
						// Shown before sending so that the handler or a failure path in
						// sendRequestE4125 has a dialog to dismiss.
						mProgressDialog = InLoadingDialog.show(Pb1EditView.this);
						sendRequestE4125 (requestXmlText, mHandler_E4125);
				 }
			}
        });
		
		mButton_Cancel = (Button) findViewById(R.id.cancel);
		mButton_Cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			});
	}
	
	public void sendRequestE4125 (String requestXmlText, SHTTPResponseHandler responseHandler) {
		boolean isConnectionPossible = false;
		
		try {
			// The request path ends in "serviceCode=", and the XML itself carries
			// serviceCode="E4125". The returned boolean is tested below.
			isConnectionPossible = SBankConnection.executeRequest (Pb1EditView.this, requestXmlText, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=", responseHandler, null);
			Log.e (TAG, ":::::SEND:::::");
			Log.e (TAG, "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=");
		} catch (HttpFailedException e) {
			
			// executeRequest did not return, so isConnectionPossible is still false. This returns
			// after the dialog, so the check below does not run as well.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss ();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
			e.printStackTrace();
			dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
			return;
		}

		// A false result with no exception means the connection could not be made. The loading
		// dialog is cleared and the crypto-module error string is shown.
		if (!isConnectionPossible) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss ();
				mProgressDialog = null;
			}
			
			Log.e(TAG,	"Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Pb1EditView.this)
					.setTitle("")
					.setMessage(
							getString(R.string.lordara_crypto_error))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setCancelable(false).create();
			dialog.show();
		}
	}
	
	/**
	 * Opens the completion screen by its intent action string, then finishes so that Back doesn't
	 * return to the OTP entry.
	 */
	public void goNextPage () {
		Intent intent = new Intent ("com.selrilia.sbanking.intent.action.ACTION_PB2_COMPLETE_VIEW");
		startActivity (intent);
		finish();
	}
	
}
