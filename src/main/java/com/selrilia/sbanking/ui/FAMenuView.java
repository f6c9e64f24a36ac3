/*
 * Shows a five-button financial menu in which each button gets a MenuOnClickListener holding an
 * intent action string. The FG1 action opens at once. Every other action first requires
 * certificate login mode; otherwise a dialog offers to leave through setResult so the certificate
 * login can run. In certificate mode, makeAccountList rebuilds mTo from the stored login document.
 * The FB1 branch then reads the customer name from mTo, and the FF1 branch also checks the server
 * time. mProgressDialog is shared by the listener, makeAccountList and the response handler, and
 * each of them dismisses and clears it.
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

import com.selrilia.sbanking.GlobalStatic;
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

public class FAMenuView extends SBankBaseView {
	private static final String TAG = "FAMenuView";

	private InLoadingDialog mProgressDialog = null;
	private Context mContext = this;
	private IdRxTo mTo;
	private String strKeyIndex;
	private String strPhoneNumber;
	private String strKeypadPassword;

	/**
	 * Callback for an XML HTTP reply: after a successful parse it opens the KC1 confirm screen,
	 * and on any failure it closes the loading dialog and either shows the reason in an alert or
	 * logs the error.
	 */
	private SHTTPResponseHandler mXmlResponseHandler01 = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(final HttpResponse response) {
			Intent intent;
			try {
				// If this throws, the confirm screen below is not opened and control goes to the
				// matching catch.
				XmlUtils.analyzeHttpResponse(response, FAMenuView.this);

				intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC1_CONFIRM_VIEW");
				startActivity(intent);
				// Cleared after dismissing so later null checks on the shared field do not dismiss
				// the same dialog twice.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				// The connection helper handles the parse error first, then a modal alert shows
				// the exception's reason message with a single OK button.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, FAMenuView.this);
				dialog = new AlertDialog.Builder(FAMenuView.this).setTitle("")
						.setMessage(tpe.getReasonMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).setCancelable(false).create();
				dialog.show();
			} catch (Exception e) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

            	Log.e(TAG,"mLoginAndAfterHandler..handleResponse", e);
			}

		}

		@Override
		public void handleError(final Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

			// The connection helper turns the throwable into a message that is only logged;
			// transport errors show no dialog here.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, FAMenuView.this);
			Log.e(TAG, errValue);
		}
	};

	@Override
	protected void onCreate(final Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);

		setContentView(R.layout.fa_menu_view);

		// Each button gets its own listener carrying the action of the screen it opens; all
		// branching on that action happens in MenuOnClickListener.onClick.
		Button menu_item01 = (Button) findViewById(R.id.fa_menu_01);
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FA1_EDIT_VIEW"));

		Button menu_item02 = (Button) findViewById(R.id.fa_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FB1_EDIT_VIEW"));

		Button menu_item03 = (Button) findViewById(R.id.fa_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FC2_LIST_VIEW"));

		Button menu_item04 = (Button) findViewById(R.id.fa_menu_04);
		menu_item04.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FF1_EDIT_VIEW"));

		Button menu_item05 = (Button) findViewById(R.id.fa_menu_05);
		menu_item05.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_FG1_EDIT_VIEW"));

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The MenuManager instance is not kept; only building it against this menu matters here.
		new MenuManager(FAMenuView.this, menu);
		return result;
	}

	
	private class MenuOnClickListener implements View.OnClickListener {
		private Context mContext = null;
		private String mAction = null;
		
		MenuOnClickListener(Context context, String action) {
			mContext = context;
			mAction = action;
		}
		
		public void onClick(View v) {
			Log.d(TAG,"onItemClick..");

			// The loading dialog is shown and dismissed at once, so the field is null again before
			// any branch below runs.
			mProgressDialog = InLoadingDialog.show(FAMenuView.this);
			if( mProgressDialog != null ){
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			// FG1 opens without any login check; every other action needs certificate login mode.
			if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FG1_EDIT_VIEW") ){
				Intent intent = new Intent( mAction );
				mContext.startActivity(intent);
			} else {
				
				// Not in certificate mode: the user can cancel, or reset the connection, return
				// APPLICATION_CERT_MODE as the result code with this menu's own action in the
				// mAction extra, and close this screen.
				if( GlobalStatic.APPLICATION_LOGIN_STATUS != GlobalStatic.APPLICATION_CERT_MODE ){
					dialog = new AlertDialog.Builder(FAMenuView.this).setTitle("")
					.setMessage(R.string.cert_ment)
					.setPositiveButton(R.string.cert_center, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.initSBankConnection();
							Intent bfrIntent = getIntent();
							bfrIntent.putExtra("mAction", "com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW");
							setResult(GlobalStatic.APPLICATION_CERT_MODE, bfrIntent);

							finish();
						}
					})
					.setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).setCancelable(false).create();
					dialog.show();

					return;
				} else {

					// Must run before the branches below, because the FB1 branch reads the
					// customer name from the mTo that this fills.
					makeAccountList();

					if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FA1_EDIT_VIEW") ){
						Intent intent = new Intent( mAction );
						mContext.startActivity(intent);
					} else if ( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FB1_EDIT_VIEW") ){
						Intent intent = new Intent( mAction );
						intent.putExtra("depositAccountCustomerName", mTo.getCustomerName());
						mContext.startActivity(intent);
					} else if ( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FC2_LIST_VIEW") ){
						Intent intent = new Intent( mAction );
						mContext.startActivity(intent);
					} else if ( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FF1_EDIT_VIEW") ){

						// server time as HHmmss; payment is open from 07:00 to 22:00
						int crrTime = Integer.parseInt(ServerSideInfo.getCrrTime());
						// Both ends are inclusive: "065959" parses to 65959 and is refused,
						// "070000" (70000) and "220000" (220000) are allowed, and "220001" is
						// refused.
						if(crrTime >= 70000 && crrTime <= 220000){
							Intent intent = new Intent( mAction );
							mContext.startActivity(intent);
						} else {
							// Outside that window, a modal alert tells the user the payment
							// service is available only from 07:00 to 22:00.
							dialog = new AlertDialog.Builder(FAMenuView.this).setTitle("")
							.setMessage("납부이용시간이 아닙니다.\n평일/토요일/휴일 07:00~22:00 까지만\n이용 가능한 서비스입니다.")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setCancelable(false).create();
							dialog.show();
						}

					} else if ( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FG1_EDIT_VIEW") ){
						Intent intent = new Intent( mAction );
						mContext.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Parses the certificate login document held in ServerSideInfo into a new IdRxTo and replaces
	 * mTo with it. It then stores that object's account list back into ServerSideInfo and closes
	 * any loading dialog.
	 */
	public void makeAccountList(){

		Document responsedocument = ServerSideInfo.getCertificateLoginInfoDocument();
		mTo = new IdRxTo(FAMenuView.this);
		
		try {
		mTo.setAccountListValues(responsedocument);
		} catch (TransactionParsingException tpe) {
			
		}

		ServerSideInfo.setAccountListAtLogin(mTo.getAccountListValues());

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        
	}
	
}
