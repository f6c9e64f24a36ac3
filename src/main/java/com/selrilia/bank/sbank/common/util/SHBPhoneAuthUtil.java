/*
 * Sends a caller's DataSet to AuthActivity with an authentication-type value added, and returns
 * per-service code strings by number. buildString rebuilds every string key and value used here at
 * run time from the shared static cipherTable, combined with small numbers masked from cipherKey.
 * The navigation methods act only when the stored Context is a CommonFragmentActivity. Each adds
 * one entry under the same built key, then calls moveToNext with a request code. getCodeValue is
 * static and needs no instance; it builds a fresh four-slot array on each call and returns one
 * slot.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.auth.AuthActivity;
import com.selrilia.bank.sbank.common.securecard.SHBSmartOTPLayout;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 휴대폰 인증 요청을 위한 유틸리티 클래스
 *
 */
public class SHBPhoneAuthUtil {
	/**
	 * Public key names for DataSet entries. Methods in this class read none of them, except that
	 * the service-code key is reused to form AUTH_KEY_NEXT_서비스코드.
	 */
	public static final String AUTH_KEY_서비스코드 = "서비스코드";
	public static final String AUTH_KEY_CURRENT_STEP = "current_step";
	public static final String AUTH_KEY_MAX_STEP = "max_step";
	public static final String AUTH_KEY_SERVICE_SEQ = "serviceSeq";

	public static final String AUTH_KEY_TITLE = "top_title";
	public static final String AUTH_KEY_이체건수 = "이체건수";
    public static final String AUTH_KEY_고객번호 = "고객번호";
    public static final String AUTH_KEY_주민번호 = "주민번호";
    public static final String AUTH_KEY_인증type= "인증type";

    public static final String AUTH_KEY_입금은행명= "입금은행명";
    public static final String AUTH_KEY_거래금액= "거래금액";
    public static final String AUTH_KEY_계좌번호_상품코드 = "계좌번호_상품코드";
    public static final String AUTH_KEY_영업시간 = "영업시간";
    public static final String AUTH_KEY_24M_DONT_USE = "수취인조회24개월미사용여부";

    public static final String AUTH_KEY_추가이체여부= "추가이체여부";

    /**
     * The action key and its possible values for a transfer-confirm result; nothing in this class
     * reads or sets them.
     */
    public static final String TRANSFER_CONFIRM_ACTION_KEY = "TRANSFER_CONFIRM_ACTION_KEY";
    public static final String TRANSFER_CONFIRM_ACTION_CANCEL = "TRANSFER_CONFIRM_ACTION_CANCEL";
    public static final String TRANSFER_CONFIRM_ACTION_CANCEL_AND_GO = "TRANSFER_CONFIRM_ACTION_CANCEL_AND_GO";
    public static final String TRANSFER_CONFIRM_ACTION_CLEAR = "TRANSFER_CONFIRM_ACTION_CLEAR";
    public static final String TRANSFER_CONFIRM_ACTION_AUTH_COMPLETED = "TRANSFER_CONFIRM_ACTION_AUTH_COMPLETED";


    /**
     * Keys for an additional transfer's amount, account and bank; like the keys above, they are
     * unused inside this class.
     */
    public static final String AUTH_KEY_추가_이체금액= "추가_이체금액";
    public static final String AUTH_KEY_추가_입금계좌번호= "추가_입금계좌번호";
    public static final String AUTH_KEY_추가_입금계좌성명= "추가_입금계좌성명";

    public static final String AUTH_KEY_추가_입금은행명= "추가_입금은행명";
    public static final String AUTH_KEY_추가_입금은행코드= "추가_입금은행코드";


    /**
     * Built from the base key as a compile-time constant, giving "NEXT_서비스코드"; renaming the base
     * key's value changes this one too.
     */
    public static final String AUTH_KEY_NEXT_서비스코드 = "NEXT_"+AUTH_KEY_서비스코드;

    /**
     * Passed to moveToNext by every navigation method except the two blacklist flows, which use
     * the next constant. The two values differ, so the flows come back under different request
     * codes.
     */
    public static final int REQ_AUTH_CERT = 1043;
    public static final int REQ_TRANSFER_BLACKLIST_AUTH_CERT = 1044;
    
