package com.selrilia.bank.sbank.common;

/**
 * 앱 공통 상수.<br/>
 * URL_* 는 SBConst.getURL 에 넘기는 서비스 경로이다.
 */
public class Const {
	/** 요청 파라미터 인코딩 */
	public static final String REQ_ENC_TYPE = "EUC-KR";

	/** true 이면 서버 인증서를 검증한다. */
	public static boolean SSLYN = true;

	/** 바이오 인증 SDK 에 등록된 앱 ID (발급받은 값이 없다) */
	public static final String SAMSUNGPASS_APPID = "";
	/** 바이오 인증 키스토어 상태 (1 : 키스토어 생성) */
	public static int samsungpassKeystoreState = 0;

	private static final String COMMON_SERVICE = "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=";

	/** 추가인증정보 조회 */
	public static final String URL_E2114_SERVICE = COMMON_SERVICE + "E2114";
	/** ELD 기준지수 조회 */
	public static final String URL_D1125 = COMMON_SERVICE + "D1125";

	/** 휴대폰 인증번호 발급 */
	public static final String URL_PHONE_AUTH = "/common/smt/jsp/callSmtPhoneInfo.jsp?";
	public static final String URL_PHONE_AUTH_FOR_LOGIN = "/common/smt/jsp/callSmtLoginService.jsp?serviceCode=PHONE_AUTH";
	public static final String URL_PHONE_AUTH_FOR_이체 = COMMON_SERVICE + "PHONE_AUTH";
	/** 휴대폰 인증번호 검증 */
	public static final String URL_PHONE_AUTH_VERIFY = "/common/smt/jsp/callSmtPhoneInfo.jsp?verify=Y";
	public static final String URL_PHONE_AUTH_VERIFY_FOR_LOGIN = "/common/smt/jsp/callSmtLoginService.jsp?serviceCode=PHONE_AUTH_VERIFY";
	public static final String URL_PHONE_AUTH_VERIFY_FOR_이체 = COMMON_SERVICE + "PHONE_AUTH_VERIFY";

	/** 세션 서비스 */
	public static final String URL_SMT_SESSION_SERVICE = "/common/smt/jsp/callSmtTaskService.jsp";
	/** 전자문서 파일 읽기 */
	public static final String URL_CALL_SMT_EDM_FiLE_READ_SERVICE = "/common/smt/jsp/callSmtEdmFileRead.jsp";

	/**
	 * 앱 시작 시 호출된다. 서비스 경로는 SBConst 의 기본값을 그대로 쓴다.
	 */
	public static void initSBConst() {
	}
}
