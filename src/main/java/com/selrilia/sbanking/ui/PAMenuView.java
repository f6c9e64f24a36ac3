/*
 * Menu screen that opens four further screens, sending two of them through a login first, driven
 * by GlobalStatic.APPLICATION_LOGIN_STATUS and SBankConnection's certificate flag. Without a
 * certificate login, the GA menu button shows a dialog that sends a certificate login request, and
 * the PB1 button opens the M0 edit screen for a result carrying the target action. A login
 * response starts a chain of server calls: the login handler saves session data and asks for bank
 * codes, the bank code handler asks for currency codes, and the currency handler calls goNextPage.
 * goNextPage then opens the screen remembered in m_nSelectedIdx.
 */
package com.selrilia.sbanking.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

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

public class PAMenuView extends SBankBaseView{

	private static final String TAG = "PAMenuView";

	private Button mButton_PA_Menu_02, mButton_PA_Menu_03, mButton_PA_Menu_04, mButton_PA_Menu_05;
	
	/**
	 * Built in init with this activity; the login handler uses it to read the registration status
	 * from the login response document.
	 */
	private IdRxTo mTo;
	
	/**
	 * Holds at most one loading dialog: startProgress creates one only while this is null, and
	 * endProgress dismisses it and nulls it so the next start creates a fresh one.
	 */
	private InLoadingDialog mProgressDialog  = null;
	
