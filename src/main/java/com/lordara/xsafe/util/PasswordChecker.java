package com.lordara.xsafe.util;

import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Password 유효성 검사를 해주는 유토리티
 */
public class PasswordChecker {
    
	/**
	 * 연속된 문자 정상 검사시 문자열 순서를 정상으로 검사하는 구분자
	 */
	public static final int CONTINOUSE_DIRECTION_FORWARD = 1;
	
	/**
	 * 연속된 문자 정상 검사시 문자열 순서를 역으로 검사하는 구분자
	 */
	public static final int CONTINOUSE_DIRECTION_REVERSE = 2;
	
	/**
	 * 연속 문자 검사시 알파벳만을 대상으로 검사
	 */
	public static final int CONTINOUSE_LETTER_ALPHA = 1;
	
	/**
	 * 연속 문자 검사시 숫자만을 대상으로 검사
	 */
	public static final int CONTINOUSE_LETTER_NUMBER = 2;
	
	// 문자열 복원용 차분 테이블
	private static final byte[] keyTable = {26, -62, -113, -7, 8, 5, -3, -2, 8, -24, 29, -11, -2, 6, -8, 11, -41, 37, -7, 17,
            -30, 37, -9, -11, -69, 30, 0, -30, 51, -3, -11, -2, 6, -8, 11, 19, -28, 5, -7, 17, -17, 2, 17, -15, 13, 13,
            -22, 5, 8, -21, 11, -3, -5, 27, -30, 17, -11, 14, -8, -8, 9, 6, 11, -26, 13, 0, -3, 3, -50, 26, -26, 8, 5,
            -3, -2, 8, -40, 44, -1, 6, -11, 5, 1, 6, -2, -39, 25, 15, 0, -15, 13, -82, 67, 12, -1, 6, -11, 5, 7, -6, 6,
            -2, -48, 43, 6, -84, 26, -26, 8, 5, -3, -2, 8, -29, 39, -8, -11, 3, 13, -30, 37, -9, -11, -69, 30, 0, -30,
            84, -2, 3, -16, -8, 23, -2, -15, -4, 49, 6, -52, 77, -57, -20, 45, 3, -52, 5, 77, -75, -4, 81, 8, 5, -3, -2,
            8, -24, 29, -11, -2, 6, -8, 11, -41, 37, -7, 17, -30, 37, -9, -11, -69, 30, 0, -30, 51, -3, -11, -2, 6, -8,
            11, 19, -28, 5, -7, 17, -17, 2, 17, -15, 13, 13, -22, 5, 8, -21, 11, -3, -5, 27, -30, 17, -11, 14, -8, -8,
            9, 6, 11, -26, 13, 0, -3, 3, -50, 26, -26, 7, -7, 2, -2, 92, -92, 60, -60, 61, 47, -54, 23, -2, -15, -4, 50,
            8, -59, -1, 23, -2, -15, -4, 49, 6, -52, 77, -57, -20, 45, 3, -52, 5, 77, -75, -4, 81, -89, 88, -30, -54,
            23, -2, -15, -4, 50, 8, -59, -1, 23, -2, -15, -4, 49, 1, 31, -31, 33, -33, -1, 1, 1, -1, -45, 16, -17, -2,
            15, -1, 66, -32, -51, 1, 84, -30, -63, 61, -2, -47, 50, -52, 17, 2, 2, 28, -57, 1, 1, 1, 54, 0, 0, -31, 31,
            -52, 52, -53, 53, -58, 59, -52, 5, 77, -75, -4, 81, -89, 88, -30, -54, 23, -2, -15, -4, 49, 6, -52, 77, -57,
            -20, 45, 3, -52, -1, 23, -2, -15, -4, 49, 1, 31, -31, 33, -33, -1, 1, 1, -1, -45, 16, -17, -2, 15, -1, 66,
            -32, -51, 1, 84, -30, -63, 61, -2, -47, 50, -52, 17, 2, 2, 28, -57, 1, 1, 1, 54, 0, 0, -31, 31, -52, 52,
            -53, 53, -58, 59, -52, 5, 77, -75, -4, 81, -89, 88, -30, -54, 23, -2, -15, -4, 50, 8, -59, -1, 23, -2, -15,
            -4, 49, 6, -52, 77, -57, -20, 45, 3, -52, -1, 23, -2, -15, -4, 49, 1, 31, -31, 33, -33, -1, 1, 1, -1, -45,
            16, -17, -2, 15, -1, 66, -32, -51, 1, 84, -30, -63, 61, -2, -47, 50, -52, 17, 2, 2, 28, -57, 1, 1, 1, 54, 0,
            0, -31, 31, -52, 52, -53, 53, -58, 59, -52, 5, 77, -75, -4, 81, -89, 11, -64, 94, -93, 31, -29, 1, 1, 57,
            -56, 4, -2, 1, 4, 16, 34, -52, 48, 2, 30, 2, -66, -1, -14, 2, 1, 13, 2, 1, -12, 83, -3, -11, -2, 6, -8, 11,
            -41, 37, -7, 17, -38, 29, 10, 1, -84, 26, -26, 0, -58, 0, -51, 0, -52, 8, 5, -3, -2, 8, -42, 43, 4, -8, -7,
            1, 3, 15, -32, 37, -9, -11, -69, 30, 0, -30, 70, -5, 11, 7, -14, -8, 8, 5, -3, -2, 8, -24, 29, -11, -2, 6,
            -8, 11, -41, 37, -7, 17, -30, 37, -9, -11, -69, 30, 0, -30, 70, -5, 11, 7, -14, -8, -13, 68, 1, 1, -5, 20,
            -9, 8, -84, 67, 12, -1, 6, -11, 5, 7, -6, 6, -2, -48, 43, 6, -84, 26, -26, 19, 8, 5, -3, -2, 8, -29, 39, -8,
            -11, 3, 13, -30, 37, -9, -11, -69, 30, 0, -30, 70, -5, 11, 7, -14, -8, 0, -1, 0, 1, 0, 2, 0, 31, 0, 33, 8,
            5, -3, -2, 8, -24, 29, -11, -2, 6, -8, 11, -41, 37, -7, 17, -30, 37, -9, -11, -69, 30, 0, -30, 84, -2, 3,
            -16, -8, 6, -52, 77, -57, -20, 45, 3, -58, -52, -51, 6, -52, 77, -57, -20, 45, -42, -3, 12, 36, -3, -11, -2,
            6, -8, 11, -44, 35, 5, -7, 17, -17, 2, 17, -15, 13, -50, 41, 5, 8, -21, 11, -3, -5, -36, 33, 17, -11, 14,
            -8, -8, 9, 6, -52, 37, 13, 0, -3, 3, -42, -1, -7, 2, -2, 92, -92, 60, -51, -13, 68, 1, 1, -5, 20, -9, 8,
            -84, 82, -13, 11, -11, -4, 19, -49, 43, 6, -84, 26, -26, 19, 8, 5, -3, -2, 8, -42, 43, 4, -8, -7, 1, 3, 15,
            -32, 37, -9, -11, -69, 30, 0, -30, 84, -2, 3, -16, -8, -1, 1, 2, -13, 84, 5, -9, -11, -34, 44, 6, -7, 6,
            -84, 26, -26, 8, 5, -3, -2, 8, -25, 19, 11, -11, -4, 19, -15, -1, -24, 25, 15, 0, -15, 13, -82, 82, -13, 11,
            -11, -4, 19, -49, 43, 6, -84, 26, -26, 31, 33, 8, 5, -3, -2, 8, -22, 30, -14, -1, -33, 37, -7, 17, -30, 37,
            -9, -11, -34, 44, 6, -7, 6, -84, 30, 0, -30, 70, -5, 11, 7, -14, -8, 8, 5, -3, -2, 8, -22, 30, -14, -1, -33,
            37, -7, 17, -30, 37, -9, -11, -34, 44, 6, -7, 6, -84, 30, 0, -30, 84, 1, -3, -13, -8, 23, -2, -15, -4, 50,
            8, -59, 5, 77, -75, -4, 81, -5, 0, 0, -43, -3, 12, 36, 12, -12, 77, -12, 19, -17, 5, -37, 44, 6, -7, 6, -84,
            8, 5, -3, -2, 8, -22, 30, -14, -1, -33, 37, -7, 17, -30, 37, -9, -11, -34, 44, 6, -7, 6, -84, 84, 5, -9,
            -11, -34, 44, 6, -7, 6, -84, 26, -26, -3, -11, -2, 6, -8, 11, -44, 35, 5, -7, 17, -17, 2, 17, -15, 13, -50,
            41, 5, 8, -21, 11, -3, -5, -36, 33, 17, -11, 14, -8, -8, 9, 6, -52, 37, 13, 0, -3, 3, -42};
    