    /**
     * getCodeValue's case labels match these service numbers, but it switches on raw integers
     * rather than these names, so renumbering a constant here detaches it from its codes. The
     * number 12 has no case there, so getCodeValue(12, p) returns an empty string for every
     * position.
     */
    public static final int SEQ_인증서발급재발급                    = 1;
    public static final int SEQ_타기관공인인증서등록해지            = 2;
    public static final int SEQ_조회회원서비스가입                 = 3;
    public static final int SEQ_이용자비밀번호등록                 = 4;
    public static final int SEQ_고객정보변경                       = 5;
    public static final int SEQ_예적금해지                         = 6;
    public static final int SEQ_예적금담보대출                     = 7;
    public static final int SEQ_이용기기등록서비스                 = 8;
    public static final int SEQ_300만원이상이체시                  = 9;
    public static final int SEQ_사기예방SMS통지서비스신청해제      = 10;
    public static final int SEQ_이용기기외추가인증신청해제_신청    = 11;
    public static final int SEQ_안심거래신청                       = 12;
    public static final int SEQ_안심거래해지                       = 13;
    public static final int SEQ_신한카드SSO동의                    = 14;
    public static final int SEQ_예외기기로그인알림                 = 15;
    public static final int SEQ_국내IP해외IP허용시간체크인증ARS              = 16;
    public static final int SEQ_S_Shield체크인증ARS                = 17;
    public static final int SEQ_2개월이상이체거래가없는계좌추가인증 = 18;
    public static final int SEQ_본인정보이용제공조회시스템           = 19;
    public static final int SEQ_직장인무방문대출신청_건별           = 20;
    public static final int SEQ_직장인무방문대출신청_한도           = 21;
    public static final int SEQ_이용기기외추가인증신청해제_해제     = 22;
    public static final int SEQ_상품권100만원이상일경우             = 23;
    public static final int SEQ_간편비밀번호설정                    = 24;
    public static final int SEQ_간편비밀번호재설정                  = 25;
    public static final int SEQ_생체인증등록                        = 26;
    public static final int SEQ_생체인증해지                        = 27;



    /**
     * Numbers 28 and 29 are not defined; getCodeValue returns an empty string for them, as for any
     * unknown number.
     */
    public static final int SEQ_지연이체                          = 30;
    public static final int SEQ_지연이체즉시이체                  = 31;
    public static final int SEQ_거래중지계좌                      = 32;
    public static final int SEQ_ATM출금                          = 33;
    public static final int SEQ_OTP이용등록                      = 34;
    public static final int SEQ_장기미이체정지해제                = 35;
    public static final int SEQ_스마트보안카드재신청              = 36;
    public static final int SEQ_SPay              = 50;
    public static final int SEQ_수취인조회24개월미사용                  = 51;
    public static final int SEQ_스마트인증서해제              = 52;
    public static final int SEQ_본인확인절차강화서비스                  = 70;


    
	/**
	 * Older string codes kept for callers; no method in this class reads any of them.
	 */
	@Deprecated
	public static final String 구분_인증서발급재발급 = "1";
	@Deprecated
	public static final String 구분_타기관공인인증서등록해지 = "2";
	@Deprecated
	public static final String 구분_조회회원서비스가입 = "3";
	@Deprecated
	public static final String 구분_이용자비밀번호등록 = "4";
	@Deprecated
	public static final String 구분_고객정보변경 = "5";

	@Deprecated
	public static final String 구분_예적금해지 = "6";
	@Deprecated
	public static final String 구분_예적금담보대출 = "7";
	@Deprecated
	public static final String 구분_스마트폰지정서비스 = "8";
	@Deprecated
	public static final String 구분_일누적300만원이상이체 = "9";
	@Deprecated
	public static final String 구분_사기예방SMS신청해제 = "10";


	@Deprecated
	public static final String 구분_이용기기외추가인증신청 = "11";
	@Deprecated
	public static final String 구분_이용기기외추가인증해제 = "11-1";
	@Deprecated
	public static final String 구분_안심거래서비스신청 = "12";
	@Deprecated
	public static final String 구분_안심거래서비스해지 = "12-1";
	@Deprecated
	public static final String 구분_그룹사SSO = "12";
	@Deprecated
	public static final String 구분_예외기기로그인알림 = "8";
	@Deprecated
	public static final String 구분_수취인조회본인확인절차강화서비스 = "17";
	@Deprecated
	public static final String 구분_본인확인절차강화서비스 = "14";
	@Deprecated
	public static final String 구분_스마트인증서이용해제 = "18";
	@Deprecated
	public static final String 구분_수취인조회24개월미사용 = "19";
	@Deprecated
	public static final String 구분_S쉴드 = "16";
	@Deprecated
	public static final String 구분_SPay = "15";
	@Deprecated
    public static final String 구분_직장인대출 = "20";

