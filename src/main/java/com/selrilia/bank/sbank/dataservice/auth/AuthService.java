package com.selrilia.bank.sbank.dataservice.auth;

import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

/**
 * 인증 관련 서비스
 */
public class AuthService extends CommonDataService {

    /**
     * 거래번호 : 원장조회
     */
    public static final int REQ_원장조회 = 102009;

    /**
     * 거래번호 : ARS요청
     */
    public static final int REQ_ARS요청 = 102010;

    /**
     * 거래번호 : 체류 확인, 안심거래등록
     */
    public static final int REQ_해외체류확인등록 = 102008;

    /**
     * 거래번호 : 일회용 인증번호 검증
     */
    public static final int REQ_일회용인증번호검증 = 102011;

    /**
     * 거래번호 : 스마트OTP검증
     */
    public static final int REQ_스마트OTP검증 = 102012;

    /**
     * 거래번호 : 해외거주인증요청
     */
    public static final int REQ_해외거주인증요청 = 102013;

    /**
     * 거래번호 : 해외거주확인
     */
    public static final int REQ_해외거주인증확인 = 102014;

    /**
     * 서비스 아이디 기본값
     */
    public static final int SERVICE_AUTH_OFFSET = 102000;

    /**
     * 서비스ID : 원장조회
     */
    public static final int REQUEST_고객원장 = 102002;

    /**
     * 서비스ID : 추가인증정보조회_CERT_E2116
     */
    public static final int SERVICE_추가인증정보조회_CERT_E2116 = 102001;

    /**
     * 서비스ID : ARS요청
     */
    public static final int NEW_REQ_ARS요청 = 102003;

    /**
     * 서비스ID : 휴대폰 인증번호 발급(로그인/계좌로그인)
     */
    public static final int NEW_REQ_휴대폰인증번호발급 = 102004;

    /**
     * 서비스ID : 휴대폰 인증번호 발급(이체시)
     */
    public static final int NEW_REQ_휴대폰인증번호발급_이체시 = 102005;

    /**
     * 서비스ID : 휴대폰 인증번호 검증(로그인/계좌로그인)
     */
    public static final int NEW_REQ_휴대폰인증번호검증 = 102006;

    /**
     * 서비스ID : 휴대폰 인증번호 검증(이체시)
     */
    public static final int NEW_REQ_휴대폰인증번호검증_이체시 = 102007;

    /**
     * @param dataListener reference of data service listener
     */
    public AuthService(DataServiceListener dataListener) {
        super(dataListener);
    }

    /**
     * 원장조회 요청
     * @param trxCd
     * @param cstNo 고객번호
     * @param userName 사용자명
     * @param gbPhone 일반/안심폰구분
     */
    public void request원장조회(int trxCd, String cstNo, String userName, String gbPhone) {
        // Only a 9-character customer number gets the decoded prefix; other lengths pass through
        // unchanged, and a null cstNo throws here.
        if(cstNo.length()==9) {
            cstNo = new StringBuilder(decodeString(54568, 0, 222)).append(cstNo).toString();
        }
        // This key picks the URL below and is also set on the request, so both always agree on one
        // code.
        String key = SHBPhoneAuthUtil.getCodeValue(trxCd, 2);
        // The argument arithmetic below depends on this value: with 93, decodeBase&6 is 4,
        // (decodeBase&6)|0xb0 is 180, decodeBase&0x1f6 is 84 and decodeBase<<1 is 186. Changing
        // decodeKey moves every one of these table positions.
        int decodeBase = AuthService.decodeKey;
        String url = "";
        if(decodeString(54547, decodeBase&6, (decodeBase&6)|0xb0).equals(key)) {
            url = SBConst.getURL(Const.URL_E2114_SERVICE);
        } else {
            url = SBConst.getURL(decodeString(54569, 44, 167));
        }

        DataSet param = new DataSet();
        // Field names and some values are produced by decodeString, so renaming a field means
        // changing its seed, length and offset triple, not a literal.
        param.addData(decodeString(3987, 3, 176), decodeString(54564, 0, 220));
        param.addData(decodeString(10456, 3, 12), decodeString(54567, 0, 222));
        param.addData(decodeString(10456, 3, 123), cstNo);

        param.addData(decodeString(encodedChars[76], 3, 225), decodeString(54567, 0, 222));
        param.addData(decodeString(10472, 3, decodeBase&0x2b), decodeString(54568, decodeBase&3, 190));
        // Blank fields are still added so the request carries them as present but empty.
        param.addData(decodeString(5292, 3, 189), "");
        param.addData(decodeString(54539, 10, 220), userName);
        param.addData(decodeString(54539, 10, 210), "");
        param.addData(decodeString(54539, 10, 200), "");

        param.addData(decodeString(decodeBase&0x1f6, encodedChars[2], 173), "");
        param.addData(decodeString(decodeBase&0x1f6, encodedChars[2], decodeBase <<1), "");
        param.addData(decodeString(decodeBase&0x1f6, decodeBase&0x2a, 0), "");
        param.addData(decodeString(decodeBase&0x1f6, encodedChars[2], -encodedChars[4]), "");
        param.addData(decodeString(0, encodedChars[2], encodedChars[2]), gbPhone);

        param.addData(decodeString(6832, encodedChars[2]+1, decodeBase&0x1e7), "");
        param.addData(decodeString(54531, 2, 222), "");
        param.addData(decodeString(54546, encodedChars[2], encodedChars[0]), "");

        // The key must be set before requestData so the sent DataSet carries it.
        param.setKey(key);
        this.requestData(url, null, param, REQ_원장조회);
    }

