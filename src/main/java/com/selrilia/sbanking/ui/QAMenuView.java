/*
 * Shows a menu of six buttons, each opening another screen by an intent action, and also offers
 * helpers for sending XML to the server and building the account list. Each button's
 * MenuOnClickListener starts its target activity directly with the button's index as the ACTION
 * extra. requestServerData shows the shared loading dialog and passes a handler to
 * SBankConnection. mXmlResponseHandler01 closes that dialog and then either starts the activity
 * named by mMainAction or reports the error. mProgressDialog is the state all these paths share:
 * it is set when a request or click begins and is reset to null by whichever path ends it.
 */
package com.selrilia.sbanking.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class QAMenuView extends SBankBaseView{
	private final static String TAG = "QAMenuView";
	private InLoadingDialog mProgressDialog = null;
	private Context mContext = this;
	/**
	 * Screen opened after a successful server reply; each MenuOnClickListener constructor
	 * overwrites it, so once setUiValues has run it holds ACTION_QG1_LIST_VIEW, the last one
	 * built.
	 */
	private String mMainAction = null;
	
	private IdRxTo mTo;
	private ApplicationImpl app = null;

	private String mServiceCode = null;
	
	// 응답 분석 후 선택된 메뉴 화면으로 이동
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				// The loading dialog closes and mMainAction starts only if this call returns; a
				// TransactionParsingException sends control to the next block instead.
				XmlUtils.analyzeHttpResponse(response, QAMenuView.this);
				
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
				Intent intent = new Intent(mMainAction);
				startActivity(intent);
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				
				// The shared SBankConnection handling runs first, then a non-cancelable alert
				// shows the exception's reason text; its OK button only closes the alert.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, QAMenuView.this);
				
				dialog = new AlertDialog.Builder(QAMenuView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {		
						@Override
						public void onClick(DialogInterface dialog, int which) {
					}})
					.setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				// Any other failure only closes the loading dialog and logs, so the user sees no
				// message.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				Log.e(TAG, "mLoginAndAfterHandler..handleResponse", e);
			}
		}
		
		@Override
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
			// SBankConnection turns the throwable into the error text that is logged here; the
			// loading dialog is closed before that.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, QAMenuView.this);
			Log.e(TAG, errValue);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and any setContentView, because window features cannot
		// be requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// This loading layout is replaced straight away, because setUiValues sets qa_menu_view.
		setContentView(R.layout.in_loading_view);
		app = (ApplicationImpl) getApplication();
		
		setUiValues();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		// The MenuManager constructor adds the items to menu itself, so the object does not need
		// to be kept.
		new MenuManager(this, menu);
		
		return result;
	}
	
	
	

	
	public void makeAccountList() { 
		// Parses the account list from the certificate login document into mTo and stores it in
		// ServerSideInfo, then closes any open loading dialog.
		Document document = ServerSideInfo.getCertificateLoginInfoDocument();
		mTo = new IdRxTo(this);
		
		try {
			// A TransactionParsingException is ignored here, and whatever list mTo holds
			// afterwards is still stored.
			mTo.setAccountListValues(document);
		} catch (TransactionParsingException e) {}
		
		ServerSideInfo.setAccountListAtLogin(mTo.getAccountListValues());
		
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			mProgressDialog = null;
		}
	}
	
	
	public void requestServerData(String requestXmlText, SHTTPResponseHandler handler, String path){
		Log.d(TAG, "requestXmlText: "+requestXmlText);
		
		boolean isConnectionPossible = false;
		
		
		// The dialog opens before the request; when executeRequest returns true it stays up until
		// the handler closes it, as mXmlResponseHandler01 does on each of its paths.
		mProgressDialog = InLoadingDialog.show(this);
		
		try {
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, path, handler, null);
		} catch (HttpFailedException e) { 
			e.printStackTrace();
	
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}

			dialog = new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
				}})
				.setCancelable(false).create();
			dialog.show();
			return;
		}
		
		// A false result gets the same closing steps, plus a log line and a fixed error message
		// taken from resources.
		if(!isConnectionPossible){
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
			}})
			.setCancelable(false).create();
			dialog.show();
		}
	}
	
	public void setUiValues(){
		setContentView(R.layout.qa_menu_view);
		
		Button menu_item01 = (Button) findViewById(R.id.qa_menu_01);
		// Each listener gets its intent action and a 1-based index that is later sent as the
		// ACTION extra, for example 3 for the QC1 list.
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_QA1_CONFIRM_VIEW", 1));
		
		Button menu_item02 = (Button) findViewById(R.id.qa_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_QB1_LIST_VIEW", 2));
		
		
		Button menu_item03 = (Button) findViewById(R.id.qa_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_QC1_LIST_VIEW", 3));
		
		
		
		Button menu_item04 = (Button) findViewById(R.id.qa_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_QD1_CONFIRM_VIEW", 4));
		
		
		Button menu_item05 = (Button) findViewById(R.id.qa_menu_05);
		menu_item05.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_QF1_LIST_VIEW", 5));
		
		
		Button menu_item06 = (Button) findViewById(R.id.qa_menu_06);
		menu_item06.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_QG1_LIST_VIEW", 6));
		
	}
	protected void onDestroy() {
		// Clears the pension list kept on the application object; app is assigned in onCreate,
		// which always runs before this.
		app.setPensionList(null);
		super.onDestroy();
	}
	
	private class MenuOnClickListener implements View.OnClickListener{
		private Context mContext = null;
		private String mAction = null;
		private int mIdx = 0;
		
		MenuOnClickListener(Context context, String action, int idx){
			mContext = context;
			mAction = action;
			// Also writes the outer mMainAction, which the response handler later starts.
			mMainAction = action;
			mIdx = idx;
		}
		
		
		@Override
		public void onClick(View v) {
			Log.d(TAG, "onItemClick..");		
			// The loading dialog is shown and dismissed in the same call, before any activity
			// starts.
			mProgressDialog = InLoadingDialog.show(QAMenuView.this);
			
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}


			// These six actions are exactly the ones setUiValues registers, so every listener
			// created there opens its screen here.
			if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QD1_CONFIRM_VIEW") ||
					mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QA1_CONFIRM_VIEW") ||
					mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QB1_LIST_VIEW") ||
					mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QC1_LIST_VIEW") ||
					mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QF1_LIST_VIEW") ||
					mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QG1_LIST_VIEW")){
				
				Intent intent = new Intent(mAction);
				intent.putExtra("ACTION", mIdx);
				mContext.startActivity(intent);
		
			}else{
				//인증서 Check하여 인증서가 없을 때 인증서 만들기 유도하기  
				if (GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE) {
		
					dialog = new AlertDialog.Builder(QAMenuView.this)
					.setTitle("")
					.setMessage(R.string.cert_ment)
					.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {		
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Resets the connection, returns APPLICATION_CERT_MODE as the result
							// code with the starting intent (now carrying an mAction extra for the
							// FA menu), then finishes this activity.
							SBankConnection.initSBankConnection();
							Intent bfrIntent = getIntent();
							bfrIntent.putExtra("mAction", "com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW");
							setResult(GlobalStatic.APPLICATION_CERT_MODE, bfrIntent);
							finish();
					}})
					.setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {		
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
					}})
					.setCancelable(false).create();

					dialog.show();
					
					
				}
			}
		}
	}
	
}