    /**
     * Several calls mask this value to get an offset, so changing it changes which slice of
     * keyTable those strings come from.
     */
    private static int seed = 0xc5;
	
	private int minLength = 8;
	
	private int maxLength = 30;
	
	/**
	 * Built once per instance; every checkTypeOfCharacter call on this instance uses the same
	 * pattern.
	 */
	private final String typePattern = decodeText(222, 257, keyTable[87]);
	
	private String password = null;
	
	/**
	 * 유토리티 생성자
	 * @param password 검사할 암호
	 */
	public PasswordChecker(String password) {
		this.password = password;
	}
	
	/**
	 * The plain characters are zero-filled once the String holds its own copy, so they stay only
	 * in the String and not in this temporary array.
	 */
	public PasswordChecker(String password, int mode) {
		char[] arrPassword = KeyPadCipher.toCharsByMode(password, mode);
		this.password = new String(arrPassword);
		Arrays.fill(arrPassword, (char) 0);
	}
	
	@Deprecated
	public PasswordChecker(String encryptedPassword, boolean isDigested) {
		// The decrypted value is kept as returned; no buffer is cleared here.
		this.password = KeyPadCipher.decrypt(encryptedPassword, isDigested);
	}
	
    // 테이블의 차분값을 누적하여 문자열을 복원한다.
    private static String decodeText(int offset, int lastIndex, int base) {
        int index = offset + 4;
        int value = base + 32;
        int length = lastIndex + 1;
        int count = 0;
        byte[] table = keyTable;
        char[] chars = new char[length];
        if(table == null) {
            value += index++;
        }
        while(true) {
            chars[count++] = (char) value;
            if(count == length) {
                return new String(chars);
            }
            value += table[index++];
        }
    }
    