	/*LOG-IN*/
	private int m_nSelectedIdx = 0;
	/**
	 * Id passed to showDialog by the menu listener; onCreateDialog builds a dialog only for this
	 * id and returns null for any other.
	 */
	private final int DIALOG_ID_LOG_IN = 10000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which Android enforces by throwing once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pa_menu_view);
		
		init();
	}
	/**
		* 로그인 요청 다이얼로그를 생성합니다.
		* showDialog(DIALOG_ID_LOG_IN)가 호출되면 실행
		*/
	@Override
	protected Dialog onCreateDialog(int id) //로그인 요청 팝업
	{
		Dialog dialog = null;
		 
		// Activity keeps managed dialogs, so this builder runs once per activity instance and
		// later showDialog calls reuse the same dialog.
		if (id == DIALOG_ID_LOG_IN)
		{ 
		    AlertDialog.Builder retDialog = new AlertDialog.Builder(this); 
		    retDialog.setTitle(""); 
		    
		   
		    retDialog.setMessage(R.string.cert_ment); 
		    DialogInterface.OnClickListener btn_yes = new DialogInterface.OnClickListener() 
		    { 
		     public void onClick(DialogInterface dialog, int which) 
		     { 
		    	 // The progress dialog was already started by the menu listener before showDialog,
		    	 // and it stays up until the login chain ends or fails.
		    	 executeCertificateLoggedIn();
		     } 
		    }; 
		    retDialog.setPositiveButton(R.string.cert_center, btn_yes); //인증서 로그인 진행 버튼
		 
		    DialogInterface.OnClickListener btn_no = new DialogInterface.OnClickListener() 
		    {
		     public void onClick(DialogInterface dialog, int which) 
		     {
		    	 // Cancel only closes the progress dialog; m_nSelectedIdx keeps the value set by
		    	 // the click.
		    	 endProgress();
		     }
		    };
		 
		    retDialog.setNegativeButton(R.string.cert_cancel, btn_no); //취소 버튼
		    
		    dialog = retDialog.create(); //다이얼로그 생성
		   
		}
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		
		new MenuManager(this, menu);
				
		return result;
	}

	
	public void init() {
		// Created before the listeners so it is ready when a login response arrives.
		mTo = new IdRxTo(this);
		
		//menu item select action
		mButton_PA_Menu_02 = (Button)findViewById(R.id.pa_menu_02);
		// Each button gets its own listener instance; the listener decides from the login state
		// whether to open its action directly or go through a login first.
		mButton_PA_Menu_02.setOnClickListener(new MenuOnClickListnener(this, 
				"com.selrilia.sbanking.intent.action.ACTION_GA_MENU_VIEW"));	

		mButton_PA_Menu_03 = (Button)findViewById(R.id.pa_menu_03);
		mButton_PA_Menu_03.setOnClickListener(new MenuOnClickListnener(this, 
				"com.selrilia.sbanking.intent.action.ACTION_PB1_EDIT_VIEW"));	

		mButton_PA_Menu_04 = (Button)findViewById(R.id.pa_menu_04);
		mButton_PA_Menu_04.setOnClickListener(new MenuOnClickListnener(this, 
				"com.selrilia.sbanking.intent.action.ACTION_PC1_MENU_VIEW"));

		mButton_PA_Menu_05 = (Button)findViewById(R.id.pa_menu_05);
		mButton_PA_Menu_05.setOnClickListener(new MenuOnClickListnener(this, 
				"com.selrilia.sbanking.intent.action.ACTION_PD1_MENU_VIEW"));
		
		
	}
	
	

	/**
	 * Sends the certificate login request with mLoginAndAfterHandler as the callback. A false
	 * return from executeRequest shows a crypto error alert, and an HttpFailedException swaps the
	 * layout to main_view, which removes this menu's buttons from the screen.
	 */
	public void executeCertificateLoggedIn(){
		SBankConnection.initSBankConnection();
		
		// The service code A0010 appears in the XML and is also passed as the last argument of
		// executeRequest.
		String reqXmlText="<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'><COM_SUBCHN_KBN value=\"03\"/></S_RIBA0010>";

		try {
			if (!SBankConnection.executeRequest(this, reqXmlText, 
					"/common/smt/jsp/callSmtLoginService.jsp?serviceCode=", 
					mLoginAndAfterHandler, "A0010")) {
				endProgress();
				Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
				// The dialog field is shared by every error path in this class, so each new alert
				// replaces the reference to the previous one.
				dialog = new AlertDialog.Builder(this).setTitle("")
				.setMessage(getString(R.string.lordara_crypto_error))
				.setPositiveButton(R.string.ok, null)
				.setCancelable(false)
				.create();
				dialog.show();
			}
			
		} catch (HttpFailedException hfe) {
			Log.e(TAG, "executeCetificateLogin..HttpFailedException", hfe);
			
			//Log-in시 Error로 인해서 Certificate Logged In response를 받지 못한 경우 
			setContentView(R.layout.main_view);
			endProgress();	
			
			// The status becomes certificate mode without a login response, so later clicks are
			// decided by the certificate flag, which this path leaves unchanged.
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
		}
	}

	/*
	 * Login 성공시 넘어야 할 페이지의 action명
	 * */
	public boolean executeLogin(String action){
		// Opens the M0 edit screen for result with request code 2 and passes the target action as
		// mAction; the login mode is set later in onActivityResult from the result code. Always
		// returns true.
		Log.e(TAG,":::::cancel!!:::::");
		
		System.out.println(action+"||||||||||");
		
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_M0_EDIT_VIEW");
			
			intent.putExtra("mAction", action);
			startActivityForResult(intent, 2);
		return true;
	}
	
	/**
	 * Only when no certificate login exists yet does it parse and store the login response; when
	 * already logged in it skips straight to the bank code request that starts the code-loading
	 * chain.
	 */
	private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try{
				if( ! SBankConnection.isCertificateLoggedIn()){
					Document document = null;
					
					Log.e(TAG,SBankConnection.getSBankServerAddress());
					
					// A null document marks a failed login; the steps that follow depend on it
					// being non-null.
					document = ServerSideInfo.saveCertificateLoginInfo(response, PAMenuView.this);
					
				    //인증서 모드로 전환 
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
					
					//인증서 로그인 실패 처리.. 
					//SBankConnection.setCertificateLoggedIn 만 변경됨.
					if(null == document){
						// Failed login stops the chain here: the flag is cleared and the progress
						// dialog closed, while the status set just above stays in certificate
						// mode.
						Log.e(TAG, "mLoginAndAfterHandler..handleResponse") ;
						SBankConnection.setCertificateLoggedIn(false);
						endProgress();
						return ;
					}
					
					if(null != document){ 
						// 0. filed에 셋팅 모음. 	
						ServerSideInfo.setOwnMoneyOutAccountNumbers();
						// 1. IsReal 설정. 
						ServerSideInfo.setIsReal();
						// 2. 신용카드 약관 동의 여부 설정. 
						ServerSideInfo.setisCreditCardAgree(); 
						// 3. SecurityMedia 정보 설정. 
						ServerSideInfo.setOwnSecurityMediaInfo();
						// 4. 주민번호 설정. 
						ServerSideInfo.setJuminNumber();	 
					}
						
					/*등록 여부 확인 및 등록 페이지 띄움*/
					if(null != document && SBankConnection.isCertificateLoggedIn()){ //로그인 완료 되었을 경우 
						// An unregistered user is sent to the R1 confirm view with the phone
						// number. The chain stops there and the progress dialog closes.
						mTo.setRegistrationStatus(document);
						if (mTo != null && !mTo.getRegistrationStatus()) {
							Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW");
							intent.putExtra("phoneNumber", ServerSideInfo.getPhoneNumber());
							PAMenuView.this.startActivity(intent);
							endProgress();
							return;
						}
						else{
							// A registered user falls through to the code requests below, which
							// end in goNextPage.
							Log.d("telephony", "PHONE NUMBER : "+ServerSideInfo.getPhoneNumber());
						}
					}
				}	
					
				// First link of the chain: bank code response, then currency code response, then
				// goNextPage opens the chosen screen.
				String requestXmlText="<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
				sendSBankXmlRequest(requestXmlText, mBankCodeAndNameResponseHandler, 
						"/common/smt/jsp/callSmtCodeService.jsp"); 
				 
			}catch (TransactionParsingException tpe){
				// Closes progress before the alert; the OK button calls endProgress again, which
				// does nothing because mProgressDialog is already null.
				endProgress();
				
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe);
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, PAMenuView.this);
				
				//인증서 모드로 전환 안함.
				SBankConnection.setCertificateLoggedIn(false);
				// The alert appears only for a non-null, non-empty reason message; otherwise the
				// failure is only logged and handled by
				// treatSHTTPResponseHandlerTransactionParsingException.
				String strMessage = tpe.getReasonMessage();
				if(null != strMessage && strMessage.length() > 0) {
					
					dialog = new AlertDialog.Builder(PAMenuView.this)
					.setTitle("")
					.setMessage(strMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							endProgress();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
				}
				
			}catch (Exception e){
				// Same handling as above, except that OK on this alert does nothing.
				endProgress();
				
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, PAMenuView.this);
				
				//인증서 모드로 전환 안함.
				SBankConnection.setCertificateLoggedIn(false);
				
				String strMessage = e.getMessage();
				if(null != strMessage && strMessage.length() > 0) {
					dialog = new AlertDialog.Builder(PAMenuView.this)
					.setTitle("")
					.setMessage(strMessage)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).setCancelable(false).create();
					dialog.show();
				}
			}
		}

		@Override
		public void handleError(Throwable e) {			
			// Unlike the exception paths, a transport error also switches the status back to login
			// mode besides clearing the certificate flag.
			endProgress();
			
			Log.e(TAG, "mLoginAndAfterHandler..handleError");
			
			//인증서 모드로 전환 안함.
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			SBankConnection.setCertificateLoggedIn(false);
						
			Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(e, PAMenuView.this), e);
			
			
		}
	};
	
	public void startProgress() {
		if(mProgressDialog == null) 
			mProgressDialog = InLoadingDialog.show(this);
	}
	
	public void endProgress() {

		// Can be called any number of times; after the first call the null check turns later calls
		// into no-ops.
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
			
			mProgressDialog = null;
		}
	}
	
	/**
	 * Sends a code request with no service code argument; on a failure to send, both error alerts
	 * finish this activity when OK is pressed.
	 */
	public void sendSBankXmlRequest(String requestXmlText, SHTTPResponseHandler responseHandler,
			String urlExtraPart) {
		
		boolean isConnectionPossible = false;
		try {
			// The log lines below run only when executeRequest returns without throwing.
			isConnectionPossible = SBankConnection.executeRequest(this, requestXmlText, urlExtraPart, responseHandler, null);
			Log.e(TAG,":::::SEND:::::");
			Log.e(TAG,urlExtraPart);
			
		} catch (HttpFailedException hfe) {
			// A send failure aborts the chain: the progress dialog closes and OK finishes the
			// activity.
			endProgress();
			hfe.printStackTrace();

			/*전송 실패시 에러 메시지 출력*/
			dialog = new AlertDialog.Builder(PAMenuView.this)
			.setTitle("")
			.setMessage(hfe.getMessage())
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false).create();
			dialog.show();
			return;
		}
		
		// Reached when executeRequest returned false; an HttpFailedException has returned above
		// with its own dialog.
		if (!isConnectionPossible) {
			endProgress();
			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
			dialog = new AlertDialog.Builder(PAMenuView.this)
			.setTitle("")
			.setMessage(getString(R.string.lordara_crypto_error))
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.setCancelable(false).create();
			dialog.show();
		}
		
	}
	
	 /**
	  * Second link of the chain: stores the bank code list and then requests the currency codes.
	  * Its catch blocks leave the progress dialog open and finish the activity from the alert,
	  * while handleError closes the progress dialog and shows a toast.
	  */
	 private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
	        public void handleResponse(HttpResponse response) {
	            try {
	            	Document responseDocument = XmlUtils.analyzeHttpResponse(response, PAMenuView.this);
         			// Saved before the next request so the bank codes are stored even if the
         			// currency request fails.
         			ServerSideInfo.saveBankCodeInfo(responseDocument);
	            	//Currency 
	            	String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";

	    			sendSBankXmlRequest(requestXmlText, mCurrencyCodeAndNameResponseHandler, 
	    					"/common/smt/jsp/callSmtCodeService.jsp");
	    			
	            } catch (TransactionParsingException tpe) {
	            	Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, PAMenuView.this);
										
					String strMessage = tpe.getReasonMessage();
					if(null != strMessage && strMessage.length() > 0) {
						dialog = new AlertDialog.Builder(PAMenuView.this)
						.setTitle("")
						.setMessage(strMessage)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
					}
				}catch (Exception e) {
	            	Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, PAMenuView.this);
					
					String strMessage = e.getMessage();
					if(null != strMessage && strMessage.length() > 0) {
						dialog = new AlertDialog.Builder(PAMenuView.this)
						.setTitle("")
						.setMessage(strMessage)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
					}
				}
	        }

	        public void handleError(Throwable e) {
	            endProgress();
	            Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(e, PAMenuView.this), e);
            	String strMessage = e.getMessage();
				if(null != strMessage && strMessage.length() > 0) {
					Toast.makeText(PAMenuView.this, strMessage, Toast.LENGTH_SHORT).show();
				}
	        }
	    };
	    
	    /**
	     * Last link of the chain: stores the currency codes and moves on only when the status is
	     * certificate mode and the certificate flag is set; otherwise it returns with the progress
	     * dialog still shown.
	     */
	    private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {
	        public void handleResponse(HttpResponse response) {
	            try {
	            	Document responseDocument = XmlUtils.analyzeHttpResponse(response, PAMenuView.this);
	            	ServerSideInfo.saveCurrencyCodeAndName(responseDocument);
	            	
	            	if((GlobalStatic.APPLICATION_LOGIN_STATUS == 
	    					GlobalStatic.APPLICATION_CERT_MODE) && SBankConnection.isCertificateLoggedIn()) {
	    				endProgress();
	    				goNextPage();	
	    			}
	            	
	            } catch (TransactionParsingException tpe) {
	            	Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe);
					SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, PAMenuView.this);
				
					// This alert is built even when the reason message is null or empty, unlike
					// the login and bank code handlers.
					dialog = new AlertDialog.Builder(PAMenuView.this)
					.setTitle("")
					.setMessage(tpe.getReasonMessage())
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setCancelable(false)
					.create();
					dialog.show();
					
				}catch (Exception e) {
					Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
					SBankConnection.treatSHTTPResponseHandlerException(e, PAMenuView.this);

					// Only a null message is skipped here; an empty one still produces an empty
					// alert.
					if(e.getMessage() != null) {
						dialog = new AlertDialog.Builder(PAMenuView.this)
						.setTitle("")
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setCancelable(false)
						.create();
						dialog.show();
					}
	            }
	        }

	        public void handleError(Throwable e) {
	        	endProgress();
	        	Log.e(TAG, SBankConnection.treatSHTTPResponseHandlerError(e, PAMenuView.this), e);
	        	String strMessage = e.getMessage();
                // Shows a toast for any non-null message, empty ones included.
                if(strMessage != null) {
					Toast.makeText(PAMenuView.this, strMessage, Toast.LENGTH_SHORT).show();
                }
	        }
	    };
	    
	   
	    /**
	     * Maps the button remembered by the listener to its screen: 1 opens the GA menu and 2 the
	     * PB1 edit screen. Every click first resets the index to 0, so a click on the PC1 or PD1
	     * button leaves 0 and nothing opens here. For example, tapping the GA button while logged
	     * out sets 1, and the currency response then opens the GA menu.
	     */
	    void goNextPage(){
	    	Log.e(TAG,">>>"+m_nSelectedIdx);
	    	switch (m_nSelectedIdx) {
			case 1:
				Intent intent = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_GA_MENU_VIEW");
				startActivity(intent);
				break;
			case 2:
				Intent intent1 = new Intent(
						"com.selrilia.sbanking.intent.action.ACTION_PB1_EDIT_VIEW");
				startActivity(intent1);
				break;
			default:
				break;
			}
	    }
	    
	    protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			
			super.onActivityResult(requestCode, resultCode, data);
			// The request code is not checked; the branch is chosen by comparing resultCode with
			// the mode constants and UiStatic.RESULT_GOTO_HELL.
			if(resultCode == GlobalStatic.APPLICATION_LOGIN_MODE) {
				// A missing LOGIN extra counts as false.
				GlobalStatic.IS_LOGIN = data.getBooleanExtra("LOGIN", false);
				GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			}
			else if(resultCode == GlobalStatic.APPLICATION_CERT_MODE) { 
				GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE; 
				String action = data.getStringExtra("mAction");
				
				// Starts the loading dialog and the certificate login chain, which ends in
				// goNextPage with the index stored by the original click.
				startProgress();
				executeCertificateLoggedIn();
			}
			else if(resultCode == UiStatic.RESULT_GOTO_HELL) {
				// internet banking
				String action = data.getStringExtra("ACTION");
				Intent intent = null;
				// One action opens a mobile web page in a browser; any other action is started by
				// name. Both are started for result with code 2, so their result comes back here
				// too.
				if(action.equals("com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB")) {
					intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.mobilebank.example/"));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
				}
				else {
					intent =  new Intent(action);
				}

				startActivityForResult(intent, 2);
			}
			
			// Runs after every result, whatever branch ran above: once the certificate flag is set
			// and data was returned, the remembered screen opens.
			if (SBankConnection.isCertificateLoggedIn() && data != null){
				goNextPage();
			}
		}
	  
		/**
		 * Picks each button's behavior from the login status and the certificate flag. If the flag
		 * is set but the status is neither certificate mode nor login mode, none of the branches
		 * runs and the click does nothing.
		 */
		private class MenuOnClickListnener implements View.OnClickListener {
			Context mContext = null;
			String mAction = null;
			
			MenuOnClickListnener(Context context, String action) {
				mContext = context;
				mAction = action;
			}

			public void onClick(View v) {
				Log.d(TAG,"onItemClick..");
				// Reset on every click so that a selection from an earlier click cannot make
				// goNextPage open the wrong screen.
				m_nSelectedIdx =0;
				
				//인증서 모드를 거쳐서 로그인이 된 경우 
				if(GlobalStatic.APPLICATION_LOGIN_STATUS == 
						GlobalStatic.APPLICATION_CERT_MODE &&
						SBankConnection.isCertificateLoggedIn()) {
					 
					// With a completed certificate login every button opens its screen directly.
					Intent intent = new Intent(mAction);
					startActivity(intent);
				}
				
				//인증서 모드를 거치지 않은 경우 
				else if(!SBankConnection.isCertificateLoggedIn()) {
					
					//공동인증서 로그인
					if(mAction.equals(
							"com.selrilia.sbanking.intent.action.ACTION_GA_MENU_VIEW")){
						// The GA menu needs a certificate login: the index is remembered, progress
						// starts, and the login dialog asks before the request is sent.
						m_nSelectedIdx = 1;
						startProgress();
						showDialog(DIALOG_ID_LOG_IN);
						
						
					}
					//일반 로그인 
					else if(mAction.equals(
							"com.selrilia.sbanking.intent.action.ACTION_PB1_EDIT_VIEW")){
						m_nSelectedIdx = 2;
						// The PB1 screen goes through the M0 login screen, whose result is handled
						// in onActivityResult.
						executeLogin(mAction);
					}
					else{
						// The PC1 and PD1 screens open without any login.
						Intent intent = new Intent(mAction);
						startActivity(intent);
					}
				}
				
				//일반 로그인 모드를 거쳐서 로그인이 된 경우 
				else if(GlobalStatic.APPLICATION_LOGIN_STATUS == 
						GlobalStatic.APPLICATION_LOGIN_MODE) {
					// After a normal login the GA menu still needs a certificate login, while the
					// other buttons, PB1 included, open directly.
					if(mAction.equals(
							"com.selrilia.sbanking.intent.action.ACTION_GA_MENU_VIEW")){
						m_nSelectedIdx = 1;
						startProgress();
						showDialog(DIALOG_ID_LOG_IN);
					}
					else{
						Intent intent = new Intent(mAction);
						startActivity(intent);
					}
				}
			}
		}
		
		
}
