/*
 * Shows a two-button menu where each button starts the activity named by its implicit intent
 * action. It also holds a response handler that parses a server reply against this activity and,
 * on success, opens the certificate confirm screen. The handler closes any loading dialog on every
 * outcome, success, parse failure or transport error, and sets the field back to null so a later
 * show can create a fresh one.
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

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;

public class JAMenuView extends SBankBaseView {
	private static final String	TAG			= "KAMenuView";
	
	/**
	 * Loading dialog shared with the handler; null means none is showing, and every path that
	 * dismisses it also nulls it.
	 */
	private InLoadingDialog mProgressDialog				= null;
	private Context mContext = this;
	private IdRxTo mTo;
 
	 
	private String strKeypadPassword;  	
	private String strKeyIndex;
	private String strPhoneNumber;
	
	/**
	 * Success path: the reply is parsed first, and only when parsing does not throw is the confirm
	 * screen started; the loading dialog is closed after startActivity.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				XmlUtils.analyzeHttpResponse(response, JAMenuView.this); 
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC1_CONFIRM_VIEW");
				startActivity(intent);

				
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			} catch (TransactionParsingException tpe) {
				// A parse failure closes the loading dialog before the alert, so the alert is not
				// shown behind a spinner. SBankConnection handles the exception first, then the
				// reason message is shown in a non-cancelable alert.
				tpe.printStackTrace();
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, JAMenuView.this);
				dialog = new AlertDialog.Builder(JAMenuView.this)
						.setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
					    	public void onClick(DialogInterface dialog, int which) 
							{
					    		return;
							} 
						})
						.setCancelable(false)
						.create();
					dialog.show();	
			} catch (Exception e) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				// Other exceptions only close the loading dialog and are logged; the user sees no
				// alert for them.
				com.selrilia.sbanking.Log.e(TAG,
						"mLoginAndAfterHandler..handleResponse", e);
		    }
		}

		@Override
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// Transport errors get the same dialog cleanup, then SBankConnection turns the
			// throwable into a text that is only logged.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, JAMenuView.this);
			com.selrilia.sbanking.Log.e(TAG, errValue);
		}
	};
	

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		
		// The window feature was requested above, before the layout is set, as Android requires.
		setContentView(R.layout.ja_menu_view);

		
		Button menu_item01 = (Button) findViewById(R.id.ja_menu_01);
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_JA1_LIST_VIEW"));
		Button menu_item02 = (Button) findViewById(R.id.ja_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_JB1_EDIT_VIEW"));
	} 

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean retVal = super.onCreateOptionsMenu(menu);
		new MenuManager (this, menu);
		return retVal;
	}

   private class MenuOnClickListener implements View.OnClickListener {
		private Context mContext= null;
		private String mAction = null;	
		
		MenuOnClickListener(Context $oContext, String $strAction) {
			this.mContext = $oContext;
			this.mAction = $strAction;
		}

		public void onClick(View v) {
			com.selrilia.sbanking.Log.d(TAG, "onItemClick..");
			// Every button here maps straight to an implicit intent with no session or login
			// handling, started through the context given at construction.
			Intent intent = new Intent(mAction);
			mContext.startActivity(intent);
		}
	}
	
}