    /**
     * 알파벳 사용 여부를 검사하는 메소드
     * @return 패턴과 일치하면 true, 아니면 false 리턴
     */
    public boolean checkAlphabetType() {
    	// Pattern.matches must match the whole password, not just part of it. A null password
    	// throws NullPointerException.
    	boolean retVal = Pattern.matches(decodeText(seed & 0x3a0, keyTable[35] - 1, keyTable[4]), password);
    	if(retVal) {
    		IniSafeLog.debug(decodeText(769, keyTable[0], keyTable[316]));
    	} else {
    		IniSafeLog.debug(decodeText(532, keyTable[53], keyTable[316]));
    	}
        return retVal;
    }
    
	/**
	 * 연속된문자 3자리이상일때 사용못하
	 * @return 연속된문자 열이면 false, 정상이면 true
	 * @see #checkContinousLetter(int, int, int)
	 */
	public boolean checkContinousLetter() {
		return checkContinousLetter(3);
	}

	/**
	 * 연속된 문자의 사용을 금지 하는 메소드
	 * @param maxCont 금지할 연속 문자 길이
	 * @return 연속된 문자열이면 false, 정상이면 true
	 * @see #checkContinousLetter(int, int, int)
	 */
	public boolean checkContinousLetter(int maxCont) {
		return checkContinousLetter(maxCont, 3, CONTINOUSE_DIRECTION_FORWARD);
	}

