/*
 * Confirms a new member's join. The screen shows the ID and the uppercased NAME taken from the
 * launching intent, along with an agreement toggle that starts on. If the user has agreed, OK
 * starts the NA1 edit view for result with request code 2. When that activity returns result code
 * 300, a request tagged S_RIBA0053 carrying the JUMIN value is sent through SBankConnection while
 * a loading dialog is shown. mXmlResponseHandler receives the reply and, on success, returns
 * UiStatic.RESULT_ID_COMPLETE with a USERID extra on the launching intent. Parsing, request and
 * transport failures each end by finishing the screen.
 */
package com.selrilia.sbanking.ui.id_ma;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import java.util.Hashtable;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class MC4ConfirmView extends SBankBaseView {

	private String TAG = "MC4ConfirmView";
	
	private String ID = null;
	private String NAME = null;
	private String JUMIN = null;	
	
	private String mAction = null;
	
	TextView input_id = null;
	TextView input_jumin = null;
	Button is_checked = null;
	
	/**
	 * This starts true so that it matches the checkbox drawn as on in onCreate.
	 */
	boolean is_agree = true;
	
	Button btn_ok = null;
	
	/**
	 * The launching intent is also used as the result intent, so the caller gets back every
	 * original extra plus USERID.
	 */
	Intent bfrIntent = null;
	
	/**
	 * This is non-null only while a request is in flight. It is created before the request is sent
	 * and set back to null on every exit path of the handler, and when sending fails.
	 */
	private InLoadingDialog myProgressDialog = null;	
	
	private SHTTPResponseHandler mXmlResponseHandler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bfrIntent = getIntent();
		
		mAction = bfrIntent.getStringExtra("ACTION");
		
		// The handler is built once in onCreate and used only by the request sent from
		// onActivityResult.
		mXmlResponseHandler = new SHTTPResponseHandler() {
			@Override
			public void handleResponse(HttpResponse response) {
				// The loader is dismissed before any result dialog appears, then set to null so
				// the next request creates a new one.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;

				try {
					Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, MC4ConfirmView.this);
					CodeUtils.nowDatePrint("after http request");

					// A null document shows no dialog, so the screen stays as it is with the
					// loader already closed.
					if (responseXmlDocument != null) {
						dialog = new AlertDialog.Builder(MC4ConfirmView.this)
														.setTitle("")
														.setMessage(R.string.service_join_complete)
														.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																					public void onClick(DialogInterface dialog, int whichButton) {
																						// The user id is attached to the launching intent
																						// only after the user confirms, just before it is
																						// returned as the result.
																						bfrIntent.putExtra("USERID", ID);
																						
																						setResult(UiStatic.RESULT_ID_COMPLETE, bfrIntent);
																						
																						finish();
																					}
														})
														.setCancelable(false)
														.create();
						dialog.show();
					}
				} catch (TransactionParsingException tpe) {
					// The parsing exception is passed to SBankConnection first, then its reason
					// message is shown. Pressing OK closes the screen with no result set.
					Log.e(TAG, tpe.getMessage());
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, MC4ConfirmView.this);
					dialog = new AlertDialog.Builder(MC4ConfirmView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
					})
					.setCancelable(false)
					.create();
				  dialog.show();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
					// Any other failure is handed to SBankConnection the same way, and its raw
					// message is shown before the screen finishes.
					SBankConnection.treatSHTTPResponseHandlerException(e, MC4ConfirmView.this);
					dialog = new AlertDialog.Builder(MC4ConfirmView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
					})
					.setCancelable(false)
					.create();
				  dialog.show();
				}
			}

			@Override
			public void handleError(Throwable th) {
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
				}
				myProgressDialog = null;

				// On a transport error the text comes from SBankConnection and is only logged. No
				// dialog is shown here, and the screen finishes at once.
				String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, MC4ConfirmView.this);
				Log.e(TAG, errValue);

				finish();
			}
		};
		
		setContentView(R.layout.m_c4_confirm_view);
		
		ID = bfrIntent.getStringExtra("ID");
		JUMIN = bfrIntent.getStringExtra("JUMIN");
		NAME = bfrIntent.getStringExtra("NAME");
		
		input_id = (TextView)findViewById(R.id.input_id);
		input_jumin = (TextView)findViewById(R.id.input_jumin);
		input_id.setText(ID);
		// NAME must be present in the intent, since toUpperCase is called on it. It is shown in
		// the input_jumin view, not in a name view.
		input_jumin.setText(NAME.toUpperCase());
		
		is_checked = (Button)findViewById(R.id.is_checked);
		is_checked.setBackgroundResource(R.drawable.l_checkbox_on);
		is_checked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips is_agree and redraws the checkbox to match, so the flag and the
				// picture stay in step.
				if(is_agree){
					is_agree = false;
					is_checked.setBackgroundResource(R.drawable.l_checkbox_off);
				}else{
					is_agree = true;
					is_checked.setBackgroundResource(R.drawable.l_checkbox_on);
				}
			}
		});
		
		btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(is_agree){
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_NA1_EDIT_VIEW");
					// Request code 2 here must match the check at the top of onActivityResult.
					startActivityForResult(intent, 2);
				}else{
					dialog = new AlertDialog.Builder(MC4ConfirmView.this)
	                .setTitle("")
	                .setMessage(R.string.c4_error_ment)
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                	public void onClick(DialogInterface dialog, int whichButton) {
	                	}
	                })
	                .setCancelable(false)
	                .create();
					dialog.show();
				}
			}
		});
		
		Button viewBtn1 = (Button)findViewById(R.id.member_service_btn);
		viewBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CLAUSE_VIEW");
				viewIntent.putExtra("TITLE", R.string.member_service_title);
				viewIntent.putExtra("CLAUSE", R.string.member_service_clause);
				startActivity(viewIntent);
			}
		});
		
		Button viewBtn2 = (Button)findViewById(R.id.online_service_btn);
		viewBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CLAUSE_VIEW");
				viewIntent.putExtra("TITLE", R.string.online_service_title);
				viewIntent.putExtra("CLAUSE", R.string.service_clause);
				startActivity(viewIntent);
			}
		});
		
		Button viewBtn3 = (Button)findViewById(R.id.bank_service_btn);
		viewBtn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CLAUSE_VIEW");
				viewIntent.putExtra("TITLE", R.string.sbank_caution_title);
				viewIntent.putExtra("CLAUSE", R.string.service_caution);
				startActivity(viewIntent);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 2 with result code 300 starts the join request. Any other result, such
		// as a cancel, leaves this screen open with nothing sent.
		if (requestCode == 2) {
			if(resultCode == 300) {
				// Hashtable rejects null values, so a missing JUMIN extra would throw a
				// NullPointerException when put is called, before any request is built.
				Hashtable<String, String> codeTable = new Hashtable<String, String>();
				codeTable.put("svcTag", "S_RIBA0053");
				codeTable.put("주민등록번호", JUMIN);

				String xmlRequestText = XmlUtils.generateRequestString(codeTable);

				try {
					// The guard keeps a second loader from being stacked on one that is still
					// showing.
					if (myProgressDialog == null) {
						myProgressDialog = InLoadingDialog.show(this);
					}
					// The service code "A0053" and the guest service path are passed together, and
					// the reply is sent to mXmlResponseHandler.
					SBankConnection.executeRequest(this, xmlRequestText, "/common/smt/jsp/callSmtGuestCommonService.jsp?serviceCode=", mXmlResponseHandler, "A0053");
				} catch (HttpFailedException e) {
					Log.e(TAG, e.getMessage());

					// If sending fails, no handler callback will run, so the loader has to be
					// cleaned up here instead.
					if (myProgressDialog != null) {
						myProgressDialog.dismiss();
						myProgressDialog = null;
					}
					dialog = new AlertDialog.Builder(this)
													.setTitle("")
													.setMessage(e.getMessage())
													.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
																								public void onClick(DialogInterface dialog, int whichButton) {
																									finish();
																								}
													})
													.setCancelable(false)
													.create();
					dialog.show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving by the back key also returns RESULT_ID_COMPLETE with USERID. The caller
		// therefore gets the same result whether or not the join request was ever made.
		bfrIntent.putExtra("USERID", ID);
		
		setResult(UiStatic.RESULT_ID_COMPLETE, bfrIntent);
		
		// The result has to be set before super.onBackPressed finishes the activity, or the caller
		// would not receive it.
		super.onBackPressed();
	}
	
	
}
