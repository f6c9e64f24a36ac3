/*
 * Holds the shared error handling for the pay-service screens and the request-type constants they
 * pass around. spayErrAlert matches a server error code against a chain of codes built by
 * decodeString. It picks a string resource and decides whether dismissal should return home. It
 * then calls showAlert, which subclasses may override. The base showAlert sends the user home,
 * opens the password screen for the barcode type, or does nothing.
 */
package com.selrilia.bank.sbank.activity.spay.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.selrilia.bank.sbank.activity.spay.payment.SpayPasswordActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;

/**
 * SPay 공통기능
 */
public class SpayCommonActivity extends CommonFragmentActivity {

	public static final String KEY_REQ_TYPE = "요청구분";
	public static final String KEY_REQ_TYPE2 = "상세구분";

	public static final int REQ_TYPE_SPAY_CALLINFO 		= 0;		// 고객인증및 단말데이터상태조회
	public static final int REQ_TYPE_SPAY_JOIN 			= 1;		// 신청(=등록)
	public static final int REQ_TYPE_SPAY_RELEASE 		= 2;		// 해지
	public static final int REQ_TYPE_SPAY_CHANGEPW 		= 3;		// 비밀번호 변경
	public static final int REQ_TYPE_SPAY_CHANGEACC 	= 4;		// 기본계좌변경
	public static final int REQ_TYPE_SPAY_ACC_CHECK 	= 5;		// 계좌번호 확인
	public static final int REQ_TYPE_SPAY_BARCODE 		= 6;		// 바코드생성
	public static final int REQ_TYPE_PW_VALID_CHECK 	= 9; 		// 바코드생성시 비밀번호 검증

	/**
	 * The first matching code wins, and nextactivity is passed through unchanged as the showAlert
	 * type. A null errMsg matches no branch and falls to the final else.
	 */
	public void spayErrAlert(String errMsg, int nextactivity){
		int errMsgId=0;
		boolean gomain=true;
		int activity=nextactivity;

		// Every code in this chain uses the same base and length code, so each is four chars with
		// the same first char. The codes differ only in the three table entries read after each
		// start offset; two offsets come from mask (27) and encodedChars[2] (30).
		if(((decodeString(mask | 0xc624, 0, 18)).equals(errMsg)))
			errMsgId=R.string.u711;

		else if((decodeString(mask | 0xc624, 0, 21)).equals(errMsg))
			errMsgId=R.string.u712;

		else if((decodeString(mask | 0xc624, 0, 6)).equals(errMsg))
			errMsgId=R.string.u713;

		else if(((decodeString(mask | 0xc624, 0, 9))).equals(errMsg))
			errMsgId=R.string.u714;

		else if(((decodeString(mask | 0xc624, 0, 12))).equals(errMsg))
			errMsgId=R.string.u715;

		else if(((decodeString(mask | 0xc624, 0, 15))).equals(errMsg))
			errMsgId=R.string.u716;

		else if(((decodeString(mask | 0xc624, 0, 24))).equals(errMsg))
			errMsgId=R.string.u717;

		else if(((decodeString(mask | 0xc624, 0, mask))).equals(errMsg))
			errMsgId=R.string.u718;

		else if(((decodeString(mask | 0xc624, 0, encodedChars[2]))).equals(errMsg))
			errMsgId=R.string.u719;

		else if(((decodeString(mask | 0xc624, 0, 42))).equals(errMsg)){
			errMsgId = R.string.u720;
		}

		else if(((decodeString(mask | 0xc624, 0, 45))).equals(errMsg)){
			errMsgId = R.string.u721;
			// With gomain false, dismissal skips goMain and goes through the type switch, so only
			// the barcode type moves anywhere.
			gomain=false;			
		}

		else if(((decodeString(mask | 0xc624, 0, 36))).equals(errMsg)){
			errMsgId = R.string.u722;
			gomain=false;			
		}

		else if(((decodeString(mask | 0xc624, 0, 39))).equals(errMsg)){
			errMsgId = R.string.u723;
			gomain=false;			
		}

		else if(((decodeString(mask | 0xc624, 0, 54))).equals(errMsg)){
			errMsgId = R.string.u724;
			gomain=false;			
		}

		else if(((decodeString(mask | 0xc624, 0, 57))).equals(errMsg)){
			// For this one code, the message depends on a value already stored in the spay info.
			// It is compared to a two-char code, since mask & 5 is 1 and gives length 4 - 2, read
			// at start 2.
			String errcode = spay.getSPayInfo().getString(decodeString(6692, 0, 3));
			if(((decodeString(50788, mask & 5, (mask & 5) + 1)).equals(errcode))){
				errMsgId = R.string.바코드비번횟수초과;
			}
			else{
				errMsgId = R.string.u725;
			}
		}
		else if(((decodeString(mask | 0xc624, 0, 48))).equals(errMsg))
			errMsgId=R.string.u726;

		else if((decodeString(mask | 0xc624, 0, 51)).equals(errMsg))
			errMsgId=R.string.u727;

		else if(((decodeString(mask | 0xc624, 0, 60))).equals(errMsg))
			errMsgId=R.string.u728;

		else if(((decodeString(mask | 0xc624, 0, 63))).equals(errMsg))
			errMsgId=R.string.u729;

		else if(((decodeString(mask | 0xc624, 0, 66))).equals(errMsg)){
			errMsgId = R.string.u730;
			gomain=false;			
		}
		else if(((decodeString(mask | 0xc624, 0, 33))).equals(errMsg)){
			errMsgId = R.string.u731;
		}

		else
			errMsgId=R.string.u717;

		// Codes that match nothing fall back to u717, the same message as one listed code, and
		// keep gomain true.
		showAlert(errMsgId, gomain, activity);
	}



