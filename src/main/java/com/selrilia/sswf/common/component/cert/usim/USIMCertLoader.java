package com.selrilia.sswf.common.component.cert.usim;

import android.app.Activity;
import android.content.Context;

import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

/**
 * USIM 인증서 매니저(통신사 USIM 인증서 앱별)를 클래스명으로 만들어 보관한다.
 * 인증서 정보의 "certClass" 는 그 인증서를 가진 매니저의 클래스명이다.
 */
public class USIMCertLoader {

	/** 매니저 클래스 (우선순위 순서) */
	private static final String[] USIM_MANAGER_CLASSES = {
		"com.selrilia.sswf.common.component.cert.usim.USIMRaonCertManager",
		"com.selrilia.sswf.common.component.cert.usim.USIMDreamCertManager"
	};

	private static USIMCertLoader instance = null;
	/** 보안키패드 공개키 (USIM 비밀번호 복호화 키를 만든다) */
	private static String publicKey = "";

	private final Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	private final ArrayList<USIMCertManager> usimMngList = new ArrayList<USIMCertManager>();

	private USIMCertLoader() {
	}

	public static synchronized USIMCertLoader getInstance() {
		if (instance == null) {
			instance = new USIMCertLoader();
		}
		return instance;
	}

	public static String getPublicKey() {
		return publicKey;
	}

	public static void setPublicKey(String key) {
		publicKey = key;
	}

	/**
	 * 매니저를 만들고 각 USIM 인증서 서비스에 연결한다. 이미 만들었으면 연결만 확인한다.
	 */
	public void Load(Context context, Activity activity) {
		if (!USIMCertManager.isUseUSIMcert) {
			return;
		}
		if (usimMngList.isEmpty()) {
			for (String className : USIM_MANAGER_CLASSES) {
				USIMCertManager manager = USIMCertManager.newUsimManager(context, className);
				if (manager != null) {
					usimMngList.add(manager);
				}
			}
		}
		loadUSIMManager(false);
	}

	/**
	 * 연결되지 않은 매니저의 서비스를 시작한다.
	 * @param reload true 이면 연결된 매니저도 다시 연결한다.
	 */
	public void loadUSIMManager(boolean reload) {
		for (USIMCertManager manager : usimMngList) {
			try {
				if (reload && manager.isBind()) {
					manager.stopService();
				}
				if (!manager.isBind()) {
					manager.startService();
				}
			} catch (Exception e) {
				log.error(e);
			}
		}
	}

	/** 클래스명으로 매니저를 찾는다. 없으면 null. */
	public USIMCertManager getLoadUSIMManager(String className) {
		for (USIMCertManager manager : usimMngList) {
			if (manager.getClass().getName().equals(className)) {
				return manager;
			}
		}
		return null;
	}

	public ArrayList<USIMCertManager> getUsimMngList() {
		return usimMngList;
	}

	/**
	 * 사용 가능한(서비스 검증 결과 0) 첫 매니저. 없으면 첫 매니저, 매니저가 없으면 null.
	 */
	public USIMCertManager loadPriorityUSIMManager(Activity activity) {
		for (USIMCertManager manager : usimMngList) {
			try {
				if (manager.isServiceValid().getResultCode() == USIMResult.VALID_SUCCESS) {
					return manager;
				}
			} catch (Exception e) {
				log.error(e);
			}
		}
		return usimMngList.isEmpty() ? null : usimMngList.get(0);
	}

	/** 모든 매니저의 서비스 연결을 끊는다. */
	public void closeUSIMManager() {
		for (USIMCertManager manager : usimMngList) {
			try {
				manager.stopService();
			} catch (Exception e) {
				log.error(e);
			}
		}
	}

	/**
	 * 선택한 USIM 인증서의 비밀번호 확인.
	 * @param certInfo 인증서 정보 (certClass, index)
	 * @param encPassword 보안키패드 AES 암호화 비밀번호
	 */
	public static USIMResult verifyPassword(DataSet certInfo, String encPassword) {
		USIMResult result = new USIMResult();
		USIMCertManager manager = getInstance().getLoadUSIMManager(certInfo.findString("certClass"));
		if (manager == null) {
			result.setResultCode(USIMResult.VALID_ERR_DOWN_WORK);
			result.setResultMsg(USIMMessageManager.message유심매니저로드오류);
			return result;
		}

		String password = encPassword;
		try {
			String aesKey = NFAESEncryptor.getInstance().getAESKey("AES_KEY_SEED_PLACEHOLDER", publicKey);
			password = NFAESEncryptor.getInstance().decrypt(aesKey.getBytes(), encPassword.getBytes());
		} catch (Exception e) {
			log(e);
		}

		String msg = manager.getMessage().getMsgPwdCheck(password);
		if (!StringUtil.isEmptyString(msg)) {
			result.setResultCode(USIMResult.VALID_ERR_EMPTY_PIN_PWD);
			result.setResultMsg(msg);
		} else if (!manager.checkPassword(Integer.parseInt(certInfo.findString("index")), password)) {
			result.setResultCode(USIMResult.VALID_ERR_CERT_PWD);
			result.setResultMsg(manager.getMessage().getMsgPwdWrongCount());
		}
		return result;
	}

	private static void log(Exception e) {
		new Logger(USIMCertLoader.class, Constants.LOG_LEVEL).error(e);
	}
}
