/*
 * Shows a menu of five lookup and security-media buttons plus two call-center buttons, and takes
 * the user to the chosen screen, logging in first when needed. A menu click opens the target
 * screen at once when the global login status and SBankConnection already report a certificate
 * login; otherwise it records the choice in m_nSelectedIdx and opens the login screen for a
 * result. When that screen answers with certificate mode, a login request is sent and three
 * response handlers run in a chain (login, bank codes, currency codes), each sending the next
 * request through sendSBankXmlRequest. The last handler calls goNextPage, which reads
 * m_nSelectedIdx to pick the screen, so the index must be set before the chain starts. One
 * progress dialog, opened by startProgress, stays up across the chain, and the end of the chain
 * and the failure paths close it with endProgress.
 */
package com.selrilia.sbanking.ui.id_pd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.InLoadingDialog;
import com.selrilia.sbanking.ui.common.SBankBaseView;

import org.apache.http.HttpResponse;
import org.dom4j.Document;

/**
 * 통장인감조회, 현금IC카드조회, 보안카드/OTP 메뉴 화면<P>
 * 메뉴 선택 시 로그인 및 코드 조회 후 해당 화면으로 이동한다.
 * @see SBankBaseView
 */
public class Pd1MenuView extends SBankBaseView {

	private static final String TAG = "Pd1MenuView";
	/**
	 * Menu buttons bound to pd1_menu_01 to pd1_menu_05 in init; the field names are used as they
	 * stand, so mButton_Pd4_Menu_05 holds the fifth menu.
	 */
	private Button mButton_Pd1_Menu_01;
    private Button mButton_Pd2_Menu_02;
    private Button mButton_Pd3_Menu_03;
    private Button mButton_Pd4_Menu_04;
    private Button mButton_Pd4_Menu_05;
	
    /** 고객센터 ARS 버튼, ID : pd1_button01 */
	private Button mButton_ARS;
	/** 카드 ARS 버튼, ID : pd1_button02 */
	private Button mButton_CARD;