	/**
	 * 연속된 문자의 사용을 금지 하는 메소드
	 * @param maxCont 금지할 연속 문자 길이.<br>
	 * 1이면 항상 false, 0 이하이면 3으로 검사한다.
	 * @param mode 검사방법
	 * <br>
	 * CONTINOUSE_LETTER_NUMBER : 숫자만 연속검사<br>
	 * CONTINOUSE_LETTER_ALPHA : 문자만 연속검사<br>
	 * @param orderMode 
	 * <li>CONTINOUSE_DIRECTION_FORWARD 입력시 정방향 검사<br>
	 * <li>CONTINOUSE_DIRECTION_REVERSE 입력시 역방향 검사<br>
	 * <li>그 외의 값 입력시 양방향 검사<br>
	 * @return 연속된 문자열이면 false, 정상이면 true
	 */
	public boolean checkContinousLetter(int maxCont, int mode, int orderMode) {

		IniSafeLog.debug(decodeText(keyTable[92], keyTable[17], keyTable[316])
			+ maxCont + decodeText(526, keyTable[26], keyTable[225]));
		
		// Returns false for any password, including an empty one, before the loop runs.
		if(maxCont == 1) {	// maxCont가 1이면 항상 실패
			return false;			
		}

		// Zero and negative limits fall back to 3.
		if(maxCont <= 0) {
			IniSafeLog.debug(decodeText(589, keyTable[0], keyTable[44]));
			maxCont = 3;
		}

		boolean result = true;
		// The shorter overloads pass mode 3, which is neither ALPHA nor NUMBER, so they use this
		// default pattern.
		String regex = decodeText(689, keyTable[525], keyTable[316]);
		if(mode == CONTINOUSE_LETTER_ALPHA) {
			regex = decodeText(679, keyTable[98], keyTable[316]);
		} else if(mode == CONTINOUSE_LETTER_NUMBER) {
			regex = decodeText(923, keyTable[492], keyTable[316]);
		}
		
		StringBuffer passwordBuffer = new StringBuffer(password);
		// Two passes check both directions. The second pass runs on the reversed buffer, so
		// descending runs look ascending there.
		int orderChagneCount = 2;
		if(orderMode == CONTINOUSE_DIRECTION_FORWARD) {
			orderChagneCount = 1;
		} else if(orderMode == CONTINOUSE_DIRECTION_REVERSE) {
			orderChagneCount = 1;
			// Reversed up front so the single pass sees the descending order.
			passwordBuffer.reverse();
		}
		
		int continouseCnt = 0;
		for(int k = 0;result && k < orderChagneCount;k++) {
			for(int i = 0;i < passwordBuffer.length() - 1;i++) {
				char cur = passwordBuffer.charAt(i);
				char next = passwordBuffer.charAt(i + 1);
				
				boolean thatReturn = false;
				// A pair counts only when the next char code is exactly one higher and the mode's
				// pattern strips both chars.
				if(cur + 1 == next) {
					String tempStr = "" + cur + next;
					tempStr = tempStr.replaceAll(regex, "");
					if(tempStr != null && tempStr.length() == 0) {
						thatReturn = true;
					}
				}
				
				if(thatReturn) {
					continouseCnt++;
					// The counter counts consecutive pairs, and a run of n chars gives n - 1
					// pairs. With maxCont 3, "abc" fails on its second pair and "ab" passes.
					if(continouseCnt >= maxCont - 1) {
						result = false;
						break;
					}
				} else {
					continouseCnt = 0;
				}

			}
			// Resetting the counter keeps a run from the first pass from carrying into the second
			// pass. Passwords shorter than 2 chars skip the loop and return true.
			continouseCnt = 0;
			passwordBuffer.reverse();
		}
		
		
		return result;
	}
	
	/**
	 * 최대 길이보다 큰지를 검사하는 메소드.
	 * @return 패스워드의 길이가 최대 길이보다 큰다면 false, 최대길이보다 작거나 같다면 true 리턴
	 * @see #setMaxLength(int)
	 */
	public boolean checkMaxLength() {
		// Length is counted in UTF-16 code units, as String.length() does.
		return password.length() <= maxLength;
	}
	
	/**
	 * 최소 길이보다 작은지를 검사하는 메소드.
	 * @return 패스워드의 길이가 최소 길이보다 작다면 false, 최소길이보다 크거나 같다면 true 리턴
	 * @see #setMinLength(int)
	 */
	public boolean checkMinLength() {
		// The setters do not validate, so a minLength above maxLength means these two checks can
		// never both pass.
		return password.length() >= minLength;
	}
	
	/**
	 * 숫자 사용 여부를 검사하는 메소드
	 * @return 패턴과 일치하면 true, 아니면 false 리턴
	 */
	public boolean checkNumberType() {
		boolean retVal = Pattern.matches(decodeText(908, keyTable[93], keyTable[4]), password);
    	if(retVal) {
    		IniSafeLog.debug(decodeText(104, -keyTable[9], keyTable[316]));
    	} else {
    		IniSafeLog.debug(decodeText(615, keyTable[86], keyTable[316]));
    	}
        return retVal;
	}
	
	/**
	 * 연속 동일문자를 3개 이상 쓸 수 없다.(기본설정)
	 * <p>
	 * 내부적으로 checkRepeatedLetter(3) 을 호출한다.
	 * </p>
	 * @return 사용못하는 문자열이 나오면 false, 정상이면 true
	 * @see #checkRepeatedLetter(int)
	 */
	public boolean checkRepeatedLetter() {
		return checkRepeatedLetter(3);
	}
	