	/**
	 * Source data for buildString. Each run of consecutive entries holds the step from one
	 * character to the next, and some single entries are also read directly as seeds, offsets or
	 * lengths. Editing, inserting or removing any entry shifts or alters every string built from
	 * it, including the DataSet key added before navigation.
	 */
	private static final short[] cipherTable = {68, -113, 6, -69, 17, 38, 35, 48, 26, 29, 56, 15, 34, 50, 24, 35, 34, 55, 28, 43,
            35, -514, -14004, 30, 44, 46, 32, 31, 95, 780, 5883, 44, 16, 39, 24, 16230, 763, -1085, -3213, 6811, 30, 29,
            28, 38, 36, 37, -7077, 3111, -6541, -10756, 16321, -5028, 1367, 6811, 52, 32, 33, 36, 52, 32, 33, 39, 52,
            34, 37, 36, 52, 32, 33, 38, 27, 29, 28, 31, 30, 32, 35, 34, 37, 58, 36, 35, 26, 8631, -21564, 14589, 6560,
            -6421, -3622, 1624, 6811, 52, 35, 30, 38, 27, 31, 54, 29, 42, 32, 30, 29, 28, 34, 33, 32, 36, 52, 38, 32,
            30, 54, 36, 35, 32, 54, 36, 35, 30, 62, 33, 37, 36, 34, 40, 31, -2989, 1683, -213, -3577, -10627, 33, 21563,
            -6805, 2815, -1169, -1498, 224, 2191, 35, 39, 31, 49, 42, 34, 35, 60, 36, 35, 33, 60, 36, 35, 32, -2821,
            2483, -5942, 55, 29, 39, 38, 37, 52, 22, 30, 48, 36, 22, 22, 63, 23, 36, 43, 32, 26, 40, 17, 65, 33, 18, 46,
            29, 36, 18, 63, 37, 22, 46, 33, 28, 16, 65, 22, 45, 8, 59, 27, 40, 34, 52, 14, 46, 24, 43, 42, 8631, -21564,
            14589, 6560, 359, -7077, 1918, 1743, 53, 32, 39, 33, 52, 35, 33, 38, 8631, -21564, 14606, -1309, 7887,
            -5942, 8631, -21564, 14589, 6560, -6421, -3622, 6951, 52, 39, 35, 34, 36, 35, 32, 37, 52, 22, 30, 48, 36,
            22, 22, 63, 23, 36, 43, 32, 26, 40, 17, 65, 33, 18, 46, 29, 36, 18, 63, 37, 22, 46, 33, 28, 36, 35, 34, 36,
            35, 33, 36, 35, 30, 36, 35, 29, 47, 12, 60, 15, 34, 50, 24, 763, -1085, -3213, 6811, 49, 22, 31, 48, 41, 33,
            53, 17, 23, 37, 52, 22, 30, 48, 36, 22, 22, 63, 23, 36, 43, 32, 26, 40, 17, 65, 33, 18, 46, 29, 36, 18, 65,
            15, 36, 47, 12, 63, 23, 37, 32, 39, 42, 20, 50, 36, -1309, 8291, -5505, 35, 39, 66, 34, 34, 36, 35, 35, 53,
            38, 33, 36, 8631, -6993, -1309, 1771, 2191, 41, 15, 61, 33, 15, 36, 47, 44, 14, 30, 44, 46, 53, 38, 34, 34,
            37, 52, 22, 30, 48, 36, 22, 22, 63, 23, 36, 43, 32, 26, 40, 17, 65, 33, 18, 46, 29, 36, 18, 55, 41, 15, 53,
            37, 35, 32, 52, 36, 29, 37, 230, -4168, -6541, 8631, -21564, 14589, 6560, 359, -7077, 3111, -6541, 37, 52,
            22, 30, 48, 36, 22, 22, 63, 23, 36, 43, 32, 26, 40, 17, 65, 33, 18, 46, 29, 36, 18, 63, 26, 42, 39, 18,
            6560, -6421, -3622, 6951, 53, 35, 36, 34, 52, 37, 37, 33, 54, 36, 35, 35, 3363, -105, -6541};
	/**
	 * Masked with 5, 14, 15 or 95 to give small seeds, offsets and lengths. It is private and
	 * never reassigned in this class, so the masked values stay fixed; for example, 51 & 5 is 1
	 * and 51 & 15 is 3.
	 */
	private static int cipherKey = 51;
	
	/**
	 * The navigation methods test this with instanceof, which is false for null or a plain
	 * Context; in that case they do nothing and raise no error.
	 */
	private Context mContext = null;
	
	/**
	 * Keeps the given Context by reference for the life of this object; getCodeValue does not use
	 * it.
	 */
	public SHBPhoneAuthUtil(Context ct) {
		mContext = ct;
	}

	/**
	 * 인증 화면으로 이동한다.
	 */
	public void selectAuth(DataSet in) {
		// Without this guard the cast below would throw ClassCastException; with it, a
		// non-activity Context makes the call a no-op.
		if (mContext instanceof CommonFragmentActivity) {
			// Adds the auth-type entry to the caller's own DataSet before navigating, so the
			// caller's object is changed, and a null DataSet throws NullPointerException here.
			// Every navigation method builds the key from these same three arguments. The value is
			// read from offset 344 with lastIndex cipherKey & 15 = 3, so it has four characters.
			in.addData(buildString(cipherTable[196], 356, cipherTable[284]),
					buildString((cipherKey & 5), 344, (cipherKey & 15)));
			((CommonFragmentActivity) mContext).moveToNext(AuthActivity.class,
					in, REQ_AUTH_CERT);
		}
	}



