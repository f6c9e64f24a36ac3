/*
 * Builds a menu screen whose buttons each carry an action string, and sends a tap to one of three
 * places: the certificate plugin activity, a certificate export call through the plugin
 * communicator, or the activity named by the action. Before most screens start, the tap also ends
 * the server session. It asks the proxy plugin to clear the session, empties the certificate
 * cache, puts the shared login status back to login mode and marks the certificate as logged out.
 * The response handler field parses server replies against this activity and shows a one-button
 * alert with the failure text when parsing fails.
 */
package com.selrilia.sbanking.ui;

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

import com.lordara.android.sfilter.client.SHTTPCommunicator;
import com.lordara.android.sfilter.plugin.pki.action.CertCache;
import com.melvivio.plugin.NFilterPKIActivity;
import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.XmlUtils;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;

public class IAMenuView extends SBankBaseView  {
	private static final String TAG = "IAMenuView";
	// HTTP전송결과 핸들러
	private SHTTPResponseHandler responseHander = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// The base handling runs before parsing, so it still happens when analyzeHttpResponse
			// throws.
			super.handleResponse(response);
			try {
				XmlUtils.analyzeHttpResponse(response, IAMenuView.this);
			} catch (TransactionParsingException tpe) {
				com.selrilia.sbanking.Log.e(TAG, tpe.getLocalizedMessage());
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, IAMenuView.this);
				// A TransactionParsingException supplies its reason message for the alert; any
				// other exception shows getMessage() instead, after its stack trace is printed.
				dialog = new AlertDialog.Builder(IAMenuView.this)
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
				return;
			} catch (Exception e) {
				e.printStackTrace();
				SBankConnection.treatSHTTPResponseHandlerException(e, IAMenuView.this);
				dialog = new AlertDialog.Builder(IAMenuView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
				    	public void onClick(DialogInterface dialog, int which) 
						{
				    		return;
						} 
					})
					.setCancelable(false)
					.create();
				dialog.show();		
				return;
			}
		}

		@Override
		public void handleError(Throwable th) {
			// Transport errors are turned into a text by SBankConnection and only logged; unlike
			// handleResponse, no alert is built here before the base handler runs.
			String  errValue = SBankConnection.treatSHTTPResponseHandlerError(th, IAMenuView.this);
			com.selrilia.sbanking.Log.e(TAG, errValue);
			super.handleError(th);
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before the base onCreate and before setContentView,
		// since Android accepts feature requests only before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ia_menu_view);
		
		// Each button gets its own listener holding one action string, and onClick branches on
		// that string, so a new entry that is a plain intent action needs no new case there.
		Button menu_item05 = (Button) findViewById(R.id.ia_menu_05);
		menu_item05.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_IE_CONTENT_VIEW"));
		
		Button menu_item02 = (Button) findViewById(R.id.ia_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_IB01_EDIT_VIEW"));

		Button menu_item06 = (Button) findViewById(R.id.ia_menu_06);
		// EXPORT_CERT is a command word, not an intent action: onClick runs the export for it and
		// never builds or starts an intent.
		menu_item06.setOnClickListener(new MenuOnClickListener(this, "EXPORT_CERT"));
		
		Button menu_item07 = (Button) findViewById(R.id.ia_menu_07);
		menu_item07.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_IG_CONTENT_VIEW"));

		Button menu_item08 = (Button) findViewById(R.id.ia_menu_08);
		menu_item08.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_IH_CONTENT_VIEW"));
		
		Button menu_item09 = (Button) findViewById(R.id.ia_menu_09);
		menu_item09.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_II_CONTENT_VIEW"));

		Button menu_item03 = (Button) findViewById(R.id.ia_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_IC01_LIST_VIEW"));

		Button menu_item04 = (Button) findViewById(R.id.ia_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_ID01_NOTICE_VIEW"));	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean retVal = super.onCreateOptionsMenu(menu);
		// MenuManager fills the options menu from its constructor; the instance is not kept.
		new MenuManager (this, menu);
		return retVal;

	}
	
    public View createIndicatorView() {
		// Inflates the shared step indicator layout with no parent view, so the caller decides
		// where it is attached.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View stepIndicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);
		return stepIndicatorView;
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
			Intent intent = null;
			// IB01 opens the certificate plugin activity in import mode, passing a one-element URL
			// array chosen by whether the real server address is in use.
			if (mAction != null && mAction.equals("com.selrilia.sbanking.intent.action.ACTION_IB01_EDIT_VIEW")) {
				intent = new Intent(IAMenuView.this, NFilterPKIActivity.class);
				intent.putExtra("SHTTPLSPService", "CertManager-ImportCert");
				if(SBankConnection.isSBankServerAddressReal()){ 
					// 실서버
					intent.putExtra("ImportCertURLs", new String[]{"http://scert.bank.example/GetCertificate.jsp"}); 
				} else { 
					// 테스트서버
					intent.putExtra("ImportCertURLs", new String[]{"http://scert.bank.example/GetCertificate.jsp"});
				}  
			} else if (mAction != null && mAction.equals("com.selrilia.sbanking.intent.action.ACTION_IC01_LIST_VIEW")) {
				// IC01 opens the same plugin activity in plain certificate manager mode, which
				// does not receive the import URL list.
				intent = new Intent(IAMenuView.this, NFilterPKIActivity.class);				
				intent.putExtra("SHTTPLSPService", "CertManager");				
			} else if(mAction.equals("EXPORT_CERT")) {
				com.selrilia.sbanking.Log.e(TAG, "START!1");
				// Export runs the PKI plugin straight against the current server address; intent
				// stays null here, and the check below keeps it from being started.
				SHTTPCommunicator execPlugin = new SHTTPCommunicator(IAMenuView.this);
				execPlugin.executePlugin(HttpHost.create(SBankConnection.getSBankServerAddress()), "AndroidPKIPlugin", "CertManager-ExportCert");
			} else {
				// Any other action string becomes an implicit intent, resolved by whichever
				// activity declares that action.
				intent = new Intent(mAction);
			}
			// Trace: for IB01 the session is kept and only the import screen starts. For IC01 or a
			// plain action, the proxy session is cleared, the certificate cache emptied, the login
			// status reset and the certificate marked logged out, all before startActivity. For
			// EXPORT_CERT nothing in this block runs.
			if (!mAction.equals("EXPORT_CERT") && !mAction.equals("com.selrilia.sbanking.intent.action.ACTION_IF_CONTENT_VIEW")) {
				if (!mAction.equals("com.selrilia.sbanking.intent.action.ACTION_IB01_EDIT_VIEW")) {
					SHTTPCommunicator execPlugin = new SHTTPCommunicator(IAMenuView.this);					
					execPlugin.executePlugin(HttpHost.create(SBankConnection.getSBankServerAddress()), "SHTTP_PROXY_CONTROL_PLUGIN", "ClearSession");			
					CertCache.clearCache();
					// Putting the shared status back to login mode, together with the logged-out
					// flag below, makes later screens treat the user as not yet
					// certificate-logged-in.
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
					SBankConnection.setCertificateLoggedIn(false);
				}
				startActivity(intent);
			}
		}
	}
	
}