	/**
	 * 동일 문자의 반복 사용을 금지하는 메소드
	 * 
	 * @param maxRepeat 금지할 동일 문자 반복 길이.<br>
	 * 예를 들어 3으로 선언시 aa는 사용가능, aaa는 사용 불가<br>
	 * 1이면 항상 false, 0 이하이면 3으로 검사한다.
	 * @return 반복되는 문자열이면 false, 정상이면 true
	 */
	public boolean checkRepeatedLetter(int maxRepeat) {
		IniSafeLog.debug(decodeText(811, -keyTable[287], keyTable[316]) 
			+ maxRepeat + decodeText(526, keyTable[26], keyTable[225]));
		
		// Returns false for any password once maxRepeat is 1.
		if(maxRepeat == 1) {	// maxRepeat가 1이면 항상 실패
			return false;			
		}

		// Only zero and negative values reach this point, because 1 has already returned above.
		if(maxRepeat <= 1) {
			IniSafeLog.debug(decodeText(747, -keyTable[46], keyTable[44]));
			maxRepeat = 3;
		}

		boolean result = true;
		
		int repeateCnt = 0;
		for(int i = 0;i < password.length() - 1;i++) {
			char cur = password.charAt(i);
			char next = password.charAt(i + 1);
			
			if(cur == next) {
				repeateCnt++;
				// With maxRepeat 3, "aa" gives one equal pair and passes, while "aaa" gives two
				// and fails.
				if(repeateCnt >= maxRepeat - 1) {
					result = false;
					break;
				}
			} else {
				repeateCnt = 0;
			}

		}

		return result;
		
	}
	
	/**
	 * 특수문자 사용여부를 체크하는 메소드.<br>
	 * 허용되지 않은 문자가 사용되면 예외를 던진다.
	 * @param specialChar 사용할 특수문자 지정
	 * @return 허용된 특수문자가 사용되었다면 true, 사용되지 않았다면 false
	 * @throws INIXSAFEException 특수문자 유효성 검사에 실패한다면 무엇이 문제인지 설명해주는 정보와 함께 예외던진다.
	 */
	public boolean checkSpecialCharType(String specialChar) throws INIXSAFEException {
		// 정상 화이트 특수문자 정의
		String regex = decodeText(seed | 0x11b, keyTable[301], - keyTable[483]);
	    
		// Any of these fixed substrings throws at once, whatever specialChar is.
		if(password.indexOf(decodeText(seed & 928, keyTable[26], keyTable[98])) >= 0
				|| password.indexOf(decodeText(104, keyTable[26], keyTable[41])) >= 0
				|| password.indexOf(decodeText(526, keyTable[26], keyTable[221])) >= 0
				|| password.indexOf(decodeText(526, keyTable[26], keyTable[223])) >= 0
				|| password.indexOf(decodeText(927, keyTable[26], keyTable[315])) >= 0) {
			IniSafeLog.debug(decodeText(146, keyTable[139] - 1, keyTable[316]));
	    	throw new INIXSAFEException(decodeText(699, keyTable[499], keyTable[28]), decodeText(920, keyTable[67], -keyTable[49]));
		}
		
	    // A null or empty specialChar keeps the default list.
	    if(specialChar != null && specialChar.length() > 0) {
	    	regex = specialChar;
	    }
	    
	    // The replacements run in sequence, each on the previous result, so reordering them can
	    // change the final list.
	    regex = regex.replaceAll(decodeText(795, keyTable[82], keyTable[223]), decodeText(640, keyTable[41], keyTable[223]));
	    regex = regex.replaceAll(decodeText(796, keyTable[82], keyTable[223]), decodeText(642, keyTable[41], keyTable[223]));
	    regex = regex.replaceAll(decodeText(687, keyTable[82], keyTable[223]), decodeText(530, keyTable[41], keyTable[223]));
	    regex = regex.replaceAll(decodeText(688, keyTable[82], keyTable[223]), decodeText(528, keyTable[41], keyTable[223]));
	    regex = regex.replaceAll(decodeText(843, keyTable[82], keyTable[223]), decodeText(646, keyTable[41], keyTable[223]));
	    regex = regex.replaceAll(decodeText(844, keyTable[82], keyTable[223]), decodeText(648, keyTable[41], keyTable[223]));
	    regex = regex.replaceAll(decodeText(797, keyTable[82], keyTable[223]), decodeText(644, keyTable[41], keyTable[223]));
	    regex = regex.replaceAll(decodeText(686, keyTable[82], keyTable[223]), decodeText(526, keyTable[41], keyTable[223]));
	    
	    // If nothing is left after this pattern is removed, no special character was used, and the
	    // method returns false without throwing.
	    String tempPassword = password.replaceAll(decodeText(689, keyTable[525], keyTable[316]), "");
	    if(tempPassword.length() > 0) {
	    	// The list is joined into a regex, so a custom specialChar that is not a valid pattern
	    	// fragment throws PatternSyntaxException. Any characters still left were not in the
	    	// list, and they go into the exception message.
	    	tempPassword = tempPassword.replaceAll(decodeText(526 ,keyTable[26], keyTable[316]) + regex + decodeText(526, keyTable[26],keyTable[225]), "");
	    	if(tempPassword.length() != 0) {
	    		IniSafeLog.debug(
	    		decodeText(keyTable[26], keyTable[92], keyTable[316]) + tempPassword  
	    		+ decodeText(526, keyTable[26], keyTable[225])
	    		);
	    		throw new INIXSAFEException(
    				decodeText(seed | 0x30a, -keyTable[76], keyTable[28]) + tempPassword
    				+ decodeText(seed & 928, keyTable[26], keyTable[60]), decodeText(920, keyTable[67], -keyTable[49]));
	    	}
	    	IniSafeLog.debug(decodeText(650, keyTable[10], keyTable[316]));
	    	return true;
	    } else {
	    	IniSafeLog.debug(decodeText(559, keyTable[25], keyTable[316]));
	    	return false;
	    }
	}
	
