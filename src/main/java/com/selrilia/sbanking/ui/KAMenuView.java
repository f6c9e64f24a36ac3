/*
 * Runs the certificate center menu, where each of three buttons takes a different path. One opens
 * password change and closes this menu, one opens a processing-result screen and waits for its
 * result, and one opens the certificate confirm screen only after a certificate login and a
 * registration check. The login sends an XML request through SBankConnection; the reply arrives in
 * the handler field, which saves the login info in ServerSideInfo, checks registration and then
 * starts the confirm screen. A single loading dialog field is shared by the click path, the login
 * call and the handler, so each step shows it only when it is null and nulls it after dismissing.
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

import com.selrilia.sbanking.GlobalStatic;
import com.selrilia.sbanking.HttpFailedException;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankConnection;
import com.selrilia.sbanking.SHTTPResponseHandler;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.to.IdRxTo;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**  
 * class Name : KAMenuView.java
 * Description : 인증서메뉴뷰(업무명 : MobileBank>인증센터)
 */
public class KAMenuView extends SBankBaseView {
	private static final String	TAG			= "KAMenuView";
	
	/**
	 * Shared loading dialog: null means none is showing, which lets the click path and
	 * executeCetificateLogin avoid showing two.
	 */
	private InLoadingDialog mProgressDialog				= null;
	private Context mContext = this;
	/**
	 * Built in onCreate and filled by checkRegistrationStatus from the certificate login document.
	 */
	private IdRxTo mTo;
 
	 
	private String strKeypadPassword;  	
	private String strKeyIndex;
	private String strPhoneNumber;


