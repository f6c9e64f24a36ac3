package com.selrilia.sbanking;

/**
 * 앱 전체에서 쓰는 상태와 상수. 두 로그인 모드 값은 화면 결과 코드(setResult)로도 쓰인다.
 */
public class GlobalStatic {
	/** ID 로그인 */
	public static final int APPLICATION_LOGIN_MODE = 101;
	/** 공인인증서 로그인 */
	public static final int APPLICATION_CERT_MODE = 102;

	public static int APPLICATION_LOGIN_STATUS = APPLICATION_LOGIN_MODE;

	public static boolean IS_LOGIN = false;
	public static boolean endFlow = false;

	/** 보안 키패드 설정 XML 의 서버 경로 */
	public static final String XMLADDRESS = "/common/smt/nfilter/nfilter.xml";
	public static String xmlurl = null;

	private static final String APPLICATION_VERSION = "3.6.3";
	private static final String APPLICATION_BUILD_INFO = "3630";

	public static String getApplicationVersion() {
		return APPLICATION_VERSION;
	}

	public static String getApplicationBuildInfo() {
		return APPLICATION_BUILD_INFO;
	}
}
