/*
 * Shared helpers for the spinpad integration: spinpadInit turns the feature on and configures
 * SpinpadManager and the ServerConnector singleton, useSpinpadLogin and isUserSpinpad read flags
 * from a user-info DataSet, and updateSpinpadPushToken sends this device's push registration id to
 * the spinpad server. The server's answer arrives in a JoinManager.SpinpadCallback, which first
 * passes the code to checkCommonError and handles the code itself only when that returns false.
 * The update builds its url from the connector's baseUrl and calls setMode(3) when that is empty.
 */
package com.selrilia.sswf.common.component.spinpad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.BaseActivityInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import o.JoinManager;
import o.JoinRequestParams;
import o.ServerConnector;
import o.SpinpadHttpRequest;
import o.SpinpadLog;
import o.SpinpadManager;
import o.SpinpadRequest;
import o.SpinpadResponseHandler;
import o.SpinpadSession;

/**
 * 스핀패드 연동을 위한 공통 메소드를 모아 놓은 클래스
 * 
 */
public class SHBSpinpadCommon {
	static public final String KEY_SPINPAD_PWD 		= "SPINPAD_PWD";
	/**
	 * DataSet key for the boolean read by useSpinpadLogin; a missing value counts as false.
	 */
	static public final String KEY_SPINPAD_사용YN	= "Spinpad사용YN";
	static public final String SPINPAD_PARAM_KEY 	= "spinpad";
	
	// 로그를 위한 변수 정의 ===========================================================
	/** LOG display class */
	protected static Logger log = new Logger(SHBSpinpadCommon.class, Constants.LOG_LEVEL);
	
	//================================================================================
	public static boolean isUseSpinpad = false;
	
	//================================================================================
	/**
	 * spinpad 서버에 pushToken을 전송한다
	 * 
	 */
	public static void updateSpinpadPushToken(final Context context, final AlertUtil alert, final SpinpadRequest request, final UpdateSpinpadPushTokenListener listener) {
		// Read once here; the same value is copied into request.params.registrationId further
		// down.
		final String resigtrationId = SBGCMUtils.getResigtrationId(context.getApplicationContext());
						
		// 진행바 표시
		if(context instanceof BaseActivityInterface){
			((BaseActivityInterface)context).showLoadingBar();
		}
				
		// Runs when the server answers and always closes the loading bar first, so the bar shown
		// above is closed on every result path.
		JoinManager.SpinpadCallback callback = new JoinManager.SpinpadCallback(){
			@Override
			public void onResult(int result, String message) {
				// 진행바 닫기
				if(context instanceof BaseActivityInterface){
					((BaseActivityInterface)context).closeLoadingBar();
				}
			
				// 서버통신시 공통으로 발생되는 오류를 처리한다.
				if(checkCommonError(context, result, message, alert)){
					return;
				}
								
				log.debug("requestTokenUpdate="+result+", "+message);
				switch(result){
				// On success a new loading bar with a notice string is shown and the optional
				// listener is called; this class never closes that bar.
				case 0:		
					if(context instanceof BaseActivityInterface){
						((BaseActivityInterface)context).showLoadingBar(context.getString(ResourceUtil.getResID(context, "string", "Spinpad_서비스_알림_1")));
					}
					if(listener != null) listener.onComplete();
					break;
				case 1999:
				case 2999:
				case 3000:
					alert.showAlertKillApp(message);					
					break;
				default:
					// Any other code clears the stored push registration and then shows an alert
					// that ends the app.
					SBGCMUtils.clearRegister(context.getApplicationContext());
					alert.showAlertKillApp(ResourceUtil.getResID(context, "string", "Spinpad_서비스_알림_2"));
					break;							
				}														
			}	
		};					
		
		SpinpadLog.print(".");
		// The params and the callback are set on the request before SpinpadSession and
		// SpinpadResponseHandler are built from that same request.
		request.params.deviceId       = SpinpadManager.getDeviceId(request.context);
		request.params.registrationId = resigtrationId; 
		request.params.terminalId     = SpinpadManager.getTerminalId();			
		request.callback 		      = callback;
		
		SpinpadSession session = new SpinpadSession(request);
		SpinpadResponseHandler responseHandler= new SpinpadResponseHandler(request);
		ServerConnector loginManager = ServerConnector.getInstance(request.context);
		JoinRequestParams params = request.params;
		SpinpadLog.print(".");
			
		SpinpadLog.print(".");
		
		// When baseUrl is empty, setMode(3) is called before the url below is built from it.
		if(TextUtils.isEmpty(loginManager.baseUrl)){
			loginManager.setMode(3);
		}
		String url = new StringBuilder(String.valueOf(loginManager.baseUrl)).append("spad/spad/pushTokenUpdate/").toString();
		SpinpadHttpRequest httpRequest = new SpinpadHttpRequest(url, session, responseHandler);
		
		httpRequest.setDeviceId(params.deviceId);
		httpRequest.setRegistrationId(params.registrationId);
		httpRequest.setTerminalId(params.terminalId);
		
		// With a valid token, the response handler gets ServerConnector's default result directly;
		// otherwise the connector's request is called with the token, the http request and a
		// label.
		if(ServerConnector.isValid(params.token)){
			// 이미 토큰을 받았을 경우.
			httpRequest.getResponseHandler().setDefaultResult(ServerConnector.getDefaultResult());
		}else{
			// 로그인을 해서 토큰을 받아야 할 경우.
			loginManager.request(params.token, httpRequest, "PushToken갱신");
		}				
	}
	
