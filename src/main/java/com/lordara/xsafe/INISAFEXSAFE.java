package com.lordara.xsafe;

import com.lordara.core.crypto.CryptoVerification;
import com.lordara.license.LicenseException;
import com.lordara.license.LicenseManager;
import com.lordara.xsafe.util.IniSafeBaseLog;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.InputStream;

/**
 * INISAFEXSAFE 제품 정보, 로그 수준, 암호 모드 전환과 라이선스 확인.
 */
public class INISAFEXSAFE {
	private static final String PRODUCT_CODE = "INISAFEXSAFE(J)";
	private static final String PRODUCT_NAME = "INISAFEXSAFE_Android";
	private static final String VERSION = "1.0.0";

	/**
	 * 로그 수준을 정한다. 음수(IniSafeBaseLog.OFF)이면 로그를 남기지 않는다.
	 */
	public static void setLogger(int level) {
		IniSafeBaseLog.setLevel(level);
	}

	/**
	 * 검증 대상이 아닌 암호 모드로 전환한다.
	 */
	public static void changeMode() {
		CryptoVerification.changeNoProvenMode();
	}

	public static String getProductInfo() {
		return PRODUCT_NAME + " " + VERSION;
	}

	public static boolean CheckLicense(InputStream license) {
		try {
			LicenseManager.getVerifier(license, PRODUCT_CODE).doVerify();
			return true;
		} catch (LicenseException e) {
			IniSafeLog.error(e.toString());
			return false;
		}
	}

	public static boolean CheckLicense(String licensePath) {
		try {
			LicenseManager.getVerifier(licensePath, PRODUCT_CODE).doVerify();
			return true;
		} catch (LicenseException e) {
			IniSafeLog.error(e.toString());
			return false;
		}
	}
}
