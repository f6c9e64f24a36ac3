package com.selrilia.sswf.common;

import android.net.Uri;

import com.selrilia.sswf.core.Constants;

/**
 * 서버 주소와 앱 설정값.
 * <p>
 * 주소는 기본 서버 주소(설정 {@value #KEY_SERVER}, 없으면 이 기기 127.0.0.1:8080)에 경로를 붙여 만든다.
 * 인증서 중계 서버는 설정 {@value #KEY_CERT_SERVER} (없으면 기본 서버)를 사용한다.
 * 설정은 시스템 속성으로 준다. 예) -Dsbank.server=http://127.0.0.1:9000
 * </p>
 * LIB_TYPE, isDevelop, isCodeGuard 는 {@link Constants} 의 값을 그대로 쓴다.
 * 앱은 Const.initSBConst() 에서 아래 경로 값을 채운다.
 */
public class SBConst extends Constants {

	private static final String KEY_SERVER = "sbank.server";
	private static final String KEY_CERT_SERVER = "sbank.cert.server";
	private static final String KEY_GCM_SENDER = "sbank.gcm.sender";
	private static final String KEY_SMSMO_NO = "sbank.smsmo";
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

	/** 보안키패드 공개키 */
	public static String URL_NFILTER = "/common/nfilter/jsp/publicKey.jsp";
	/** 전자서명용 서버시간 */
	public static String URL_CERT_TIME = "/common/cert/jsp/serverTime.jsp";
	/** 전자서명 설명 */
	public static String URL_CERT_SIGN_DESC = "/common/cert/jsp/signDescription.jsp";
	/** 인증서 가져오기/내보내기 중계 */
	public static String URL_CERT_IMPEXP = "/MoaChkClientVer.jsp";
	/** SSO 확인 */
	public static String URL_SSO_CHECK = "/common/sso/jsp/ssoCheck.jsp";
	/** 앱 버전 */
	public static String URL_APP_VERSION = "/common/version/jsp/appVersion.jsp";
	/** 코드가드 */
	public static String URL_CODEGUARD = "/common/codeguard/jsp/codeGuard.jsp";
	/** 세션 유지 */
	public static String URL_KEEPSESSION = "/common/login/jsp/keepSession.jsp";
	/** 로그인 (인증서, 아이디/비밀번호) */
	public static String URL_LOGIN = "/common/login/jsp/login.jsp";
	/** 로그아웃 */
	public static String URL_LOGOUT = "/common/login/jsp/logout.jsp";
	/** 루팅 단말 신고 */
	public static String URL_ROOTING = "/common/login/jsp/rooting.jsp";

	/** 기업 : 로그인용 서버시간 */
	public static String URL_BIZ_CERT_TIME = "/biz/login/jsp/serverTime.jsp";
	/** 기업 : 인증서 로그인 */
	public static String URL_BIZ_CERT_LOGIN = "/biz/login/jsp/certLogin.jsp";
	/** 기업 : 로그아웃 */
	public static String URL_BIZ_LOGOUT = "/biz/login/jsp/logout.jsp";
	/** 기업 : 세션 유지 */
	public static String URL_BIZ_KEEPSESSION = "/biz/login/jsp/keepSession.jsp";
	/** 기업 : 전자세금계산서 XML 생성 */
	public static String URL_BIZ_TAX_XML_CREATE = "/biz/tax/jsp/createXml.jsp";
	/** 기업 : 전자세금계산서 발행 */
	public static String URL_BIZ_TAX_ISSURE = "/biz/tax/jsp/issue.jsp";

	/** 전자세금계산서 서명 모듈 라이선스 (앱이 설정) */
	public static String KOREA_ELEC_CERT_KEY = "";
	/** 보안토큰(UBIKey) 앱 검증 값과 설치 패키지 (앱이 설정) */
	public static String Ubikey_CODE = "";
	public static String Ubikey_DK = "";
	public static String Ubikey_package = "";

	/** 인증서 목록 색상 */
	public static int COLOR_SELECT_CERT = 0xFFCCDDF5;
	public static int COLOR_ODD_CERT = 0xFFFFFFFF;
	public static int COLOR_EVEN_CERT = 0xFFF2F2F2;
	public static int COLOR_EXPIRED_DATE_CERT = 0xFFE60012;

	/** 접속량 제어 사용 여부 */
	public static boolean enabledNetFunnel = false;
	/** 인증서 목록에 모든 인증서 보기 허용 */
	public static boolean ENABLE_CERT_LIST_ALL = false;

	/** 기본 서버 주소 (scheme://host[:port]) */
	private static String getServer() {
		return trimEnd(System.getProperty(KEY_SERVER, DEFAULT_SERVER));
	}

	private static String trimEnd(String url) {
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/** 경로를 서버 주소에 붙인다. 완전한 주소(http, https)는 그대로 쓴다. */
	private static String join(String server, String path) {
		if (path == null) {
			return server;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return server + (path.startsWith("/") ? "" : "/") + path;
	}

	public static String getURL(String path) {
		return join(getServer(), path);
	}

	/** 인증서 중계 서버 주소. 완전한 주소가 와도 경로만 중계 서버 설정에 붙인다. */
	public static String getCertURL(String path) {
		if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
			Uri uri = Uri.parse(path);
			path = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
		}
		return join(trimEnd(System.getProperty(KEY_CERT_SERVER, getServer())), path);
	}

	public static String getTaxBillURL(String path) {
		return join(getServer(), path);
	}

	/** 모바일 웹 서버 host[:port] */
	public static String getMShinhanServerIP() {
		Uri uri = Uri.parse(getServer());
		return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
	}

	/** 이미지(약관 등 HTML) 서버 */
	public static String getImageServerHost() {
		return getServer();
	}

	public static String getHost2() {
		return getServer();
	}

	public static String getPensionServerHost() {
		return getServer();
	}

	/** 푸시 발신자 ID (설정 sbank.gcm.sender) */
	public static String getGCMSenderID() {
		return System.getProperty(KEY_GCM_SENDER, "");
	}

	/** 인증 문자 수신 번호 (설정 sbank.smsmo) */
	public static String getSMSMO_NO() {
		return System.getProperty(KEY_SMSMO_NO, "");
	}
}