	/**
	 * 문자 종류 패턴과 일치하는지를 검사하는 메소드
	 * @return 패턴과 일치하면 true, 아니면 false
	 */
	public boolean checkTypeOfCharacter() {
		// Uses the pattern built once in the constructor.
		return Pattern.matches(typePattern, password);
	}
	
	/**
	 * 설정 기준에 해당하는 countTypeOfChar 갯수이상의 종류의 문자가 사용되었는지를 체크하는 메소드
	 * @param countTypeOfChar 설정 기준
	 * @param specialChar 사용 가능한 특수문자 지정
	 * @return countTypeOfChar 개 이상의 종류의 문자가 사용되었다면 true, 미만이라면 false
	 */
	public boolean checkUsedCharTypeCount(int countTypeOfChar, String specialChar) throws INIXSAFEException  {
		// Each type counts at most once, so the count is 0 to 3. A countTypeOfChar above 3 always
		// gives false, and one of 0 or less always gives true.
		IniSafeLog.debug(decodeText(940, keyTable[710], keyTable[316])
		+ countTypeOfChar 
		+ decodeText(507, keyTable[35], keyTable[93]) 
		+ specialChar 
		+ decodeText(526, keyTable[26], keyTable[225]));
		
		int loopCnt = 0;
		
		if(checkAlphabetType()) {
			loopCnt++;
		}
		if(checkNumberType()) {
			loopCnt++;
		}
		// Can throw instead of returning, so a disallowed character never yields a plain false
		// here.
		if(checkSpecialCharType(specialChar)) {
			loopCnt++;			
		}

		IniSafeLog.debug(decodeText(798, keyTable[44], keyTable[44]) 
			+ countTypeOfChar + decodeText(927, keyTable[44], keyTable[26]) + loopCnt);
		
		if(loopCnt < countTypeOfChar) {
			IniSafeLog.debug(decodeText(845, -keyTable[287], keyTable[316]));
			return false;
		}
		
		IniSafeLog.debug(decodeText(877, keyTable[272], keyTable[316]));
		return true;
	}
	
	/**
	 * 최대 길이를 임의대로 설정하는 메소드. 디폴트 값은 30이다.
	 * @param maxLength 설정할 최대 길이
	 * @see #checkMaxLength()
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * 최소 길이를 임의대로 설정하는 메소드. 디폴트 값은 8이다.
	 * @param minLength 설정할 최소 길이
	 * @see #checkMinLength()
	 */
	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}
}