	/**
	 * When the alert is dismissed, gohome calls goMain. Otherwise only REQ_TYPE_SPAY_BARCODE
	 * builds an intent; the CALLINFO, JOIN and RELEASE cases and any other type leave intent null,
	 * so the dialog simply closes.
	 */
	public void showAlert(int stringId, final boolean gohome, final int type) {
		alert.showAlertMsg(stringId,
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (gohome) {							
							goMain();
						} else {
							Intent intent = null;
							switch(type) {
							case REQ_TYPE_SPAY_CALLINFO:
								break;
							case REQ_TYPE_SPAY_JOIN:
								break;
							case REQ_TYPE_SPAY_RELEASE:
								break;								
							case REQ_TYPE_SPAY_BARCODE: //바코드실패시 입력화면으로 이동
								intent = new Intent(getApplicationContext(), SpayPasswordActivity.class);
								break;
							}		

							if(intent != null) {
								// CLEAR_TOP with SINGLE_TOP brings back an existing
								// SpayPasswordActivity, if there is one, and removes the screens
								// above it instead of stacking a new copy.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							}
						}
					}
				}, false);
	}

	private static final short[] encodedChars = { 106, -53, 30, -107, 1953, -3234, 5954, 1839, 4690, 6167, -2051, 1804, 1828, 1836, 1804, 1828, 1837, 1804, 1828, 1838, 1804, 1828, 1839, 1804, 1828, 1834, 1804, 1828, 1835, 1804, 1828, 1840, 1804, 1828, 1841, 1804, 1828, 1842, 1804, 1830, 1832, 1804, 1829, 1834, 1804, 1829, 1835, 1804, 1829, 1832, 1804, 1829, 1833, 1804, 1829, 1838, 1804, 1829, 1839, 1804, 1829, 1836, 1804, 1829, 1837, 1804, 1829, 1840, 1804, 1829, 1841, 1804, 1830, 1831, 3395, -6167, 5954 };
	private static int mask = 27;
	private static String decodeString(int base, int lengthCode, int start)
	{
		// The length code sets the size: 0 gives four chars and 1 gives two.
		int length = 4 - lengthCode * 2;
		int initialValue = 50836 - base;
		int startPos = start + 4;
		short[] table = encodedChars;
		char[] chars = new char[length];
		int count = 0;
		int value = initialValue;
		int pos = startPos;
		if (table == null)
			value = length + startPos - 1834;
		while (true)
		{
			int next = count + 1;
			chars[count] = (char)value;
			int nextPos = pos + 1;
			if (next == length)
				break;
			// The first char is 50836 - base, and each next char adds table[nextPos] - 1834.
			// Reading starts at start + 5, so a four-char result uses table entries start+5
			// through start+7.
			value = value + table[nextPos] - 1834;
			count = next;
			pos = nextPos;
		}
		return new String(chars).intern();
	}

}
