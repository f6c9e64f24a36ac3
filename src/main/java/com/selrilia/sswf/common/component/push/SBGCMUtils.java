/*
 * Static helpers around the push registrar. They check device support and registration state, read
 * the registration id, and register or clear registration. The last registration error is kept in
 * the app preference file through UsePreference. SBGCMIntentService writes that error text from
 * its callbacks, and getRegistrationError reads it back.
 */
package com.selrilia.sswf.common.component.push;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import java.io.FileOutputStream;
import java.io.IOException;

import push.PushManager;
import push.PushRegistrar;
import push.PushSettings;

public class SBGCMUtils {
	public static final String REGISTRATION_ERROR = "REGISTRATION_ERROR";

	private static Logger log = new Logger(SBGCMUtils.class.getClass(), Constants.LOG_LEVEL);

	public static enum GCM_REGISTED_STATUS {
		UNSUPPORTED, // 지원하지 않는 단말
		NOT_REGISTED, // Push 등록 안됨
		SUCCESS // 등록 성공
	};
	
	/**
	 * Push 등록 여부 체크.
	 * @param context
	 * @return GCM_REGISTED_STATUS
	 */
	public static GCM_REGISTED_STATUS checkRegistrationId(Context context) {
		// An exception from either check means UNSUPPORTED; only after both pass is the stored id
		// examined, and an empty id means NOT_REGISTED.
		try {
			// 단말기에서 지원하는지 확인
			PushRegistrar.checkDevice(context);
			PushRegistrar.checkConfiguration(context);
		} catch (Exception e) {
			log.error(e.getMessage());
			return GCM_REGISTED_STATUS.UNSUPPORTED;
		}

		// 단말기가 지원하면
		String resigistrationId = PushRegistrar.getRegistrationId(context);
		if (StringUtil.isEmptyString(resigistrationId)) { // Push 등록 안됨.
			return GCM_REGISTED_STATUS.NOT_REGISTED;
		} else {
			return GCM_REGISTED_STATUS.SUCCESS;
		}
	}
	
	/**
	 * Registration Id 가져오기
	 * @param context
	 * @return
	 */
	public static String getResigtrationId(Context context) {
		return StringUtil.notNullString(PushRegistrar.getRegistrationId(context));
	}
	
	/**
	 * Push 오류메세지 가져오기
	 * @param context
	 * @return 오류 발생하지 않았을때는 "" 을 리턴.
	 */
	public static String getRegistrationError(Context context) {
		// Each call loads a fresh UsePreference; an unset key comes back as "".
		UsePreference pref = new UsePreference();
		pref.LoadConfig(context);
		return pref.getValue(REGISTRATION_ERROR);
	}
	
	/**
	 * Push 에러 메세지 저장하기.
	 * @param context
	 * @param errorMessage
	 */
	public static void setRegistrationError(Context context, String errorMessage) {
		UsePreference pref = new UsePreference();
		pref.LoadConfig(context);
		pref.setValue(REGISTRATION_ERROR, errorMessage);
	}
	
	/**
	 * Registration Id 가 비어 있는지 확인.
	 * @return
	 */
	public static boolean checkRegistrationError(Context context) {
		
		// True when no registration id is stored; the saved error text is not read.
		return StringUtil.isEmptyString(getResigtrationId(context));
	}
	
	/**
	 * Fills the shared PushManager's package, version, sender and device fields before
	 * registering; unlike checkRegistrationId, exceptions from the checks below are not caught
	 * here.
	 */
	public static void register(Context context) {
		PushManager pushManager = PushManager.getInstance(context);

		String packageName = SystemInfo.getPackageName(context);
		String versionName = SystemInfo.getVersionName(context);
		String senderId = SBConst.getGCMSenderID();

		pushManager.packageName = packageName;
		pushManager.versionName = versionName;
		pushManager.senderId = senderId;

		// 클라우드 메시징에 등록
		PushRegistrar.checkDevice(pushManager.context);
		PushRegistrar.checkConfiguration(pushManager.context);

		TelephonyManager phoneMgr = (TelephonyManager) pushManager.context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = phoneMgr.getDeviceId();

		pushManager.deviceId = deviceID;
		
		String registId = PushRegistrar.getRegistrationId(pushManager.context);
		// 디버그 설정이 "Y" 일 때만 로그 출력
		try {
			// Logs only when the debug setting is "Y"; any failure while reading that setting is
			// ignored.
			if ("Y".equals(PushSettings.getDebugYn(pushManager.context))) {
				Log.d(PushManager.TAG, "-------------- regId:" + registId);
			}
		} catch (Exception e) {
		}

		// Only an empty stored id triggers registration, and regId.dat then gets placeholder text;
		// otherwise the file is overwritten in private storage with the current id. I/O errors are
		// logged only in debug mode.
		if ("".equals(registId)) {
			// 등록
			PushRegistrar.register(pushManager.context, new String[] { pushManager.senderId });
			try {
				FileOutputStream fo = pushManager.context.openFileOutput("regId.dat", Context.MODE_PRIVATE);
				fo.write("NOT REGISTED".getBytes());
				fo.close();
			} catch (IOException e) {
				try {
					if ("Y".equals(PushSettings.getDebugYn(pushManager.context))) {
						Log.d(PushManager.TAG, e.getMessage());
					}
				} catch (Exception e1) {
				}
			}
		} else {
			try {
				try {
					if ("Y".equals(PushSettings.getDebugYn(pushManager.context))) {
						Log.d(PushManager.TAG, "registToken registrationId:" + registId);
					}
				} catch (Exception e) {
				}
				FileOutputStream fo = pushManager.context.openFileOutput("regId.dat", Context.MODE_PRIVATE);
				fo.write(registId.getBytes());
				fo.close();
			} catch (IOException e) {
				try {
					if ("Y".equals(PushSettings.getDebugYn(pushManager.context))) {
						Log.d(PushManager.TAG, e.getMessage());
					}
				} catch (Exception e1) {
				}
			}
		}
	}
	
	public static void clearRegister(Context context) {

		// Unregisters first, then wipes the locally stored id and registration state.
		PushRegistrar.unregister(context);

		PushRegistrar.clearRegistrationId(context);

		PushRegistrar.clearRegistrationState(context);
	}
}
