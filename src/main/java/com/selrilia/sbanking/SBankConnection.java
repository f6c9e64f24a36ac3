/*
 * Static helper that sends form-encoded XML requests to the bank server through an
 * SHTTPCommunicator, keeps connection and login state in static fields, and stores app flags in
 * private SharedPreferences. executeRequest builds a POST whose body is plainXML= followed by the
 * EUC-KR URL-encoded XML, plus sign fields in one overload. It hands the POST to the communicator
 * with the caller's handler and then restarts the application timer. A static busy flag lets only
 * one such request run at a time; SHTTPResponseHandler clears it when an answer or error arrives,
 * and the catch blocks clear it on failure. The treat methods turn failures into message strings,
 * and the init methods drop the communicator and reset login state.
 */
package com.selrilia.sbanking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lordara.android.sfilter.client.SHTTPCommunicator;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class SBankConnection {
	private static final String TAG = "SBankConnection";
	
	// 설정 sbanking.server(host:port)가 있으면 운영/테스트 서버 대신 그 서버를 쓴다
	protected static String 	mSBannkServerAddress = 
	System.getProperty("sbanking.server", "bank-server.example"); // 운영
		
	// 설정 sbanking.txt.server(http://host:port)가 있으면 상품설명 이미지/텍스트 서버 대신 그 서버를 쓴다
	protected static String 	mSBannkTxtServerAddress = 
	System.getProperty("sbanking.txt.server", "http://img-server.example"); // 운영

	/**
	 * Charset used both to URL-encode the XML and to encode the entity body, so the server must
	 * decode the form as EUC-KR.
	 */
	public static final String	ENC_TYPE_EUC_KR = "euc-kr";
	protected static final String PREF_ITEM_IS_SESSION_INITING = "124141232";
	/**
	 * Busy flag, not a socket state: set true when executeRequest starts a send and cleared
	 * through setConnectingStatus(false). While it is true, the first executeRequest overload
	 * sends nothing and returns true, and the second sends nothing and returns false.
	 */
	private static boolean isConnected = false; 
	/**
	 * Form field name put in front of the encoded XML, so the whole XML arrives as the value of a
	 * single form field.
	 */
	private static String		BIZ_REQ_START_TAG =  
		"plainXML=";
	private static boolean mIsColdRestart = false; 
	/**
	 * Static login flag; clearing it through setCertificateLoggedIn(false) also resets
	 * ServerSideInfo.
	 */
	private static boolean mIsCertificateLoggedIn = false;
	
	private static boolean mIsApplicationStartUpConnection = false; 
	
	/**
	 * Name of the private SharedPreferences file that holds every flag and the exit message this
	 * class persists.
	 */
	private static final String APPLICATON_INFO_PREFERENCE = "com.selrilia.sbanking";
	private static final String PREF_ITEM_IS_APPLICATON_INVALID_AND_RESTART_NEEDED = "fdsfs13412";
	
	protected static final String PREF_ITEM_E4301_APPLICATION_EXIT_MESSAGE_BY_SERVER = "fsfsdklfsdfsd";
	public static final int APPLICATION_IDLE_END_TIME_MINUTE = 5; 

	public static AlertDialog dialog = null;

	/**
	 * Communicator and POST of the latest executeRequest; doAbort uses them to cancel that
	 * request, and the init methods null them.
	 */
	private static SHTTPCommunicator exec = null;
    private static HttpPost post = null;
    /**
     * Extra form fields appended after the XML field by the signing overload of executeRequest.
     */
    private static final String E_SIGN_TITLE_START_TAG = "&__signTitle__=";
	private static final String E_SIGN_DATA_START_TAG = "&__signData__=";
	private static final String SECURITY_KEYPAD_START_TAG = "SecKeyIDX=";
	private static final String SECURITY_KEYPAD_TARGET = "&SecKeyTarget=plainXML&";
	
	public SBankConnection() {
		super();
	}
			
	/**
	 * Asks the proxy plugin to clear its session whenever a communicator exists. Then, only when
	 * the persisted session-initing flag is true (its value when never saved), it drops the
	 * communicator and request and resets the login and cold-restart flags.
	 */
	public static void initSBankConnection(Context context) {
		
		Log.e(TAG, "mSHTTPRequestDispatcher11");					

		if (exec != null){
			Log.e(TAG, "Clear Session by " +SBankConnection.getSBankServerAddress());
			exec.executePlugin(HttpHost.create(SBankConnection.getSBankServerAddress()), "SHTTP_PROXY_CONTROL_PLUGIN", "ClearSession");
		}
		if (isSessionIniting(context)) {			
			exec = null;
			post = null;
			Log.e(TAG, "initSBankConnection..");
			setCertificateLoggedIn(false);
			setColdRestart(false);
		}
	}	
	
	/**
	 * Unlike the Context overload, this does nothing unless logged in; when logged in it clears
	 * the proxy session, drops the communicator and POST, and resets the login and cold-restart
	 * flags.
	 */
	public static void initSBankConnection() {
		
		Log.e(TAG, "mSHTTPRequestDispatcher11");				
		if (isCertificateLoggedIn()) {

			if (exec != null){
				Log.e(TAG, "Clear Session by " +SBankConnection.getSBankServerAddress());
				exec.executePlugin(HttpHost.create(SBankConnection.getSBankServerAddress()), "SHTTP_PROXY_CONTROL_PLUGIN", "ClearSession");
			}			
			exec = null;
			post = null;
			Log.e(TAG, "initSBankConnection..");
			setCertificateLoggedIn(false);
			setColdRestart(false);

		}
	}	
	public static void setColdRestart(boolean isColdRestart) {
		mIsColdRestart = isColdRestart;
	}
	
	public static boolean isColdRestart() {
		return mIsColdRestart;
	}
	
	public final static String getSBankServerAddress() {
		Log.d(TAG, "getSBankServerAddress: " + mSBannkServerAddress);
		return mSBannkServerAddress;
	}
	
	public final static String getSBankTxtServerAddress() {		
		Log.d(TAG, "getSBankTxtServerAddress: " + mSBannkTxtServerAddress);
		return mSBannkTxtServerAddress;
	}
	
	/**
	 * True only when the address equals the production default exactly; any other value taken from
	 * the sbanking.server property gives false.
	 */
	public final static boolean isSBankServerAddressReal() {
		if (mSBannkServerAddress != null && mSBannkServerAddress.equals("bank-server.example")) {
		
			return true;
		}
		
		return false;
	}
	
	public final static boolean isSBankTxtServerAddressReal() {
		if (mSBannkTxtServerAddress != null && mSBannkTxtServerAddress.equals("http://img-server.example")) {
		
			return true;
		}
		return false;
	}
	
	/**
	 * Re-reads the system property, so an explicit sbanking.server value still wins; otherwise
	 * willBeReal picks the production host or the other address.
	 */
	public static void setSBankServerAddressReal(boolean willBeReal) {
		
		mSBannkServerAddress = System.getProperty("sbanking.server", willBeReal ? "bank-server.example" : "203.0.113.10");	
		Log.e( TAG, mSBannkServerAddress);
	}
	
	public static void setSBankTxtServerAddressReal(boolean willBeReal) {
		
		mSBannkTxtServerAddress = System.getProperty("sbanking.txt.server", willBeReal ? "http://img-server.example" : "http://imgdev-server.example");	
		Log.e( TAG, mSBannkServerAddress);
	}
	
	/**
	 * Logs each header name and value; header must not be null.
	 */
	public static void printHeaders(Header[] header) {
		for (int i = 0; i < header.length; i++) {
			Log.i(TAG, "header: " + header[i].getName() + ": " + header[i].getValue());				
		}
	}
	
	/**
	 * Returns the exception's message unchanged and logs it with its stack trace; context is not
	 * used.
	 */
	public static String treatSHTTPRequestHttpFailedException(final HttpFailedException hfe, Context context) {
		String retVal = null;
		
		Log.e(TAG, "TODO: something about treatHttpFailedException(HttpFailedException, Context): if null, finish()");
		retVal = hfe.getMessage();
		Log.e(TAG, "retVal: " + retVal, hfe);

		return retVal;
	}
	
	/**
	 * Returns a fixed message; context is not used.
	 */
	public static String treatSHTTPRequestConnectionFailed(Context context) {
		String retVal = "Connection Request Failed";

		Log.e(TAG, "TODO: something about treatConnectionFailed(Context): if null, finish()");
		Log.e(TAG, "retVal: " + retVal);

		return retVal;
	}
	
	/**
	 * Finishes the activity only when the command code is STOP_AND_DO_NOT_GO_FURTHER_ANY_MORE
	 * (99), and returns the message in every case; with the default code -1 the activity stays
	 * open.
	 */
	public static String treatSHTTPResponseHandlerTransactionParsingException(final TransactionParsingException tpe, Activity activity) {

		String retVal = null;
		Log.e(TAG, "TODO: something about treatSHTTPResponseHandlerException(Throwable, Context)", tpe);

		if (tpe.getCommandCode() == TransactionParsingException.STOP_AND_DO_NOT_GO_FURTHER_ANY_MORE) {
			activity.finish();
		}

		retVal = tpe.getMessage();
		Log.e(TAG, "retVal: " + retVal);

		return retVal;
	}
	
	public static String treatSHTTPResponseHandlerException(Throwable th, Context context) {
		String retVal = null;
		
		Log.e(TAG, "TODO: something about treatSHTTPResponseHandlerException(Throwable, Context)", th);

		retVal = th.getMessage();
		Log.e(TAG, "retVal: " + retVal);

		return retVal;
	}
	
	/**
	 * A SocketException or SocketTimeoutException gets a Korean retry message and a non-cancelable
	 * alert whose OK button finishes the activity. Any other error clears login, which also resets
	 * ServerSideInfo, and returns the default text with no alert.
	 */
	public static String treatSHTTPResponseHandlerError(final Throwable th, final Context context) {
		String retVal = "Response HandlerError Message N/A";
		
		Log.e(TAG, "TODO: something about treatSHTTPResponseHandlerError(Throwable, Context)", th);
		boolean isNeededToShowAlert = false;
		if (th instanceof SocketException) {
			Log.e(TAG, "SocketException", th);

			retVal = "접속 연결에 문제가 발생했습니다. 잠시 후 다시 시도해주세요.";
			isNeededToShowAlert = true;
		} else if(th instanceof SocketTimeoutException){
			Log.e(TAG, "SocketTimeoutException", th);

			retVal = "접속 시간이 초과하였습니다. 잠시 후 다시 시도해주세요.";
			isNeededToShowAlert = true;
		} else {
			Log.e(TAG, "treatSHTTPResponseHandlerError", th);
			setCertificateLoggedIn(false);
		}
		
		
		if (retVal == null) {
			retVal = th.getMessage();
		}
		
		if (retVal != null) {
			Log.e(TAG, "retVal: " + retVal);
		}
		
		// The click listener casts context to Activity, so callers reaching the alert path must
		// pass an Activity.
		if (isNeededToShowAlert) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle("")
			.setMessage(retVal)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					((Activity)context).finish();
				}
			    })
			.setCancelable(false);	
			AlertDialog dlg = builder.create();
			dlg.show();
		} else {
			Log.e(TAG, "treatSHTTPResponseHandlerError, TODO: ALERT NEED TO CARE ABOUT SOMETHING");
		}
		return retVal;
	}
	
	public static boolean isCertificateLoggedIn() {
		Log.e(TAG, "TODO: something about isCertificateLoggedIn(" + mIsCertificateLoggedIn + ")");

		return mIsCertificateLoggedIn;
	}
	
	/**
	 * Setting false also calls ServerSideInfo.init(); setting true changes only the flag.
	 */
	public static void setCertificateLoggedIn(boolean isLoggedIn) {
		Log.e(TAG, "TODO: something about setCertificateLoggedIn(" + isLoggedIn + ")");
		
		mIsCertificateLoggedIn = isLoggedIn;
		if (!isLoggedIn) {
			ServerSideInfo.init();
		}
		
	}   
	
	public static boolean isApplicationStartUpConnection() {
		return mIsApplicationStartUpConnection;
	}
	
	public static void setApplicationStartUpConnection(boolean isInitating) {
		mIsApplicationStartUpConnection = isInitating;
	}
	
	/**
	 * Reads the persisted flag, which is false when never saved; SBankingEndApplication sets it
	 * true.
	 */
	public static boolean isApplicationInvalid(Context ctx) {
		return loadApplicationInfoPrefBooleanValue(ctx, PREF_ITEM_IS_APPLICATON_INVALID_AND_RESTART_NEEDED);
	}

	public static void setWhetherApplicationInvalid(Context ctx, boolean isRestartNeeded) {
		saveApplicationInfoPrefBooleanValue(ctx, PREF_ITEM_IS_APPLICATON_INVALID_AND_RESTART_NEEDED, isRestartNeeded);
	}

	/**
	 * Defaults to true when the key is absent, unlike loadApplicationInfoPrefBooleanValue, which
	 * defaults to false, so on a fresh install initSBankConnection(Context) resets state.
	 */
	public static boolean isSessionIniting(Context ctx) {
		return ctx.getSharedPreferences(
				APPLICATON_INFO_PREFERENCE, Activity.MODE_PRIVATE).getBoolean(PREF_ITEM_IS_SESSION_INITING, true);	
	}

	public static void setSessionIniting(Context ctx, boolean isIniting) {
		saveApplicationInfoPrefBooleanValue(ctx, PREF_ITEM_IS_SESSION_INITING, isIniting);
	}
	
	public static void setApplicationExitMessage(Context ctx, String message) {
		saveApplicationInfoPrefStringValue(ctx, PREF_ITEM_E4301_APPLICATION_EXIT_MESSAGE_BY_SERVER, message);
	}
	
	public static String getApplicationExitMessage(Context ctx) {
		return loadApplicationInfoPrefStringValue(ctx, PREF_ITEM_E4301_APPLICATION_EXIT_MESSAGE_BY_SERVER);
	}
	
	/**
	 * commit() writes synchronously, so the value is stored before this returns.
	 */
	public static void saveApplicationInfoPrefBooleanValue(Context ctx, String prefItem, boolean isTest) {  
		SharedPreferences.Editor prefsEditor = ctx.getSharedPreferences(
				APPLICATON_INFO_PREFERENCE, Context.MODE_PRIVATE).edit();  

		prefsEditor.putBoolean(prefItem, isTest);  
		prefsEditor.commit();  
	}

	public static boolean loadApplicationInfoPrefBooleanValue(Context ctx, String prefItem) {  
		SharedPreferences prefs = ctx.getSharedPreferences(
				APPLICATON_INFO_PREFERENCE, Context.MODE_PRIVATE);  

		return prefs.getBoolean(prefItem, false);
	}
	
	public static void saveApplicationInfoPrefStringValue(Context ctx, String prefItem, String message) {  
		SharedPreferences.Editor prefsEditor = ctx.getSharedPreferences(
				APPLICATON_INFO_PREFERENCE, Context.MODE_PRIVATE).edit();  

		prefsEditor.putString(prefItem, message);  
		prefsEditor.commit();  
	}

	/**
	 * Returns an empty string when the key was never saved.
	 */
	public static String loadApplicationInfoPrefStringValue(Context ctx, String prefItem) {  
		SharedPreferences prefs = ctx.getSharedPreferences(
				APPLICATON_INFO_PREFERENCE, Context.MODE_PRIVATE);  

		return prefs.getString(prefItem, "");
	}
	
	public static void saveTransactionFileLog(String prefix, int no, String postfix, String text) {
	}

	/**
	 * Sends xmlData as a form POST to theServerAddress + serviceCode and returns what the
	 * communicator returns. If a request is already in flight, it returns true without sending.
	 */
	public static boolean executeRequest(Context context, String xmlData, String theServerAddress, SHTTPResponseHandler responseHandler, String serviceCode) throws HttpFailedException { 
		
		// XML containing either of these element tags first resets the session through
		// initSBankConnection(context), before the busy check.
		if(xmlData.indexOf("<S_RIBA0010") >= 0 || xmlData.indexOf("<S_RIB0050") >= 0){
			SBankConnection.initSBankConnection(context);
		}
		
		boolean result = false;
		if(!isConnected){
				try {
					// Set before any other work, so a second call during this send takes the else
					// branch.
					isConnected = true;
					exec = null;
					post = null;					
					exec = new  SHTTPCommunicator(context);
			 
					// A null service code becomes empty, leaving the URL as just the server
					// address.
					if (serviceCode == null) {
						serviceCode = "";
					}
					post = new HttpPost(theServerAddress + serviceCode);
					
					Log.e(TAG, post.getURI().getPath());					
					// Example: xmlData <a b='1'/> becomes plainXML=%3Ca+b%3D%271%27%2F%3E, because
					// URLEncoder applies form encoding, which turns spaces into +.
					String encText = BIZ_REQ_START_TAG + URLEncoder.encode(xmlData, ENC_TYPE_EUC_KR);
					// The counter is incremented while the argument is evaluated, so each send
					// bumps it once.
					SBankConnection.saveTransactionFileLog("/sdcard/tr_", ++XmlUtils.mSBankTrasncationLogNo, ".xml.request.txt", xmlData);
					
					StringEntity entity = new StringEntity(encText, ENC_TYPE_EUC_KR); 
					entity.setContentType("application/x-www-form-urlencoded; charset=euc-kr");
				    post.setEntity(entity);
				    
				    // The target host is always the bank server address, whatever theServerAddress
				    // holds; the handler later clears the busy flag.
				    result = exec.execute(HttpHost.create(SBankConnection.getSBankServerAddress()), post, responseHandler);
				    
					// The cast requires an Activity whose application is ApplicationImpl; if it
					// fails, the error lands in the catch below even though the request was
					// already sent.
					ApplicationImpl objApp = (ApplicationImpl)((Activity)context).getApplication();
					objApp.setTimer(context);
					
			 		Log.i(context.getPackageName(), "send request!! : " + xmlData);			 		
			 		Log.i(context.getPackageName(), "send request!! : " + encText);
				    
				} catch (Throwable th) {
					// Every failure, including one thrown before the send, clears the busy flag
					// and login and is rethrown as HttpFailedException that carries only the
					// message.
					Log.e(TAG, "executeSHttpRequest..Throwable", th);
					isConnected = false; 
					setCertificateLoggedIn(false);
					SBankConnection.setConnectingStatus(false);		
		    		android.util.Log.e("ERROR", th.getStackTrace().toString());

					throw new HttpFailedException(th.getMessage());
				}
				
		}else{
			// A request is already in flight: nothing is sent and true is returned.
			android.util.Log.e("ERROR!!", "1 more time event!!");
			result = true;
		}
		return result;
	}

	/**
	 * Does the same send as the other overload but adds sign fields and skips the session-reset
	 * check; when busy, it sends nothing and returns false.
	 */
	public static boolean executeRequest(Context context, String xmlData, String theServerAddress, 
			SHTTPResponseHandler responseHandler, String signData, String signTitle, String serviceCode) throws HttpFailedException {
		
		boolean result = false;
		if(!isConnected){
			try {
				isConnected = true;
				exec = null;
				post = null;					

				Log.i(context.getPackageName(), "send request!!");
				exec = new  SHTTPCommunicator(context);
				
				// A null address becomes empty, leaving only the service code as the URI.
				if (theServerAddress == null) {
					theServerAddress = "";
				}
				 
				post = new HttpPost(theServerAddress + (serviceCode == null ? "" : serviceCode));
				SBankConnection.saveTransactionFileLog("/sdcard/tr_", ++XmlUtils.mSBankTrasncationLogNo, ".xml.request.txt", xmlData);
				String encText = BIZ_REQ_START_TAG + URLEncoder.encode(xmlData, ENC_TYPE_EUC_KR);
				
				// Each sign field is URL-encoded and appended after the XML field; for example,
				// signData x y adds &__signData__=x+y.
				if (signData != null) {
					encText +=  E_SIGN_DATA_START_TAG + URLEncoder.encode(signData, ENC_TYPE_EUC_KR);
				}
						
				if (signTitle != null) {
					encText +=  E_SIGN_TITLE_START_TAG + URLEncoder.encode(signTitle, ENC_TYPE_EUC_KR);
				}

				StringEntity entity = new StringEntity(encText, ENC_TYPE_EUC_KR);
				entity.setContentType("application/x-www-form-urlencoded; charset=euc-kr");
			    post.setEntity(entity);
			    result = exec.execute(HttpHost.create(SBankConnection.getSBankServerAddress()), post, responseHandler);
				ApplicationImpl objApp = (ApplicationImpl)((Activity)context).getApplication();
				objApp.setTimer(context);
				
			} catch (Throwable th) {
				// Clears the busy flag through setConnectingStatus(false) and login before
				// rethrowing.
				Log.e(TAG, "executeSHttpRequest..Throwable", th);
				android.util.Log.e("ERROR", th.getStackTrace().toString());
				setCertificateLoggedIn(false);
				SBankConnection.setConnectingStatus(false);					

			    throw new HttpFailedException(th.getMessage());
			}
		}
		return result;
	}

	/**
	 * Sends a request of the secure keypad (its seed handshake) to the bank server through the
	 * proxy, as executeRequest does; the handler gets the caller first, then the answer or the
	 * error. The busy flag is left alone, as this handler does not clear it.
	 */
	public static boolean executeSHTTP(final Activity caller, final com.lordara.android.sfilter.bridge.SHTTPResponseHandler responseHandler, 
			HttpRequest request, HttpContext context) throws HttpFailedException {
		boolean result = false;
		try {
			SHTTPCommunicator communicator = new SHTTPCommunicator(caller);
			// The message codes are 0 for the caller, 1 for a response and -1 for an error.
			responseHandler.sendMessage(responseHandler.obtainMessage(0, caller));
			result = communicator.execute(HttpHost.create(SBankConnection.getSBankServerAddress()), request, new com.lordara.android.sfilter.client.SHTTPResponseHandler() {
				public void handleResponse(HttpRequest request, HttpResponse response) {
					responseHandler.sendMessage(responseHandler.obtainMessage(1, response));
				}

				public void handleError(HttpRequest request, Throwable error) {
					responseHandler.sendMessage(responseHandler.obtainMessage(-1, error));
				}
			});
		} catch (Throwable th) {
			Log.e(TAG, "executeSHTTP..Throwable", th);
			throw new HttpFailedException(th.getMessage());
		}
		return result;
	}

	/**
	 * Delegates unchanged to executeSHTTP; neither method uses the HttpContext argument.
	 */
	public static boolean executeSHttpRequest(Activity caller, com.lordara.android.sfilter.bridge.SHTTPResponseHandler responseHandler, 
			HttpRequest request, HttpContext context) throws HttpFailedException {
		return executeSHTTP(caller, responseHandler, request, context);
	}

	/**
	 * Called with false by SHTTPResponseHandler and the failure paths, which lets the next
	 * executeRequest send.
	 */
	public static void setConnectingStatus(boolean flag){
		isConnected = flag;
	}
	
	//Abort
	public static void doAbort(){
		// exec is assigned before post, and both are nulled together, so exec is non-null whenever
		// post is.
		if(post != null){
			exec.abort(post);
		}
	}
}