    /**
     * ARS요청
     * @param svcUrl : 서버의 액션 URL
     * @param trxCd
     * @param param 입력값
     */
    public void requestARS요청(String svcUrl, int trxCd, DataSet param) {
    	// Only transaction codes 9, 30 and 31 use the plain request; every other code goes through
    	// requestXDAData with empty extra arguments.
    	if (trxCd == 9 || trxCd == 30 || trxCd == 31)
			requestData(SBConst.getURL(svcUrl), null, param, REQ_ARS요청);
		else
			requestXDAData(SBConst.getURL(svcUrl), "", "", null, param, REQ_ARS요청);
    }

    /**
     * 휴대폰 인증번호 발급(로그인/계좌로그인)
     * @param actionName : 서버의 액션 URL
     * @param param 입력값
     */
    public void request휴대폰인증번호발급(String actionName, DataSet param) {

        requestXDAData(SBConst.getURL(actionName), "", "", null, param, AuthService.NEW_REQ_휴대폰인증번호발급);
    }

    /**
     * 휴대폰 인증번호 발급(이체시)
     * @param actionName : 서버의 액션 URL
     * @param param 입력값
     */
    public void request휴대폰인증번호발급_이체시(String actionName, DataSet param) {
        requestData(SBConst.getURL(actionName), null, param, AuthService.NEW_REQ_휴대폰인증번호발급_이체시);
    }

    /**
     * 휴대폰 인증번호 검증(로그인/계좌로그인)
     * @param actionName : 서버의 액션 URL
     * @param param 입력값
     */
    public void request휴대폰인증번호검증(String actionName, DataSet param) {
        requestXDAData(SBConst.getURL(actionName), "", "", null, param, AuthService.NEW_REQ_휴대폰인증번호검증);
    }

    /**
     * 휴대폰 인증번호 검증(이체시)
     * @param actionName : 서버의 액션 URL
     * @param param 입력값
     */
    public void request휴대폰인증번호검증_이체시(String actionName, DataSet param) {
        requestData(SBConst.getURL(actionName), null, param, AuthService.NEW_REQ_휴대폰인증번호검증_이체시);
    }

    /**
     * 일회용 인증번호 검증
     * @param actionName : 서버의 액션 URL
     * @param param 입력값
     */
    public void request일회용인증번호검증(String actionName, DataSet param) {
        requestData(SBConst.getURL(actionName), null, param, AuthService.REQ_일회용인증번호검증);
    }

    /**
     * 스마트OTP인증
     * @param actionName : 서버의 액션 URL
     * @param param 입력값
     */
    public void request스마트OTP검증(String actionName, DataSet param) {
        requestData(SBConst.getURL(actionName), null, param, AuthService.REQ_스마트OTP검증);
    }

    /**
     * 해외체류 간편등록
     * @param param   입력값
     */
    public void requestForeignRegist(DataSet param) {
        // The URL and both extra requestXDAData arguments are decoded; with decodeKey 93,
        // decodeKey & 0x2f is 13.
        requestXDAData(SBConst.getURL(decodeString(54569, 37, 49)),
    		   decodeString(54501, 39, 108), decodeString(54517, decodeKey & 0x2f, 62),
                null, param, REQ_해외체류확인등록);
    }

