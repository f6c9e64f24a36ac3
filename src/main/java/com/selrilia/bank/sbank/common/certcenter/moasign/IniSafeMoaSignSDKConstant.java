package com.selrilia.bank.sbank.common.certcenter.moasign;

/**
 * Description : 모아사인 연결 시 keyMap 의 key 값 저장하는 컨스턴트 클래스
 */
public class IniSafeMoaSignSDKConstant {
	
	/**
	 * Result codes for finished operations. No constant here uses 2 or 3.
	 */
	public static final int ERROR = -1;												//에러
	public static final int DONE_LOGIN = 0;											//로그인
	public static final int DONE_SIGN = 1;											//서명

	public static final int DONE_UPDATE = 4;										//갱신
	public static final int DONE_REVOKE = 5;										//폐기

	public static final String PRODUCT = "NET SAMPLE";								//제품명(모아사인 contants 제품 코드 참조)

	/**
	 * Map keys for issuing results. The string literal is the key itself, so renaming a constant
	 * changes nothing but editing its text does.
	 */
	public static final String ISSUE_REF_NUM = "issue_ref_num";						//발급참조번호
	public static final String ISSUE_AUTH_CODE = "issue_auth_code";					//발급인증번호
	public static final String ISSUE_RES_CODE = "issue_res_code";					//발급결과코드
	public static final String ISSUE_RES_MESSAGE = "issue_res_msg";					//발급결과메세지

	//발급 및 갱신과 같이 사용
	public static final String CERTIFICATE_INDEX = "cert_index";					//인증서 Index(Moa white begin box 용)
	public static final String CERTIFICATE_SUBJECT_DN = "cert_subject_dn";			//인증서 소지자
	public static final String CERTIFICATE_ISSUER_DN = "cert_issuer_dn";			//인증서 발급자
	public static final String CERTIFICATE_SERIAL_NUMBER = "cert_serial_num";		//인증서 시리얼번호

	//폐기 시 사용
	public static final String PURPOSE_OF_INTENT = "porpose_of_intent";				//이용목적(Moa white begin box 용)
	public static final String TO_BE_SIGNED_INFO = "tbs_info";						//폐기 인증서 index
	public static final String AMOUNT_OF_MONEY = "amount_of_money";					//폐기할 금액
	public static final String ACCOUNT_NUMBER = "account_number";					//폐기할 계좌번호

	//인증서 관리 이용목적
	public static final int PURPOSE_OF_INTENT_LOGIN = 0;							// 로그인 공인인증서 정책 선택
	public static final int PURPOSE_OF_INTENT_SIGN = 1;								// 서명용 공인인증서 정책 선택
	public static final int PURPOSE_OF_INTENT_CERT_MANAGE = 2;						// 인증서 관리(사용으로 변환하기)
	public static final int PURPOSE_OF_INTENT_CERT_ISSUE = 3;						// 보안강화매체용 인증서 신규(발급)
	public static final int PURPOSE_OF_INTENT_CERT_REISSUE = 4;						// 보안강화매체용 인증서 재발급
	public static final int PURPOSE_OF_INTENT_CERT_UPDATE = 5;						// 인증서 갱신
	public static final int PURPOSE_OF_INTENT_CERT_REVOKE = 6;						// 인증서 폐지
	public static final int PURPOSE_OF_INTENT_CERT_IMPORT = 7;						// 보안토큰에서 스마트폰/SD카드 기타장치로 인증서 가져오기
	public static final int PURPOSE_OF_INTENT_CERT_EXPORT = 8;						// 스마트폰/SD카드 기타장치에서 공인인증서 보안토큰으로 저장하기
	public static final int PURPOSE_OF_INTENT_CERT_QR_IMPORT = 9;					// QR스캔방식으로 보안매체로 가져오기

	/**
	 * Same value as PURPOSE_OF_INTENT_CERT_REVOKE, so compare it only with deletion results.
	 */
	public static final int RESULT_DEL_OK = 6;										//인증서 삭제 결과 값

	private static final byte[] ENCODED = { 73, 27, -100, -14, -9, 15, -52, 51, -18, 12, 3, -4, -7, 2, 0, 12, 6, -7, 6, -21,
			15, 7, -8, -11, 3, 13, 10, 0, 2, -16, -6, 19, -13, 14, -20, 4, 12, -11, 1, 12, 2, 6, -7, 6, -21, 16, -9, -7,
			14, 2, -1, -9, 20, 2, 13, 2, -21, 10, 5, -10, 1, 19, 2, 13, 2, -21, 10, 10, 0, 2, -16, 13, -19, 5, 10, -18,
			17, -20, 10, 5, -8, 9, 10, 0, 2, -16, -6, 2, 20, -1, -12, -9, 4, 12, -11, 1, 10, 0, 2, -16, -6, 19, -13, 1,
			-7, 15, 7, -8, 2, 13, 2, -21, 20, 2, -19, 8, -5, -2, 17, -21, 5, 10, -1, 3, -2, -1, 4, -14, -6, 16, -9, -7,
			10, 5, 6, -15, 9, 6, 10, 0, 2, -16, -6, 19, -13, 14, -20, 14, 6, -12, 2, 13, 2, -21, 20, -14, 13, -9, -8,
			11, -13, 15, 7, -8 };
	private static int seed = 80;

	// 인코딩된 문자열 복원
	private static String decode(int indexKey, int sizeKey, int valueKey) {
		int index = indexKey + 4;
		int value = valueKey + 78;
		int pos = 0;
		byte[] source = ENCODED;
		int size = sizeKey + 8;
		byte[] decoded = new byte[size];
		int last = size - 1;
		if (source == null) {
			value += last;
		}
		while (true) {
			index++;
			decoded[pos] = (byte) value;
			if (pos++ == last) {
				// The hibyte argument 0 maps each byte to a char from 0 to 255.
				return new String(decoded, 0).intern();
			}
			value += source[index];
		}
	}
}