	/**
	 * Handles the reply to the A0010 login request. The loading dialog is closed first, so every
	 * later branch starts without it. Any failure, whether parsing, another exception or a
	 * transport error, sets the certificate login flag back to false, so the next tap on the
	 * confirm button tries the login again.
	 */
	private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			try {
				// The reply must be saved before getCertificateLoginInfoDocument is read, since
				// that document is what the registration check works on.
				ServerSideInfo.saveCertificateLoginInfo(response, KAMenuView.this); 
				Document certDocument = ServerSideInfo.getCertificateLoginInfoDocument();
				if (checkRegistrationStatus(certDocument)) {
					Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC1_CONFIRM_VIEW");
					startActivity(intent);
				}
			} catch (TransactionParsingException tpe) {
				tpe.printStackTrace();
				// Only parse failures show an alert, with the exception's reason message; other
				// exceptions are logged and leave the user without a message.
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, KAMenuView.this);
				SBankConnection.setCertificateLoggedIn(false);
				dialog = new AlertDialog.Builder(KAMenuView.this)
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
				com.selrilia.sbanking.Log.e(TAG, "mLoginAndAfterHandler..handleResponse", e);
				SBankConnection.setCertificateLoggedIn(false);
		    }
		}

		@Override
		public void handleError(Throwable th) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			// Transport errors are turned into a text by SBankConnection and logged, after the
			// login flag is cleared.
			String errValue = SBankConnection.treatSHTTPResponseHandlerError(th, KAMenuView.this);
			SBankConnection.setCertificateLoggedIn(false);
			com.selrilia.sbanking.Log.e(TAG, errValue);
		}
	};
	
	/**
	 * Starts a certificate login and returns true only when the request was actually sent; the
	 * result then arrives in mLoginAndAfterHandler.
	 */
	public boolean executeCetificateLogin() {
		boolean retValue = false;
		// The loading dialog is shown only if none exists, so a caller that already showed one
		// does not get a second.
		if (mProgressDialog == null) {
			mProgressDialog = InLoadingDialog.show(mContext);
		} 	
		
		// Already logged in under login mode: no request is sent and the method returns false. The
		// user is asked instead whether to go to the certificate center.
		if(SBankConnection.isCertificateLoggedIn() && GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE){  			
	           dialog = new AlertDialog.Builder(this)
	           .setTitle("")
	           .setMessage(R.string.cert_ment)
	           .setPositiveButton(R.string.cert_center,new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int whichButton) {   
				// Going to the certificate center re-initialises the connection, then tags the
				// intent that started this activity with this menu's action and sets the cert-mode
				// result code, so the caller can see where the user came from.
				SBankConnection.initSBankConnection(KAMenuView.this);
				Intent bfrIntent = getIntent();
				bfrIntent.putExtra("mAction", "com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW");
				setResult(GlobalStatic.APPLICATION_CERT_MODE,bfrIntent);
	          }
	        })
	           .setNegativeButton(R.string.cert_cancel, new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int whichButton) {   
	          }
	        }).setCancelable(false).create();
	           
	           dialog.show(); 
	          
		} else if (!SBankConnection.isCertificateLoggedIn()) {
			// Fixed A0010 request body, sent to the login service path with mLoginAndAfterHandler
			// as the reply target.
			String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'><COM_SUBCHN_KBN value=\"03\"/> </S_RIBA0010>";
			try {
				SBankConnection.executeRequest(this, reqXmlText, "/common/smt/jsp/callSmtLoginService.jsp?serviceCode=",
						mLoginAndAfterHandler, "A0010"); 
				retValue = true;
			} catch (HttpFailedException e) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				com.selrilia.sbanking.Log.e(TAG, e.getMessage());
				com.selrilia.sbanking.Log.e(TAG, "executeCetificateLogin..");
				SBankConnection.setCertificateLoggedIn(false);
			}
		}
		return retValue;
	}
	

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ka_menu_view);
		
		// mTo must exist before checkRegistrationStatus runs, because that method writes the login
		// document into it.
		mTo = new IdRxTo(this);
		
		Button menu_item01 = (Button) findViewById(R.id.ka_menu_01);
		menu_item01.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_MPW1_EDIT_VIEW"));
		Button menu_item02 = (Button) findViewById(R.id.ka_menu_02);
		menu_item02.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_KC1_CONFIRM_VIEW"));
		Button menu_item03 = (Button) findViewById(R.id.ka_menu_03);
		menu_item03.setOnClickListener(new MenuOnClickListener(this, "com.selrilia.sbanking.intent.action.ACTION_LA02_CONFIRM_VIEW"));
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean retVal = super.onCreateOptionsMenu(menu);
		new MenuManager (this, menu);
		return retVal;
	}

    public View createIndicatorView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View stepIndicatorView = inflater.inflate(R.layout.common_step_indicator_view, null);
		return stepIndicatorView;
    }
	
	
	
    //인증서메뉴조회
    public boolean checkRegistrationStatus(Document aCertificateLoginInfoDocument) {  
		boolean result;
		try {   
			mTo.setAccountListValues(aCertificateLoginInfoDocument);
			boolean registered = mTo.getRegistrationStatus();	
			ServerSideInfo.setAccountListAtLogin(mTo.getAccountListValues()); 
			// Unregistered: the loading dialog is closed, the login flag is cleared so the next
			// tap logs in again, and a service-cancelled alert is shown before false is returned.
			if (!registered) { 
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
					mProgressDialog = null;
				}
				SBankConnection.setCertificateLoggedIn(false);
				dialog = new AlertDialog.Builder(this)
					.setTitle("")
					.setMessage("서비스해지 상태")
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					    	public void onClick(DialogInterface dialog, int which) 
							{
								return;
							} 
				    		})
					 .setCancelable(false)
					 .create();
				dialog.show();
				result = false;
			} else {	
				strPhoneNumber = ServerSideInfo.getPhoneNumber();
				result = true;
			}
		} catch (TransactionParsingException e1) {
			// A parse failure is treated like an unregistered user, with the flag cleared and
			// false returned, but the alert shows an empty message.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			}
			SBankConnection.setCertificateLoggedIn(false); 
			dialog = new AlertDialog.Builder(this).setTitle("")
			.setMessage("")
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog, int which) 
					{
						return;
					} 
		    		})
			 .setCancelable(false)
			 .create();
			dialog.show();
			result = false;
		}		
		return result;		
	} 
	

    
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 하위 화면이 306으로 끝나면 이 메뉴 화면도 같은 결과로 종료
		if (requestCode == 2
				&& resultCode == UiStatic.RESULT_GO_UPDATE) {
			setResult(UiStatic.RESULT_GO_UPDATE);
			finish();
		}
	}

	
	
   /**
    * Listener bound to one action string, which onClick compares against fixed actions. An action
    * that matches none of them does nothing.
    */
   private class MenuOnClickListener implements View.OnClickListener {
		private Context mContext= null;
		private String mAction = null;	
		
		MenuOnClickListener(Context $oContext, String $strAction) {
			this.mContext = $oContext;
			this.mAction = $strAction;
		}

		public void onClick(View v) {
			com.selrilia.sbanking.Log.d(TAG, "onItemClick..");
			// 비밀번호변경
			if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_MPW1_EDIT_VIEW")) {
				// Password change starts its screen and then finishes this menu, so going back
				// skips it.
				Intent intent = new Intent(mAction);
				mContext.startActivity(intent);
				finish();
			}
			// 인증서센터처리결과조회
			else if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_LA02_CONFIRM_VIEW")) {
				Intent intent = new Intent(mAction);
				// Launched for a result with request code 2, which onActivityResult checks for.
				startActivityForResult(intent, 2);
			}
			// SMS 거래내역조회 R1태스트
			else if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW")){
				Intent intent = new Intent(mAction);
				mContext.startActivity(intent);
			}
			else if (mAction.equals("com.selrilia.sbanking.intent.action.ACTION_KC1_CONFIRM_VIEW")){
				// 인증서가 로그인되어 있지 않은 경우에만 로그인 수행
				if (!SBankConnection.isCertificateLoggedIn()) {
					// The dialog shown here stops executeCetificateLogin from showing another.
					// Trace: the flag is false here, so executeCetificateLogin skips its first
					// branch and sends the request, returning false only if sending throws.
					if (mProgressDialog == null) {
						mProgressDialog = InLoadingDialog.show(mContext);
					} 	
					// On true, the confirm screen is started later by mLoginAndAfterHandler, not
					// here.
					boolean isOK = executeCetificateLogin();
					if (!isOK) {
						dialog = new AlertDialog.Builder(KAMenuView.this)
							.setTitle("")
							.setMessage("로그인 문제")  
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						    	public void onClick(DialogInterface dialog, int which) 
								{
						    		// 실패 했을 때 액션을 정의 한다...
						    		SBankConnection.setCertificateLoggedIn(false);  
								}
						}).setCancelable(false).create();
						dialog.show();
						// The dialog is closed here because the failing call may already have
						// nulled it, and the null check makes a second dismiss harmless.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
							mProgressDialog = null;
							mProgressDialog = null;
						}
					}
				}
				// 이미 보안매체 로그인이 되어 있는 경우 보안매체 로그인없이 바로 해당 화면 연결
				else {
					// Already logged in: the document saved by the earlier login reply is checked
					// again, with no new request.
					Document certificateLoginInfoDocument = ServerSideInfo.getCertificateLoginInfoDocument();
					// checkRegistrationStatus shows its own alert on failure, so this branch only
					// starts the confirm screen when it returns true.
					if (checkRegistrationStatus(certificateLoginInfoDocument)) {
						Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KC1_CONFIRM_VIEW");
						startActivity(intent);
					}
					
				}
			}
		}

		
	}
}