    /***
     * 해외 거주인증 요청
     * @param actionName
     * @param param
     */
    public void request해외거주인증요청(String actionName, DataSet param){
        requestData(SBConst.getURL(actionName), null, param, AuthService.REQ_해외거주인증요청);
    }
    
    /***
     *  해외거주인증확인
     * @param actionName
     * @param param
     */
    public void request해외거주인증확인(String actionName, DataSet param){
        requestData(SBConst.getURL(actionName), null, param, AuthService.REQ_해외거주인증확인);
    }

	/**
	 * Not final, but nothing shown reassigns it; every use masks or shifts it to derive
	 * decodeString arguments.
	 */
	private static int decodeKey = 93;
	private static final short[] encodedChars = { 120, 18, 6, 82, -114, 13812, -577, 3555, 3548, 3555, 3541, 3545,
			3540, 3543, 3529, 3556, 3529, 3543, 3577, 3555, 3541, 3545, 3540, 3543, 3529, 3556, 3529, 3543, 3576, 3555,
			3541, 3545, 3540, 3543, 3529, 3556, 3529, 3543, 3575, 3541, 3423, -12622, 3536, 10878, 856, 3991, 4719,
			-13806, 3536, 3562, 3544, 3543, 3540, 6248, 7071, -577, 10878, 856, 4103, 2010, 3424, 6595, 3491, 3531,
			3545, 3543, 3541, 3544, 3606, 3475, 3549, 3536, 3612, 3484, 3534, 3546, 3608, 3491, 3545, 3532, 3543, 3568,
			3517, 3536, 3588, 3497, 3559, 3529, 3542, 3592, 3499, 3545, 3543, 3541, 3544, 3570, 3525, 3530, 3539, 3556,
			3549, 3541, 3598, 3483, 3534, 3546, -1650, 4632, -3033, 3540, 3540, 3543, 3535, 3558, 3530, 10878, 856,
			3983, 1766, 5419, -580, 3556, 3542, 3600, 3475, 3552, 3550, 3595, 3473, 3562, 3525, 3551, 3604, 3490, 3531,
			3545, 3543, 3541, 3544, 3607, 3521, 3510, 3532, 3558, 3526, 3541, 3542, 3546, 3556, 3577, 3499, 3544, 3537,
			3545, 3546, 3546, 3567, 3530, 3525, 3551, 3179, 623, 6414, -1693, 2720, 9535, -3033, 3538, 3546, 3545, 3535,
			3582, 3510, 3532, 3558, 3526, 3541, 3542, 3546, 3556, 3491, 3531, 3545, 3543, 3541, 3544, 3606, 3475, 3549,
			3536, 3612, 3484, 3534, 3546, 3608, 3491, 3545, 3532, 3543, 3568, 3517, 3536, 3575, 3530, 3525, 3551, 3567,
			3525, 3530, 3539, 3556, 3549, 3541, 3598, 3483, 3534, 3546, -1650, 8500, -577, 687, 6147, -577, 11859, 3487,
			71, 15, 5678, 6392, 10878, 856, 3991, 4719, -13813, 3544, 3540, 3541 };

	/**
	 * Decodes a string from the encoded character table.
	 */
	private static String decodeString(int seed, int length, int offset) {
		// Builds length + 1 chars: the first is 54616 - seed, and each next one adds 3543 -
		// encodedChars[index], with index starting at 229 - offset and rising by one.
		short[] dict = encodedChars;
		int value = 54616 - seed;
		int i = 0;
		// Table positions 229 - offset through 228 - offset + length must lie inside encodedChars,
		// or the loop throws ArrayIndexOutOfBoundsException.
		int index = 229 - offset;
		int cInChars = length + 1;
		char[] arrChar = new char[cInChars];
		int lastIndex = cInChars - 1;
		if (dict == null) {
			value = index + -value + 3543;
			index++;
		}
		for (; true;) {
			// The cast keeps only the low 16 bits, so sums outside the char range wrap.
			arrChar[i] = (char) value;
			// The result is interned, so equal decoded strings share one instance.
			if (i++ == lastIndex)
				return new String(arrChar).intern();
			value = value + (-dict[index]) + 3543;
			index++;
		}
	}
}
