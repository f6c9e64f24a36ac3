/*
 * Shows a menu screen whose two buttons open other screens by intent action, and loads code lists
 * from the server into two transfer objects on creation. The loading is chained. When
 * ServerSideInfo reports that the area list is needed, that request goes first, and its handler
 * stores the result in mIdFdTo and then issues the jibang_gwamok request; otherwise that request
 * is sent directly if needed. Its handler stores the result in mIdFeTo. Parse failures and send
 * failures show a non-cancelable dialog whose OK finishes the activity, while transport errors
 * finish it at once.
 */
package com.selrilia.sbanking.ui.id_fe;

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

import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.to.IdFdTo;
import com.selrilia.sbanking.to.IdFeTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

public class Fe1MenuView extends SBankBaseView {
	private static final String TAG = "Fe1MenuView";

	/**
	 * Holds the loading dialog. Both start and stop check it for null first, and stopLodingDialog
	 * resets it to null after dismissing.
	 */
	private InLoadingDialog myProgressDialog = null;
	
	IdFdTo mIdFdTo = null;
	IdFeTo mIdFeTo = null;

	private boolean mIsLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title request comes before super.onCreate and setContentView, since window
		// features must be requested before any content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fe1_menu_view);

		mIdFdTo = new IdFdTo(this);
		mIdFeTo = new IdFeTo(this);

		// Only ba_menu_01 and ba_menu_03 are wired here. Each click builds a fresh implicit intent
		// from the stored action string.
		Button menu_item01 = (Button) this.findViewById(R.id.ba_menu_01);
		menu_item01.setOnClickListener(
				new MenuOnClickListener(this,
						"com.selrilia.sbanking.intent.action.ACTION_FE_A_0_MENU_VIEW"));

		Button menu_item03 = (Button) this.findViewById(R.id.ba_menu_03);
		menu_item03.setOnClickListener(
				new MenuOnClickListener(this,
						"com.selrilia.sbanking.intent.action.ACTION_FE1_1_EDIT_VIEW"));

		//Request AreaList and TaxList
		String xmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"tax_jibang_region\" /><COM_SUBCHN_KBN value=\"03\" /></CODE>";
		
		// Only one request starts here. When the area list is needed, the second list is requested
		// later from mXmlResponseHandler01, so the two calls run one after the other; if neither
		// flag is set, no request is made.
		if(ServerSideInfo.isAreaList()){
			sendSBankXmlRequest(xmlText, mXmlResponseHandler01, false);
		} else {
			// Same code request with a different codeKey; its reply is handled by
			// mXmlResponseHandler02.
			xmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"jibang_gwamok\" /><COM_SUBCHN_KBN value=\"03\" /></CODE>";
			if(ServerSideInfo.isTaxList()){
				sendSBankXmlRequest(xmlText, mXmlResponseHandler02, false);
			}
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Lets the base class add its items first, then hands the menu to MenuManager; the menu is
		// shown only if super returned true.
		boolean superOptionsCreationSuccess = super.onCreateOptionsMenu(menu);
		new MenuManager(this, menu);
		return superOptionsCreationSuccess;
	}

