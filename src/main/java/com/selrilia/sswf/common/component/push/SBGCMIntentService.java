/*
 * Receives push messages through the library base class and hands them to the foreground activity
 * when it implements PushCallBackListener. Messages with a "spinpad" extra take their own path.
 * The internal type goes straight to the listener. Any other is packed into a JSON url field with
 * an app-name message, and both cases return false. Other messages have their extras logged and
 * return the listener's onPush answer, or true when no listener is found. Registration callbacks
 * store the error text through SBGCMUtils, then tell the listener whether registration succeeded.
 */
package com.selrilia.sswf.common.component.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrilia.pushlib.PushInfo;
import com.selrilia.pushlib.SafeOnGCMIntentService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.ResourceUtil;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class SBGCMIntentService extends SafeOnGCMIntentService {

	private static Logger log = new Logger(SBGCMIntentService.class.getClass(), Constants.LOG_LEVEL);
	
	/**
	 * The no-argument form reads the sender id from SBConst; the other constructors pass their
	 * arguments straight to the base class.
	 */
	public SBGCMIntentService() {
		super(SBConst.getGCMSenderID());
	}
	
	public SBGCMIntentService(String senderId) {
		super(senderId);
	}
	
	public SBGCMIntentService(String senderId, int registerBackOffMax) {
		super(senderId, registerBackOffMax);
	}

	
	@Override
	public boolean onPushMessageReceived(Context context, Intent intent, PushInfo pinfo) {
		PushCallBackListener pushCallBackListener = getPushCallBackListener(context);
		boolean isPush = true;
		
		// Only the internal spinpad type reaches the listener here, and then the method returns
		// without building any notification text.
		if (checkSpinpadPush(intent)) {
			log.debug("intent : "+intent.getStringExtra("spinpad"));
			if (checkSpinpadPushForInternal(intent) && pushCallBackListener != null) {
				pushCallBackListener.onPush(new PushEvent(intent.getExtras()));
				return false;
			}
			
			JSONObject rootObj = new JSONObject();
			String strCustmData = "";
			try {
				// The extra is URL-encoded as UTF-8 into the query value, so "a b" becomes
				// spinpad=a+b; if anything throws, the custom data stays empty.
				rootObj.put("url", String.format("sbankandnor://%s?%s=%s", "spinpad", "spinpad",URLEncoder.encode(intent.getStringExtra("spinpad"), "UTF-8")));
				strCustmData = rootObj.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			log.debug("strCustmData: "+strCustmData);
			log.debug("context.getPackageName(): "+context.getPackageName());

			int appName = ResourceUtil.getResID(context, "string", "app_name");
			int appMessageId = ResourceUtil.getResID(context, "string", "Spinpad_추가인증_알림");

	        // The text is built only when both resource lookups return non-negative ids; the
	        // method returns false either way.
	        if(appName >= 0 && appMessageId >= 0){
				String strAppName = context.getString(appName);
				String strAppMessage = context.getString(appMessageId);
	            String strNoti = String.format("[%s]\n%s", strAppName, strAppMessage);
	            NodifyCall(context, strNoti, 0, "","", strCustmData, "", false);
	        }
			return !isPush;
		}
		
		// Debug logging only: every extra key and its value is written out.
		if(intent.getExtras() != null) {
			Bundle nodeBundle = intent.getExtras();
			Iterator keyiterator = nodeBundle.keySet().iterator();
			while (keyiterator.hasNext()) {
				String key = (String)keyiterator.next();
				log.debug(String.format("%s : %s", key, nodeBundle.get(key)));
			}
		}

		// Without a listener the message counts as a push (true); otherwise the listener's answer
		// is returned.
		if (pushCallBackListener != null) {
			isPush = pushCallBackListener.onPush(new PushEvent(intent.getExtras()));
		}
		
		return isPush;
	}
	
	/**
	 * Clears the stored error first so a success erases an earlier failure, then lets the base
	 * class handle the id and reports true to the listener.
	 */
	@Override
	public void onRegistered(Context context, String registrationId) {
		// 등록 성공시 등록 오류 메세지 제거
		SBGCMUtils.setRegistrationError(context, "");
		
		super.onRegistered(context, registrationId);
		
		PushCallBackListener pushCallBackListener = getPushCallBackListener(context);
		if (pushCallBackListener != null)
			pushCallBackListener.onCompleteRegistration(true);
	}
	
	/**
	 * Stores the error id for SBGCMUtils.getRegistrationError, runs the base handling, then
	 * reports false.
	 */
	@Override
	public void onError(Context context, String errorId) {
		SBGCMUtils.setRegistrationError(context, errorId);
		
		super.onError(context, errorId);
		PushCallBackListener pushCallBackListener = getPushCallBackListener(context);
		if (pushCallBackListener != null)
			pushCallBackListener.onCompleteRegistration(false);
	}
	
	/**
	 * Unlike onError, this does not call the base class; it records the error, reports false, and
	 * returns false.
	 */
	@Override
	public boolean onRecoverableError(Context context, String errorId) {
		SBGCMUtils.setRegistrationError(context, errorId);
		PushCallBackListener pushCallBackListener = getPushCallBackListener(context);
		if (pushCallBackListener != null)
			pushCallBackListener.onCompleteRegistration(false);
		
		return false;
	}
	
	/**
	 * A listener is returned only when the application implements SWFApplicationInterface and its
	 * current activity implements PushCallBackListener; otherwise null.
	 */
	public PushCallBackListener getPushCallBackListener(Context context) {
		if (context == null) {
		    return null;
		}
		
		Application app = (Application) context.getApplicationContext();
		
		if (app == null) {
		    return null;
		}
		
		if (app instanceof SWFApplicationInterface) {
		    SWFApplicationInterface appInf = (SWFApplicationInterface) app;
		    Activity activity = appInf.getCurrentActivity();

		    if (activity == null) {
			return null;
		    }

		    if( activity instanceof PushCallBackListener) {
		    	return (PushCallBackListener) activity;
		    }
		}
		
		return null;
	}
	
	public void NodifyCall(Context context, String message, int status, String url, String stime, String strData, String sJson, boolean bStickyNoti) {
	}


	public static enum SPINPAD_TYPE {
		Internal,
		External
	};
	
	public static boolean checkSpinpadPushForInternal(Intent intent) {
		return checkSpinpadPush(intent) && (getSpinpadPushType(intent) == SPINPAD_TYPE.Internal);
	}
	
	/**
	 * appType is compared as an integer with 3, so "3", "03" and "003" are all Internal; any parse
	 * failure or other exception counts as External.
	 */
	public static SPINPAD_TYPE getSpinpadPushType(Intent intent) {
		try {
			com.selsaren.pki.data.PushInfo pinfo = com.selsaren.pki.data.PushInfo.parseIntent(intent);

			// 타입 값이 "03" 이면 내부연동 타입
			if (Integer.parseInt(pinfo.appType) == Integer.parseInt("03")) {
				return SPINPAD_TYPE.Internal;
			} else {
				return SPINPAD_TYPE.External;
			}
		} catch (Exception e) {
			// 기타 다른 것은 외부연동 타입
			return SPINPAD_TYPE.External;
		}
	}

	/**
	 * Only the key's presence matters; an empty value still counts.
	 */
	public static boolean checkSpinpadPush(Intent intent) {

		if (!intent.hasExtra("spinpad")) {
			return false;
		}
		return true;
	}
}