    /**
     * 인증 화면으로 이동한다.
     */
    public void selectAuthFraud(DataSet in) {
        if (mContext instanceof CommonFragmentActivity) {
            // This differs from selectAuth only in the value's offset. tempKey is 51 & 5 = 1, and
            // tempKey | 0x0110 is 272 | 1 = 273, so the value comes from another table run with
            // the same four-character length.
            int tempKey = cipherKey & 5;
            in.addData(buildString(cipherTable[196], 356, cipherTable[284]),
                    buildString(tempKey, tempKey | 0x0110, (cipherKey & 15)));
            ((CommonFragmentActivity) mContext).moveToNext(AuthActivity.class,
                    in, REQ_AUTH_CERT);
        }
    }


	/**
	 * 휴대폰 인증으로 이동한다.
	 * @param in
	 */
	public void phoneAuthStart(DataSet in) {
		// Same flow as selectAuth; only the value offset, 270, differs, so a different
		// four-character type is stored under the same key.
		if (mContext instanceof CommonFragmentActivity) {
			in.addData(buildString(cipherTable[196], 356, cipherTable[284]),
					buildString((cipherKey & 5), 270, (cipherKey & 15)));
			((CommonFragmentActivity) mContext).moveToNext(AuthActivity.class,
					in, REQ_AUTH_CERT);
		}
	}


	/**
	 * ARS 인증으로 이동한다.
	 * @param in
	 */
	public void arsAuthStart(DataSet in) {
		if (mContext instanceof CommonFragmentActivity) {
            // tempKey serves as both offset and length source. 1 | 0x010A gives 267, and 267 & 7
            // gives 3, so a four-character value is read from offset 267.
            int tempKey = (cipherKey & 5) | 0x010A;
			in.addData(buildString(cipherTable[196], 356, cipherTable[284]),
					buildString((cipherKey & 5), tempKey, (tempKey & 7)));
			((CommonFragmentActivity) mContext).moveToNext(AuthActivity.class,
					in, REQ_AUTH_CERT);
		}
	}

	/**
	 * 사고계좌 송금 시 ARS 추가 인증으로 이동한다.
	 * @param in
	 */
	public void arsTransferBlackListAuthStart(DataSet in) {
		if (mContext instanceof CommonFragmentActivity) {
            // Builds exactly the same value as arsAuthStart; only the request code
            // REQ_TRANSFER_BLACKLIST_AUTH_CERT differs.
            int tempKey = (cipherKey & 5) | 0x010A;
			in.addData(buildString(cipherTable[196], 356, cipherTable[284]),
					buildString((cipherKey & 5), tempKey, (tempKey & 7)));
			((CommonFragmentActivity) mContext).moveToNext(AuthActivity.class,
					in, REQ_TRANSFER_BLACKLIST_AUTH_CERT);
		}
	}
	/**
	 * 스마트 OTP 로그인 상태이면 해당 인증으로, 아니면(비로그인 포함) ARS 인증으로 이동한다.
	 */
	public void selectBlacklistAuth(DataSet in) {
		// Only two values can result here, a smart-OTP type or the ARS type. Both go through
		// moveAuth with REQ_TRANSFER_BLACKLIST_AUTH_CERT.
		if (mContext instanceof CommonFragmentActivity) {
			boolean bLogin = ((CommonFragmentActivity) mContext).isLogin();
			boolean bSmartOTP = false;
			// Login info is consulted only when logged in, so a logged-out session reaches the ARS
			// branch without calling getLogInHelper.
			if(bLogin) {
				bSmartOTP = SHBSmartOTPLayout.isSmartOTPLoginStatus(
						((CommonFragmentActivity) mContext).getLogInHelper().getLogInInfo());
			}
			if (bSmartOTP) {
				// Offset 276 with lastIndex cipherKey & 15 = 3 gives a four-character type
				// distinct from the ARS one.
				moveAuth(buildString(cipherKey & 5, 276, (cipherKey & 15)), in,REQ_TRANSFER_BLACKLIST_AUTH_CERT);
			} else {
                // Same offset 267 and length as arsAuthStart, so a user without smart OTP gets the
                // identical ARS type.
                int tempKey = (cipherKey & 5) | 0x010A;
				moveAuth(buildString(cipherKey & 5, tempKey, (tempKey & 7)),
						in, REQ_TRANSFER_BLACKLIST_AUTH_CERT);
			}
		}
	}