	public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root returns the indicator view unattached, so layout_ attributes
		// on its root element are not applied until a caller adds it to a parent.
		View statusIndicatorView = inflater.inflate(
				R.layout.common_step_indicator_view, null);
		return statusIndicatorView;
	}

	private class MenuOnClickListener implements Button.OnClickListener {
		Context mContext = null;
		String mAction = null;
		
		MenuOnClickListener(Context context, String action) {
			mContext = context;
			mAction = action;
		}

		@Override
		public void onClick(View v) {
			Log.d(TAG, "onItemClick..");
			// No component is named, so the system resolves the action; if no activity declares
			// it, startActivity throws ActivityNotFoundException.
			Intent intentTemp = new Intent(mAction);
			mContext.startActivity(intentTemp);
		}
	}
	
	//Area 네트워크 응답처리
	private SHTTPResponseHandler mXmlResponseHandler01 = 
		new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			try {
				// Parsing can throw TransactionParsingException, which the first catch handles
				// with its reason message; any other exception falls to the generic catch and uses
				// getMessage().
				Document responseXmlDoc = XmlUtils.analyzeHttpResponse(response, Fe1MenuView.this);
				
				mIdFdTo.setAreaList(responseXmlDoc);
				
				// The success path does not stop loading because the next request follows; only
				// the failure branches below call stopLodingDialog.
				String xmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"jibang_gwamok\" /><COM_SUBCHN_KBN value=\"03\" /></CODE>";
				if(ServerSideInfo.isTaxList()){
					sendSBankXmlRequest(xmlText, mXmlResponseHandler02, false);
				}
			} catch(TransactionParsingException tpe) {
				//Stop Loading
				if(myProgressDialog != null){
				stopLodingDialog();
				}
				
				tpe.printStackTrace();
				// The connection helper is given the exception before the dialog is built, and the
				// dialog's OK closes this screen.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fe1MenuView.this);
				dialog = new AlertDialog.Builder(Fe1MenuView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						Fe1MenuView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			} catch(Exception e){
				//Stop Loading
				if(myProgressDialog != null){
					stopLodingDialog();
				}
				
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, Fe1MenuView.this);
				dialog = new AlertDialog.Builder(Fe1MenuView.this)
				.setTitle("").setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						Fe1MenuView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable th) {
			//Stop Loading
			if(myProgressDialog != null){
				stopLodingDialog();
			}
			// Transport errors get no dialog: the string returned by the connection helper is only
			// logged and the screen closes at once.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fe1MenuView.this);
			Log.e(TAG, errValue);
			
			Fe1MenuView.this.finish();
		}
	};

	//Tax 네트워크 응답 처리
	private SHTTPResponseHandler mXmlResponseHandler02 = 
		new SHTTPResponseHandler() {

		@Override
		public void handleResponse(HttpResponse response) {
			//Stop Loading
			if(myProgressDialog != null){
				// This handler ends the chain, so loading is stopped before parsing, whether or
				// not parsing then succeeds.
				stopLodingDialog();
			}
			try {
				Document responseXmlDoc = XmlUtils.analyzeHttpResponse(response, Fe1MenuView.this);
				
				// Only stores the parsed document in mIdFeTo; no view on this screen is updated.
				mIdFeTo.setSubList(responseXmlDoc);
				
			} catch(TransactionParsingException tpe) {
				tpe.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Fe1MenuView.this);
				dialog = new AlertDialog.Builder(Fe1MenuView.this)
				.setTitle("")
				.setMessage(tpe.getReasonMessage())
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						Fe1MenuView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			} catch(Exception e){
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, Fe1MenuView.this);
				dialog = new AlertDialog.Builder(Fe1MenuView.this)
				.setTitle("").setMessage(e.getMessage())
				.setPositiveButton(R.string.ok, 
						new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						Fe1MenuView.this.finish();
					}
				}).setCancelable(false).create();
				dialog.show();
			}
		}

		@Override
		public void handleError(Throwable th) {
			//Stop Loading
			if(myProgressDialog != null){
				stopLodingDialog();
			}
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, Fe1MenuView.this);
			Log.e(TAG, errValue);
			
			Fe1MenuView.this.finish();
		}
	};

	/**
	 * Sends one XML code request by passing respoonseHandler along to
	 * SBankConnection.executeRequest. isVersionCheck picks the simple-service path over the
	 * code-service path; every call in this class passes false.
	 */
	public void sendSBankXmlRequest(String sBankXmlText,
			SHTTPResponseHandler respoonseHandler, boolean isVersionCheck) {
		
		//Start Loading (request시에만 loading하기 위한 checkpoint_01)
		if(myProgressDialog != null){
		startLodingDialog();
		}
		
		boolean isConnectionPossible = false;
		try {
			String sbankServerPath = "";
			if (isVersionCheck) {
				sbankServerPath = "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=";
			} else {
				sbankServerPath = "/common/smt/jsp/callSmtCodeService.jsp";
			}
			isConnectionPossible = SBankConnection.executeRequest(this,
					sBankXmlText,
					sbankServerPath,
					respoonseHandler,
					null);
		} catch(HttpFailedException e) {
			//Stop Loading
			if(myProgressDialog != null){
			stopLodingDialog();
			}
			
			e.printStackTrace();
			dialog = new AlertDialog.Builder(Fe1MenuView.this).setTitle("")
				.setMessage(e.getMessage()).setPositiveButton(R.string.ok, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Fe1MenuView.this.finish();
						}
					}).setCancelable(false).create();
			dialog.show();
			// Returning here stops the false-result branch below from showing a second dialog,
			// since isConnectionPossible is still false.
			return;
		}
		// A false result from executeRequest is reported as a crypto module error. An
		// HttpFailedException has returned above with its own dialog.
		if(!isConnectionPossible) {
			//Stop Loading
			if(myProgressDialog != null){
				stopLodingDialog();
			}
			
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(Fe1MenuView.this).setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
                .setPositiveButton(R.string.ok, 
            		new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	Fe1MenuView.this.finish();
                    }
                }).setCancelable(false).create();
            dialog.show();
		}
	}

	//Start Loading
	private void startLodingDialog(){
		// InLoadingDialog.show returns the dialog it displays, which is kept so stopLodingDialog
		// can dismiss it.
		myProgressDialog = InLoadingDialog.show(Fe1MenuView.this);
	}
	
	//Stop Loading
	private void stopLodingDialog(){
		// Clearing the field after dismissing makes the null checks at each call site skip later
		// stops.
		myProgressDialog.dismiss();
		myProgressDialog = null;
		myProgressDialog = null;
	}

}
