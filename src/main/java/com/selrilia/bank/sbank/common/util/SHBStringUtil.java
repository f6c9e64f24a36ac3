/*
 * Static helpers that reformat, mask and check strings for a banking app: numbers with separators,
 * six-digit date IDs, account and phone numbers, dates and amounts spelled out. Four public
 * Android InputFilter instances for text fields are also here. Almost every literal string is
 * rebuilt at run time by a private decode method that walks the shared encodedBytes table, so the
 * text a method searches for or appends is only known by running decode with the same arguments.
 * Each filter carries its own table and decode, hiding the outer ones, and follows the InputFilter
 * rule that null keeps typed text and an empty string drops it. No method writes any field.
 */
package com.selrilia.bank.sbank.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.selrilia.sswf.core.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SHBStringUtil extends StringUtil{
	
	/**
	 * Returns the text before the first occurrence of the decoded separator, or the whole input
	 * when the separator is absent; empty input gives an empty string, and any exception inside is
	 * swallowed, leaving the input unchanged.
	 */
	public static String floorString(String original) {
		String value = "";
		
		if(isEmptyString(original)) return "";
		
		value = original;
		try {
			if(original.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e6 | encodedBytes[64]))) < 0) {
				
			} else {
				value = original.substring(0,original.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e6 | encodedBytes[64]))));
			}
		} catch(Exception e) {
		}
		
		return value;
	}
	
	
	/**
	 * The '.' check also runs on the substituted default, so empty input goes through both suffix
	 * steps as well.
	 */
	public static String addFloatString(String original) {
		
		String str = "";
		// 값이 없으면 기본값을 쓴다.
		if (StringUtil.isEmptyString(original)) str = decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e4 | encodedBytes[64]));
		else 			 						str = original;
		
		// 소수점이 없을 때 접미 문자열을 붙여준다.
		String str1 = str.indexOf('.') < 0 ? str + decode((encodedBytes[35] - (0x1)), (encodedBytes[28] - (0x1)), (seed | 0xd222)) : str;
		
		// 끝에 접미 문자열을 붙여준다.
		String top = str1 + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2ef | encodedBytes[64]));
		return top;
	}
	
	/**
	 * Strips trailing '0' characters after the separator; if only zeros follow it, the separator
	 * goes too. Example with a one-character separator S: "12"+S+"500" skips 0, 0, stops at 5 and
	 * returns "12"+S+"5"; "12"+S+"00" reaches pointIdx and returns "12".
	 */
	public static String exceptToTail0(String sNumber) {
		if(isEmptyString(sNumber)) return "";
    	
    	// 구분자 위치를 구한다.
    	int pointIdx = sNumber.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e6 | encodedBytes[64])));
    	if(pointIdx < 0) return sNumber;
    	
    	int len = sNumber.length();
    	
    	// 구분자 앞부분
    	String tail = sNumber.substring(0, pointIdx);
    	
    	// 전체 string 길이에서 1씩 감소시키면서 구분자 위치까지 loop
    	for(int i = len-1; i >= pointIdx; i--) {
    		if(pointIdx == i) {
    			return tail;
    		}
    		
    		// 0이 아닌 자리까지 붙여서 돌려준다.
		    if('0' != sNumber.charAt(i)) {
		    	return tail + sNumber.substring(pointIdx, i+1);
		    }
		}
		return sNumber;
	}
	
	/**
	 * <pre>
	 * 설명 :  주민등록번호를 통해 나이를 계산합니다.
	 * </pre>
	 * @param sNumber 주민등록번호
	 * @return 오늘 기준 나이 Integer 값
	 */
	public static int getAge(String sNumber) {
		// 구분자 위치로 생년월일과 성별 자리를 구한다.
		int portSep = sNumber.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])));
		// A separator at index 0 counts as absent; without one, the first six characters are the
		// date part and index 6 holds the digit read below.
		int portStart = portSep > 0 ? portSep : 6;
		int portMid = portSep > 0 ? portSep + 1 : 6;
		int portEnd =  portSep > 0 ? portSep + 2 : 7;
		
		GregorianCalendar today = null, sandy = null;
		
		// social 파싱
		String sSocial = sNumber.substring(0, portStart);
	    String sGender = sNumber.substring(portMid, portEnd);
	    
		// A non-digit here throws NumberFormatException and nothing catches it; input shorter than
		// portEnd makes substring throw first.
		int gender = Integer.parseInt(sGender);
		// 성별 자리에 따라 출생 세기를 앞에 붙인다.
		switch(gender) {
			// Digits 1, 2, 5 and 6 share one decoded prefix, 3, 4, 7 and 8 another, 9 and 0 a
			// third; every digit 0-9 has a case, so sSocial always gets a prefix.
			case 1:
				sSocial = decode(encodedBytes[35], encodedBytes[64], (0xd2e3 | encodedBytes[64])) + sSocial;
				break;
			case 2:
				sSocial = decode(encodedBytes[35], encodedBytes[64], (0xd2e3 | encodedBytes[64])) + sSocial;
				break;
			case 3:
				sSocial = decode(encodedBytes[35], -encodedBytes[7], 53986) + sSocial;
				break;
			case 4:
				sSocial = decode(encodedBytes[35], -encodedBytes[7], 53986) + sSocial;
				break;
			case 5:
				sSocial = decode(encodedBytes[35], encodedBytes[64], (0xd2e3 | encodedBytes[64])) + sSocial;
				break;
			case 6:
				sSocial = decode(encodedBytes[35], encodedBytes[64], (0xd2e3 | encodedBytes[64])) + sSocial;
				break;
			case 7:
				sSocial = decode(encodedBytes[35], -encodedBytes[7], 53986) + sSocial;
				break;
			case 8:
				sSocial = decode(encodedBytes[35], -encodedBytes[7], 53986) + sSocial;
				break;
			case 9:
				sSocial = decode(encodedBytes[35], encodedBytes[33], (0xd2e2 | encodedBytes[33])) + sSocial;
				break;
			case 0:
				sSocial = decode(encodedBytes[35], encodedBytes[33], (0xd2e2 | encodedBytes[33])) + sSocial;
				break;
		}
		
		// 생년월일 파싱하기 : 파라미터로 넘어온 날짜를 Date 객체로 변환시킵니다.
		SimpleDateFormat format = new SimpleDateFormat(decode(9, 63, 53915), Locale.KOREAN);
		
		Date myDate;
		int adjust = 0;
		
		// today and sandy are created before parsing, so after a ParseException sandy still holds
		// the current time and the method returns 0.
		try {
			// 오늘 날짜를 구한다.
		    today   = new GregorianCalendar();
		    sandy   = new GregorianCalendar();
		    myDate  = format.parse(sSocial);
		    sandy.setTime(myDate);
		    
		    // 올해 생일이 지나지 않았으면 나이에서 1을 빼준다.
		    if (today.get(Calendar.DAY_OF_YEAR) < sandy.get(Calendar.DAY_OF_YEAR)) {
		    	adjust = -1;
		    }
			
		} catch (ParseException e) {
			 
		}
		// Example: birth year 30 years before today's, birth day-of-year 200, today day 150: 30 +
		// (-1) = 29; from day 200 on it is 30.
		return today.get(Calendar.YEAR) - sandy.get(Calendar.YEAR) + adjust;
	}
	
	/**
	 * Keeps the first six characters and appends a decoded tail; input of five characters or fewer
	 * returns "".
	 */
	public static String changeSocialToStar(String original) {
		 if(StringUtil.isEmptyString(original) ||  original.length() <= 5) return "";
		 return original.substring(0,6) + decode(9, -encodedBytes[74], (seed | 0xd223));
	}
	
	
	
	/**
	 * Same, but keeps seven characters, so the character at index 6 stays; six characters or fewer
	 * return "".
	 */
	public static String changeSocialInDashToStar(String original){
		
		if(StringUtil.isEmptyString(original) ||  original.length() <= 6) return "";
		
		return original.substring(0,7) + decode((encodedBytes[19] - (0x1)), (encodedBytes[31] + 1), 53994);
	}
	
	
	/**
	 * Table that decode walks; call sites also read single entries of it as decode arguments, so
	 * editing any element can change both the arguments and the characters produced.
	 */
	private static final byte[] encodedBytes = {127, 102, -89, -1, 7, 6, -1, -3, -5, 48, 2, 2, -53, 76, -58, -21, 44, -43, -4, 11,
			-26, 60, -48, -5, -1, -1, -1, -76, 30, -1, -32, 53, -1, 1, -1, 15, -19, -55, 61, 6, 42, -1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, -4, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, -25, 24, -1, -1, -1, -45, -1, 22,
			-1, -47};
	/**
	 * Mixed into some decode arguments with bitwise OR; no method assigns it, and the filters
	 * below declare their own seed fields that hide this one.
	 */
	private static int seed = 196;
	
	/**
	 * 주민번호 앞 6자리만 남긴다.
	 * 
	 * @param insNo 들어오는 주민번호
	 * @return String 앞 6자리에 뒷자리 문자열을 붙인 값
	 */
	public static String getHalfSecretJuminNumber(String insNo) {
		// A null insNo throws at trim, and fewer than six characters after joining make
		// substring(0, 6) throw StringIndexOutOfBoundsException.
		String sDigitGbn = "";
		String trimedInNo  = insNo.trim();
		String dgtNo = "";
		// split takes a regular expression, so every match of the decoded separator is removed
		// when the pieces are joined.
		String[] dgtArr = trimedInNo.split(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])));
		
		for(int i=0; i<dgtArr.length;i++)
			sDigitGbn += dgtArr[i];
		
		// 생년월일 가져오고
		dgtNo = sDigitGbn.substring(0, 6); 
		
		// 뒷자리 문자열 붙임.
		dgtNo += decode(9, 36, 53991); 
		
		return dgtNo;
	}
	
	/**
	 * 주민번호 앞 6자리만 남긴다.
	 * 
	 * @param insNo 들어오는 주민번호
	 * @return String 앞 6자리에 뒷자리 문자열을 붙인 값
	 */
	public static String getHalfSecretStarJuminNumber(String insNo) {
		// Same steps as getHalfSecretJuminNumber, but its tail uses the same decode arguments as
		// changeSocialToStar, so input with no separator or outer whitespace gives the same result
		// in both.
		String sDigitGbn = "";
		String trimedInNo  = insNo.trim();
		String dgtNo = "";
		String[] dgtArr = trimedInNo.split(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])));
		
		for(int i=0; i<dgtArr.length;i++)
			sDigitGbn += dgtArr[i];
		
		// 생년월일 가져오고
		dgtNo = sDigitGbn.substring(0, 6); 
		
		// 뒷자리 문자열 붙임.
		dgtNo += decode(9, -encodedBytes[74], (seed | 0xd223)); 
		
		return dgtNo;
	}
	
	/**
	 * string0 is indexed by digit value (index 0 is empty), string1 by position i % 4 inside a
	 * four-digit group, and string2 by group number i / 4.
	 */
	public static String convertDigit2HangulForAmount(String number) {
		String[] string0 = {"", decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)+(0x4)), 2968), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)+(0x4)), 2976), decode((encodedBytes[35] + 1), -encodedBytes[74], 4696), decode((encodedBytes[35] + 1), encodedBytes[16], 4712), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)|(0x2f)), 3312), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)|(0xd)), 3059), decode((encodedBytes[35] + 1), -encodedBytes[17], 1204), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)|(0x26)), encodedBytes[64]), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)|(0xd)), 9640)};
		String[] string1 = {"", decode((encodedBytes[35] + 1), -encodedBytes[74], 4135), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)+(0x4)), 5859), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)|(0x2f)), 1656)};
		String[] string2 = {"", decode((encodedBytes[35] + 1), -encodedBytes[17], 6472), decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)+(0x4)), (((encodedBytes[35] + 1)+(0x4)) | 0xd4b)), decode((encodedBytes[35] + 1), -encodedBytes[74], 2724), decode((encodedBytes[35] + 1), -encodedBytes[17], 9815)};
		
		String cmpNumber = "";
		
		// These replaceAll calls treat the decoded strings as regular expressions; any other
		// non-digit left in cmpNumber makes Integer.parseInt throw NumberFormatException below.
		cmpNumber = number.replaceAll(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e8 | encodedBytes[64])), "");
		cmpNumber = cmpNumber.replaceAll(decode(encodedBytes[35], 70, 53944), "");
		cmpNumber = cmpNumber.replaceAll(decode((encodedBytes[35] + 1), ((encodedBytes[35] + 1)|(0xd)), 53876), "");
		
		boolean tfKorMan = false;
		
		//숫자를 한글변환 형태로 StringBuffer의 객체에 삽입
		StringBuffer tempMoney = new StringBuffer();
		int numberLen = cmpNumber.length();
		
		// i is the current digit's power of ten, counting down from numberLen - 1, so the leftmost
		// digit comes first. string2 has five entries, so 21 or more digits can reach string2[5]
		// and throw ArrayIndexOutOfBoundsException.
		for (int i = numberLen - 1; i >= 0; i--) {
			if (i % 4 == 3) tfKorMan = false;
			
			tempMoney.append(string0[Integer.parseInt(cmpNumber.substring(numberLen - i -1, numberLen - i))]);
			
			if (Integer.parseInt(cmpNumber.substring(numberLen - i -1, numberLen - i)) > 0) {
				
				// Only digits at position 4 or higher in a number longer than eight digits set the
				// flag; the lowest group needs none because string2[0] is empty.
				if (i >= 4 && numberLen > 8) {
					// Any nonzero digit sets tfKorMan, and it is cleared at the start of each
					// group of four digits.
					tfKorMan = true;
				} 
				
				tempMoney.append(string1[(i % 4)]);
				
			}	
			
			// Example "100000000": i = 8 appends string0[1] and string2[2]; i = 7 clears the flag,
			// so the all-zero group at i = 4 adds no string2[1]. With eight digits, "10000000"
			// gets string2[1] at i = 4 without the flag.
			if (i % 4 == 0) {
			
				// Up to 8 digits, the group unit is appended even when all four digits of its
				// group are zero. Above 8 digits it needs tfKorMan, a nonzero digit in its group.
				if (numberLen > 8) {
					
					if (tfKorMan == true) {
						tempMoney.append(string2[(i/4)]);		
					} 
				
				} else {
					tempMoney.append(string2[(i/4)]);
				}
			}
		}
		
		//반환값을 String객체 형태로 함
		String result = tempMoney.toString();
		return result;
	}
	
	
	/**
	 * True once any character has Unicode category OTHER_LETTER, which covers Hangul syllables but
	 * also other scripts such as CJK ideographs and kana; empty input gives false and null throws.
	 */
	public static boolean containsHangul(String target) {
		
		boolean returnVal = false;
		
		for (int i = 0; i < target.length(); i++) {
			if (Character.getType(target.charAt(i)) == Character.OTHER_LETTER) {
				returnVal = true;
				break;
			}
		}
		
		return returnVal;
		
	}
	
	
	
	/**
	 * 입력받을 스트링에 대해 타행이체 CMS 코드 유효성 체크
	 * 
	 * @param str 입력받을 스트링
	 * @return boolean 유효성 체크 결과
	 */
	public static boolean isValidCMSStringfor타행(String str) {
		
		// 허용되지 않는 문자를 찾는 정규식
		Pattern p = Pattern.compile(decode(encodedBytes[64], -encodedBytes[18], (0xd2e2 | -encodedBytes[18])));
		// matches() needs the whole string to fit the decoded pattern, so the result is true
		// whenever the string as a whole does not match; the pattern is recompiled on every call.
		Matcher m = p.matcher(str);
		
		// 정규식에 부합한다면 false를 리턴
		if (m.matches()) {
			return false;
		// 정규식에 맞지않다면 트루를 리턴
		} else {
			return true;
		}
	}
	
	
	
	/**
	 * Only the first of three decoded strings found, checked in order, is removed, every
	 * occurrence of it; if the input holds the first and second, the second stays. Empty input
	 * gives "".
	 */
	public static String dotReplace(String before) {
		String after = "";
		
		if (StringUtil.isEmptyString(before)) {
		} else {
			if (before.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e6 | encodedBytes[64]))) >= 0) {
				after = before.replace(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e6 | encodedBytes[64])), "");
			} else if (before.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64]))) >= 0) {
				after = before.replace(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])), "");
			} else if (before.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e5 | encodedBytes[64]))) >= 0) {
				after = before.replace(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e5 | encodedBytes[64])), "");
			} else {
				after = before;
			}
		}
		
		return after;
		
	}
	
	
	/**
	 * String.replace removes every literal occurrence with no regular expression; empty input
	 * gives "".
	 */
	public static String commaReplace(String before) {
		
		String after = "";
		
		if (StringUtil.isEmptyString(before)) {
		} else {
			if (before.indexOf(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e8 | encodedBytes[64]))) >= 0) {
				after = before.replace(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e8 | encodedBytes[64])), "");
			} else {
				after = before;
			}
		}
		return after;
		
	}
	
	
	/**
	 * Counts bytes in the charset named by the decoded string, not characters; empty input gives
	 * 0, and an unsupported charset gives -1, where getByteLength gives 0.
	 */
	public static int CharLen(String s) {
		int len = 0;	
		String cset = decode(encodedBytes[19], (encodedBytes[19] | 0x14), 53935);							
		if (StringUtil.isEmptyString(s)) return 0;
		
		try {
			len = s.getBytes(cset).length;
		
		} catch (UnsupportedEncodingException e) {
			len = -1;
		}
		return len;
	}
	
	/**
	 * 12자리 또는 11자리 계좌번호를 입력받아 구분자를 넣은 형식으로 변환함.
	 * 
	 * @param original 해당하는 계좌번호들
	 * @return String 변환된 계좌번호
	 */
	public static String accountFormat(String original) {
		
		// Example: "123456789012" becomes "123"+S+"456"+S+"789012" with S the decoded separator;
		// 11 characters split 3-2-6, other lengths return unchanged, and null throws
		// NullPointerException.
		if(original.length() == 12) {
			return original.substring(0, 3) + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + original.substring(3, 6) + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + original.substring(6, 12);
		}
		else if(original.length() == 11){
			return original.substring(0, 3) + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + original.substring(3, 5) + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + original.substring(5, 11);
		}
		else{
			return original;}
	}
	
	
	
	
	public static String getStrPhoneNum(String phone){
		String val = "";
		String first = "";
		String mid = "";
		String last = "";

		// The catch also covers null phone: length() throws while val is still "", so null returns
		// an empty string. 11 characters split 3-4-4, 10 split 3-3-4.
		try {
			if(phone.length() == 11){
				first = phone.substring(0, 3);
				mid   = phone.substring(3, 7);
				last  = phone.substring(7, 11);
				val = first + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + mid + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + last;
			}else if(phone.length() == 10){
				first = phone.substring(0, 3);
				mid   = phone.substring(3, 6);
				last  = phone.substring(6, 10);
				val = first + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + mid + decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])) + last;
			}else{
				val = phone;
			}
		} catch (Exception e) {
			
		}
		
		return val;	
	}
	
	
	public static int startPosiMoney(String str) {
		
		// Two decoded strings are turned into a third, F, so all three count as filler; the loop
		// returns the first index whose character differs from a character of F. With
		// one-character F, "FF7" gives 2; an all-F string and one differing at index 0 both give
		// 0.
		String decimal = str.replace(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e4 | encodedBytes[64]))
		                 ,decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])));
		decimal = decimal.replace(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e8 | encodedBytes[64]))
                 ,decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])));
		
		char[] coma = decimal.toCharArray();
		for(int i = 0; i < coma.length; i++){
			char c = coma[i];
			char[] num = decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2e7 | encodedBytes[64])).toCharArray();
			for(char cmtxt:num){
				// 처음으로 다른 문자가 나온 위치를 돌려준다.
				if(c != cmtxt){
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Removes every literal occurrence of the decoded string; null str throws
	 * NullPointerException.
	 */
	public static String removeSpace(String str){
		
		return str.replace(decode((encodedBytes[35] + 1), encodedBytes[64], (0xd2f4 | encodedBytes[64])), "");
	}
	
	public static String convertPureNumber(String str) {
		if (isEmptyString(str)) {
			return "";
		}
		// Trims, then deletes every match of a decoded regular expression; empty input returns ""
		// before any pattern work.
		return str.trim().replaceAll(decode(13, encodedBytes[21], 53945), "");
	}
	
	public static String convertDateToWithDot(String date) {
		String result = null;
		// Parses with one decoded pattern and reformats with another; null input or a
		// ParseException gives null. Parsing uses SimpleDateFormat's default lenient mode and
		// default locale; output uses Locale.KOREA.
		SimpleDateFormat format = new SimpleDateFormat(decode(encodedBytes[4], 20, 53915), Locale.KOREA);
		String trimmed = date != null ? date.trim().replaceAll(decode(encodedBytes[35], 70, 53944), "") : date;
		if (trimmed == null) return result;
		try {
			Date parsed = new SimpleDateFormat(decode(9, 63, 53915)).parse(trimmed);
			Calendar instance = Calendar.getInstance(Locale.KOREA);
			instance.setTime(parsed);
			result = format.format(instance.getTime());
		} catch (ParseException e) {
		}
		return result;
	}
	
	/**
	 * separator goes into the output pattern unquoted, so its letters are read as pattern
	 * characters, and an unknown ASCII letter makes the constructor throw
	 * IllegalArgumentException. Empty date or separator, or a ParseException, gives null.
	 */
	public static String convertDate(String date, String separator) {
		if (!isEmptyString(date) && !isEmptyString(separator)) {
			String pureDate = date.replaceAll(decode(13, encodedBytes[21], 53945), "");
			String result = null;
			// 구분자를 넣은 출력 형식
			SimpleDateFormat format = new SimpleDateFormat(decode(13, encodedBytes[16], 53915) + separator
					+ decode(encodedBytes[35], -encodedBytes[17], (seed | 0xd203)) + separator
					+ decode(encodedBytes[35], encodedBytes[10], 53936), Locale.KOREA);
			try {
				Date parsed = new SimpleDateFormat(decode(9, 63, 53915)).parse(pureDate);
				Calendar instance = Calendar.getInstance(Locale.KOREA);
				instance.setTime(parsed);
				result = format.format(instance.getTime());
			} catch (ParseException e) {
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Returns 0 for empty str or charset and also for an unknown charset name, so 0 alone does not
	 * tell these cases apart.
	 */
	public static int getByteLength(String str, String charset) {
		if (!StringUtil.isEmptyString(str) && !StringUtil.isEmptyString(charset)) {
			try {
				return str.getBytes(charset).length;
			} catch (UnsupportedEncodingException e) {
				return 0;
			}
		}
		return 0;
	}
	
	// 인코딩된 테이블에서 문자열을 복원한다.
	private static String decode(int offset, int index, int base) {
		// Builds 17 - offset characters: the first is 54036 - base and each next adds table[pos] +
		// 1, with pos starting at index + 4. Offset 17 gives an empty array that string[0]
		// overruns, and higher offsets a negative size; the result is interned.
		int ch = 54036 - base;
		int pos = index + 4;
		int i = 0;
		byte[] table = encodedBytes;
		int len = 17 - offset;
		char[] string = new char[len];
		int last = len - 1;
		if (table == null) {
			ch = last + ch + 1;
			pos++;
		}
		while (true) {
			string[i] = (char) ch;
			if (i++ == last) {
				return new String(string).intern();
			}
			ch = ch + table[pos] + 1;
			pos++;
		}
	}
	
	/**
	 * Source ending with any of nine decoded strings is kept outright; otherwise the whole source,
	 * not only start..end, must match the decoded pattern, compiled on each call, or the insertion
	 * is discarded.
	 */
	public static InputFilter filterLetterNum2 = new InputFilter() {
		 // Table for the inner decode, which hides the outer decode and encodedBytes, as seed
		 // below hides the outer seed.
		 private final short[] encodedShorts = {3, 117, 5, 57, -833, -676, -734, -605, -739, -702, -637, -724, -685, -670,
				 -22243, 20867, -11060, 22244, -13230, 11895, -681, -13260, 11916, -13233, -659, -704, -733};
		 private int seed = 230;
		 
		 public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			 String temp = source.toString();
			 if (temp.endsWith(decode(4478, 0, 1)) ||
					 temp.endsWith(decode(151, 1, 1))		||
					 temp.endsWith(decode((seed | 0xfe08), 0, 0))		|| 
					 temp.endsWith(decode(697, 0, 1))  || 
					 temp.endsWith(decode(12653, 0, 1))  ||
					 temp.endsWith(decode(4482, 0, 1))  ||
					 temp.endsWith(decode(0, 0, 1))  ||
					 temp.endsWith(decode(151, 0, 1))  ||
					 temp.endsWith(decode(8197, 0, 1))  ) {
				 
			 return null; }
				
		     Pattern ps = Pattern.compile(decode(59, 22, 0));
		    
		 
		    if (!ps.matcher(source).matches()) { return "";	}
		     return null;			 
	 }
	 
	 // 인코딩된 테이블에서 문자열을 복원한다.
	 private String decode(int base, int count, int shift) {
		 short[] table = encodedShorts;
		 // Produces count + 1 characters: the first is base + 32 and each next adds table[pos] +
		 // 682, with pos starting at 5 - shift.
		 int len = count + 1;
		 int ch = base + 32;
		 int pos = 5 - shift;
		 int i = 0;
		 char[] string = new char[len];
		 int last = len - 1;
		 if (table == null) {
		     ch = ch + pos + 682;
		     pos++;
		 }
		 while (true) {
		     string[i] = (char) ch;
		     if (i++ == last) {
		    	 return new String(string).intern();
		     }
		     ch = ch + table[pos] + 682;
		     pos++;
		 }
	 }
 };
 
 
 /**
  * Same keep-or-discard rule as filterLetterNum2 with its own table; most decode arguments derive
  * from seed, so changing seed changes the strings checked.
  */
 public static InputFilter filterLetterNum3 = new InputFilter() {
	 private final short[] encodedShorts = {45, -119, 41, -114, -816, -668, -22260, 20884, -11043, 22261, -13213, 11912,
			 -664, -13243, 11933, -13215, -715, -672};
	 private int seed = 14;
	 
	 public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		 String temp = source.toString();

		 if (temp.endsWith(decode((seed | 0x1170), (seed - 1), ((seed - 1) & 3))) 	||
				 temp.endsWith(decode(151, (seed - 2), 1))		|| 
				 temp.endsWith(decode((seed | 0xfee0), (seed - 1), 0))		|| 
				 temp.endsWith(decode(697, (seed - 1), ((seed - 1) & 3)))  || 
				 temp.endsWith(decode(12653, 13, 1))  ||
				 temp.endsWith(decode(4482, (seed - 1), ((seed - 1) & 3)))  ||
				 temp.endsWith(decode(0, 13, 1))  ||
				 temp.endsWith(decode(151, (seed - 1), ((seed - 1) & 3)))  ||
				 temp.endsWith(decode(8197, (seed - 1), ((seed - 1) & 3)))  ) {
		
			 return null;
		 }
		
		 Pattern ps = Pattern.compile(decode((seed | 0x30), 0, 0));
		
		 if (!ps.matcher(source).matches()) return "";
		
		 return null;
	 }
	 
	 // 인코딩된 테이블에서 문자열을 복원한다.
	 private String decode(int base, int count, int shift) {
		 int i = 0;
		 // Length is 14 - count and the loop tests ++i == len, so count 14 gives a zero-length
		 // array that string[0] overruns; each step adds table[pos] + 665.
		 int len = 14 - count;
		 short[] table = encodedShorts;
		 int ch = base + 32;
		 int pos = 5 - shift;
		 char[] string = new char[len];
		 if (table == null) {
		     ch = len + pos++ + 665;
		 }
		 while (true) {
		     string[i] = (char) ch;
		     if (++i == len) {
		    	 return new String(string).intern();
		     }
		     short value = table[pos];
		     pos++;
		     ch = ch + value + 665;
		 }
	}
 };
 
 
 /**
  * Only the pattern test applies: a source that does not fully match the decoded pattern is
  * discarded.
  */
 public static InputFilter filterLetterNum4 = new InputFilter() {
	 private final byte[] encodedBytes = {60, -112, 30, -30, -13, -4, -62, 67, -67, -30, 35, -52, -13, 2, 26, -60, -17};
	 
	 public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		 Pattern ps = Pattern.compile(decode(0, 0, 0).intern());
		 if (!ps.matcher(source).matches()) {
			 return "";
		 }
		 return null;
	 }
	 
	 // 인코딩된 테이블에서 문자열을 복원한다.
	 private String decode(int lenShift, int valueShift, int posShift) {
		 // Builds bytes of length 14 - 2 * lenShift, pos starting at 4 - 4 * posShift, each step
		 // adding table[pos] + 10. new String(bytes, 0) puts 0 in each char's high byte, giving
		 // chars 0 to 255.
		 int i = 0;
		 int value = 94 - valueShift * 4;
		 byte[] table = encodedBytes;
		 int len = 14 - lenShift * 2;
		 int pos = 4 - posShift * 4;
		 byte[] bytes = new byte[len];
		 int last = len - 1;
		 if (table == null) {
			 pos++;
			 value = last + value + 10;
		 }
		 while (true) {
			 bytes[i] = (byte) value;
			 if (i == last) {
				 return new String(bytes, 0);
			 }
			 i++;
			 byte b = table[pos];
			 pos++;
			 value = value + b + 10;
		 }
	 }
 };	
 
 
 /**
  * Source ending with any of nine decoded strings is kept; otherwise each character is looked up
  * in a decoded character set, and one hit discards the whole insertion. Only whether filteredStr
  * is empty matters.
  */
 public static InputFilter filterUtil = new InputFilter() {
	 private final short[] encodedShorts = {5, -21, -107, 82, 121, -92, 37, -34, -95, -52, -4, -120, 0};
	 private int seed = 239;
 
	 public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		
		String temp = source.toString();		 	
		if(temp.endsWith(decode((seed & 0x1), encodedShorts[12], encodedShorts[12] | 0x316d)) ||
		 	temp.endsWith(decode((seed & 0x1), (seed & 0x1), ((seed & 0x1) | 0x96))) ||
		 	temp.endsWith(decode(encodedShorts[12], encodedShorts[12], encodedShorts[12] | 0xfeee)) ||
		 	temp.endsWith(decode((seed & 0x1), encodedShorts[12], encodedShorts[12] | 0x2b9)) ||
		 	temp.endsWith(decode((seed & 0x1), encodedShorts[12], encodedShorts[12] | 0x316d)) ||
		 	temp.endsWith(decode((seed & 0x1), encodedShorts[12], encodedShorts[12] | 0x1f)) ||
		 	temp.endsWith(decode((seed & 0x1), encodedShorts[12], encodedShorts[12])) || 
		 	temp.endsWith(decode((seed & 0x1), encodedShorts[12], encodedShorts[12] | 0x97))  ||  
		 	temp.endsWith(decode((seed & 0x1), encodedShorts[12], encodedShorts[12] | 0x2005))) {
		 			return null;
		}
		
		char[] tmp = decode(encodedShorts[12], encodedShorts[12] | 8, 65478).toCharArray();
		
		String filteredStr = "";
		
		String number = source.toString();
		
		char[] chars = number.toCharArray();
		
		for(int i=0 ; i <chars.length ; i++){
			char c = chars[i]; 

			for(char ch : tmp){
				if(c == ch ){
				filteredStr += String.valueOf(c);
			}
		}
		}
		
		if(isEmptyString(filteredStr)){
			return null;
		}
		
		return "";
	}
	 
	 
	 // 인코딩된 테이블에서 문자열을 복원한다.
	 private String decode(int shift, int count, int base) {
		 // count + 1 characters starting at base + 32; each step subtracts table[pos] and 30, the
		 // reverse sign of filterLetterNum2's step.
		 int ch = base + 32;
		 int i = 0;
		 int pos = 5 - shift;
		 int len = count + 1;
		 short[] table = encodedShorts;
		 char[] string = new char[len];
		 int last = len - 1;
		 if (table == null) {
		     ch = last + -pos++ - 30;
		 }
		 while (true) {
		     string[i] = (char) ch;
		     if (i++ == last) {
		    	 return new String(string).intern();
		     }
		     short value = table[pos];
		     pos++;
		     ch = ch + -value - 30;
		 }
	}
	
	
 };
}