	/**
	 * 일회성 인증으로 이동한다.
	 * @param in
	 */
	public void disposableAuthStart(DataSet in) {
		if (mContext instanceof CommonFragmentActivity) {
            // 0x00EA is 234, and 234 | 1 gives 235; 235 & 7 is 3, so a four-character value is
            // read from offset 235.
            int tempKey = (cipherKey & 5) | 0x00EA;
			in.addData(buildString(cipherTable[196], 356, cipherTable[284]),buildString((cipherKey & 5), tempKey, (tempKey & 7)));
			((CommonFragmentActivity) mContext).moveToNext(AuthActivity.class,
					in, REQ_AUTH_CERT);
		}
	}

	/**
	 * 지정한 인증 종류로 인증 화면에 이동한다.
	 */
	public void moveAuth(String authType, DataSet in, int requestCode) {
		// selectBlacklistAuth uses this method. It stores authType unchanged under the shared
		// built key, so callers may pass a value from buildString or from any other source.
		if (mContext instanceof CommonFragmentActivity) {
			in.addData(buildString(cipherTable[196], 356, cipherTable[284]), authType);
			((CommonFragmentActivity) mContext).moveToNext(AuthActivity.class,
					in, requestCode);
		}
	}

	/**
	 * 서비스 시퀀스(code)에 해당하는 코드 값 중 position 번째 값을 반환한다.
	 * 정의되지 않은 code 나 position 이면 빈 문자열을 반환한다.
	 */
	public static String getCodeValue(int code, int position) {
		String value = "";
		// The default for codes without a case: every slot is empty, so an unknown code returns an
		// empty string for any position and never null.
		String[] values = {"", "", "", ""};

		// Each case replaces values with a new four-slot array and fills all four slots, so a
		// position from 0 to 3 never yields null. Strings are rebuilt on every call rather than
		// cached. Every case seeds slot 2 from cipherTable[164] - 1.
		switch (code) {

			// Case 2 uses the same slot 2 arguments, so both services share that string; slots 0
			// and 3 differ.
			case 1: // SEQ_인증서발급재발급
				values = new String[4];
				values[0] = buildString(cipherKey & 95, 449, 4);
				// Here, and wherever lastIndex is 0, buildString returns the single seed character
				// without reading the table, so the offset argument has no effect.
				values[1] = buildString(cipherKey & 5, cipherTable[33], 0);
				values[2] = buildString(cipherTable[164] - 1, 112, 4);
				values[3] = buildString(0, 102, cipherKey & 5);
				break;
		
			case 2: // SEQ_타기관공인인증서등록해지
				values = new String[4];
				values[0] = buildString(cipherKey & 95, 210, 4);
				values[1] = buildString(cipherKey & 14, cipherTable[33], 0);
				values[2] = buildString(cipherTable[164] - 1, 112, 4);
				values[3] = buildString(0, 98, cipherKey & 5);
				break;
            case 3: // SEQ_조회회원서비스가입
                values = new String[4];
                values[0] = buildString(cipherTable[14], 75, 4);
                values[1] = buildString(cipherKey & 15, cipherTable[33], 0);
                // The length comes from masking the offset itself (tempKey2 & 28), so editing
                // entry 410 changes both where the string starts and how long it is.
                int tempKey = cipherTable[164] - 1;
                int tempKey2 = cipherTable[410] + 1;
                values[2] = buildString(tempKey, tempKey2,
                        (tempKey2 & 28));
                values[3] = buildString(0, 91, 1);
                break;

            case 4: // SEQ_이용자비밀번호등록
                values = new String[4];
                // Seed, offset and length all derive from entry 4: the offset is that entry OR 70,
                // and the length is the offset masked with 12.
                tempKey = cipherTable[4];
                tempKey2 = tempKey | 70;
                values[0] = buildString(tempKey, tempKey2, (tempKey2 & 12));
                values[1] = buildString(4, cipherTable[99], 0);
                int temp = cipherTable[164] - 1;
                int temp2 = cipherTable[410] + 1;
                values[2] = buildString(temp, temp2, (temp2 & 28));
                values[3] = buildString(0, 91, 1);
                break;

            case 5: // SEQ_고객정보변경
                values = new String[4];
                // Case 19 uses the same four argument sets, so both services return identical
                // strings at every position.
                values[0] = buildString(cipherKey & 95, cipherTable[79], 4);
                values[1] = buildString(cipherTable[2] - 1, cipherTable[298], 0);
                // Offset 108 with lastIndex 4 is shared by most cases, so those cases return the
                // same five-character slot 2.
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 99, 1);
                break;

            case 6: // SEQ_예적금해지
                values = new String[4];
                values[0] = buildString(cipherTable[337], 402, 4);
                values[1] = buildString(cipherTable[2], cipherTable[125], 0);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 100, cipherKey & 5);
                break;

