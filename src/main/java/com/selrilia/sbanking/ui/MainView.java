package com.selrilia.sbanking.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lgt.arm.ArmInterface;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.DBAdapter;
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
import com.selrilia.sbanking.ui.common.SBankBaseView;
import com.skt.arm.aidl.IArmService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * Start activity that also acts as touch listener of the main menu layout, so swipes on that
 * layout scroll the horizontal menu; the `dialog` field used throughout is not declared here and
 * comes from the base view class.
 */
public class MainView extends SBankBaseView implements View.OnTouchListener {

	/**
	 * Form field name that prefixes the request body; requestServerData joins it to the
	 * URL-encoded XML so the server receives a single form parameter.
	 */
	private static final String BIZ_REQ_START_TAG = "plainXML=";
	/**
	 * Charset used both to URL-encode the request XML and to encode the HTTP entity, so the two
	 * must stay the same for the body to decode consistently.
	 */
	public static final String ENC_TYPE_EUC_KR = "euc-kr";
	private static final String TAG = "MainView";
	
	private boolean mIsPopup = true;
	/**
	 * Set while parsing the notice reply. Together with mIsNeededToExit it decides what mHandler
	 * and the response handler do: the exit flag plus a message closes the app through
	 * finishApplicationByServerSide, and the notice flag alone shows the message over the rebuilt
	 * menu.
	 */
	private boolean mIsNeededToDisplayNotice = false;
	/**
	 * Set only when the notice reply carries a result code other than "0000"; nothing in this
	 * class sets it back to false, so it stays true for the life of this instance.
	 */
	private boolean mIsNeededToExit = false;
	/**
	 * Static, so it outlives a single instance. 0 means no pending screen; a menu tap that starts
	 * a login stores a number (1 AA, 2 BA, 3 CA1, 4 card screens, 5 EA, 6 JA, 7 FA, 8 PA, 9 DP, 11
	 * QA0), which mCurrencyCodeAndNameResponseHandler reads after the code requests finish.
	 */
	private static int mSelectedMenuNoAfterCetificateLogin = 0;

    /**
     * Static flag that stays true until runApplication first takes the normal start path;
     * initRestartApplicationInfo clears the cold-restart marker while it is still true, and a
     * forced reinstall sets it to true again.
     */
    private static boolean mIsApplicationEveryFirstStarted = true;
	/**
	 * Static marker set when the bundled security package is copied out for installation;
	 * initRestartApplicationInfo checks it to reset the first-start and spinner flags for the next
	 * run.
	 */
	private static boolean mIsApplicationFinishedToRestart = false;
    /**
     * Static switch checked before the progress dialog is shown or dismissed; while true the
     * spinner is skipped entirely. It is set back to false after the security service is started
     * and during a restart reset.
     */
    private static boolean mIsProgressDialogHided = false;
	
    /**
     * Only one spinner exists at a time: showProgressDialog creates it only while this is null,
     * and dismissProgressDialog sets it back to null, so repeated show calls do not stack dialogs.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Result message from the notice reply. The requestServerData worker thread writes it and
     * mHandler reads it on the main thread; it stays null when the reply had no message node.
     */
    private String mNoticeMessageValue = null;

	private Button menuMoveRightSideButton = null;
	private Button menuMoveLeftSideButton = null;
	/**
	 * Last touch position recorded by onTouch; the X value picks the scroll direction and the Y
	 * value is passed as the second argument of both scroll calls.
	 */
	private int mMovedX = 0;
	private int mMovedY = 0;
	
	private String mPhoneNumber;
	/**
	 * Created in runApplication on the normal start path and read by mLoginAndAfterHandler for the
	 * phone registration status; on the other paths it stays null, so the handler checks it before
	 * use.
	 */
	private IdRxTo mTo;
	
	/**
	 * Carries an error text from the requestServerData worker thread to mHandler cases 1 to 3; it
	 * is written before the message is sent, so the handler sees the matching value.
	 */
	private String mErrMsg = "";
	/**
	 * Polling thread started in runApplication; onDestroy interrupts it, and the
	 * InterruptedException thrown from its sleep ends the loop.
	 */
	private Thread mInvalidCheckThread = null;
	/**
	 * Tells mBankCodeAndNameResponseHandler which step of the code chain the next reply belongs
	 * to: bank_code_smart, then NAT_C, then CUR_C. Starting at CUR_C means a reply that arrives
	 * before a login has set bank_code_smart matches no branch and is ignored.
	 */
	private String codeType = "CUR_C";
	/**
	 * Application id sent to the second license service through executeArm in
	 * ArmInterfaceConnection.
	 */
	private String LG_AID = "LG_APP_ID_PLACEHOLDER"; 
	