	/**
	 * Holds the registration status read from the login response; it is created in init, so the
	 * login handler can use it only after onCreate has run.
	 */
	private IdRxTo mTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Android requires window features to be requested before content is set, so this call
	    // comes ahead of setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.pd1_menu_view);
	    // init looks its buttons up with findViewById, so it needs the layout inflated by the line
	    // above.
	    init();
	}
	
	/**
    * 각 UI Component의 초기 설정<P>
    * 각 버튼에 이벤트 핸들러를 연결한다.
    */
	public void init() {
		mTo = new IdRxTo(this);

		mButton_Pd1_Menu_01 = (Button)this.findViewById(R.id.pd1_menu_01);
		// Menus 01 and 02 share one target action; onClick tells them apart by view ID and gives
		// each a different 메뉴타입 extra.
		mButton_Pd1_Menu_01.setOnClickListener(new MenuOnClickListnener(this, "com.selrilia.sbanking.intent.action.ACTION_PD2_CONFIRM_VIEW"));
		
		mButton_Pd2_Menu_02 = (Button)this.findViewById(R.id.pd1_menu_02);
		mButton_Pd2_Menu_02.setOnClickListener(new MenuOnClickListnener(this, "com.selrilia.sbanking.intent.action.ACTION_PD2_CONFIRM_VIEW"));
		
		mButton_Pd3_Menu_03 = (Button)this.findViewById(R.id.pd1_menu_03);
		// Menus 03 and 04 share the PD4 action; onClick tells them apart by view ID and by the
		// security-media type.
		mButton_Pd3_Menu_03.setOnClickListener(new MenuOnClickListnener(this, "com.selrilia.sbanking.intent.action.ACTION_PD4_COMPLETE_VIEW"));
    
		mButton_Pd4_Menu_04 = (Button)this.findViewById(R.id.pd1_menu_04);
		mButton_Pd4_Menu_04.setOnClickListener(new MenuOnClickListnener(this, "com.selrilia.sbanking.intent.action.ACTION_PD4_COMPLETE_VIEW"));
        
		mButton_Pd4_Menu_05 = (Button)this.findViewById(R.id.pd1_menu_05);
		// Menu 05 is the only menu that onClick recognises by its action string rather than by its
		// view ID. It opens without a login.
		mButton_Pd4_Menu_05.setOnClickListener(new MenuOnClickListnener(this, "com.selrilia.sbanking.intent.action.ACTION_JB1_EDIT_VIEW"));
		
		mButton_ARS = (Button)this.findViewById(R.id.pd1_button01);
		mButton_ARS.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// showDialog hands the ID to onCreateDialog below; Android builds a managed dialog
				// once per ID and reuses it on later calls.
				showDialog(DIALOG_ID_ARS);
			}
		});
		
		mButton_CARD = (Button)this.findViewById(R.id.pd1_button02);
		mButton_CARD.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				showDialog(DIALOG_ID_CARD_ARS);
			}
		});		
	}
     
	//메뉴 버튼 클릭 처리
    private class MenuOnClickListnener implements Button.OnClickListener {
      Context mContext = null;
      /**
       * Target action for this button; when a login is needed it is also passed to the login
       * screen as the mAction extra.
       */
      String mAction = null;

      MenuOnClickListnener(Context context, String action) {
          mContext = context;
          mAction = action;
      }
      
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onItemClick..");
		
		// Resets the index so that a logged-in click leaves it at 0, which matches no case in
		// goNextPage; the logged-out branch overwrites it with a value from 1 to 5.
		m_nSelectedIdx = 0; //first init.
		//이미 로그인된 상태이면 바로 해당 화면으로 이동
		if((GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE && SBankConnection.isCertificateLoggedIn()) 
				|| (GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE && SBankConnection.isCertificateLoggedIn())) { 
			
			// This branch is reached only with a certificate login, whichever of the two modes is
			// recorded. When a login exists but the status is neither mode, neither this branch
			// nor the logged-out one runs, and the click does nothing.
			if (v.getId() == R.id.pd1_menu_03) {
				Log.e("OTP type", ServerSideInfo.getOwnSecurityMediaType());
				// Menu 03 goes on, with extra value 보안카드, only when the security-media type is not
				// "5". For "5" it shows a message whose OK button only closes it.
				if(ServerSideInfo.getOwnSecurityMediaType().equals("5")){// 보안카드 OTP는 이용불가
					dialog = new AlertDialog.Builder(Pd1MenuView.this)
	                .setTitle("")							
	                .setMessage("OTP를 사용하시는 고객님입니다.")
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int whichButton) {
		                   }})
	               .setCancelable(false)
	               .create();
	                // Show the Alert Dialog box
	               dialog.show();
				}else{
					Intent intent = new Intent(mAction);
					intent.putExtra("보안카드", "보안카드");
					startActivity(intent);		
				}
						 
			} else if (v.getId() == R.id.pd1_menu_04) {
				Log.e("OTP type", ServerSideInfo.getOwnSecurityMediaType());
				// Mirror of menu 03: menu 04 goes on, with extra value OTP, only when the type is
				// exactly "5". Any other type gets the message instead.
				if(!ServerSideInfo.getOwnSecurityMediaType().equals("5")){
					dialog = new AlertDialog.Builder(Pd1MenuView.this)
	                .setTitle("")							
	                .setMessage("보안카드를 사용하시는 고객님입니다.")
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int whichButton) {	
		                   }})
	               .setCancelable(false)
	               .create();
	                // Show the Alert Dialog box
	               dialog.show();
				}
				else{
					Intent intent = new Intent(mAction);
					intent.putExtra("보안카드", "OTP");
					startActivity(intent);
				}
					
			} else if (v.getId() == R.id.pd1_menu_01) { 
				// Uses the literal action string, which equals this button's mAction.
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD2_CONFIRM_VIEW");
				intent.putExtra("메뉴타입", "통장인감조회");
				startActivity(intent);						
			} else if (v.getId() == R.id.pd1_menu_02) { 
				Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD2_CONFIRM_VIEW");
				intent.putExtra("메뉴타입", "현금IC카드조회");
				startActivity(intent);
			} else if(mAction.equals("com.selrilia.sbanking.intent.action.ACTION_JB1_EDIT_VIEW")) {			
				Intent intent = new Intent(mAction);
				startActivity(intent); 
			}
		} else if (SBankConnection.isCertificateLoggedIn() == false) {
			// Records which menu was chosen so that goNextPage can finish the navigation after the
			// login chain. For example, tapping menu 03 stores 3; once the currency codes are
			// saved, goNextPage opens the PD4 screen with extra 보안카드, unless the type is "5".
			if (v.getId() == R.id.pd1_menu_01) { 
				m_nSelectedIdx = 1; 
				executeLogin(mAction);
			} else if (v.getId() == R.id.pd1_menu_02) { 
				m_nSelectedIdx = 2; 
				executeLogin(mAction);
			} else if (v.getId() == R.id.pd1_menu_03) { 
				m_nSelectedIdx = 3; 
				executeLogin(mAction);
			} else if (v.getId() == R.id.pd1_menu_04) { 
				m_nSelectedIdx = 4; 
				executeLogin(mAction);
			} else if(mAction.equals("com.selrilia.sbanking.intent.action.ACTION_JB1_EDIT_VIEW")) {
				// Menu 05 needs no login. Its index of 5 matches no case in goNextPage, and its
				// screen opens at once.
				m_nSelectedIdx = 5; 
				Intent intent = new Intent(mAction);
				startActivity(intent); 
			}
		}
	}
   }
    
    /** 고객센터 ARS 다이얼로그 */
	private final int DIALOG_ID_ARS = 10001;
	/** 카드 ARS 다이얼로그 */
	private final int DIALOG_ID_CARD_ARS = 10002;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Both IDs build the same confirm dialog and differ only in the number they show and dial.
		if (id == DIALOG_ID_ARS) {
			AlertDialog.Builder retDialog = new AlertDialog.Builder(this);
			retDialog.setTitle("");
			// Html.fromHtml renders the line break and the coloured number inside the message.
			retDialog.setMessage(Html.fromHtml("통화 연결하시겠습니까?<br><font color=#ffff00>1500-0000</font>"));
			DialogInterface.OnClickListener btn_yes = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {    				    				
    				// ACTION_DIAL only opens the dialer with the number filled in, so the user
    				// still places the call. Devices that ServerSideInfo.isPhone rejects get the
    				// no_phone message instead.
    				if(ServerSideInfo.isPhone()){
    					//전화 연결!!
						Uri number = Uri.parse("tel:1500-0000");
						Intent dial = new Intent(Intent.ACTION_DIAL, number);
						startActivity(dial);
    				}else{
    					new AlertDialog.Builder(Pd1MenuView.this)
			                .setTitle("")							
			                .setMessage(getString(R.string.no_phone))
			                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				                  public void onClick(DialogInterface dialog, int whichButton) {				                	  
				                   }})
			               .setCancelable(false)
			               .create()
			               .show()
					       ;
    				}
    				
    			}
    		};
    		retDialog.setPositiveButton("통화", btn_yes);
    		// The cancel listener is empty because an AlertDialog dismisses itself when a button
    		// is pressed.
    		DialogInterface.OnClickListener btn_no = new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			}
    		};
    		retDialog.setNegativeButton("취소", btn_no);
    		dialog = retDialog.create();
    		
		} else if (id == DIALOG_ID_CARD_ARS) {
			AlertDialog.Builder retDialog = new AlertDialog.Builder(this);
			retDialog.setTitle("");
			retDialog.setMessage(Html.fromHtml("통화 연결하시겠습니까?<br><font color=#ffff00>1500-0001</font>"));
			DialogInterface.OnClickListener btn_yes = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {    				   
    				// Same phone check as the first dialog, with the second number.
    				if(ServerSideInfo.isPhone()){//전화가 가능한 핸드폰일 경우
    					//전화 연결!!
    					Uri number = Uri.parse("tel:1500-0001");
    					Intent dial = new Intent(Intent.ACTION_DIAL, number);
    					startActivity(dial);
    				}else{//전화가 아닌 휴대폰(예.아이팟터치)
    					new AlertDialog.Builder(Pd1MenuView.this)
			                .setTitle("")							
			                .setMessage(getString(R.string.no_phone))
			                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				                  public void onClick(DialogInterface dialog, int whichButton) {				                	  
				                   }})
			               .setCancelable(false)
			               .create()
			               .show()
					       ;
    				}
        			
        		}
    		};	
    		retDialog.setPositiveButton("통화", btn_yes);
    		DialogInterface.OnClickListener btn_no = new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    			}
    		};
    		retDialog.setNegativeButton("취소", btn_no);
    		dialog = retDialog.create();
   
		} 
		// Any ID other than the two above yields null.
		return dialog;
	}
	
    /**
     * At most one progress dialog exists at a time. startProgress does nothing while one is
     * showing, and endProgress clears the field so that the next start creates a new one; calling
     * endProgress with none showing also does nothing.
     */
    private InLoadingDialog mProgressDialog = null;
    public void startProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = InLoadingDialog.show(this);
        }
    }
    public void endProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
            mProgressDialog = null;
        }
    }
	
    /**
     * S-Bank Server로 전송하는 HttpClient Request를 만들고 전송한다.
     * @param requestXmlText Request XML String
     * @param responseHandler S-Bank Server Response를 처리하는 인스턴스
     * @param servlet 요청 경로
     */
    public void sendSBankXmlRequest(String requestXmlText, 
			SHTTPResponseHandler responseHandler,
			String servlet) {
		
    	// The servlet path goes through unchanged. The last argument to executeRequest is null
    	// here, whereas the login request passes A0010.
    	String serviceCode = servlet;		
		boolean isConnectionPossible = false;
		
		try {
			// A false result means the connection could not be set up; the server's answer is
			// handled by responseHandler.
			isConnectionPossible = SBankConnection.executeRequest(this, 
					requestXmlText,
					serviceCode,
					responseHandler,
					null);
			Log.e(TAG, ":::::SEND:::::");
			Log.e(TAG, serviceCode);
		} catch(HttpFailedException e) {
			endProgress();
			e.printStackTrace();
                dialog = new AlertDialog.Builder(Pd1MenuView.this)
                .setTitle("")							
                .setMessage(e.getMessage())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int whichButton) {
	                	  finish();
	                   }})
               .setCancelable(false)
               .create()
               ;	
               dialog.show();
               return;
		}
	
		// Closes the progress dialog and shows the crypto error string. Pressing OK finishes the
		// activity.
		if (isConnectionPossible == false) {
    		endProgress();
    			Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
	                dialog = new AlertDialog.Builder(Pd1MenuView.this)
	                .setTitle("")							
	                .setMessage(getString(R.string.lordara_crypto_error))
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int whichButton) {
		                	  finish();
		                   }})
		           .setCancelable(false)
		           .create();	
		               dialog.show();
		}
	}

	/**
	 * The three handlers form the request chain. They are built in the constructor and read only
	 * when a response is handled, so a handler may refer to a handler field that is assigned later
	 * in the constructor.
	 */
	private SHTTPResponseHandler mLoginAndAfterHandler;
	private SHTTPResponseHandler mBankCodeAndNameResponseHandler;
	private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler;
	
	/**
	 * Menu chosen before login: 1 to 5, or 0 when no navigation is pending. goNextPage reads it at
	 * the end of the chain.
	 */
	private int m_nSelectedIdx = 0;
	
	public Pd1MenuView() {
		mLoginAndAfterHandler = new SHTTPResponseHandler() {
		// 1.로그인을 통해 서버에서 세션 획득, 2.코드 조회 순으로 처리한다.
		
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				// Login data is saved only when no certificate login exists yet. With an existing
				// login, the handler skips straight to the bank-code request.
				if (!SBankConnection.isCertificateLoggedIn()) {//로그인시에만.
					Log.e(TAG, SBankConnection.getSBankServerAddress());
					Document doc = ServerSideInfo.saveCertificateLoginInfo(response, Pd1MenuView.this);
					// The status is set to certificate mode before the document is checked, so it
					// stays set even when saving the login fails.
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
					// A null document clears the login flag and stops the chain here without
					// showing any message.
					if(doc == null){
						Log.e(TAG, "mLoginAndAfterHandler..handleResponse");
						SBankConnection.setCertificateLoggedIn(false);						
						endProgress();
						return;
					}
					if(doc != null){
						// These calls fill ServerSideInfo from the saved login.
						// setOwnSecurityMediaInfo has to run here because onClick and goNextPage
						// later read getOwnSecurityMediaType.
						ServerSideInfo.setOwnMoneyOutAccountNumbers();
						ServerSideInfo.setIsReal();
						ServerSideInfo.setisCreditCardAgree();
						ServerSideInfo.setOwnSecurityMediaInfo();
						ServerSideInfo.setJuminNumber();
					}
					if(doc != null && SBankConnection.isCertificateLoggedIn()){
						// An unregistered user is sent to the registration screen with the phone
						// number and the chain stops, so no codes are loaded and goNextPage is
						// never reached.
						mTo.setRegistrationStatus(doc);
				        if((mTo != null) && (!mTo.getRegistrationStatus())) { // 등록되어 있지 않으면 등록 페이지.
		                	Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW");				
		        			intent.putExtra("phoneNumber", ServerSideInfo.getPhoneNumber());
		        			startActivity(intent);
		        			endProgress();
		        			return;
		                } else {
		                	Log.d("telephony", "PHONE NUMBER : " + ServerSideInfo.getPhoneNumber());							
		                } 
					}
					
				}
								
				//this another request handling. call..mBankCodeAndNameResponseHandler.
		        String reqXmlText2 = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
		        // Second step: asks for the bank code list, whose response goes to
		        // mBankCodeAndNameResponseHandler.
		        sendSBankXmlRequest(reqXmlText2, mBankCodeAndNameResponseHandler, "/common/smt/jsp/callSmtCodeService.jsp");
				
			} catch(TransactionParsingException tpe) {
				// Parsing failures are caught before the general Exception so that the dialog
				// shows their reason message. Clearing the login flag makes the next menu click go
				// through login again.
				endProgress();
				Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe);
				// Parsing Exception 발생 시 Cancel Dialog Display
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pd1MenuView.this);
				SBankConnection.setCertificateLoggedIn(false);
				
				String reasonMessage = tpe.getReasonMessage();
				// No dialog appears when the reason is null or empty, but the treat call above
				// still handles the error. Here OK only closes the progress dialog and keeps the
				// activity open.
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pd1MenuView.this)
		                .setTitle("")							
		                .setMessage(reasonMessage)
		                .setPositiveButton(R.string.ok, 
		                		new DialogInterface.OnClickListener() {
		                			public void onClick(DialogInterface dialog, int whichButton) {
		                				endProgress();		                				
		                   			}
		                		})
		               .setCancelable(false)
		               .create();
		                // Show the Alert Dialog box
		               dialog.show();									
	            	}
			} catch(Exception e) {
				// Any other failure is treated the same way: the progress dialog closes, the login
				// flag is cleared, and a non-empty message is shown with an OK button that does
				// nothing more.
				endProgress();
				Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Pd1MenuView.this);
				SBankConnection.setCertificateLoggedIn(false);
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pd1MenuView.this)
	                .setTitle("")							
	                .setMessage(reasonMessage)
	                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int whichButton) {}})
	               .setCancelable(false)
	               .create();
	                // Show the Alert Dialog box
	               dialog.show();									
	            }
			}
		}
		
		@Override
		public void handleError(Throwable throwable) {
			// A transport error resets the recorded status to plain login mode and clears the
			// certificate login, so the next menu click starts the login over.
			endProgress();
			Log.e(TAG, "mLoginAndAfterHandler..handleError");
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			SBankConnection.setCertificateLoggedIn(false);
			
			String errString = SBankConnection.treatSHTTPResponseHandlerError(throwable, Pd1MenuView.this);
			Log.e(TAG, errString, throwable);		
		};
		
	};
		
		//S-Bank after session in.
		mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				// Third step: stores the bank codes, then asks for the currency code list, which
				// is handled by mCurrencyCodeAndNameResponseHandler.
				Document doc = XmlUtils.analyzeHttpResponse(response, Pd1MenuView.this);
				ServerSideInfo.saveBankCodeInfo(doc);
				
				//this another request handling. call mCurrencyCodeAndNameResponseHandler.
		        String reqXmlText2 = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
		        sendSBankXmlRequest(reqXmlText2, mCurrencyCodeAndNameResponseHandler, "/common/smt/jsp/callSmtCodeService.jsp");				
			} catch(TransactionParsingException tpe) {
				// Unlike the login handler, failures in the code steps finish the activity when OK
				// is pressed.
				endProgress();
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", tpe);
				// Parsing Exception 발생 시 Cancel Dialog Display
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pd1MenuView.this);
				
				String reasonMessage = tpe.getReasonMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pd1MenuView.this)
		                .setTitle("")							
		                .setMessage(reasonMessage)
		                .setPositiveButton(R.string.ok, 
		                		new DialogInterface.OnClickListener() {
		                			public void onClick(DialogInterface dialog, int whichButton) {
		                				finish();
		                   			}
		                		})
		               .setCancelable(false)
		               .create();
		                // Show the Alert Dialog box
		               dialog.show();									
	            	}					
			} catch (Exception e) {
				endProgress();
				Log.e(TAG, "mBankCodeAndNameResponseHandler..Exception", e);
				SBankConnection.treatSHTTPResponseHandlerException(e, Pd1MenuView.this);
				
				String reasonMessage = e.getMessage();
				if (reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(Pd1MenuView.this)
		                .setTitle("")							
		                .setMessage(reasonMessage)
		                .setPositiveButton(R.string.ok, 
		                		new DialogInterface.OnClickListener() {
		                			public void onClick(DialogInterface dialog, int whichButton) {
		                				finish();
		                   			}
		                		})
		               .setCancelable(false)
		               .create();
		                // Show the Alert Dialog box
		               dialog.show();									
	            	}					
			}
		}
		@Override
		public void handleError(Throwable throwable) {			
			endProgress();
			String errString = SBankConnection.treatSHTTPResponseHandlerError(throwable, Pd1MenuView.this);
			Log.e(TAG, errString, throwable);
			
			// A toast is shown only for a non-empty message.
			String msg = throwable.getMessage();
			if (msg != null && msg.length() > 0) {
				Toast.makeText(Pd1MenuView.this, msg, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
		//currency code and name response handler
		mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {
        @Override
        public void handleResponse(HttpResponse response) {
                try {
                        // Stores the currency codes; this is the last request in the chain.
                        Document doc = XmlUtils.analyzeHttpResponse(response, Pd1MenuView.this);
                    ServerSideInfo.saveCurrencyCodeAndName(doc);
                    
                    
                    // The chain closes the progress dialog and navigates only in certificate mode
                    // with a live login. Otherwise it stops after saving the codes.
                    if(GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_CERT_MODE && SBankConnection.isCertificateLoggedIn()){
                    	endProgress();
                    	goNextPage();
                    }                                               
                } catch(TransactionParsingException tpe) {
        			endProgress();
        			// Parsing Exception 발생 시 Cancel Dialog Display
        			Log.e(TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe);
                    SBankConnection.treatSHTTPResponseHandlerTransactionParsingException(tpe, Pd1MenuView.this);
                    // Unlike the earlier handlers, this dialog is shown even when the reason
                    // message is null, and OK finishes the activity.
                    dialog = new AlertDialog.Builder(Pd1MenuView.this)
			                .setTitle("")							
			                .setMessage(tpe.getReasonMessage())
			                .setPositiveButton(R.string.ok, 
			                		new DialogInterface.OnClickListener() {
			                			public void onClick(DialogInterface dialog, int whichButton) {
			                				finish();
			                       }
			                }).setCancelable(false).create();
			                // Show the Alert Dialog box
			               dialog.show();
                } catch (Exception e) {
        			endProgress();
        			Log.e(TAG, "mLoginAndAfterHandler..Exception", e);
                    SBankConnection.treatSHTTPResponseHandlerException(e, Pd1MenuView.this);
                    // Only null is checked here, so an empty message still gets a dialog.
                    if(e.getMessage() != null){
	                    dialog = new AlertDialog.Builder(Pd1MenuView.this)
						.setTitle("")							
						.setMessage(e.getMessage())
						.setPositiveButton(R.string.ok, 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										finish();
								   }
						}).setCancelable(false).create();
						// Show the Alert Dialog box
					   dialog.show();
                    }
                }                      
        }
        
        @Override
        public void handleError(Throwable throwable) {                 
                endProgress();
                String errString = SBankConnection.treatSHTTPResponseHandlerError(throwable, Pd1MenuView.this);
                Log.e(TAG, errString, throwable);
                
                String msg = throwable.getMessage();
                
                // Any non-null message, including an empty one, is shown as a toast.
                if (msg != null) {
                    Toast.makeText(Pd1MenuView.this, msg, Toast.LENGTH_SHORT).show();
                } 
        }
	};		
	
	}
	
	/**
	 * Finishes the navigation chosen before login, using m_nSelectedIdx. Values 1 and 2 open the
	 * PD2 screen with different 메뉴타입 extras, 3 and 4 apply the same security-media check as
	 * onClick, and 0 or 5 do nothing.
	 */
	void goNextPage() {
		Log.e(TAG, ">>>" + m_nSelectedIdx);
		if (m_nSelectedIdx == 1){ 			
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD2_CONFIRM_VIEW");
			intent.putExtra("메뉴타입", "통장인감조회");
			startActivity(intent);
			
		}else if (m_nSelectedIdx == 2) { 
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD2_CONFIRM_VIEW");
			intent.putExtra("메뉴타입", "현금IC카드조회");
			startActivity(intent);
					
		}else if (m_nSelectedIdx == 3) {
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD4_COMPLETE_VIEW");
			// The intent is built before the check but is started only when the type is not "5".
			if(ServerSideInfo.getOwnSecurityMediaType().equals("5")){// 보안카드 OTP는 이용불가
				dialog = new AlertDialog.Builder(Pd1MenuView.this)
                .setTitle("")							
                .setMessage("OTP를 사용하시는 고객님입니다.")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int whichButton) {
	                   }})
               .setCancelable(false)
               .create();
                // Show the Alert Dialog box
               dialog.show();
			}else{
				intent.putExtra("보안카드", "보안카드");
				startActivity(intent);
			}			
			
		}else if (m_nSelectedIdx == 4) {
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PD4_COMPLETE_VIEW");
			// For index 4 the check is reversed, so the screen opens, with extra OTP, only when
			// the type is "5".
			if(!ServerSideInfo.getOwnSecurityMediaType().equals("5")){

				dialog = new AlertDialog.Builder(Pd1MenuView.this)
                .setTitle("")							
                .setMessage("보안카드를 사용하시는 고객님입니다.")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int whichButton) {	
	                   }})
               .setCancelable(false)
               .create();
                // Show the Alert Dialog box
               dialog.show();
			}
			else{
				intent.putExtra("보안카드", "OTP");
				startActivity(intent);
			}
		}		
	}
	
	public void executeCertificateLoggedIn(){
		//this start case : certification mode -> Not login and do certificate any actions.
		SBankConnection.initSBankConnection();
		
		// The login request body carries only the channel value 03, the same value that the two
		// code requests send.
		String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'>" +
				"<COM_SUBCHN_KBN value=\"03\"/>" +
					"</S_RIBA0010>";
		try {
		      // Sends the login request, whose response goes to mLoginAndAfterHandler. A false
		      // result means it could not be sent; this error dialog has no OK listener, so the
		      // activity stays open, unlike the same error in sendSBankXmlRequest.
		      if (!SBankConnection.executeRequest(this,
		    		  						reqXmlText, 
		    		  						"/common/smt/jsp/callSmtLoginService.jsp?serviceCode=",
		    		  						mLoginAndAfterHandler,
		    		  						"A0010")) {
		    	  endProgress();
		    	  Log.e(TAG, "Error to connect SBank, Lordara Crypto Module Error!");
		    	  dialog = new AlertDialog.Builder(Pd1MenuView.this)
		    	  .setTitle("")
		    	  .setMessage(getString(R.string.lordara_crypto_error))
		    	  .setPositiveButton(R.string.ok, null)
		    	  .setCancelable(false)
		    	  .create();
		    	  dialog.show();
		      }
			} catch(HttpFailedException hfe) {
				// On an HTTP failure the content view switches to main_view, the progress dialog
				// closes, and the status stays in certificate mode.
				Log.e(TAG, "executeCetificateLogin..HttpFailedException", hfe);
				super.setContentView(R.layout.main_view);
				endProgress();
				GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
				return;
			}
	}
	 
	//execute login
	public boolean executeLogin(String action){	
	
			// Opens the login screen for a result with request code 2 and passes the chosen action
			// as the mAction extra. It always returns true, and the answer comes back in
			// onActivityResult.
			Log.e(TAG, ":::::cancel!!:::::");
			System.out.println(action + "||||||||||");
			Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_M0_EDIT_VIEW");	
			intent.putExtra("mAction", action);			
			startActivityForResult(intent, 2);
			return true;		
	}
	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Branches on resultCode only. requestCode is not checked, so every child this screen
			// starts, all with code 2, is handled the same way.
			super.onActivityResult(requestCode, resultCode, data);
			// Login mode only records the returned LOGIN flag and the status; no certificate
			// request is sent.
			if(resultCode == GlobalStatic.APPLICATION_LOGIN_MODE){
				GlobalStatic.IS_LOGIN = data.getBooleanExtra("LOGIN", false);		
				GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;		
				
			} else if (resultCode == GlobalStatic.APPLICATION_CERT_MODE){								 
				// Certificate mode opens the progress dialog and starts the login chain, which
				// ends in goNextPage through the currency handler.
				GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
				data.getStringExtra("mAction");
				startProgress();	
				executeCertificateLoggedIn();			

			} else if (resultCode == UiStatic.RESULT_GOTO_HELL) {
            
                // RESULT_GOTO_HELL asks this screen to open another action. One action value is
                // turned into a browser VIEW intent with the BROWSABLE category, and any other
                // value is used as an intent action.
                String action = data.getStringExtra("ACTION");

                Intent intent;              
                if (action.equals("com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB")) {
                    action = "http://m.bank.example/";
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                } else {
                    intent = new Intent(action);
                }

                // This is started with code 2 as well, so its result also returns to this method.
                startActivityForResult(intent, 2);

            }		
			// Runs after every branch: when a certificate login already exists and data came back,
			// navigation happens right away from m_nSelectedIdx.
			if (SBankConnection.isCertificateLoggedIn() && data != null){
				goNextPage();
			}
			
		}		
	
}