	//================================================================================
	/**
	 * 스핀패드 사용을 위한 초기화
	 * @param context
	 */
	public static void spinpadInit(Context context, String channel){
		// A static flag that stays true for the life of the process once init has run; nothing in
		// this class sets it back.
		isUseSpinpad = true;
		
		SpinpadManager.initialize();
		
	    // Nested ternary: develop with checkup gives mode 2, develop alone gives mode 1, and
	    // anything else gives mode 3, the same mode the push update falls back to.
	    ServerConnector.getInstance(context).setMode(Constants.isDevelop ? Constants.isCheckup ? 2 : 1 : 3);
	    ServerConnector.getInstance(context).initialized = true;			 	    			    	    
		// The channel is always the fixed value "03"; the channel argument is passed on as the app
		// key.
		SpinpadManager.setChannel("03");	
		
		SpinpadManager.setAppKey(channel);
	}
	
	//================================================================================
	/**
	 * 스핀패드 사용여부 값 반환 
	 */
	public static boolean useSpinpadLogin(DataSet dsUserInfo){
		// A null DataSet counts as not using spinpad.
		if(dsUserInfo == null) return false;
		
		return dsUserInfo.getBoolean(KEY_SPINPAD_사용YN, false);
	}	
	
	//================================================================================
	/**
	 * 스핀패드 가입여부 값 반환
	 */
	public static boolean isUserSpinpad(DataSet dsUserInfo){
		// Null counts as not joined; only the exact string "1" means joined.
		if(dsUserInfo == null) return false;
		
		// 스핀패드 가입 여부를 확인한다.
		return "1".equals(dsUserInfo.getString("Spinpad가입여부"));
	}
	
	//================================================================================
	/**
	 * 서버통신 공통 오류와 업데이트가 필요할경우 안내하는 메세지를 처리한다.
	 */
	public static boolean checkCommonError(final Context ctx, int resultCode, String message, AlertUtil alert) {
		log.debug("checkCommonError="+resultCode+", "+message);
		// Returns true when it has shown an alert for the code, which tells the caller to stop;
		// every other code returns false and shows nothing.
		switch(resultCode){
		case 1999:
		case 2999:
		case 3000:
			alert.showAlertKillApp(message);					
			return true;
	        // Code 90 shows a message whose button opens the store details page for this package,
	        // then exits the app when the context is a BaseActivityInterface.
	        case 90:
				alert.showAlertMsg(message, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 마켓으로 이동 후 앱을 종료한다.
						Uri uri = Uri.parse("market://details?id=" + SystemInfo.getPackageName(ctx));
						Intent it = new Intent(Intent.ACTION_VIEW , uri); 
						ctx.startActivity(it);
						if(ctx instanceof BaseActivityInterface){
							((BaseActivityInterface) ctx).exitApp();
						}
					}
				}, false);
			return true;
		default:
			return false;
		}
	}
	
	//================================================================================
	public interface UpdateSpinpadPushTokenListener{
		/**
		 * Called only for result code 0, after the success loading bar is shown.
		 */
		public void onComplete();
	}
	
	//================================================================================
}
