package com.selrilia.bank.sbank.common.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 로그인 유형과 단말에 저장하는 간편로그인(간편비밀번호, 바이오) 정보.
 */
public class Login {

	/**
	 * 로그인 유형.<br/>
	 * 로그인 정보에는 유형의 이름(name())이 저장된다. mLevel 이 높을수록 강한 로그인이며,
	 * 요구 유형보다 같거나 높은 로그인이면 요구를 만족한다.
	 */
	public enum LOGIN_TYPE {
		NONE(0, "0"),
		ID(1, "1"),
		PIN(1, "2"),
		BIO_IRIS(1, "3"),
		CERT(2, "4"),
		UBKEY(2, "5"),
		USIMCERT(2, "6"),
		USIMCERT_JOIN(2, "7");

		public final int mLevel;
		/** 하이브리드 화면에 알려주는 로그인 유형 값 */
		public final String mPolicyValue;

		LOGIN_TYPE(int level, String policyValue) {
			mLevel = level;
			mPolicyValue = policyValue;
		}

		/** 이름 또는 정책 값으로 찾는다. 없으면 null. */
		public static LOGIN_TYPE findLoginType(String type) {
			if (StringUtil.isEmptyString(type)) return null;
			for (LOGIN_TYPE t : values()) {
				if (t.name().equalsIgnoreCase(type) || t.mPolicyValue.equals(type)) return t;
			}
			return null;
		}

		/** 찾지 못하면 NONE. */
		public static LOGIN_TYPE getLogInTypeInSafe(String type) {
			LOGIN_TYPE t = findLoginType(type);
			return t == null ? NONE : t;
		}

		/** 현재 로그인(loginType)이 요구 유형(reqType)을 만족하는지 */
		public static boolean checkLoginStatus(LOGIN_TYPE reqType, LOGIN_TYPE loginType) {
			if (reqType == null || loginType == null) return false;
			if (reqType == NONE) return true;
			return loginType.mLevel >= reqType.mLevel;
		}

		public static boolean checkLoginStatus(LOGIN_TYPE reqType, String loginType) {
			return checkLoginStatus(reqType, getLogInTypeInSafe(loginType));
		}
	}

	private static final String PREF_NAME = "sbank_simple_login";
	private static final String KEY_PIN = "pin";
	private static final String KEY_BIO = "bio";

	private static SharedPreferences pref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private static void save(Context context, String key, DataSet data) {
		String value = null;
		if (data != null) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bos);
				oos.writeObject(data);
				oos.close();
				value = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
			} catch (Exception e) {
			}
		}
		pref(context).edit().putString(key, value).commit();
	}

	/** 저장된 정보가 없으면 빈 DataSet */
	private static DataSet load(Context context, String key) {
		String value = pref(context).getString(key, null);
		if (!StringUtil.isEmptyString(value)) {
			try {
				ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
				DataSet ds = (DataSet) ois.readObject();
				ois.close();
				if (ds != null) return ds;
			} catch (Exception e) {
			}
		}
		return new DataSet();
	}

	private static boolean exists(Context context, String key) {
		return !StringUtil.isEmptyString(pref(context).getString(key, null));
	}

	public static boolean isSavePinYn(Context context) {
		return exists(context, KEY_PIN);
	}

	public static void savePinData(Context context, DataSet data) {
		save(context, KEY_PIN, data);
	}

	public static DataSet getSavedPinData(Context context) {
		return load(context, KEY_PIN);
	}

	/** 홍채와 지문 로그인은 바이오 설정 화면이 저장하는 같은 정보를 쓴다. */
	public static boolean isSaveIrisLogInYn(Context context) {
		return exists(context, KEY_BIO);
	}

	public static void saveIrisLogInData(Context context, DataSet data) {
		save(context, KEY_BIO, data);
	}

	public static DataSet getSavedIrisLogInData(Context context) {
		return load(context, KEY_BIO);
	}

	public static void removeIrisLogInData(Context context) {
		pref(context).edit().remove(KEY_BIO).commit();
	}

	public static boolean isSaveFingerPrintLogInYn(Context context) {
		return exists(context, KEY_BIO);
	}

	public static void removeFingerPrintLogInData(Context context) {
		pref(context).edit().remove(KEY_BIO).commit();
	}
}