            case 7: // SEQ_예적금담보대출
                values = new String[4];
                values[0] = buildString(cipherTable[18], 116, 4);
                values[1] = buildString(cipherTable[195] - 1, cipherTable[125], 0);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 101, 1);
                break;

            case 8: // SEQ_이용기기등록서비스
                values = new String[4];
                // Case 15 differs only in slot 0's offset, so the two share slots 1 to 3.
                values[0] = buildString(cipherTable[164] - 1, 368, 4);
                values[1] = buildString(cipherTable[195], cipherTable[345], 0);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 92, cipherKey & 5);
                break;

            case 9: // SEQ_300만원이상이체시
                values = new String[4];
                values[0] = buildString(cipherTable[337], 398, 4);
                // Slot 1 repeats case 23's arguments; both build a one-character string from the
                // seed alone.
                values[1] = buildString(cipherTable[195] + 1, cipherTable[120], 0);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 97, 1);
                break;

            case 10: // SEQ_사기예방SMS통지서비스신청해제
                values = new String[4];
                values[0] = buildString(cipherTable[164] - 1, 104, 4);
                // maskedKey is 1 | 102 = 103, and 103 & 1 is 1, so slot 1 is a two-character
                // string read from offset 103.
                int maskedKey = (cipherKey & 5) | 102;
                values[1] = buildString(cipherKey & 5, maskedKey, maskedKey & 1);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 11: // SEQ_이용기기외추가인증신청해제_신청
                values = new String[4];
                values[0] = buildString(cipherTable[164] - 1, 104, 4);
                // Case 22 changes only slot 1's offset and length; slots 0, 2 and 3 are shared.
                values[1] = buildString(cipherKey & 5, 72, (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 13: // SEQ_안심거래해지
                values = new String[4];
                tempKey = cipherTable[164] - 1;
                // tempKey2 ORs 72 into an entry-derived seed, and its bits masked with 6 set the
                // length. Seed, offset and length therefore all move together if entry 164
                // changes.
                tempKey2 = tempKey | 72;
                values[0] = buildString(tempKey, tempKey2, (tempKey2 & 6));
                values[1] = buildString(cipherKey & 5, 120, (cipherKey & 15));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 14: // SEQ_신한카드SSO동의
                values = new String[4];
                // Both the seed and the length come from table entries here, while the offset 339
                // is fixed.
                values[0] = buildString(cipherTable[6], 339, cipherTable[2] - 1);
                tempKey = cipherKey & 5;
                // tempKey is 1, so tempKey2 is 73, and 73 & 7 gives lastIndex 1, a two-character
                // string.
                tempKey2 = tempKey | 72;
                values[1] = buildString(tempKey, tempKey2, (tempKey2 & 7));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 15: // SEQ_예외기기로그인알림
                values = new String[4];
                values[0] = buildString(cipherTable[164] - 1, 347, 4);
                values[1] = buildString(cipherTable[195], cipherTable[345], 0);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 92, cipherKey & 5);
                break;

            case 16:  // SEQ_국내IP해외IP허용시간체크인증ARS
                values = new String[4];
                values[0] = buildString(cipherTable[337], 457, 4);
                // maskedKey 1 and mixedKey 71 give lastIndex 71 & 1 = 1, a two-character string
                // from offset 71.
                maskedKey = cipherKey & 5;
                int mixedKey =maskedKey | 70;
                values[1] = buildString(maskedKey, mixedKey, (mixedKey & 1));
                int offsetKey = cipherTable[164] - 1;
                values[2] = buildString(offsetKey, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 17:  // SEQ_S_Shield체크인증ARS
                values = new String[4];
                offsetKey = cipherTable[164] - 1;
                values[0] = buildString(offsetKey, 139, 4);
                // Offset 70 with lastIndex cipherKey & 5 = 1 gives a two-character slot 1.
                values[1] = buildString(cipherKey & 5, 70, (cipherKey & 5));
                offsetKey = cipherTable[164] - 1;
                values[2] = buildString(offsetKey, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 18:  // SEQ_2개월이상이체거래가없는계좌추가인증
                values = new String[4];
                values[0] = buildString(cipherTable[337], 398, 4);
                maskedKey = cipherKey & 5;
                // mixedKey is 1 | 66 = 67, and 67 & 5 is 1, so a two-character string starts at
                // offset 67.
                mixedKey = maskedKey | 66;
                values[1] = buildString(maskedKey, mixedKey, (mixedKey & 5));
                offsetKey = cipherTable[164] - 1;
                values[2] = buildString(offsetKey, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 19:  // SEQ_본인정보이용제공조회시스템
                values = new String[4];
                values[0] = buildString(cipherKey & 95, cipherTable[79], 4);
                values[1] = buildString(cipherTable[2] - 1, cipherTable[298], 0);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 99, 1);
                break;
            case 20: // SEQ_직장인무방문대출신청_건별
                values = new String[4];
                // Case 21 differs only in slot 0's offset (143 instead of 147).
                values[0] = buildString(cipherTable[18], 147, 4);
                // cipherKey & 14 is 2, so the seed is 2, the offset is 2 | 72 = 74, and lastIndex
                // 1 gives two characters.
                tempKey2 = cipherKey & 14;
                values[1] = buildString(tempKey2, tempKey2 | 72,
                        (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 101, 1);
                break;
            case 21: // SEQ_직장인무방문대출신청_한도
                values = new String[4];
                values[0] = buildString(cipherTable[18], 143, 4);
                tempKey2 = cipherKey & 14;
                values[1] = buildString(tempKey2, tempKey2 | 72,
                        (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 101, 1);
                break;

			case 22: // SEQ_이용기기외추가인증신청해제_해제
                values = new String[4];
                values[0] = buildString(cipherTable[164] - 1, 104, 4);
                values[1] = buildString(cipherKey & 5, 136, cipherKey & 15);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;
            case 23: // SEQ_상품권100만원이상일경우
                values = new String[4];
                values[0] = buildString(cipherTable[164] - 1, 154, 4);
                values[1] = buildString(cipherTable[195] + 1, cipherTable[120], 0);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 24: // SEQ_간편비밀번호설정
                values = new String[4];
                tempKey = cipherTable[164] - 1;
                tempKey2 = cipherTable[97];
                // Cases 24 and 25 differ only in slot 0; slots 1 to 3 use identical arguments.
                values[0] = buildString(tempKey, tempKey2, (tempKey2 & 13));
                tempKey = cipherKey & 14;
                tempKey2 = cipherTable[45];
                // Offset and length both come from entry 45, masked with 3 for the length.
                values[1] = buildString(tempKey, tempKey2, (tempKey2 & 3));
                tempKey = cipherTable[164] - 1;
                tempKey2 = cipherTable[201] - 1;
                // The length is the offset masked with 22, so this slot depends on entry 201 and
                // has at most 23 characters.
                values[2] = buildString(tempKey, tempKey2, (tempKey2 & 22));
                values[3] = buildString(0, 91, 1);
                break;
            case 25: // SEQ_간편비밀번호재설정
                values = new String[4];
                tempKey = cipherTable[164] - 1;
                tempKey2 = cipherTable[120];
                values[0] = buildString(tempKey, tempKey2, (tempKey2 & 5));
                tempKey = cipherKey & 14;
                tempKey2 = cipherTable[45];
                values[1] = buildString(tempKey, tempKey2, (tempKey2 & 3));
                tempKey = cipherTable[164] - 1;
                tempKey2 = cipherTable[201] - 1;
                values[2] = buildString(tempKey, tempKey2, (tempKey2 & 22));
                values[3] = buildString(0, 91, 1);
                break;

            case 26: // SEQ_생체인증등록
                values = new String[4];
                // Cases 26 and 27 share slots 0, 2 and 3; only slot 1 differs.
                values[0] = buildString(cipherTable[164] - 1, cipherTable[13], 4);
                tempKey = cipherKey & 15;
                // tempKey is 51 & 15 = 3 and tempKey2 is 3 | 8 = 11; 11 & 5 is 1, giving a
                // two-character string from offset 11.
                tempKey2 = tempKey |  8;
                values[1] = buildString(tempKey, tempKey2, (tempKey2 & 5));
                tempKey = cipherTable[164] - 1;
                tempKey2 = cipherTable[201] - 1;
                values[2] = buildString(tempKey, tempKey2, (tempKey2 & 22));
                values[3] = buildString(0, 91, 1);
                break;
            case 27: // SEQ_생체인증해지
                values = new String[4];
                values[0] = buildString(cipherTable[164] - 1, cipherTable[13], 4);
                values[1] = buildString(cipherKey & 15, cipherTable[284], cipherKey & 5);
                tempKey = cipherTable[164] - 1;
                tempKey2 = cipherTable[201] - 1;
                values[2] = buildString(tempKey, tempKey2, (tempKey2 & 22));
                values[3] = buildString(0, 91, 1);
                break;

            case 30: // SEQ_지연이체
                values = new String[4];
                values[0] = buildString(cipherTable[337], 398, 4);
                // Slot 1's offset is entry 164 itself, the same entry that, minus one, seeds slot
                // 2.
                values[1] = buildString(cipherKey & 14, cipherTable[164], cipherKey & 5);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 97, 1);
                break;
            case 31: // SEQ_지연이체즉시이체
                values = new String[4];
                values[0] = buildString(cipherTable[337], 398, 4);
                // The length is the low bit of the offset entry, so slot 1 has one or two
                // characters.
                values[1] = buildString(cipherKey & 14, cipherTable[171], cipherTable[171] & 1);
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 97, 1);
                break;

            case 32: // SEQ_거래중지계좌
                values = new String[4];
                tempKey = cipherTable[337];
                // tempKey2 ORs 194 into entry 337; its bits masked with 13 set slot 0's length.
                tempKey2 = tempKey | 194;
                values[0] = buildString(tempKey, tempKey2, (tempKey2 & 13));
                values[1] = buildString(cipherKey & 14, cipherTable[44], (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                // Unlike most cases, slot 3 is built from entry 345 with seed 1 rather than from
                // the shared offset 91.
                values[3] = buildString(cipherKey & 5, cipherTable[345], (cipherKey & 5));
                break;

            case 33: // SEQ_ATM출금
                values = new String[4];
                // An empty slot 0 looks the same as the result for an unknown code or position, so
                // an empty value alone cannot tell an unsupported service from this one.
                values[0] = "";
                values[1] = buildString(cipherKey & 14, cipherTable[5], (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 50: // SEQ_SPay
                values = new String[4];
                values[0] = "";
                // cipherTable[3] is negative, so negating it gives a forward offset, and its low
                // two bits set the length.
                values[1] = buildString(cipherKey & 5, -cipherTable[3], (- cipherTable[3] & 3));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;
			case 34: // SEQ_OTP이용등록
                values = new String[4];
                values[0] = "";
                maskedKey = cipherKey & 15;
                // Entry 33 supplies both the offset and, through its low bit, the length of slot
                // 1.
                values[1] = buildString(maskedKey, cipherTable[33], (cipherTable[33] & 1));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;
            case 35: // SEQ_장기미이체정지해제
                values = new String[4];
                values[0] = "";
                maskedKey = cipherKey & 15;
                // The length is entry 298 masked with 7, so slot 1 has one to eight characters.
                values[1] = buildString(maskedKey, cipherTable[298], (cipherTable[298] & 7));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;
            case 36: // SEQ_스마트보안카드재신청
                values = new String[4];
                values[0] = "";
                values[1] = buildString(cipherKey & 15, cipherTable[125], (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;
            case 51: // SEQ_수취인조회24개월미사용
                values = new String[4];
                values[0] = "";
                values[1] = buildString(cipherKey & 5, cipherTable[345], (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;
            case 52: // SEQ_스마트인증서해제
                values = new String[4];
                values[0] = buildString(cipherTable[164] - 1, 453, 4);
                values[1] = buildString(cipherKey & 5, cipherTable[0], (cipherKey & 5));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;

            case 70: // SEQ_본인확인절차강화서비스
                values = new String[4];
                // Same arguments as case 16 in all four slots, so the two services return
                // identical strings.
                values[0] = buildString(cipherTable[337], 457, 4);
                maskedKey = cipherKey & 5;
                offsetKey = maskedKey | 70;
                values[1] = buildString(maskedKey, offsetKey, (offsetKey & 1));
                values[2] = buildString(cipherTable[164] - 1, 108, 4);
                values[3] = buildString(0, 91, 1);
                break;
		}

		// Dispatching on each position instead of indexing values directly keeps a negative or
		// too-large position from throwing ArrayIndexOutOfBoundsException; both yield an empty
		// string.
		switch (position) {
			case 0:
				value = values[0];
				break;
			case 1:
				value = values[1];
				break;
			case 2:
				value = values[2];
				break;
			case 3:
				value = values[3];
				break;
			default:
				value = "";
				break;
		}

		return value;
	}
	
	/**
	 * 테이블의 차이값을 누적하여 (lastIndex + 1) 글자의 문자열을 복원한다.
	 */
	private static String buildString(int seed, int offset, int lastIndex) {
        // lastIndex must be at least 0. The loop stores the first character before checking the
        // length, so -1 throws ArrayIndexOutOfBoundsException and anything lower throws
        // NegativeArraySizeException.
        char[] array = new char[lastIndex + 1];
        // The first character is seed + 48. Each later one is the previous code plus 35 minus the
        // next table entry, so an entry of 35 repeats the previous character and an entry of 34
        // moves it up by one.
        int count = seed + 48;
        // Reading starts four entries past offset, so offset 108 with lastIndex 4 consumes entries
        // 112 through 115. Offsets too close to the table's end throw
        // ArrayIndexOutOfBoundsException.
        int tableIndex = offset + 4;
        short[] table = cipherTable;
        int index = 0;
        if (table == null) {
            tableIndex++;
            count = -count + array.length + 35;
        }

        while (true) {
            // The char cast keeps only the low 16 bits, so a running total outside 0 to 65535
            // wraps instead of failing.
            array[index++] = (char) count;
            // Exactly lastIndex table entries are read, one fewer than the number of characters,
            // because the last write returns before another read.
            if (index == array.length) {
                // intern returns the pooled instance, so equal results from separate calls are the
                // same String object.
                return new String(array).intern();
            }
            short s = table[tableIndex++];
            count = -s + count + 35;
        }
    }
}