    /**
     * Public handler that accepts messages but takes no action for any value of what.
     */
    public Handler mControlHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
            	break;
            default:
                break;
            }
        }
    };	
    

    /**
     * Built on the main thread together with the activity, so messages from the requestServerData
     * worker run here, where views may be changed. The worker sends 0 after a parsed notice reply,
     * 1 when the request itself failed, 2 when the reply could not be analysed, and 3 on a
     * TransactionParsingException.
     */
    private Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage( Message msg ) {    		
    		super.handleMessage( msg );
    		switch (msg.what) {
    		case 0 :
	    		// Normal outcome: either close the app with the server's message, or build the
	    		// menu after first showing any received notice in a dialog. If an exit is required
	    		// but no message was read, neither branch acts and the loading layout stays.
	    		if( mIsNeededToExit ){
		    		if( mIsNeededToDisplayNotice
		    				&& null != mNoticeMessageValue ){
		    	        finishApplicationByServerSide( mNoticeMessageValue );
		    		}
	    		}else{
		    		if( mIsNeededToDisplayNotice
		    				&& null != mNoticeMessageValue ){
		    			dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( mNoticeMessageValue )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int whichButton) {
			            }
					    }).setCancelable(false)
			    		.create();
						dialog.show();
		    		}
		    		
		    		// The menu layout must be set before setUpMainMenuEvents, because that method
		    		// looks up its buttons in the current content view and would fail on the
		    		// loading layout.
		    		setContentView(R.layout.main_view);
	        		/** 메인 메뉴 이벤트 초기화 */
	    	        setUpMainMenuEvents();
	    	        TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
            		verInfo.setText(GlobalStatic.getApplicationVersion());
	    		}
    			break;
				
    		case 1 :
    			// The HTTP request itself threw, so nothing was received; the user only sees a
    			// generic message, and closing the dialog finishes the activity.
    			Log.e( TAG, mErrMsg );
    	    	dialog = new AlertDialog.Builder( MainView.this )
				.setTitle("")
				.setMessage( getString( R.string.notice_err_ment ) )
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
		        }).setCancelable(false)
				.create();
				dialog.show();
    			
    			break;
    		case 2 :
    			// The reply could not be analysed. The security service is stopped, the stored
    			// exception is handed to SBankConnection, and a closing dialog appears only when
    			// there is an error text; with an empty text the loading layout stays on screen.
    			Log.e( TAG, "mSmartPhoneFirstStartResponseHandler..Exception : "+mErrMsg );
    			
    			finishV3MobilePlus( MainView.this );
                SBankConnection.treatSHTTPResponseHandlerException( mErr, MainView.this );                
                if ( mErrMsg != null && mErrMsg.length() > 0) {
                	dialog = new AlertDialog.Builder(MainView.this)
                	.setTitle("")
                	.setMessage(mErrMsg)
                	.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
                	public void onClick(DialogInterface dialog, int whichButton) {
                		finish();
                	}
            		}).setCancelable(false)
                	.create();
                	dialog.show();				
                }
    			
    			break;
    		case 3 :
    			// A TransactionParsingException does not end the start. Unless an exit was
    			// flagged, the menu is built and a dialog shows whatever mNoticeMessageValue
    			// holds, which may still be null if parsing stopped before the message node was
    			// read.
    			Log.e( TAG, "mSmartPhoneFirstStartResponseHandler..TransactionParsingException", mErr );

    			if( mIsNeededToExit ){
		    		if( mIsNeededToDisplayNotice
		    				&& null != mNoticeMessageValue ){
		    	        finishApplicationByServerSide( mNoticeMessageValue );
		    		}
	    		}else{
	        		setContentView(R.layout.main_view);
	        		/** 메인 메뉴 이벤트 초기화 */
	    	        setUpMainMenuEvents();
	    	        TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
            		verInfo.setText(GlobalStatic.getApplicationVersion());
			    	
			    	dialog = new AlertDialog.Builder(MainView.this)
					.setTitle("")
					.setMessage( mNoticeMessageValue )
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				    }).setCancelable(false)
					.create();
		    		dialog.show();
		    		// Marks the start-up exchange as finished in SBankConnection, as the success
		    		// path of mSmartPhoneFirstStartResponseHandler also does.
		    		SBankConnection.setApplicationStartUpConnection( false );
    			}
    			break;
    		}
    	}
    };

    /**
     * Callback form of the notice handling in requestServerData. It parses the same result nodes
     * and sets the same flags, but builds the menu itself and shows any notice as a toast instead
     * of going through mHandler.
     */
    private SHTTPResponseHandler mSmartPhoneFirstStartResponseHandler = new SHTTPResponseHandler() {
		@Override
		public void handleResponse(HttpResponse response) {
			// The spinner is hidden first so the dialogs and layout changes below are not covered
			// by it.
			if( !mIsProgressDialogHided ) {dismissProgressDialog();}
		
			try {
				Log.e("END","destination!!");
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, MainView.this);
				// The node lookups have their own catch-all, so a missing node only skips setting
				// the flags. For example, with no 결과코드 element selectSingleNode returns null,
				// valueOf throws, both flags stay false, and the menu is built as for a plain
				// success.
				try{
					Node resultCodeNode = responseXmlDocument.selectSingleNode("//결과코드");
					String resultCodeValue = resultCodeNode.valueOf("@value");
					Node resultMessageNode = responseXmlDocument.selectSingleNode("//결과메세지");
					mNoticeMessageValue = resultMessageNode.valueOf("@value");
					// "0000" is the success code: a non-blank message is stored as the exit
					// message and marked for display. Any other code, empty included, marks both
					// display and exit, so a reply with code "9999" and a message closes the app
					// with that message.
					if( null != resultCodeValue && resultCodeValue.equals("0000") ){
						if( null != mNoticeMessageValue
								&& mNoticeMessageValue.trim().length() > 0){
							SBankConnection.setApplicationExitMessage( MainView.this, mNoticeMessageValue );
							mIsNeededToDisplayNotice = true;
						}
					}else{
						mIsNeededToDisplayNotice = true;
						mIsNeededToExit = true;
					}
				}catch( Throwable t ){}

				// Same decision as mHandler case 0, except that the notice appears as a long toast
				// over the menu rather than in a dialog.
				if( mIsNeededToExit ){
		    		if( mIsNeededToDisplayNotice
		    				&& null != mNoticeMessageValue ){
		    	        finishApplicationByServerSide( mNoticeMessageValue );
		    		}
	    		}else{
	        		setContentView(R.layout.main_view);
	        		/** 메인 메뉴 이벤트 초기화 */
	    	        setUpMainMenuEvents();
	    	        TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
            		verInfo.setText(GlobalStatic.getApplicationVersion());
            		
                    if( mIsNeededToDisplayNotice
    	    				&& null != mNoticeMessageValue ){
                    	Toast.makeText( MainView.this, mNoticeMessageValue, Toast.LENGTH_LONG).show();
    	    		}
                    
                    SBankConnection.setApplicationStartUpConnection( false );
	    		}
			} catch (TransactionParsingException tpe) {
				// Parsing errors stop the security service, report the exception and show its
				// message in a dialog whose OK finishes the activity; no dialog appears for an
				// empty message.
				Log.e( TAG, "mSmartPhoneFirstStartResponseHandler..TransactionParsingException", tpe );

				finishV3MobilePlus( MainView.this );
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException( tpe, MainView.this );     				
				String reasonMessage = tpe.getMessage();
				if ( reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(MainView.this)
					.setTitle("")
					.setMessage(reasonMessage).setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				    }).setCancelable(false)
					.create();
					dialog.show();
				}
			} catch (Exception e) {
				Log.e( TAG, "mSmartPhoneFirstStartResponseHandler..Exception", e );

				finishV3MobilePlus( MainView.this );
				SBankConnection.treatSHTTPResponseHandlerException( e, MainView.this );                
				String reasonMessage = e.getMessage();
				if ( reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(MainView.this)
					.setTitle("")
					.setMessage(reasonMessage).setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				    }).setCancelable(false)
					.create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable error) {
			// SBankConnection translates transport errors. The exact text "Network unreachable"
			// also calls the base view's network-check exit; any other non-empty text is only
			// shown as a toast.
			if( !mIsProgressDialogHided ) {dismissProgressDialog();}

			String errorMessage = SBankConnection.treatSHTTPResponseHandlerError( error, MainView.this );
			
			if ( errorMessage != null && errorMessage.length() > 0) {
				Toast.makeText( MainView.this, errorMessage, Toast.LENGTH_LONG).show();
				Log.e( TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!" );
				if( errorMessage != null && errorMessage.equals("Network unreachable") ){
					finishApplicationFromStartNetworkCheck();
				}
			}
			
			Log.e( TAG, "errorMessage: "+errorMessage, error );
		}
    };

    /** 은행 코드 및 국가 코드 수신 처리 */
    private SHTTPResponseHandler mBankCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		// Handles the first two steps of the code chain started after login. The bank code reply
		// is saved and the country code request is sent back to this same handler; the country
		// code reply is saved and the currency request goes to
		// mCurrencyCodeAndNameResponseHandler.
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse(response, MainView.this);
				
				// codeType is switched before each send so the next reply matches the following
				// branch; a reply that arrives while codeType is CUR_C matches neither branch and
				// nothing happens.
				if (MainView.this.codeType.equals("bank_code_smart")) {
					ServerSideInfo.saveBankCodeInfo(responseXmlDocument);
					MainView.this.codeType = "NAT_C";
					String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"NAT_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
					sendSBankXmlRequest(requestXmlText, mBankCodeAndNameResponseHandler, false);                		
				} else if (MainView.this.codeType.equals("NAT_C")) {
					ServerSideInfo.setContryCode(responseXmlDocument);
					MainView.this.codeType = "CUR_C";
					String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"CUR_C\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";
					sendSBankXmlRequest(requestXmlText, mCurrencyCodeAndNameResponseHandler, false);                		
				} 
			} catch (TransactionParsingException tpe) {
				// For this exception the dialog uses getReasonMessage rather than getMessage; OK
				// finishes the activity, and no dialog appears when the reason is empty.
				Log.e( TAG, "mBankCodeAndNameResponseHandler..Exception", tpe );

    			finishV3MobilePlus( MainView.this );
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException( tpe, MainView.this );    		                
                String reasonMessage = tpe.getReasonMessage();
                if ( reasonMessage != null && reasonMessage.length() > 0) {
                	dialog = new AlertDialog.Builder(MainView.this)
                	.setTitle("")
                	.setMessage(reasonMessage)
                	.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
                	public void onClick(DialogInterface dialog, int whichButton) {
                		finish();
                	}
            		}).setCancelable(false)
                	.create();
                	dialog.show();
                }                
			} catch (Exception e) {
				Log.e( TAG, "mBankCodeAndNameResponseHandler..Exception", e );
				
				finishV3MobilePlus( MainView.this );
				SBankConnection.treatSHTTPResponseHandlerException( e, MainView.this );    
				String reasonMessage = e.getMessage();
				if ( reasonMessage != null && reasonMessage.length() > 0) {
					dialog = new AlertDialog.Builder(MainView.this)
					.setTitle("")
					.setMessage(reasonMessage)
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				    }).setCancelable(false)
					.create();
					dialog.show();
				}
			}
		}

		public void handleError(Throwable error) {
			if( !mIsProgressDialogHided ) {dismissProgressDialog();}

			// The translated error text is only logged; the toast shows the raw exception message,
			// and nothing is shown when that is null or empty.
			String errorMessage = SBankConnection.treatSHTTPResponseHandlerError( error, MainView.this );
			Log.e( TAG, errorMessage, error );
			
			errorMessage = error.getMessage();
			if ( errorMessage != null && errorMessage.length() > 0) {
				Toast.makeText( MainView.this, errorMessage, Toast.LENGTH_SHORT).show();				
			}
		}
    };
    
    /** 로그인 및 로그인 이후 수행되는 핸들러 */
    private SHTTPResponseHandler mLoginAndAfterHandler = new SHTTPResponseHandler() {
		// Reply to the A0010 login request. When the connection is not yet marked as logged in,
		// the reply is stored and checked first; in both cases the method ends by starting the
		// bank code request, which leads through the code chain to the selected screen.
		@Override
		public void handleResponse(HttpResponse response) {
			try {
				if (!SBankConnection.isCertificateLoggedIn()) {
					Log.e( TAG, SBankConnection.getSBankServerAddress() );
					// saveCertificateLoginInfo gives null when the reply could not be stored.
					// Login is then marked as failed and the method returns without starting the
					// code chain or rebuilding the menu.
					Document document = ServerSideInfo.saveCertificateLoginInfo( response, MainView.this );
                	
					// Certificate mode is set before the null check, so it holds even when storing
					// the reply failed.
					GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
                	if( null == document ){
                		Log.e( TAG, "mLoginAndAfterHandler..handleResponse" );
                		SBankConnection.setCertificateLoggedIn( false );
                		return;
                	}else{
                		if (null != document) {
                			// Six argument-less ServerSideInfo setters run right after the login
                			// data is stored, so they work from what ServerSideInfo already holds.
                			ServerSideInfo.setOwnMoneyOutAccountNumbers();
                			ServerSideInfo.setIsReal();
                			ServerSideInfo.setisCreditCardAgree();
                			ServerSideInfo.setOwnSecurityMediaInfo();
                			ServerSideInfo.setJuminNumber();
                			ServerSideInfo.setPersonalPhNum();
                		}
                		
                		/** 인증서 로그인 성공 시 */
                		if( null != document
                				&& SBankConnection.isCertificateLoggedIn() ){
    						/** 폰 번호 등록 상태 확인 */
    						if( null != mTo ) mTo.setRegistrationStatus( document );
    						// A phone number that is not registered sends the user to the
    						// confirmation screen with the number and restores the menu. Returning
    						// here skips the code chain, so the remembered menu number is not
    						// acted on.
    						if( null != mTo
    								&& !mTo.getRegistrationStatus() ){
            					Intent intent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_R1_CONFIRM_VIEW" );
            					intent.putExtra( "phoneNumber", ServerSideInfo.getPhoneNumber() );
            	                startActivity(intent);
            	                
            	                MainView.this.setContentView(R.layout.main_view);
            	                if( !mIsProgressDialogHided ) {dismissProgressDialog();}
            	                /** 메인 메뉴 이벤트 초기화 */
            	                setUpMainMenuEvents();
            	                TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
            	                verInfo.setText(GlobalStatic.getApplicationVersion());
            	                return;
            				}else{
            					Log.d("telephony", "PHONE NUMBER : "+ ServerSideInfo.getPhoneNumber() );
            				}
                		}
                	}
                
					/** 은행 코드 요청 */
                	String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";                	
                	// codeType must be reset to the first step before sending; otherwise the bank
                	// code reply would be matched against a leftover step.
                	codeType = "bank_code_smart";
                   sendSBankXmlRequest(requestXmlText, mBankCodeAndNameResponseHandler, false);					
				} else {
					/** 은행 코드 요청 */
                	String requestXmlText = "<CODE language=\"ko\" type=\"vector\"><codeKey value=\"bank_code_smart\"/><COM_SUBCHN_KBN value=\"03\"/></CODE>";                	
                	codeType = "bank_code_smart";
                   sendSBankXmlRequest(requestXmlText, mBankCodeAndNameResponseHandler, false);
				}
			} catch (TransactionParsingException tpe) {
				// A parsing failure cancels the login. The menu is restored only when the user
				// closes the dialog; when the reason text is empty no dialog appears and the
				// loading layout stays.
				Log.e( TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe );
				
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException( tpe, MainView.this );
				SBankConnection.setCertificateLoggedIn( false );
				
				String reasonMessage = tpe.getReasonMessage();
                if ( reasonMessage != null && reasonMessage.length() > 0) {
                	dialog = new AlertDialog.Builder(MainView.this)
                	.setTitle("")
                	.setMessage(reasonMessage)
                	.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
                	public void onClick(DialogInterface dialog, int whichButton) {
	                	MainView.this.setContentView(R.layout.main_view);
	            		/** 메인 메뉴 이벤트 초기화 */
	        	        MainView.this.setUpMainMenuEvents();
	        	        TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
	            		verInfo.setText(GlobalStatic.getApplicationVersion());
	            		if( !mIsProgressDialogHided ) {dismissProgressDialog();}
                	}
            		}).setCancelable(false)
                	.create();
                	dialog.show();
                }
			} catch (Exception e) {
				// Any other failure also cancels the login, but its dialog's OK does nothing, so
				// the current screen stays in place.
				Log.e( TAG, "mLoginAndAfterHandler..Exception", e );

				SBankConnection.treatSHTTPResponseHandlerException( e, MainView.this );
				SBankConnection.setCertificateLoggedIn( false );
                
				String reasonMessage = e.getMessage();
                if ( reasonMessage != null && reasonMessage.length() > 0) {
                	dialog = new AlertDialog.Builder(MainView.this)
                	.setTitle("")
                	.setMessage(reasonMessage)
                	.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
                	public void onClick(DialogInterface dialog, int whichButton) {
                	}
            		}).setCancelable(false)
                	.create();
                	dialog.show();
                }
			}
		}

		public void handleError(Throwable error) {
			// Transport failure during login: the spinner is dismissed without checking
			// mIsProgressDialogHided, the menu is rebuilt, and the app falls back to login mode
			// with the certificate login cleared.
			dismissProgressDialog();
			MainView.this.setContentView(R.layout.main_view);
    		/** 메인 메뉴 이벤트 초기화 */
	        setUpMainMenuEvents();
	        TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
    		verInfo.setText(GlobalStatic.getApplicationVersion());
    		
			Log.e( TAG, "mLoginAndAfterHandler..handleError" );
			GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			SBankConnection.setCertificateLoggedIn(false);

			Log.e( TAG, SBankConnection.treatSHTTPResponseHandlerError( error, MainView.this ), error );
		}
    };

    private SHTTPResponseHandler mCurrencyCodeAndNameResponseHandler = new SHTTPResponseHandler() {
		// Last step of the code chain: the currency codes are saved and the screen stored in
		// mSelectedMenuNoAfterCetificateLogin is opened. The finally block rebuilds the menu on
		// every path.
		@Override
		public void handleResponse( HttpResponse response ) {
			try {
				Document responseXmlDocument = XmlUtils.analyzeHttpResponse( response, MainView.this);
				ServerSideInfo.saveCurrencyCodeAndName( responseXmlDocument );
				
				// Example: tapping the AA menu while logged out stores 1 in onClick, and after the
				// login and three code replies this branch opens the AA screen. The values 0, 10
				// and 12 to 15 open nothing.
				if( mSelectedMenuNoAfterCetificateLogin == 1 ){
					/** 로그인 이후 메뉴 실행 */
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.AA_MENU_VIEW" );
			        startActivity(newIntent);
				}else if( mSelectedMenuNoAfterCetificateLogin == 2 ){
					/** 로그인 이후 메뉴 실행 */
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.BA_MENU_VIEW" );
			        startActivity(newIntent);
				}else if( mSelectedMenuNoAfterCetificateLogin == 3 ){
					/** 로그인 이후 메뉴 실행 */
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW" );
			        startActivity(newIntent);
				}else if( mSelectedMenuNoAfterCetificateLogin == 4 ){
					/** 로그인 이후 메뉴 실행 */
					if( ServerSideInfo.isCreditCardAgree() ){
				        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_DI1_LIST_VIEW" );
				        startActivity(newIntent);
					}else{
						Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_DI3_CONFIRM_VIEW" );
				        startActivity(newIntent);
					}
				}else if( mSelectedMenuNoAfterCetificateLogin == 5 ){
					/** 로그인 이후 메뉴 실행 */
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW" );
			        startActivity(newIntent);
				}else if( mSelectedMenuNoAfterCetificateLogin == 6 ){
					/** 로그인 이후 메뉴 실행 */
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW" );
			        startActivity(newIntent);
				}else if( mSelectedMenuNoAfterCetificateLogin == 7 ){
					/** 로그인 이후 메뉴 실행 */
					Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW" );
					startActivity(newIntent);
				}else if( mSelectedMenuNoAfterCetificateLogin == 8 ){
					/** 로그인 이후 메뉴 실행 */
					Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_PA_MENU_VIEW" );
					startActivity(newIntent);
				}else if( mSelectedMenuNoAfterCetificateLogin == 9 ){
					/** 로그인 이후 메뉴 실행 */
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW" );
			        // Numbers 9 and 11 start their screens with request code 2 so the result comes
			        // back through onActivityResult; the others use plain startActivity.
			        startActivityForResult(newIntent, 2);
				}else if( mSelectedMenuNoAfterCetificateLogin == 10 ){
					// 별도 처리 없음
				}else if( mSelectedMenuNoAfterCetificateLogin == 11 ){
					/** 로그인 이후 메뉴 실행 */
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_QA0_CONFIRM_VIEW" );
			        startActivityForResult(newIntent, 2);
				}else if( mSelectedMenuNoAfterCetificateLogin == 12 ){
					// 별도 처리 없음
				}else if( mSelectedMenuNoAfterCetificateLogin == 13 ){
					// 별도 처리 없음
				}else if( mSelectedMenuNoAfterCetificateLogin == 14 ){
					// 별도 처리 없음
				}else if( mSelectedMenuNoAfterCetificateLogin == 15 ){
					// 별도 처리 없음
				}
				
				// The return still runs the finally block, so the menu layout is set up again
				// after the next screen has been started.
				if( !mIsProgressDialogHided ) {dismissProgressDialog();}
				return;
			} catch (TransactionParsingException tpe) {
				// On a parsing failure a closing dialog is shown, and the finally block still
				// builds the menu underneath it.
				Log.e( TAG, "mLoginAndAfterHandler..TransactionParsingException", tpe );
				
    			finishV3MobilePlus( MainView.this );
				SBankConnection.treatSHTTPResponseHandlerTransactionParsingException( tpe, MainView.this );     				
				dialog = new AlertDialog.Builder(MainView.this)
				.setTitle("")
				.setMessage( tpe.getReasonMessage() )
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
				}).setCancelable(false)
				.create();
				dialog.show();		
			} catch (Exception e) {
				Log.e( TAG, "mLoginAndAfterHandler..Exception", e );
				
    			finishV3MobilePlus( MainView.this );
				SBankConnection.treatSHTTPResponseHandlerException( e, MainView.this );    
				if( e.getMessage() != null ){
					dialog = new AlertDialog.Builder(MainView.this)
					.setTitle("")
					.setMessage(e.getMessage())
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	finish();
	                }
					}).setCancelable(false)
					.create();
					dialog.show();
				}
			}finally{
				// Runs after success and after either exception, so the menu layout and its
				// listeners are restored on every path.
				MainView.this.setContentView(R.layout.main_view);
				/** 메인 메뉴 이벤트 초기화 */
				setUpMainMenuEvents();
				TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
	    		verInfo.setText(GlobalStatic.getApplicationVersion());
			}
		}

		public void handleError(Throwable error) {
			// Transport failure on the currency request: the error is logged through
			// SBankConnection, any non-null raw message is toasted, and the menu is not rebuilt
			// here.
			if( !mIsProgressDialogHided ) {dismissProgressDialog();}
			Log.e( TAG, SBankConnection.treatSHTTPResponseHandlerError( error, MainView.this ), error );
			
			String errorMessage = error.getMessage();
			if ( errorMessage != null){
				Toast.makeText( MainView.this, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
    };
    

    /**
     * requestWindowFeature has to run before any content view is set, so it comes before
     * super.onCreate and setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		// The loading layout stays until a start path or a server reply replaces it with the menu.
		setContentView(R.layout.in_loading_view);
		
		/** 단말정보 접근 */
		TelephonyManager m = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Logs the device id read from TelephonyManager.
		Log.e("DEVICEID", "DEVICEID : "+m.getDeviceId());
		
		// An end_program extra of "end" asks this instance to close; the main-destroy flag then
		// makes onDestroy reset the static state, clear the cache and restart the package.
		String endFlag = getIntent().getStringExtra("end_program");
		// The result picks the path: 0 continues the start, 1 shows the rooting warning, and any
		// other value shows a generic error that includes the number. Each warning closes the
		// activity on OK.
		int isRooting = checkRootingWithTelsarix();
		if( isRooting == 0 ){
			if( endFlag != null
					&& endFlag.equals("end") ){
				UiIntegrityCheck.setIsMainDestroy(true);
				finish();
				
			}else if( UiIntegrityCheck.isFirstPopup() && endFlag == null)
			{
				// The local table holds the first-run popup state. An empty table gets a "1" row
				// and the first-run screen; otherwise fetchPopupValue(1L) decides between starting
				// directly and showing that screen again. The screen's answer returns as
				// RESULT_POPUP_OK or RESULT_POPUP_CANCEL in onActivityResult.
				DBAdapter db = new DBAdapter(this);
				db.open();
				Cursor c = null;
				
				try{
						c = db.fetchAllBooks();
						if(c.getCount() == 0) {
							db.createPopupValue( "1" );
							
							/** 최초 설치 시 팝업화면 */
							Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FIRST_VIEW");
							startActivityForResult( newIntent, 2 );
							Log.e( TAG, "INSERT" );
						}else{
							/** 팝업 표시 여부 확인 */
							if( db.fetchPopupValue( 1L ) == true ){
								checkApplication();
							}else{
								/** 최초 설치 시 팝업화면 */
								Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_FIRST_VIEW");
								startActivityForResult( newIntent, 2 );							}
						}
				}catch(Exception e){
					// A failed read, for example when the table does not exist, creates the table;
					// this pass then starts neither the popup screen nor checkApplication.
					Log.e( TAG, e.getMessage() );
					e.printStackTrace();
					db.onCreateTable();
				}finally{
					// The cursor is closed before the database it came from.
					if( c != null ) c.close();
					db.close();
				}
				
				// Cleared once the check has run, so a later onCreate in the same process skips
				// the database and calls checkApplication directly; initRestartApplicationInfo
				// sets it again.
				UiIntegrityCheck.setFirstPopup(false); 
			}else{
				checkApplication();
			}
		
		}else if( isRooting == 1 ){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( R.string.rooting_caution )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
		}else{
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "기타오류로 인해 프로그램을 종료합니다.("+isRooting+")" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
		}
    }
    
    private void checkApplication(){
    	// Chooses the real or test server address from the build-mode flag before runApplication
    	// sends any request, because every request uses the address set here.
    	boolean isBuildModeReal = XmlUtils.getModeFlag(this);
    	if( isBuildModeReal ){
			SBankConnection.setSBankServerAddressReal( true );
		}else {
			SBankConnection.setSBankServerAddressReal( false );
		}

		// These lines log fixed text and do not read the actual settings.
		Log.e( TAG, "IS_PRODUCT_BUILD_MODE: true" );
		Log.e( TAG, "APPLICATION_VERSION: "+ GlobalStatic.getApplicationVersion() );
		Log.e( TAG, "APPLICATION_BUILD_INFO: "+ GlobalStatic.getApplicationBuildInfo() );
		Log.e( TAG, "LOG_E: false" );
		Log.e( TAG, "LOG_D: false" );
		Log.e( TAG, "LOG_W: false" );
		Log.e( TAG, "LOG_I: false" );
		Log.e( TAG, "LOG_FILE: false" );
		Log.e( TAG, "LOG_MIN_SIZE: 0" );
		
		runApplication();
    }
    
    private void runApplication() {    
		// Picks one start path from intent extras, checked in this order: idle timeout,
		// server-required exit, failed start, then the normal start. The three exit paths clear
		// the invalid marker and close the app on OK; only the normal path starts the polling
		// thread and the server request. The phone number is stored first so ServerSideInfo holds
		// it before any request needs it.
		savePhoneNumber();
        
		final Intent applicationEndIntent = getIntent();
        if ( applicationEndIntent.getBooleanExtra( "application_end_by_idle_reason", false ) ){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( getString( R.string.application_exit_message ) )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
	            	finishV3MobilePlus( MainView.this );
	            	finish();
	            }
			}).setCancelable(false)
			.create();
			dialog.show();
			
			// The invalid marker is cleared as soon as the dialog is shown, not only when the user
			// taps OK.
			SBankConnection.setWhetherApplicationInvalid( this, false );
        }else if ( applicationEndIntent.getBooleanExtra( "application_server_sider_required_to_exit", false ) ){
        	String message = applicationEndIntent.getStringExtra( "notice_message_from_server" );
        	// A missing notice text closes the app at once without a dialog, after the stored exit
        	// message and invalid marker are cleared.
        	if( message == null ){
        		SBankConnection.setApplicationExitMessage( this, "" );
        		SBankConnection.setWhetherApplicationInvalid( this, false );
        		
        		finishV3MobilePlus( this );
        		finish();
        	}else{
        		dialog = new AlertDialog.Builder(this)
    			.setTitle("")
    			.setMessage( message )
    			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
    	            public void onClick(DialogInterface dialog, int whichButton) {
    	            	SBankConnection.setApplicationExitMessage( MainView.this, "" );
    	        		SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
    	            	
    	            	finishV3MobilePlus( MainView.this );
    	            	finish();
    	            }
    			}).setCancelable(false)
    			.create();
    			dialog.show();
        	}
        }else if ( applicationEndIntent.getBooleanExtra( "application_start_failed_and_end", false ) ){
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( getString( R.string.application_start_failed_and_exit_message ) )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
	            	finishV3MobilePlus( MainView.this );
	            	finish();
	            }
			}).setCancelable(false)
			.create();
			dialog.show();
			
			SBankConnection.setWhetherApplicationInvalid( this, false );
        }else{
        	/** 3초마다 앱 무효화 여부 확인 */
        	mInvalidCheckThread = new Thread(){
				// Checks every 3000 ms whether SBankConnection marks the app invalid, and if so
				// calls the base view's idle exit from this worker thread, so an invalid mark is
				// acted on within about 3 seconds. Interruption from onDestroy ends the loop; any
				// other exception is ignored and polling continues.
				public void run(){
					while( true ){
						try {
							sleep(3000L);
							if( SBankConnection.isApplicationInvalid( MainView.this ) )
								finishApplicationByIdle();
						} catch (InterruptedException e) {
							return;
						} catch (Exception e) {};
					}
				}
			};
			mInvalidCheckThread.start();
        	
        	// Returning home rebuilds the menu without contacting the server and leaves the
        	// first-start and start-up flags unchanged.
        	if ( applicationEndIntent.getBooleanExtra( "application_go_to_home", false ) ){
        		SBankConnection.setWhetherApplicationInvalid( this, false );

        		setContentView( R.layout.main_view );
        		
        		/** 메인 메뉴 이벤트 초기화 */
                setUpMainMenuEvents();
                TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
                verInfo.setText(GlobalStatic.getApplicationVersion());
        	}else {
        		// A cold restart resets the static session data and shows the menu at once;
        		// otherwise the security package is checked and started. Both then go on to the
        		// notice request, whose reply sets the menu layout again through mHandler.
        		if ( applicationEndIntent.getBooleanExtra( "application_cold_restart", false ) ){
        			initRestartApplicationInfo();
        			
        			SBankConnection.setWhetherApplicationInvalid( this, false );
        			
        			setContentView( R.layout.main_view );
        			/** 메인 메뉴 이벤트 초기화 */
        			setUpMainMenuEvents();
        			TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
        			verInfo.setText(GlobalStatic.getApplicationVersion());
        		}else {
        			startAndCheckV3MobilePlusStartCondition( this );
        		}
        		// Cleared here so later initRestartApplicationInfo calls leave the cold-restart
        		// marker alone, unless a forced reinstall sets this flag again.
        		mIsApplicationEveryFirstStarted = false;

    	        /** 고객정보종합조회 */
    	        mTo = new IdRxTo( this );
        		
        		// Marks the start-up exchange as running before the request; mHandler case 3 and
        		// the callback handler's success path clear it again.
        		SBankConnection.setApplicationStartUpConnection( true );
        		
        		/** 서버 데이터 수신 */
    			requestServerData();
            }
        }
    }
    
    /**
     * Connection to the first license service. Non-null means a bind has been requested;
     * releaseArmService unbinds and clears it.
     */
    private ArmServiceConnection armConnection;
	/**
	 * On connection it calls executeArm with AID once. A result of 1 continues with
	 * runApplication, each listed negative code shows its own message, and any other value shows a
	 * generic failure. Every failure dialog clears the invalid marker, stops the security service
	 * and finishes on OK, and the service is unbound once the result is handled.
	 */
	class ArmServiceConnection implements ServiceConnection {
		
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			// An existing proxy is kept; onServiceDisconnected and releaseArmService reset it to
			// null, so the next connection creates a new one.
			if (armService == null) {
				armService = IArmService.Stub.asInterface(boundService);
			}
			
			try {
				int res = armService.executeArm( AID );
				switch (res) {
					case 1:
						runApplication();
						break;
					// Each negative constant is compared as a signed int, and each message ends
					// with its own two-character code in parentheses.
					case -268435452:
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(04)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435448:
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(08)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435443:
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "어플리케이션의 라이선스 정보 확인이 불가능합니다.\n자세한 사항은 고객센터로 문의바랍니다.(0D)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435444 :
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(0C)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435447:
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "상품 구매내역 확인에 실패하였습니다.\n자세한 사항은 고객센터로 문의 바랍니다.(09)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435446 : // Tstore 미가입
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "Tstore 미가입된 단말입니다.\n가입 후 이용을 해주시기 바랍니다.(0A)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435438 :
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "어플리케이션의 정보확인이 불가능합니다.\n자세한 사항은 고객센터로 문의바랍니다.(12)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435439	:
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "핸드폰 번호를 확인할 수 없습니다.\nUSIM 장착여부 확인 및 USIM 잠금이 된 경우 해제를 해주시기 바랍니다.(11)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435442 :
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시요.(0E)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435437 :
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "핸드폰에서 데이타통신(3G, WIFI)이 되고 있지 않습니다.\n핸드폰의 데이터 통신 설정부분을 확인 후 재 실행을 해 주십시요.(13)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					case -268435436 :
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "Tstore 전용프로그램이 설치 되어 있지 않습니다.\nTstore 전용프로그램을 설치하신 후 재실행을 해 주십시요.(14)" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
						break;
					// Any unlisted result, 0 included, shows the generic failure message.
					default :
						dialog = new AlertDialog.Builder(MainView.this)
						.setTitle("")
						.setMessage( "SKT ARM 연동 서비스 실행 실패" )
						.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
							finishV3MobilePlus( MainView.this );
							finish();
						}
						}).setCancelable(false)
						.create();
						dialog.show();
						SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
					break;
				}
			}
			catch( Exception e ) {
				// A failing remote call unbinds right away and returns, so the release after the
				// switch is not reached as well.
				e.printStackTrace();
				releaseArmService();
				
				dialog = new AlertDialog.Builder(MainView.this)
				.setTitle("")
				.setMessage( "SKT ARM 연동 서비스 실행 실패" )
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int whichButton) {
					SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
					finishV3MobilePlus( MainView.this );
					finish();
				}
				}).setCancelable(false)
				.create();
				dialog.show();
				SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
				return;
			}
			
			// Unbinds once the result is handled; on success runApplication has already run by
			// this point.
			releaseArmService();
		}
		public void onServiceDisconnected(ComponentName name) {
			armService = null;
		}
		
	}
	/**
	 * Connection to the second license service; runService creates it once and releaseService
	 * clears it.
	 */
	private ArmInterfaceConnection armCon;
    private IArmService armService;
    private ArmInterface armInterface;
    /**
     * bInterface is set while a bind to the second service is requested, and bConnect while it is
     * connected; releaseService clears both.
     */
    private boolean bInterface;
    private boolean bConnect;
    /**
     * Last message text chosen for a second-service result; onArmResult logs it after its switch.
     */
    private String resMsg;
    /**
     * Binds the first license service only when no connection exists, and returns true when
     * bindService accepts. When a connection already exists, or the bind is refused or throws, it
     * falls through to releaseArmService and returns false.
     */
    private boolean runArmService() {
    
		try {
			if (armConnection == null) {
				armConnection = new ArmServiceConnection();
				boolean conRes = bindService(new Intent(IArmService.class.getName()), armConnection, Context.BIND_AUTO_CREATE);
				if (conRes)
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			releaseArmService();
			return false;
	}
	
	private void releaseArmService() {
		// Unbinds only when a connection is held, and clears both the connection and the proxy so
		// a later runArmService binds afresh.
		if (armConnection != null) {
			unbindService(armConnection);
			armConnection = null;
			armService = null;
		}
	}
	
	/**
	 * Application id passed to executeArm in ArmServiceConnection.
	 */
	private String AID = "TSTORE_APP_ID_PLACEHOLDER";   
	
    /** 메인 메뉴 좌측으로 이동. */
    private void moveAndScrollMainMenuLeftSide(){
    	HorizontalScrollView hScrollView = (HorizontalScrollView)findViewById( R.id.main_horizontal_scrollview );
		// Scrolls the menu back to its left edge with a smooth animation.
		hScrollView.smoothScrollTo( 0, mMovedY );
    }
    
    private void moveAndScrollMainMenuRightSide(){
    	HorizontalScrollView hScrollView = (HorizontalScrollView)findViewById( R.id.main_horizontal_scrollview );
		// Moves the menu 481 pixels further to the right from its current position.
		hScrollView.smoothScrollBy( 481, mMovedY );
    }
    
    /** 메인 메뉴 터치 이벤트 발생. */
    public boolean onTouch(View v, MotionEvent event) {
    	// Down, second-finger-down and move events are ignored. Any other action, such as lifting
    	// the finger, picks a side by X: a release at x=300 scrolls back to the start, and one at
    	// x=600 scrolls 481 pixels right. Returning true consumes every event on the layout.
    	mMovedX = (int)event.getX();
    	mMovedY = (int)event.getY();
    	
        // Masking removes the pointer-index bits so multi-touch actions compare equal to their
        // base constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                Log.d( TAG, "MOVING WITH ACTION_TYPE: "+event.getAction()+", X: "+mMovedX+", Y: "+mMovedY );
                if( mMovedX <= 480 ){
                	moveAndScrollMainMenuLeftSide();
                } else if( 480 < mMovedX ) {
                	moveAndScrollMainMenuRightSide();
                }
                break;
        }
        
        return true;
    }



	/** 핸드폰 번호 가져오기 */
	private void savePhoneNumber(){
		TelephonyManager telephonyManager =  (TelephonyManager)getSystemService( Context.TELEPHONY_SERVICE );
		String phoneNumber = telephonyManager.getLine1Number();
		// A missing line number is stored as an empty string, so ServerSideInfo never receives
		// null from here.
		if( null == phoneNumber ) phoneNumber = "";

		Log.d( TAG, "PHONE NUMBER : "+phoneNumber );
		ServerSideInfo.setPhoneNumber( phoneNumber );
	}
	
	/** 메인 메뉴 이벤트 초기화 */
	private void setUpMainMenuEvents(){
		((WindowManager)getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
		// The menu layout must already be the content view, because every lookup below expects its
		// view to exist. The whole layout gets this activity as touch listener for swipe
		// scrolling.
		AbsoluteLayout mainView = (AbsoluteLayout)findViewById( R.id.main_absolute_layout );
		mainView.setOnTouchListener( this );
		
		// Each button gets its own listener carrying the intent action it stands for; the listener
		// decides whether that action needs a login first.
		Button menuItem01 = (Button)findViewById( R.id.main_menu_01 );
		menuItem01.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.AA_MENU_VIEW" ) );
		Button menuItem02 = (Button)findViewById( R.id.main_menu_02 );
		menuItem02.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.BA_MENU_VIEW" ) );
		Button menuItem03 = (Button)findViewById( R.id.main_menu_03 );
		menuItem03.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW" ) );
		Button menuItem04 = (Button)findViewById( R.id.main_menu_04 );
		menuItem04.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW" ) );
		Button menuItem05 = (Button)findViewById( R.id.main_menu_05 );
		menuItem05.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW" ) );
		Button menuItem06 = (Button)findViewById( R.id.main_menu_06 );
		menuItem06.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_DA_MENU_VIEW" ) );
		Button menuItem07 = (Button)findViewById( R.id.main_menu_07 );
		menuItem07.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW" ) );
		Button menuItem08 = (Button)findViewById( R.id.main_menu_08 );
		menuItem08.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW" ) );
		Button menuItem09 = (Button)findViewById( R.id.main_menu_09 );
		menuItem09.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_PA_MENU_VIEW" ) );
		Button menuItem10 = (Button)findViewById( R.id.main_menu_10 );
		menuItem10.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW" ) );
		Button menuItem11 = (Button)findViewById( R.id.main_menu_11 );
		menuItem11.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_QA0_CONFIRM_VIEW" ) );
		
		menuMoveRightSideButton = (Button)findViewById( R.id.main_menu_side01_right_arrow );
		menuMoveRightSideButton.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_RIGHT_SIDE" ) );
		menuMoveLeftSideButton = (Button)findViewById( R.id.main_menu_side02_left_arrow );
		menuMoveLeftSideButton.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_LEFT_SIDE" ) );
		
		// The a and b rows are wired to the same four actions, so either row behaves the same.
		Button menuItemA1 = (Button)findViewById( R.id.main_menu_a1 );
		menuItemA1.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW" ) );
		Button menuItemA2 = (Button)findViewById( R.id.main_menu_a2 );
		menuItemA2.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW" ) );
		Button menuItemA3 = (Button)findViewById( R.id.main_menu_a3 );
		menuItemA3.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB" ) );
		Button menuItemA4 = (Button)findViewById( R.id.main_menu_a4 );
		menuItemA4.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW" ) );
		
		Button menuItemB1 = (Button)findViewById( R.id.main_menu_b1 );
		menuItemB1.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW" ) );
		Button menuItemB2 = (Button)findViewById( R.id.main_menu_b2 );
		menuItemB2.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW" ) );
		Button menuItemB3 = (Button)findViewById( R.id.main_menu_b3 );
		menuItemB3.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB" ) );
		Button menuItemB4 = (Button)findViewById( R.id.main_menu_b4 );
		menuItemB4.setOnClickListener( new MenuOnClickListener( this, "com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW" ) );
	}
	
    /* 메인화면 메뉴 이벤트 */
    private class MenuOnClickListener implements View.OnClickListener {
    	
		private Context mContext = null;
		private String mAction = null;
		
		/**
		 * Keeps the context used for plain startActivity calls and the action that selects the
		 * branch in onClick.
		 */
		MenuOnClickListener( Context context, String action ){
			mContext = context;
			mAction = action;
			Log.e("ACTION", mAction);
		}
		/**
		 * Clears any remembered menu number first, so a number from an earlier tap cannot be
		 * opened after an unrelated login. For login-gated actions, false from
		 * executeCetificateLogin means the screen can open now; true means a login is under way,
		 * so the number is stored for mCurrencyCodeAndNameResponseHandler.
		 */
		public void onClick(View v) {
			/** 로그인 이후 이벤트 초기화 */
			mSelectedMenuNoAfterCetificateLogin = 0;
			if( null != mAction ){
				if( mAction.equals("com.selrilia.sbanking.intent.action.AA_MENU_VIEW") ){
					/** 인증센터 로그인 수행 */
					if( !MainView.this.executeCetificateLogin( mAction ) ){
						/** 로그인 이후 메뉴 실행 */
						Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.AA_MENU_VIEW" );
						startActivityForResult( newIntent, 2 );
						
					}else{
						/** 로그인 이후 이벤트 초기화 */
						mSelectedMenuNoAfterCetificateLogin = 1;
					}
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.BA_MENU_VIEW") ){
					/** 인증센터 로그인 수행 */
					if( !MainView.this.executeCetificateLogin( mAction ) ){
						/** 로그인 이후 메뉴 실행 */
						Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.BA_MENU_VIEW");
						startActivityForResult( newIntent, 2 );
						
					}else{
						/** 로그인 이후 이벤트 초기화 */
						mSelectedMenuNoAfterCetificateLogin = 2;
					}
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW") ){
					/** 인증센터 로그인 수행 */
					if( !MainView.this.executeCetificateLogin( mAction ) ){
						/** 로그인 이후 메뉴 실행 */
						Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW");
						startActivityForResult( newIntent, 2 );
						
					}else{
						/** 로그인 이후 이벤트 초기화 */
						mSelectedMenuNoAfterCetificateLogin = 3;
					}
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW") ){
					// These actions open their screens without any login step.
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW");
					mContext.startActivity(newIntent);
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW") ){
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW");
					mContext.startActivity(newIntent);
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW") ){
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW");
					startActivityForResult( newIntent, 2 );
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_LA_MENU_VIEW") ){
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_LA_MENU_VIEW");
					mContext.startActivity(newIntent);
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW") ){
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW");
					mContext.startActivity(newIntent);
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB") ){
					// Going to the mobile web closes this app, so the user confirms first. OK
					// opens the browser, clears the exit message and invalid marker, stops the
					// security service and finishes.
					dialog = new AlertDialog.Builder(MainView.this)
					.setTitle("")
					.setMessage( "예시 모바일웹으로 이동하시면 이용중인 예시S뱅크는 자동으로 종료됩니다. 진행하시겠습니까?" )
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://m.bank.example/"));
						newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(newIntent);
						
						SBankConnection.setApplicationExitMessage( MainView.this, "" );
	            		SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
	            		finishV3MobilePlus( MainView.this );
                    	finish();
                    }
					}).setNegativeButton( R.string.cancel, new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
					}).setCancelable(false)
					.create();
					dialog.show();
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_DA_MENU_VIEW") ){
					/** 인증센터 로그인 수행 */
					if( !MainView.this.executeCetificateLogin( mAction ) ){
						/** 로그인 이후 메뉴 실행 */
						if( ServerSideInfo.isCreditCardAgree() ){
							Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_DI1_LIST_VIEW" );
					        startActivity(newIntent);
						}else{
							Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DI3_CONFIRM_VIEW");
					        mContext.startActivity(newIntent);
						}
						
					}else{
						/** 로그인 이후 이벤트 초기화 */
						mSelectedMenuNoAfterCetificateLogin = 4;
					}
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW") ){
					/** 인증센터 로그인 수행 */
					if( !MainView.this.executeCetificateLogin( mAction ) ){
						/** 로그인 이후 메뉴 실행 */
						Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW");
						startActivityForResult( newIntent, 2 );
						
					}else{
						/** 로그인 이후 이벤트 초기화 */
						mSelectedMenuNoAfterCetificateLogin = 5;
					}
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW") ){
					/** 로그인 이후 메뉴 실행 */
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW");
					mContext.startActivity(newIntent);
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW") ){
					/** 인증센터 로그인 수행 */
					if( !MainView.this.executeCetificateLogin( mAction ) ){
						/** 로그인 이후 메뉴 실행 */
						Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW" );
						mContext.startActivity(newIntent);
						
					}else{
						/** 로그인 이후 이벤트 초기화 */
						mSelectedMenuNoAfterCetificateLogin = 7;
					}
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_PA_MENU_VIEW") ){
					/** 로그인 이후 메뉴 실행 */
					Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PA_MENU_VIEW");
					mContext.startActivity(newIntent);
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW") ){
			        // From a tap, DP opens directly with request code 2; only initCertEvent puts
			        // it behind the login check.
			        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW" );
			        startActivityForResult( newIntent, 2 );
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QA0_CONFIRM_VIEW") ){
					/** 인증센터 로그인 수행 */
					if( !MainView.this.executeCetificateLogin( mAction ) ){
						/** 로그인 이후 메뉴 실행 */
				        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_QA0_CONFIRM_VIEW" );
				        startActivityForResult( newIntent, 2 );
						
					}else{
						/** 로그인 이후 이벤트 초기화 */
						mSelectedMenuNoAfterCetificateLogin = 11;
					}
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_RIGHT_SIDE") ){
					// The arrow buttons scroll the menu instead of opening a screen.
					moveAndScrollMainMenuRightSide();
				}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_LEFT_SIDE") ){
					moveAndScrollMainMenuLeftSide();
				}else{
					// Any action without a branch above shows the not-yet-available message.
					dialog = new AlertDialog.Builder(MainView.this)
					.setTitle("")
					.setMessage( R.string.ready_for_service )
					.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
	                public void onClick(DialogInterface dialog, int whichButton) {
	                }
					}).setCancelable(false)
					.create();
					dialog.show();
				}
			}
		}
	}

	/** 서버 공지 데이터 수신. */
    public void requestServerData()
    {
    	// Sends the start-up notice request on a worker thread, because network calls cannot run
    	// on the main thread. The reply is parsed there and the outcome goes to mHandler by
    	// message number, since views may only be changed on the main thread.
    	if( !mIsProgressDialogHided ) {
    		showProgressDialog(); 
    		Log.e( TAG, ":::::FFFFF:::::" );
    	}
    	new Thread(  new Runnable() {
			public void run() {
				try {
					// Fixed request body for service E4301, carrying the OS type, the client
					// version and the sub-channel code as value attributes.
					String requestXmlText = "<S_RIBE4301 requestMessage=\"S_RIBE4301\" responseMessage=\"R_RIBE4301\" serviceCode=\"E4301\"><OS구분 value=\"3\"/><Client버젼 value=\"3630\"/><COM_SUBCHN_KBN value=\"03\"/></S_RIBE4301>";
					final HttpClient httpClient = new DefaultHttpClient();
					final HttpParams httpParams = new BasicHttpParams();
					// The path is relative: the host comes from SBankConnection's server address
					// when the request runs, so checkApplication must have set it first.
					final HttpPost httpPost = new HttpPost( "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=E4301" );
					httpPost.setHeader( "Referer", "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=" );    	
					
					String formattingRequestXmlText = "";
					String justRequestXmlText = "";
					// Example: the leading "<" of the XML is encoded as "%3C", so the body begins
					// "plainXML=%3CS_RIBE4301". The unencoded copy is kept only for the
					// transaction log file.
					formattingRequestXmlText += BIZ_REQ_START_TAG + URLEncoder.encode( requestXmlText, ENC_TYPE_EUC_KR );
					justRequestXmlText += BIZ_REQ_START_TAG + requestXmlText;
					StringEntity httpStringEntity;
					httpStringEntity = new StringEntity( formattingRequestXmlText, ENC_TYPE_EUC_KR );
					httpStringEntity.setContentType( "application/x-www-form-urlencoded; charset=euc-kr" );
					String extentionName = "4301";
					android.util.Log.e( extentionName, requestXmlText );
					httpPost.setEntity(httpStringEntity);
			        httpPost.setParams(httpParams);
			        // Pre-incrementing the shared counter gives each logged request its own file
			        // number.
			        SBankConnection.saveTransactionFileLog( "/sdcard/tr_", ++XmlUtils.mSBankTrasncationLogNo, ".xml.request.txt", justRequestXmlText );
			        final HttpResponse responseData = httpClient.execute(HttpHost.create(SBankConnection.getSBankServerAddress()), httpPost);
			        
					// The spinner is hidden as soon as the reply arrives, before it is parsed.
					if( !mIsProgressDialogHided ) {dismissProgressDialog();}
			        
					try {
						Document responseXmlDocument = XmlUtils.analyzeHttpResponse(responseData, MainView.this);
						// Same catch-all parsing as mSmartPhoneFirstStartResponseHandler: a
						// missing node leaves both flags unchanged, and the result is treated as a
						// success.
						try{
							Node resultCodeNode = responseXmlDocument.selectSingleNode("//결과코드");
							String resultCodeValue = resultCodeNode.valueOf("@value");
							Node resultMessageNode = responseXmlDocument.selectSingleNode("//결과메세지");
							mNoticeMessageValue = resultMessageNode.valueOf("@value");
							if( null != resultCodeValue && resultCodeValue.equals("0000") ){
								if( null != mNoticeMessageValue
										&& mNoticeMessageValue.trim().length() > 0){
									SBankConnection.setApplicationExitMessage( MainView.this, mNoticeMessageValue );
									mIsNeededToDisplayNotice = true;
								}
							}else{
								mIsNeededToDisplayNotice = true;
								mIsNeededToExit = true;
							}
						}catch( Throwable t ){}
						
						// Message 0 tells mHandler to exit or build the menu according to the
						// flags set above.
						mHandler.sendEmptyMessage( 0 );
						
					} catch (TransactionParsingException tpe) {
						// The error text and exception are stored before the message is sent, so
						// mHandler case 3 or 2 reads the matching values.
						Log.e( TAG, tpe.getMessage() );
						mErrMsg = tpe.getMessage();
						mErr = tpe;
						mHandler.sendEmptyMessage( 3 );
					} catch (Exception e) {
						mErrMsg = e.getMessage();
						mErr = e;
						mHandler.sendEmptyMessage( 2 );
					}

				} catch ( Exception e ) {
					// Any failure while building or executing the request ends up here and becomes
					// message 1.
					mErrMsg = e.getMessage();
					e.printStackTrace();
					mHandler.sendEmptyMessage( 1 );
				}
			}
		}).start();
    }
    
    /** menu 창에서 back한 경우 handling */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	/* check activity return code as responding. */
    	super.onActivityResult(requestCode, resultCode, data);
    	Log.e(TAG, "lkasdjklfdfjal;kfj");
    	// The branch is chosen by result code alone; the request code is not checked. The login,
    	// certificate and RESULT_GOTO_HELL branches read extras from data without a null check, so
    	// screens returning those codes must return an Intent.
    	if (resultCode == GlobalStatic.APPLICATION_LOGIN_MODE) {
    		GlobalStatic.IS_LOGIN = data.getBooleanExtra("LOGIN",false);
    		GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
    	} else if( resultCode == GlobalStatic.APPLICATION_CERT_MODE ){
    		Log.e(TAG, "ASDDSDAD");
    		// Certificate mode replays the action the child screen returned, through the same
    		// dispatch as a menu tap.
    		GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
    		String action = data.getStringExtra("mAction");
			initCertEvent( action );
    	} else if ( resultCode == UiStatic.RESULT_GOTO_HELL ){
        	// The returned action is opened with request code 2, except the mobile web action,
        	// which first asks for confirmation because it closes this app.
        	String action = data.getStringExtra( "ACTION" );
        	if( action.equals( "com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB" ) ){
        		dialog = new AlertDialog.Builder(MainView.this)
				.setTitle("")
				.setMessage( "예시 모바일웹으로 이동하시면 이용중인 예시S뱅크는 자동으로 종료됩니다. 진행하시겠습니까?" )
				.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int whichButton) {
                	Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://m.bank.example/"));
					newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(newIntent);
					
					SBankConnection.setApplicationExitMessage( MainView.this, "" );
            		SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            		finishV3MobilePlus( MainView.this );
                	finish();
                }
				}).setNegativeButton( R.string.cancel, new DialogInterface.OnClickListener() { 
                public void onClick(DialogInterface dialog, int whichButton) {
                }
				}).setCancelable(false)
				.create();
				dialog.show();
        	}else{
        		Intent intent = new Intent( action );
                startActivityForResult(intent, 2);
        	}
    	} else if ( resultCode == UiStatic.RESULT_GO_UPDATE ){
    		// The update result opens the update page in a browser and closes this app, after
    		// clearing the exit message and invalid marker.
    		Intent newIntent = new Intent( android.content.Intent.ACTION_VIEW, Uri.parse( "http://m.bank.example/utility/Sbank_android.jsp" ) );
			newIntent.addCategory( Intent.CATEGORY_BROWSABLE );
			startActivity( newIntent );

			SBankConnection.setApplicationExitMessage( MainView.this, "" );
        	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
        	finishV3MobilePlus( this );
        	finish();
    	} else if ( resultCode == UiStatic.RESULT_POPUP_OK ) {
    		 // Answers from the first-run popup screen: OK continues the start and cancel closes
    		 // the app.
    		 checkApplication();
    	} else if ( resultCode == UiStatic.RESULT_POPUP_CANCEL ) {
    		 finishApplication();
    	}
    	
    	/** 인증서 로그인 이후 수행 */
    	if( SBankConnection.isCertificateLoggedIn() ){
    		if( data != null ){
	    		String action = data.getStringExtra("mAction");
	    		Intent intent = new Intent( action );
	        	startActivityForResult( intent, 2 );
    		}
    	}
    }

    /**
	 * 인증센터 이벤트 초기화
	 * 
	 */
    public void initEvent( String mAction ){
    	// A null action is ignored; any other action opens the login screen for it.
    	if( null == mAction ) return;
 
    	/** 인증센터 로그인 수행 */
    	executeLogin( mAction ); 
    }
    
    public boolean executeLogin( String action ){
    	// Opens the login entry screen with request code 2 and passes the action on, so that
    	// screen can return it in its result; always returns true.
    	Log.e("MainView", ":::::cancel!!:::::");
    	System.out.println(action+"||||||||||");
    	Intent intent = new Intent("com.selrilia.sbanking.intent.action.ACTION_M0_EDIT_VIEW");
		intent.putExtra( "mAction", action );
		startActivityForResult( intent, 2 );
		
		return true;
    }
    
    /**
	 * 인증서 로그인 수행
	 * 
	 */
    private boolean retVal = true;
    /**
     * Returns true when it started something the caller must wait for, false when the caller may
     * open the screen now. Not logged in, in login mode, not DA or GA: login screen, true. Logged
     * in, not DA or GA: false. Logged in and in login mode (so DA or GA): confirm dialog, true.
     * Otherwise A0010 is sent when not logged in (true unless sending fails), else false. Example:
     * DA tapped while logged out in login mode skips the first branch and sends A0010.
     */
    public boolean executeCetificateLogin( String action ){
    	retVal = true;
    	
    	/** 로그인 안되어 있고 비로그인 모드인 경우 로그인 화면 실행 */
		if( !SBankConnection.isCertificateLoggedIn()
				&& ( GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE )
				&& ( ( !( action.equals( "com.selrilia.sbanking.intent.action.ACTION_DA_MENU_VIEW" ) )
						&& !( action.equals( "com.selrilia.sbanking.intent.action.ACTION_GA_MENU_VIEW" ) ) ) ) ){
			executeLogin( action );
			
		/** 이미 로그인된 경우 바로 메뉴 실행 */	
		} else if ( SBankConnection.isCertificateLoggedIn()
				&& !action.equals("com.selrilia.sbanking.intent.action.ACTION_DA_MENU_VIEW")
				&& !action.equals("com.selrilia.sbanking.intent.action.ACTION_GA_MENU_VIEW") ) {   			
			return false;
		} else if( SBankConnection.isCertificateLoggedIn() 
				&& ( GlobalStatic.APPLICATION_LOGIN_STATUS == GlobalStatic.APPLICATION_LOGIN_MODE ) ){
			dialog = new AlertDialog.Builder(this)
			.setTitle( "" )
			.setMessage( R.string.cert_ment )
			.setPositiveButton( R.string.cert_center, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	// Resets the connection before the new login request.
            	SBankConnection.initSBankConnection( );
            	retVal = false;
            	Log.e("MainView", ":::::cancel!!:::::");
            	if( !SBankConnection.isCertificateLoggedIn() ){
					String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'>"
						+ "<프록시서버PORT value=\"3630\"/><COM_SUBCHN_KBN value=\"03\"/></S_RIBA0010>";
					try {
    					// The second loading layout and spinner are shown while the login request
    					// runs; mLoginAndAfterHandler restores the menu afterwards.
    					setContentView(R.layout.in_loading2_view);
						showProgressDialog();
						SBankConnection.executeRequest( MainView.this, reqXmlText, "/common/smt/jsp/callSmtLoginService.jsp?serviceCode=", mLoginAndAfterHandler, "A0010" );
						retVal = true;
					} catch (HttpFailedException hfe) {
						// When the request cannot be sent, the menu is restored and certificate
						// mode is set, so later taps while logged out take the direct request path
						// rather than the login screen.
						Log.e( TAG, "executeCetificateLogin..HttpFailedException", hfe );
	                	
	                	MainView.this.setContentView(R.layout.main_view);
	            		/** 메인 메뉴 이벤트 초기화 */
	        	        MainView.this.setUpMainMenuEvents();
	        	        TextView verInfo = (TextView)MainView.this.findViewById(R.id.app_info_field);
	            		verInfo.setText(GlobalStatic.getApplicationVersion());
	            		if( !mIsProgressDialogHided ) {dismissProgressDialog();}
	            		GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
					}
				}	
            }
			}).setNegativeButton( R.string.cert_cancel, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            }
			}).setCancelable(false)
			.create();
			dialog.show();
		} else {
        	retVal = false;
        	Log.e("MainView", ":::::cancel!!:::::");
        	if( !SBankConnection.isCertificateLoggedIn() ){
				String reqXmlText = "<S_RIBA0010 serviceCode='A0010' requestMessage='S_RIBA0010' responseMessage='R_RIBA0010'>"
					+ "<프록시서버PORT value=\"3630\"/><COM_SUBCHN_KBN value=\"03\"/></S_RIBA0010>";
				try {
    					setContentView(R.layout.in_loading2_view);
						showProgressDialog();
					// Same request as the dialog's OK path, sent without asking.
					SBankConnection.executeRequest( this, reqXmlText, "/common/smt/jsp/callSmtLoginService.jsp?serviceCode=", mLoginAndAfterHandler, "A0010" );
					retVal = true;
				} catch (HttpFailedException hfe) {
					Log.e( TAG, "executeCetificateLogin..HttpFailedException", hfe );
                	
					setContentView(R.layout.main_view);
					/** 메인 메뉴 이벤트 초기화 */
	    	        setUpMainMenuEvents();
	    	        TextView verInfo = (TextView)findViewById(R.id.app_info_field);
            		verInfo.setText(GlobalStatic.getApplicationVersion());
            		if( !mIsProgressDialogHided ) {dismissProgressDialog();}
            		GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_CERT_MODE;
				}
			}	
    	}
    	
    	return retVal;
    }
    
	/**
	 * 인증서 로그인 이벤트 초기화
	 */
    private int CERTI_LOGIN_CALL = 1;
    /**
     * Exception passed from the requestServerData worker to mHandler cases 2 and 3; mErrMsg
     * carries its text.
     */
    Exception mErr = null;
    /**
     * Replays an action returned in certificate mode. It follows onClick, but uses plain
     * startActivity for most screens, puts JA, PA and DP behind the login check as numbers 6, 8
     * and 9, and opens the mobile web without asking.
     */
    public void initCertEvent( String mAction )
    {
    	if( null == mAction ) return;
    	
    	if( mAction.equals("com.selrilia.sbanking.intent.action.AA_MENU_VIEW") ){
    		/** 인증센터 로그인 수행 */
    		if( !MainView.this.executeCetificateLogin( mAction ) ){
	    		Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.AA_MENU_VIEW");
	    		startActivity(newIntent);
    		}else{
    			mSelectedMenuNoAfterCetificateLogin = 1;
    		}
    		
		}else if (mAction.equals("com.selrilia.sbanking.intent.action.BA_MENU_VIEW")) {
			/** 인증센터 로그인 수행 */
    		if( !MainView.this.executeCetificateLogin( mAction ) ){
		    	Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.BA_MENU_VIEW");
		    	startActivity(newIntent);
    		}else{
    			mSelectedMenuNoAfterCetificateLogin = 2;
    		}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW") ){
    		/** 인증센터 로그인 수행 */
    		if( !MainView.this.executeCetificateLogin( mAction ) ){
		    	Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_CA1_LIST_VIEW");
		    	startActivity(newIntent);
    		}else{
    			mSelectedMenuNoAfterCetificateLogin = 3;
    		}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW") ){
			Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW" );
			startActivity( newIntent );
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW") ){
			Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW" );
			startActivity( newIntent );
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW") ){
			Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_KA_MENU_VIEW" );
			startActivityForResult( newIntent, 2 );
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_LA_MENU_VIEW") ){
			Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_LA_MENU_VIEW" );
			startActivity( newIntent );
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_SHINHAN_MOBILE_WEB") ){
			Intent newIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://m.bank.example/"));
		    newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		    startActivity(newIntent);
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_DA_MENU_VIEW") ){
			/** 인증센터 로그인 수행 */
    		if( !MainView.this.executeCetificateLogin( mAction ) ){
				/** 로그인 이후 메뉴 실행 */
		        if( ServerSideInfo.isCreditCardAgree() ){	
		        	Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_DI1_LIST_VIEW" );
					startActivity(newIntent);
		        }else{
		        	Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_DI3_CONFIRM_VIEW");
			    	startActivity(newIntent);
		        }
		    	
    		}else{
    			mSelectedMenuNoAfterCetificateLogin = 4;
    		}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW") ){
		/** 인증센터 로그인 수행 */
			if( !MainView.this.executeCetificateLogin( mAction ) ){
				/** 로그인 이후 메뉴 실행 */
				Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_EA_MENU_VIEW");
				startActivity( newIntent );
				
			}else{
			/** 로그인 이후 이벤트 초기화 */
				mSelectedMenuNoAfterCetificateLogin = 5;
			}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW") ){
			/** 인증센터 로그인 수행 */
			if( !MainView.this.executeCetificateLogin( mAction ) ){
				/** 로그인 이후 메뉴 실행 */
				Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_JA_MENU_VIEW");
				startActivity( newIntent );
				
			}else{
			/** 로그인 이후 이벤트 초기화 */
				mSelectedMenuNoAfterCetificateLogin = 6;
			}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW") ){
		/** 인증센터 로그인 수행 */
			if( !MainView.this.executeCetificateLogin( mAction ) ){
			/** 로그인 이후 메뉴 실행 */
				Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_FA_MENU_VIEW" );
				startActivity( newIntent );
				
			}else{
			/** 로그인 이후 이벤트 초기화 */
				mSelectedMenuNoAfterCetificateLogin = 7;
			}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_PA_MENU_VIEW") ){
		/** 인증센터 로그인 수행 */
			if( !MainView.this.executeCetificateLogin( mAction ) ){
				/** 로그인 이후 메뉴 실행 */
				Intent newIntent = new Intent("com.selrilia.sbanking.intent.action.ACTION_PA_MENU_VIEW");
				startActivity( newIntent );
				
			}else{
			/** 로그인 이후 이벤트 초기화 */
				mSelectedMenuNoAfterCetificateLogin = 8;
			}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW") ){
			/** 인증센터 로그인 수행 */
    		if( !MainView.this.executeCetificateLogin( mAction ) ){
			/** 로그인 이후 메뉴 실행 */
		        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_DP_MENU_VIEW" );
		        startActivityForResult( newIntent, 2 );
		        
    		}else{
    			mSelectedMenuNoAfterCetificateLogin = 9;
    		}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_QA0_CONFIRM_VIEW") ){
			/** 인증센터 로그인 수행 */
    		if( !MainView.this.executeCetificateLogin( mAction ) ){
			/** 로그인 이후 메뉴 실행 */
		        Intent newIntent = new Intent( "com.selrilia.sbanking.intent.action.ACTION_QA0_CONFIRM_VIEW" );
		        startActivityForResult( newIntent, 2 );
		        
    		}else{
    			mSelectedMenuNoAfterCetificateLogin = 11;
    		}
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_RIGHT_SIDE") ){
			moveAndScrollMainMenuRightSide();
		}else if( mAction.equals("com.selrilia.sbanking.intent.action.ACTION_MOVE_MAIN_LEFT_SIDE") ){
			moveAndScrollMainMenuLeftSide();
		}else{
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( R.string.ready_for_service )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            }
			}).setCancelable(false)
			.create();
			dialog.show();
		}
    }
    
    /**
     * Sends a code or version request through SBankConnection; the reply arrives later at
     * responseHandler. isVersionCheck picks the simple-service path; otherwise the code-service
     * path is used. If sending throws or executeRequest returns false, the security service is
     * stopped and a dialog finishes the activity.
     */
    public void sendSBankXmlRequest( String requestXmlText, SHTTPResponseHandler responseHandler, boolean isVersionCheck ){
    	if( !mIsProgressDialogHided ) {showProgressDialog();}
		boolean isConnectionPossible = false;
		try {
			isConnectionPossible = SBankConnection.executeRequest( MainView.this, requestXmlText, isVersionCheck ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=" : "/common/smt/jsp/callSmtCodeService.jsp", responseHandler, null );
			Log.e( TAG, ":::::SEND:::::" );
			Log.e( TAG, isVersionCheck ? "/common/smt/jsp/callSmtSimpleService.jsp?serviceCode=" : "/common/smt/jsp/callSmtCodeService.jsp" );
		} catch (HttpFailedException e) {
			if( !mIsProgressDialogHided ) {dismissProgressDialog();}
			
			e.printStackTrace();
			finishV3MobilePlus( MainView.this );
			dialog = new AlertDialog.Builder(this)
	    	.setTitle("")
	    	.setMessage( e.getMessage() )
	    	.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	finish();
	        }
	    	}).setCancelable(false)
	    	.create();
			dialog.show();
			return;
		}
		// false from executeRequest is reported as a crypto module failure.
		if (isConnectionPossible == false) {
			if( !mIsProgressDialogHided ) {dismissProgressDialog();}

			Log.e( TAG, "Error to connect SBank, Lordara Crypto Module Error!" );
			
			finishV3MobilePlus( MainView.this );
			dialog = new AlertDialog.Builder(this)
	    	.setTitle("")
	    	.setMessage(getString(R.string.lordara_crypto_error))
	    	.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	finish();
	        }
	    	}).setCancelable(false)
	    	.create();
			dialog.show();
		}
    }
    
    public void startAndCheckV3MobilePlusStartCondition( Context context ){
    	// Looks for the security package among installed non-system apps. When it is absent it is
    	// copied out for installation and the restart marker is set. When present but older than
    	// the bundled copy it is stopped, reinstalled, and this activity finishes; otherwise its
    	// service is started and the spinner is allowed again.
    	List<ApplicationInfo> list = getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    	
    	/** 설치 여부 확인 */
    	boolean isInstalledV3MobilePlus = false;
		for( ApplicationInfo installedApplication : list ){
			// Only apps without FLAG_SYSTEM are checked, so a copy installed as a system app
			// counts as absent.
			if( (installedApplication.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ){
				if( installedApplication.packageName.equals("com.android.ahnlabv3mobileplus") ){
					Toast.makeText(context, "TelsaRix V3 Mobile+ 설치되어 있음", Toast.LENGTH_SHORT).show();
					isInstalledV3MobilePlus = true;
					break;
				}
			}
		}
        
        /** 실행 */
		if( !isInstalledV3MobilePlus ){	
			exportAndInstallV3MobilePlus( context );
			mIsApplicationFinishedToRestart = true;
		}else{
			/** 업그레이드 필요 여부 확인 */
			boolean isNeedToInstallTheIncludedV3MobilePlusProduct = isNeedToInstallTheIncludedV3MobilePlusProduct( context );
        	if( isNeedToInstallTheIncludedV3MobilePlusProduct ){	
				finishV3MobilePlus( context );
				/** 백신 설치 */
				exportAndInstallV3MobilePlus( context );
				mIsApplicationFinishedToRestart = true;
				finish();
			}else{
				/** 실행 */
				executeV3MobilePlus( context );
				mIsProgressDialogHided = false;
			}
		}
    }
    
    private boolean isNeedToInstallTheIncludedV3MobilePlusProduct( Context context ){
    	// Compares the build number in the bundled ini asset with the installed package's
    	// versionCode. The number runs from after the first '=' to one character before the next
    	// newline: for "key=1234\r\n" the '=' is at index 5 and the newline at 11, giving
    	// substring(6, 10) = "1234". Any failure, such as a missing asset or package or a bad
    	// number, returns false, so nothing is reinstalled.
    	InputStream fIn = null;
		InputStreamReader isr = null;
		
		boolean isNeedToInstallTheIncludedVersion = false;
		try {
			fIn = getAssets().open("BuildNumber.ini");
			isr = new InputStreamReader(fIn);
			int asize = fIn.available();
			byte[] buildInfo = new byte[asize];
			fIn.read(buildInfo, 0, asize);
			String buff = new String(buildInfo, 0, buildInfo.length);
			
			int index = buff.indexOf("=");
			String versionValueForTheIncludedProduct = buff.substring( index+1, buff.indexOf( 10, index )-1 );
			int versionValueForTheIncludedProductAsInteger = Integer.parseInt( versionValueForTheIncludedProduct );
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.android.ahnlabv3mobileplus",PackageManager.GET_META_DATA);
			if( versionValueForTheIncludedProductAsInteger > packageInfo.versionCode ){
				isNeedToInstallTheIncludedVersion = true;
				Toast.makeText(context, "TelsaRix V3 Mobile+ 최신 버전 설치 필요", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "TelsaRix V3 Mobile+ ("+packageInfo.versionCode+") 최신 버전 확인", Toast.LENGTH_SHORT).show();
			}
			isr.close();
			fIn.close();
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
		}
		
		return isNeedToInstallTheIncludedVersion;
    }
    
    /**
     * Starts the security service through its start action with a start command and key extra,
     * then shows a toast.
     */
    private static void executeV3MobilePlus( Context context ){
    	/** V3Mobile+ 활성화 */
		Intent v3mobileIntent = new Intent();
    	v3mobileIntent.setAction("com.android.ahnlabv3mobileplus.start");
    	v3mobileIntent.putExtra("V3MOBILEPLUS", "V3MOBILEPLUS_START");
    	v3mobileIntent.putExtra("AHN_SKEY", "AHN_SKEY_PLACEHOLDER");
    	context.startService(v3mobileIntent);
    	
		Toast.makeText(context, "TelsaRix V3 Mobile+ 시작", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Copies the bundled package from assets into this app's files directory, readable by other
     * apps so the installer can open it, then asks the system installer to install it from there.
     * Copy errors are ignored and the install request is sent anyway.
     */
    private void exportAndInstallV3MobilePlus( Context context ){
    	BufferedInputStream bis = null;
    	DataInputStream inputFile = null;
    	FileOutputStream apkFile = null;
    	BufferedOutputStream buffer = null;
    	InputStream fIn = null;
    	
    	/** 설치 배포 */
		try {
			fIn = getAssets().open("TelsaRixV3MobilePlus.apk");
			bis = new BufferedInputStream(fIn);
			inputFile = new DataInputStream(bis);
			
			apkFile = openFileOutput("TelsaRixV3MobilePlus.apk" ,Context.MODE_WORLD_READABLE);
			buffer = new BufferedOutputStream(apkFile);
			long l = 0;
		    int i = 0;
		    int len = inputFile.available();
		    // The buffer is sized from available(); the read loop stops at -1 and writes each
		    // chunk as it is read.
		    byte[] bBuf = new byte[len];
		    Toast.makeText(context, "TelsaRix V3 Mobile+ 설치 배포", Toast.LENGTH_SHORT).show();
		    while(true)
		    {
		      i = inputFile.read(bBuf);
		      if(i == -1)
		        break;
		      buffer.write(bBuf, 0, i);
		      l += i;
		    }
			
	        buffer.close();
	        inputFile.close();
	        bis.close();
	        fIn.close();
		} catch (IOException e) {
		} catch (IllegalArgumentException e) {
	    } catch (Exception e) {
	    }
	    
	    /** 설치 */
	    Uri apkUri = Uri.fromFile(new File("/data/data/com.selrilia.sbanking/files/TelsaRixV3MobilePlus.apk"));
	    // The hard-coded path must match where openFileOutput wrote the file for this package.
	    Intent intent = new Intent(Intent.ACTION_VIEW); 
	    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
	    startActivity(intent);
    }
        
    private void finishV3MobilePlus( Context context ) {
		// Sends the stop command only when a running process with the security package's name is
		// found; the context is used only for the toast.
		ActivityManager actmgr = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = actmgr.getRunningAppProcesses();
		boolean isExecuted = false;
		ActivityManager.RunningAppProcessInfo rti;
		for (int i = 0; i < appList.size(); i++) {
			rti = appList.get(i);
			
			if (rti.processName.equals("com.android.ahnlabv3mobileplus")) {
				isExecuted = true;
			}
		}
		
		if (isExecuted) {
	    	Intent v3mobile = new Intent();
			v3mobile.setAction("com.android.ahnlabv3mobileplus.start");
			v3mobile.putExtra("V3MOBILEPLUS", "V3MOBILEPLUS_STOP");
			v3mobile.putExtra("AHN_SKEY", "AHN_SKEY_PLACEHOLDER");
	    	startService(v3mobile);
	    	
	    	Toast.makeText(context, "TelsaRix V3 Mobile+ 종료", Toast.LENGTH_SHORT).show();
		}
    }
    
	private void showProgressDialog() {
        // If showing throws, for example when the activity window is gone, the field stays null so
        // a later call can try again.
        if (mProgressDialog == null) {
        	try {
        		mProgressDialog = ProgressDialog.show( this, "", getString( R.string.loading_message) );
        	} catch( Throwable t ) {
        		mProgressDialog = null;
        	}
        }
	}

	private void dismissProgressDialog() {
		// The field is cleared even when dismiss throws, so the next showProgressDialog creates a
		// new spinner.
		if( mProgressDialog != null) {
			try {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mProgressDialog = null;
			} catch( Throwable t ) {
				mProgressDialog = null;
			}
		}
	}
	
	private void initRestartApplicationInfo(){
		// Resets session state for a fresh start: connection, server data, pension list and
		// first-run popup flag. The security service is stopped only when this is not a cold
		// restart and a session reset was requested, for example after back was pressed.
		SBankConnection.initSBankConnection( this );
    	ServerSideInfo.init();
    	((ApplicationImpl)getApplication()).setPensionList( null );
		UiIntegrityCheck.setFirstPopup( true );
    	
    	if( !SBankConnection.isColdRestart() 
    			&& SBankConnection.isSessionIniting( this ) ){
    		finishV3MobilePlus( this );
    	}
    	
    	// While the first start has not yet run, the cold-restart marker is cleared.
    	if( mIsApplicationEveryFirstStarted ){
    		SBankConnection.setColdRestart( false );
    	}
    	
    	// After a forced reinstall the first-start and spinner flags are restored, so the next
    	// start behaves like a new one.
    	if( mIsApplicationFinishedToRestart ){
    		mIsApplicationEveryFirstStarted = true;
    		mIsProgressDialogHided = false;
    	}
	}
	
	@Override
	public void onBackPressed() {
		// Marks a session reset so initRestartApplicationInfo stops the security service on the
		// next restart; finish follows the default back handling.
		super.onBackPressed();
		SBankConnection.setSessionIniting( this, true );
		finish();
	}

	@Override
	protected void onDestroy() {
		   // Stops the polling thread and resets the connection. When the main-destroy flag is
		   // set, as after an end_program request, login mode, static state and cache are reset
		   // and the package is restarted. The application's manager is closed in every case.
		   Log.i( TAG , "destroyed~~" );
		   if( mInvalidCheckThread != null ) mInvalidCheckThread.interrupt();
		   SBankConnection.initSBankConnection( this );
		   getIntent();
	   	   if( UiIntegrityCheck.getIsMainDestroy() ){
			   	GlobalStatic.APPLICATION_LOGIN_STATUS = GlobalStatic.APPLICATION_LOGIN_MODE;
			   	
	    		initRestartApplicationInfo();
	    		
	    		clearApplicationCache(null);
			    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			    am.restartPackage(getPackageName());
	   	   }
	    
	    ApplicationImpl app = (ApplicationImpl)getApplication();
		app.closeManager();
	    super.onDestroy();
	}
	
	private void clearApplicationCache(java.io.File dir){
	     // Deletes every file under the cache directory and recurses into subfolders, keeping the
	     // folders themselves. An exception, such as a folder that cannot be listed, is swallowed
	     // and ends the walk at that level.
	     if(dir==null)
	         dir = getCacheDir();
	     if(dir==null)
	         return;
	     java.io.File[] children = dir.listFiles();
	     try{
	         for(int i=0;i<children.length;i++)
	             if(children[i].isDirectory())
	                 clearApplicationCache(children[i]);
	             else children[i].delete();
	     }
	     catch(Exception e){}
	  }
	
	/** 루팅 체크 */
	public boolean checkRooting(){
		// Returns false only when the checked path exists as a regular file; a check that throws
		// counts as true.
		boolean result = true;
	   try {
	    java.io.File file = new java.io.File("/system/bin/su1"); 
	    if (file.isFile()) {
    		result = false;
	    }
	   } catch (Exception e) {
		   Log.e( TAG, "WRITE FAIL" );
		   Log.e( TAG, e.getMessage() );
		   result = true;
	   }
	
	   return result;
	 }
	
	public int checkRootingWithTelsarix( ){
		// Returns 0, which onCreate treats as the normal start path.
		return 0;
	}
    
    @Override
    public void onResume() {
    	// Resets the shared end-of-flow flag each time this screen comes to the front.
    	GlobalStatic.endFlow = false;
    	super.onResume();
    }

	class ArmInterfaceConnection implements ServiceConnection {
		
		/**
		 * On connection it calls executeArm with LG_AID; a result other than 1 goes to
		 * onArmResult, while 1 is not forwarded, and the service is unbound after the call. A
		 * failing call unbinds and stores a reinstall message in resMsg.
		 */
		public void onServiceConnected(ComponentName name, IBinder boundService) {
			if( armInterface == null ) {
				armInterface = ArmInterface.Stub.asInterface(boundService);
			}
			
			bConnect = true;
			try {
				int res = armInterface.executeArm(LG_AID);
				if( res != 1 )
					onArmResult( res );
			} catch (Exception e) {
				e.printStackTrace();
				
				releaseService();
				resMsg = " 사용권한을 확인할 수 없습니다. 휴대폰의 컨텐츠관리자->어플리케이션 메뉴에서 com.lgt.arm을 다시 설치해 주세요";
				return;
			}
			releaseService();
		}
		
		public void onServiceDisconnected(ComponentName name) {
			bConnect = false;
			armInterface = null;
		}
	}

    private boolean runService() {
    
		try {
			bInterface = true;
			if (armCon == null) {
				armCon = new ArmInterfaceConnection();
				bindService(new Intent(ArmInterface.class.getName()), armCon, Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			releaseService();
			resMsg = "연동 프로그램이 설치되어 있지 않습니다. OZ스토어의 업데이트 메뉴에서ARM Service를 다시 설치해 주세요";
			return false;
		}
		
			return true;
	}
	
	private void releaseService() {
		// Unbinds only when a connection exists, then clears the in-progress flag in every case.
		if (armCon != null) {
			unbindService(armCon);
			armCon = null;
			bConnect = false;
		}
		
		bInterface = false;
	}     
    
    public void onArmResult( int res )
	{
		switch( res )
		{
		default:
			Log.e( "::::::::::::res::::::::::::", "default" );
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "예상치 못한 오류입니다. 다시 시도해 주세요." )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			
			SBankConnection.setWhetherApplicationInvalid( this, false );
			resMsg = "예상치 못한 오류입니다. 다시 시도해 주세요.";
			break;
			
		// 라이센스 정보
		case 1:
			Log.e( "::::::::::::res::::::::::::", "1" );
			resMsg = "라이센스 발급이 성공하였습니다(1)";
			runApplication();
			break;
		
		case -268435448 :
			Log.e( "::::::::::::res::::::::::::", "0xF0000008" );
			resMsg = "사용권한이 확인되지 않았습니다. 다시 시도해 주세요.(8)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "사용권한이 확인되지 않았습니다. 다시 시도해 주세요.(8)(04)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;
		case -268435452:
			Log.e( "::::::::::::res::::::::::::", "0xF0000004" );
			resMsg = " 사용권한을 확인할 수 없습니다. 휴대폰의 컨텐츠관리자->어플리케이션메뉴에서 com.lgt.arm을 다시 설치해 주세요(4)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "사용권한을 확인할 수 없습니다. 휴대폰의 컨텐츠관리자->어플리케이션메뉴에서 com.lgt.arm을 다시 설치해 주세요(4)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;

		case -268435447:
			Log.e( "::::::::::::res::::::::::::", "0xF0000009" );
			resMsg = "구매이력이 확인되지 않았습니다. 고객센터(019114)로 문의하세요(9)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "구매이력이 확인되지 않았습니다. 고객센터(019114)로 문의하세요(9)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;

		case -268435446:
			Log.e( "::::::::::::res::::::::::::", "0xF000000A" );
			resMsg = "OZ 스토어 사용권한이 등록되지 않았습니다. 가입 후 이용해주세요(A)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "OZ 스토어 사용권한이 등록되지 않았습니다. 가입 후 이용해주세요(A)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;

		case -268435444:
			Log.e( "::::::::::::res::::::::::::", "0xF000000C" );
			resMsg = "사용권한 확인 시간을 초과하였습니다.다시 시도해주세요(C)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "사용권한 확인 시간을 초과하였습니다.다시 시도해주세요(C)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;

		case -268435443:
			Log.e( "::::::::::::res::::::::::::", "0xF000000D" );
			resMsg = "어플리케이션의 사용권한이 등록되지 않았습니다. 고객센터(019114)로 문의하세요(D)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "어플리케이션의 사용권한이 등록되지 않았습니다. 고객센터(019114)로 문의하세요(D)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;

		case -268435442:
			Log.e( "::::::::::::res::::::::::::", "0xF000000E" );
			resMsg = "사용권한을 확인할 수 없습니다. 다시 시도해 주세요 (E)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "사용권한을 확인할 수 없습니다. 다시 시도해 주세요 (E)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;

		case -268435439:
			Log.e( "::::::::::::res::::::::::::", "0xF0000011" );
			resMsg = "단말의 사용권한을 확인할 수 없습니다.(11)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "단말의 사용권한을 확인할 수 없습니다.(11)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
				
			break;
			
		case -268435438:
			Log.e( "::::res->0xF0000012:::", "0xF0000012" );
			resMsg = "어플리케이션의 사용권한을 확인할 수 없습니다. 고객센터(019114)로 문의하세요(12)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "어플리케이션의 사용권한을 확인할 수 없습니다. 고객센터(019114)로 문의하세요(12)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
			
			break;

		case -268435437:
			Log.e( "::::::::::::res::::::::::::", "0xF0000013" );
			resMsg = "서비스 연결이 어렵습니다. 네트워크 설정을 WiFi 또는 3G로 설정하시고 잠시 후 다시 시도해주세요(13)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "서비스 연결이 어렵습니다. 네트워크 설정을 WiFi 또는 3G로 설정하시고 잠시 후 다시 시도해주세요(13)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
				
			break;

		case -268435436:
			Log.e( "::::::::::::res::::::::::::", "0xF0000014" );
			resMsg = "사용권한을 확인할 수 없습니다. 휴대폰의 컨텐츠관리자->어플리케이션메뉴에서 com.lgt.arm을 다시 설치해 주세요(14)";
			
			dialog = new AlertDialog.Builder(this)
			.setTitle("")
			.setMessage( "사용권한을 확인할 수 없습니다. 휴대폰의 컨텐츠관리자->어플리케이션메뉴에서 com.lgt.arm을 다시 설치해 주세요(14)" )
			.setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() { 
            public void onClick(DialogInterface dialog, int whichButton) {
            	SBankConnection.setWhetherApplicationInvalid( MainView.this, false );
            	finishV3MobilePlus( MainView.this );
            	finish();
            }
			}).setCancelable(false)
			.create();
			dialog.show();
			SBankConnection.setWhetherApplicationInvalid( this, false );
				
			break;

		}
		
		// Every case sets resMsg, so this logs the message chosen above.
		Log.e( "::::::::::::onLGTArmResult::::::::::::", resMsg );
	}

}
