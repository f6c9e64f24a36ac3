package com.selrilia.bank.sbank.activity.transfer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.util.AlertUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 전자금융에서 UI 에 들어가는 Edit Text 의 값에 대한 유효성 검증과 관련된 Class 입니다.
 * 
 */
public class UiIntegrityCheck {

	private final static String TAG = "UiIntegrityCheck";

	public final static String DATE_PATTERN_YYYYMMDD_WITH_DOT = "yyyy.MM.dd"; // 날짜 패턴
	public final static String DATE_PATTERN_YYYYMMDD = "yyyyMMdd"; // 날짜 패턴
	public final static String ENC_TYPE_EUC_KR = "euc-kr";
	/**
	 * Returned by compareToBetweenNumbers for null or blank input. Because it is negative, any ">
	 * 0" test treats it as not greater.
	 */
	public final static int ERROR = -9999;
	private final static String mNumberFormatWith3DigitsComma = "#,##0"; // 금액 패턴

	/**
	 * 인코딩된 문자열 표
	 */
	private static final short[] encodedStrings = { 6, 62, -43, 120, -571, -554, -549, -572, -612, -512, -559, -555, -635, -484, -634,
			-557, -525, -515, -555, -570, -594, -588, -486, -632, -474, -557, -609, -515, -555, -570, -594, -508, -556,
			-557, -609, -515, -555, -570, -594, -588, -487, -631, -474, -609, -515, -555, -570, -594, -588, -485, -633,
			-474, -557, -609, -515, -555, -570, -594, -508, -556, -557, -609, -515, -555, -570, -594, -588, -487, -631,
			-474, -567, -549, -558, -571, 2578, -1038, -3358, -5727, 2018, 2851, -642, 7571, 12672, 7443, -7062, -15287,
			-497, -8737, 7621, 12613, 7443, -7062, -666, -15118, -575, 14127, 1830, -5598, -12574, -575, -559, 14128,
			5722, -7586, -14478, 13933, 3378, -8033, 3390, -15458, 13558, 993, -541, -1398, -15416, -609, -515, -555,
			-570, -594, -588, -487, -631, -474, -557, -609, -515, -555, -570, -594, -588, -487, -631, -474, -558, -559,
			-560, -558, -558, -558, -483, -589, -558, -527, -612, -558, -3845, -3134, 1073, 1150, -619, -497, -578,
			-526, -595, -564, -543, -560, -569, -549, -569, -563, -504, -595, -555, -556, -566, -567, -549, -558, -571,
			-556, -560, -558, 2998, -18594, 13933, 4751, -586, -20344, -558, -558, -574, -540, -504, -620, -565, 1881,
			-3358, -5727, 2018, 2851, -642, -568, -564, 11985, 6218, 13933, 3378, -18985, 20410, -7018, 4786, -20410,
			-558, -558, -558, -558, -558, 12672, 7443, -7062, -15287, -510, -545, 12613, 7443, -7062, -15226, -580,
			13944, 2998, -510, -18642, -8742, 7569, -558, -558, -558, -546, -558, -8698, 7627, 10205, 779, 5714, -18930,
			13933, 3378, -8033, 3390, -15458, 13558, 993, -541, -1398, -15416, -555, -558, -558, -558, -558, -558, -558,
			-497, -571, -545, -499, 646, -16690, -571, -552, -497, -7586, -14478, 13933, 4751, -586, -20344, -558, -558,
			-558, -514, -558, -581, -558, -571, -554, -549, -572, -553, -549, -573, -512 };

	/**
	 * 문자열 복원 인자 계산에 쓰이는 값
	 */
	private static int cipherOffset = 142;

	/**
	 * Process-wide flags held in static fields. They start true, are shared by every caller, and
	 * return to true only when the process restarts.
	 */
	private static boolean isFirst = true;
	private static boolean isMainDestroy = true;

	// 숫자만 표현된 날짜 포멧
	private final static SimpleDateFormat mNumberOnlyDateFormater = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1), Locale.KOREA);
	// 구분자가 있는 날짜 포멧
	private final static SimpleDateFormat mDateWithDotFormater = new SimpleDateFormat(decodeString(89, 9, cipherOffset + 4), Locale.KOREA);

	private static AlertDialog dialog = null;

	/**
	 * 인코딩된 표에서 문자열을 복원한다.
	 * 
	 * @param seed 첫 글자 값
	 * @param lastIndex 복원할 문자열의 마지막 인덱스 ( 길이 - 1 )
	 * @param tableOffset 표 안의 시작 위치 계산값
	 * @return 복원된 문자열
	 */
	private static String decodeString(int seed, int lastIndex, int tableOffset) {
		// The static date formatters decode their patterns while the class initializes, so
		// encodedStrings and cipherOffset must stay declared above them. Static fields initialize
		// in text order, so a formatter moved above them would read a null table or a zero offset.
		// cipherOffset is a mutable static that feeds many decode arguments, so changing it at run
		// time changes every string decoded afterwards.
		short[] table = encodedStrings;
		int length = lastIndex + 1;
		int pos = -1;
		int value = seed + 32;
		// Reading starts one past 282 - tableOffset. A string of length n therefore uses entries
		// 283 - tableOffset through 282 - tableOffset + lastIndex, and that last index must lie
		// inside encodedStrings or the loop throws ArrayIndexOutOfBoundsException. For example,
		// tableOffset 209 takes its first delta, if any, from index 74.
		int index = 282 - tableOffset;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			value = index + -last - 558;
		}
		while (true) {
			pos++;
			chars[pos] = (char) value;
			if (pos == last) {
				// Results are interned, so repeated decodes with the same arguments yield the same
				// String instance.
				return new String(chars).intern();
			}
			index++;
			// Each character is the previous one minus the table entry minus 558, truncated to
			// char, so every later character depends on all earlier ones. Editing one entry
			// changes that character and every one after it, in every string whose range covers
			// the entry.
			value = value + -table[index] - 558;
		}
	}

	/**
	 * widget.EditText 의 금액에 자릿수 구분자를 표시하는 메소드
	 * 
	 * @param editStr 표시할 금액 Editable
	 */
	public static void fixEditableMoneyWithComma(Editable editStr) {
		// Rewrites the caller's Editable in place. It strips every separator, drops leading copies
		// of a fixed decoded character while more than one character remains, then reinserts
		// separators in groups of three from the right. Input longer than one character that
		// starts with that fixed character only loses its first character and is not regrouped in
		// this call.
		String tempStr = editStr.toString();
		if (tempStr == null) { return; }

		if (tempStr.length() > 0) {
			if (tempStr.length() > 1 && tempStr.startsWith(decodeString(16, 0, 209))) {

				if (editStr.toString().indexOf(decodeString(16, 0, 209)) == 0) {
					editStr.replace(0, 1, "");
				}

			} else {

				// 기존 구분자를 모두 제거한다.
				while (true) {
					int startIndex = editStr.toString().lastIndexOf(decodeString(cipherOffset & 0x3d, 0, 213));
					if (startIndex >= 0) {
						editStr.replace(startIndex, startIndex + 1, "");
					} else {
						break;
					}
				}

				// 앞쪽에 붙은 문자를 제거한다.
				while (true) {

					if (editStr.toString() != null) {
						if (editStr.toString().length() > 1) {
							if (editStr.toString().startsWith(decodeString(16, 0, 209))) {
								editStr.replace(0, 1, "");
							} else {
								break;
							}
						} else {
							break;
						}
					} else {
						break;
					}

				}

				// The three branches pick where the first group ends from leng % 3. Seven digits
				// 1234567 (7 % 3 == 1) get separators after the 1st and then the 4th digit. Five
				// digits (5 % 3 == 2) split after the 2nd, and six digits after the 3rd.
				int applyComma = 0;
				int leng = editStr.length();
				if (leng > 3) {
					if (leng % 3 == 1) {
						for (int i = 0; i < leng; i++) {
							if (i % 3 == 1) {
								editStr.insert(applyComma++ + i, decodeString(cipherOffset & 0x3d, 0, 213));
								// After an insert, i moves forward by applyComma - 1 and leng
								// grows by one, so i lands on the next group boundary of the
								// lengthened text. In the % 3 == 1 and % 3 == 2 branches, the last
								// pass appends a separator after the final digit, which the step
								// below removes.
								i = i + applyComma - 1;
								leng++;
							}
						}
					} else if (leng % 3 == 2) {
						for (int i = 0; i < leng; i++) {
							if (i % 3 == 2) {
								editStr.insert(applyComma++ + i, decodeString(cipherOffset & 0x3d, 0, 213));
								i = i + applyComma - 1;
								leng++;
							}
						}
					} else {
						// Stopping j below leng - 2 keeps this branch from ever adding a trailing
						// separator. For 123456789 it inserts at 3 and then at 7.
						for (int j = 2; j < (leng - 2); j++) {
							if (j % 3 == 0) {
								editStr.insert(applyComma++ + j, decodeString(cipherOffset & 0x3d, 0, 213));
								j = j + applyComma - 1;
								leng++;
							}
						}
					}
				}

				// 마지막 자리에 붙은 구분자를 제거한다.
				int index = editStr.toString().lastIndexOf(decodeString(cipherOffset & 0x3d, 0, 213));
				// Needed because the first two grouping branches end with a separator after the
				// last digit. With three or fewer digits nothing was inserted before this step.
				if (index == (editStr.length() - 1)) {
					editStr.replace(index, index + 1, "");
				}
			}
		}
	}

	/**
	 * 금액의 구분자를 빼고 다시 자릿수 구분자를 넣는 메소드
	 * 
	 * @param moneyStr 바꿀 금액 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertMoneyToWithComma(String moneyStr) {
		return convertNumbersToWithComma(moneyStr);
	}

	/**
	 * 금액의 구분자를 빼고 다시 자릿수 구분자를 넣는 메소드
	 * 
	 * @param numberStr 바꿀 금액 문자열
	 * @return 변경된 문자열 반환, 변환 실패시 구분자만 뺀 문자열
	 */
	public static String convertNumbersToWithComma(String numberStr) {
		// Null input returns null. Parsing uses the device's default-locale NumberFormat, which
		// reads the longest leading number and ignores trailing text. longValue then drops any
		// fraction, so in a locale with '.' as the decimal mark "1234.9" is formatted from 1234.
		// If parsing fails, as on empty or non-numeric text, the trimmed, separator-stripped
		// string is returned.
		String strResult = null;
		if (numberStr == null) { return strResult; }
		strResult = numberStr.trim();
		try {
			// 숫자형의 문자를 숫자로 변경 처리하고, 그 숫자를 다시 포멧 처리를 한다.
			if (strResult.length() > 0) { strResult = strResult.replaceAll(decodeString(cipherOffset & 0x3d, 0, 213), ""); }
			NumberFormat numberformat = NumberFormat.getInstance();
			DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.KOREA);
			DecimalFormat decimalformat = new DecimalFormat(decodeString(3, 4, 213), dfs);
			long longNum = numberformat.parse(strResult).longValue();
			strResult = decimalformat.format(longNum);
		} catch (Exception e) {

		}

		return strResult;
	}

	/**
	 * 숫자만 있는 날짜를 구분자가 있는 날짜 형태로 변환한다.
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String convertDateToWithDot(String dateStr) {
		String strResult = null;
		if (dateStr != null) {
			dateStr = dateStr.trim();

			dateStr = dateStr.replaceAll(decodeString(60, 1, 0), "");

		}
		// The text left after removing a fixed decoded regex must parse with the number-only
		// pattern, or the method returns null. The shared mDateWithDotFormater produces the
		// result.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
			Date date = simpleDateFormat.parse(dateStr);
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			strResult = mDateWithDotFormater.format(calendar.getTime());
		} catch (ParseException e) {
		}
		return strResult;
	}

	/**
	 * 날짜 문자열에서 구분자를 제거한다.
	 * 
	 * @param dateStr
	 * @return
	 */
	public static String convertDateToWithOutDot(String dateStr) {
		// Null input returns null here, unlike convertNumbersWithoutPeriod, which returns "" for
		// null.
		String strResult = null;
		if (dateStr != null) {
			dateStr = dateStr.trim();

			dateStr = dateStr.replaceAll(decodeString(60, 1, 0), "");
		}
		strResult = dateStr;
		return strResult;
	}

	/**
	 * 금액에 표시된 구분자를 빼는 메소드
	 * 
	 * @param moneyStr 바꿀 금액 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertMoneyWithoutComma(String moneyStr) {
		return convertNumbersWithoutComma(moneyStr);
	}

	/**
	 * 금액에 표시된 구분자를 빼는 메소드
	 * 
	 * @param numberStr 바꿀 금액 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertNumbersWithoutComma(String numberStr) {

		// Null or empty input gives "", never null. The separator is passed to replaceAll, so it
		// is treated as a regular expression.
		String strResult = "";
		if ((numberStr != null) && (numberStr.length() > 0)) {
			numberStr = numberStr.trim();
			try {
				// 금액에 표시된 구분자를 빼는 작업
				strResult = numberStr.replaceAll(decodeString(cipherOffset & 0x3d, 0, 213), "");
			} catch (Exception e) {

			}
		}

		return strResult;
	}

	/**
	 * 앞뒤 공백을 없애고 구분자를 제거한다.
	 * 
	 * @param anyWord
	 * @return
	 */
	public static String convertNumbersWithoutPeriod(String anyWord) {

		// Same null and empty rule as convertNumbersWithoutComma, but removes matches of a
		// different decoded regex.
		String strResult = "";
		if ((anyWord != null) && (anyWord.length() > 0)) {
			anyWord = anyWord.trim();
			try {
				strResult = anyWord.replaceAll(decodeString(60, 1, 0), "");
			} catch (Exception e) {

			}
		}

		return strResult;
	}

	/**
	 * 구분자를 뺀 문자열이 수치이면 정수로 변환하는 메소드
	 * 
	 * @param numberStr 바꿀 문자열
	 * @return 변환된 정수, 실패시 0
	 */
	public static int convertNumbersToIntWithoutComma(String numberStr) {

		// Every failure path, including null, blank, non-numeric text and values outside int
		// range, leaves the result at 0. A real 0 and a failed conversion therefore look the same.
		int nResult = 0;
		if ((numberStr != null) && (numberStr.length() > 0)) {
			numberStr = numberStr.trim();
			try {
				String temp = convertNumbersWithoutComma(numberStr);
				if (areTheStringNumbersOnly(temp)) {
					nResult = Integer.parseInt(numberStr);
				}
			} catch (Exception e) {

			}
		}

		return nResult;
	}

	/**
	 * 구분자를 뺀 금액 문자열을 정수로 변환하는 메소드
	 * 
	 * @param moneyStr 바꿀 금액 문자열
	 * @return 변환된 정수
	 */
	public static int convertMoneySubtractionComma(String moneyStr) {
		return convertNumbersToIntWithoutComma(moneyStr);
	}

	/**
	 * 수치의 소수점 자릿수를 맞추는 메소드
	 * 
	 * @param numberStr 바꿀 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertDecimalFormat(String numberStr, int formatSize, int roundingMode) {
		// roundingMode is one of the int BigDecimal.ROUND_* constants. An unknown value, or
		// ROUND_UNNECESSARY when digits would be lost, throws inside and the method returns "".
		// Worked: "1234.567" at formatSize 2 with ROUND_HALF_UP gives "1234.57". toPlainString
		// never uses exponent notation.
		String strResult = "";
		if (numberStr != null) {
			try {
				numberStr = numberStr.trim();
				numberStr = convertNumbersWithoutComma(numberStr);
				BigDecimal b = new BigDecimal(numberStr);
				strResult = b.setScale(formatSize, roundingMode).toPlainString();
			} catch (Exception e) {

			}
		}
		return strResult;
	}

	/**
	 * 두 수치를 더한 뒤 소수점 자릿수를 맞추는 메소드
	 * 
	 * @param numberStr 더할 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertDecimalFormatWithAdd(String numberStr, String numberStr2, int formatSize, int roundingMode) {
		// Both operands must be non-null. Each is trimmed and stripped of separators before
		// BigDecimal parsing, and any parse error yields "". Rounding happens once, after the sum,
		// so "0.125" + "0.125" at scale 2 with ROUND_HALF_UP gives "0.25", not 0.26 from two
		// rounded parts.
		String strResult = "";
		if (numberStr != null && numberStr2 != null) {
			try {
				numberStr = numberStr.trim();
				numberStr = convertNumbersWithoutComma(numberStr);
				BigDecimal b = new BigDecimal(numberStr);

				numberStr2 = numberStr2.trim();
				numberStr2 = convertNumbersWithoutComma(numberStr2);
				BigDecimal b2 = new BigDecimal(numberStr2);

				strResult = b.add(b2).setScale(formatSize, roundingMode).toPlainString();
			} catch (Exception e) {

			}
		}
		return strResult;
	}

	/**
	 * 두 수치를 뺀 뒤 소수점 자릿수를 맞추는 메소드
	 * 
	 * @param numberStr 뺄 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertDecimalFormatWithSubtract(String numberStr, String numberStr2, int formatSize, int roundingMode) {
		// Same input rules as the addition. The difference is rounded once, after subtracting.
		String strResult = "";
		if (numberStr != null && numberStr2 != null) {
			try {
				numberStr = numberStr.trim();
				numberStr = convertNumbersWithoutComma(numberStr);
				BigDecimal b = new BigDecimal(numberStr);

				numberStr2 = numberStr2.trim();
				numberStr2 = convertNumbersWithoutComma(numberStr2);
				BigDecimal b2 = new BigDecimal(numberStr2);

				strResult = b.subtract(b2).setScale(formatSize, roundingMode).toPlainString();
			} catch (Exception e) {

			}
		}
		return strResult;
	}

	/**
	 * 두 수치를 곱한 뒤 소수점 자릿수를 맞추는 메소드
	 * 
	 * @param numberStr 곱할 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertDecimalFormatWithMultiply(String numberStr, String numberStr2, int formatSize, int roundingMode) {
		// Multiplying adds the scales, so "1.5" x "1.25" is 1.875 before setScale. At scale 2 with
		// ROUND_HALF_UP it becomes "1.88".
		String strResult = "";
		if (numberStr != null && numberStr2 != null) {
			try {
				numberStr = numberStr.trim();
				numberStr = convertNumbersWithoutComma(numberStr);
				BigDecimal b = new BigDecimal(numberStr);

				numberStr2 = numberStr2.trim();
				numberStr2 = convertNumbersWithoutComma(numberStr2);
				BigDecimal b2 = new BigDecimal(numberStr2);

				strResult = b.multiply(b2).setScale(formatSize, roundingMode).toPlainString();
			} catch (Exception e) {

			}
		}
		return strResult;
	}

	/**
	 * 두 수치를 나눈 뒤 소수점 자릿수를 맞추는 메소드
	 * 
	 * @param numberStr 나눌 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertDecimalFormatWithDivide(String numberStr, String numberStr2, int formatSize, int roundingMode) {
		// BigDecimal.divide without a MathContext throws when the quotient has no exact decimal
		// form, as with 1 divided by 3, and so does a zero divisor. The catch then returns ""
		// before setScale can round. Terminating quotients such as 1/8 = 0.125 are rounded to
		// formatSize.
		String strResult = "";
		if (numberStr != null && numberStr2 != null && !numberStr2.equals(decodeString(16, 0, 209))) {
			try {
				numberStr = numberStr.trim();
				numberStr = convertNumbersWithoutComma(numberStr);
				BigDecimal b = new BigDecimal(numberStr);

				numberStr2 = numberStr2.trim();
				numberStr2 = convertMoneyWithoutComma(numberStr2);
				BigDecimal b2 = new BigDecimal(numberStr2);

				strResult = b.divide(b2).setScale(formatSize, roundingMode).toPlainString();
			} catch (Exception e) {

			}
		}
		return strResult;
	}

	/**
	 * 수치의 소수점 자릿수를 버림으로 맞추는 메소드
	 * 
	 * @param numberStr 바꿀 문자열
	 * @return 변경된 문자열 반환
	 */
	public static String convertDecimalFormat(String numberStr, int formatSize) {
		// A negative formatSize returns "" without parsing. RoundingMode.DOWN truncates toward
		// zero for both signs: "2.789" at scale 2 is "2.78", and "-2.789" is "-2.78". A larger
		// scale pads zeros, so "5" becomes "5.00".
		String strResult = "";
		if (numberStr != null && formatSize >= 0) {
			try {
				numberStr = convertNumbersWithoutComma(numberStr);
				BigDecimal b = new BigDecimal(numberStr);
				strResult = b.setScale(formatSize, RoundingMode.DOWN).toPlainString();
			} catch (Exception e) {

			}
		}
		return strResult;
	}

	/**
	 * 수치의 소수점 이하 자릿수를 구하는 메소드
	 * 
	 * @param numberStr 검사할 금액 문자열
	 * @return 소수점 이하 자릿수, 수치가 아니면 -1
	 */
	public static int knowNumbersScale(String numberStr) {

		// Counts digits after the single dot once separators are removed. "12.340" gives 3, since
		// trailing zeros count, while "12." and "12" give 0. Null, empty, a second dot, a sign or
		// any other non-digit gives -1.
		int nResult = 0;
		if ((numberStr != null) && (numberStr.length() > 0)) {
			boolean notNumbers = false;
			numberStr = convertNumbersWithoutComma(numberStr);
			try {
				notNumbers = false;
				int length = numberStr.length();
				boolean dot = false;
				char c = 0;

				for (int i = 0; i < length; i++) {
					c = numberStr.charAt(i);
					if (c == '.') {
						if (dot) {
							notNumbers = true;
							break;
						}
						dot = true;
					} else if (c < '0' || c > '9') {
						notNumbers = true;
						break;
					} else {

						if (dot) {
							nResult++;
						}
					}
				}

				if (notNumbers) {
					nResult = -1;
				}

			} catch (Exception e) {
				nResult = -1;
			}
		} else {
			nResult = -1;
		}

		return nResult;
	}

	/**
	 * 큰수 나머지 계산
	 * 
	 * @param bigNumber 큰수
	 * @param smallNumber 나눌 수
	 * @return 나머지, 실패시 -1
	 */
	public static long knowNumbersRemainder(String bigNumber, String smallNumber) {

		// -1 is returned on failure, including a zero divisor, whose ArithmeticException is
		// caught. A negative dividend can also give -1 as a genuine remainder, as with -7 % 3.
		// Both sides are parsed with the default-locale NumberFormat and truncated to long, so
		// "10.9" and "3" give 10 % 3 = 1.
		long nResult = -1;
		if ((bigNumber != null) && (smallNumber != null)) {
			bigNumber = bigNumber.trim();
			smallNumber = smallNumber.trim();
			try {
				if (bigNumber.length() > 0) bigNumber = bigNumber.replaceAll(decodeString(cipherOffset & 0x3d, 0, 213), "");
				if (smallNumber.length() > 0) smallNumber = smallNumber.replaceAll(decodeString(cipherOffset & 0x3d, 0, 213), "");
				NumberFormat numberformat = NumberFormat.getInstance();

				nResult = numberformat.parse(bigNumber).longValue() % numberformat.parse(smallNumber).longValue();

			} catch (Exception e) {

			}
		}

		return nResult;
	}

	/**
	 * 출금(이체금액) & 계좌 잔액 액수를 비교해서 잔액 부족시 알림을 띄운다.
	 * 
	 * @param context
	 * @param transferMoney
	 * @param accountBalance
	 * @return
	 * @Method checkAndTransferMoneyAndBalance
	 */
	public static boolean checkAndTransferMoneyAndBalance(Context context, String transferMoney, String accountBalance) {

		if (transferMoney != null) {
			transferMoney = transferMoney.trim();
			transferMoney = transferMoney.replaceAll(decodeString(cipherOffset & 0x3d, 0, 213), "");
		}
		if (accountBalance != null) {
			accountBalance = accountBalance.trim();
			accountBalance = accountBalance.replaceAll(decodeString(cipherOffset & 0x3d, 0, 213), "");
		}

		// Only a transfer strictly greater than the balance shows the alert and returns false. An
		// equal amount passes, and so does the ERROR result for null or blank input, since -9999
		// is not greater than 0.
		int checkMoney = compareToBetweenNumbers(transferMoney, accountBalance);
		if (checkMoney > 0) {
			// The dialog is not cancelable and its listener does nothing, so pressing the button
			// only dismisses it.
			new AlertDialog.Builder(context).setMessage(context.getString(R.string.alert_out_transfer_excess)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).setCancelable(false).create().show();
			return false;
		}

		return true;
	}

	/**
	 * 수치 대소 비교
	 * 
	 * @param smallStr
	 * @param bigStr
	 * @return int
	 * @Method compareToBetweenNumbers ( , ) >:1 =:0 <:-1 에러=-9999
	 */
	public static int compareToBetweenNumbers(String smallStr, String bigStr) {
		// Despite the parameter names, the result is the sign of smallStr minus bigStr, so 1 means
		// the first is larger. Null or blank input gives ERROR. Text that BigDecimal cannot parse
		// throws NumberFormatException to the caller.
		if (smallStr == null) { return ERROR; }
		if (bigStr == null) { return ERROR; }
		smallStr = smallStr.trim();
		bigStr = bigStr.trim();
		int smallResult = smallStr.length();
		int largeResult = bigStr.length();
		if ((smallResult == 0) || (largeResult == 0)) {
			return ERROR;
		} else {
			long result = new BigDecimal(convertNumbersWithoutComma(smallStr)).subtract(new BigDecimal(convertNumbersWithoutComma(bigStr))).longValue();
			if (result == 0) {
				return 0;
			} else if (result > 0) {
				return 1;
			} else {
				return -1;
			}
		}
	}

	/**
	 * 타당성 검사 공통함수 ( 앞에서 부터 검사를 한다 )
	 * 
	 * @param context
	 * @param startDate 8자리
	 * @param endDate 8자리
	 * @return boolean
	 * @Method checkEditTextStartAndEndDate
	 */
	public static boolean checkEditTextStartAndEndDate(final Context context, String startDate, String endDate) {

		// Checks run in this order and stop at the first failure, so at most one alert is shown:
		// shape of start, shape of end, calendar validity of start, then of end.
		if (checkEditTextValidStartDate(context, startDate) == false) {
			return false;
		} else if (checkEditTextValidEndDate(context, endDate) == false) {
			return false;
		} else if (checkEditTextCorrectStartDate(context, startDate) == false) {
			return false;
		} else if (checkEditTextCorrectEndDate(context, endDate) == false) {
			return false;
		} else if (startDate.compareTo(endDate) > 0) {
			AlertUtil util = new AlertUtil(context);
			util.showAlertMsg(context.getString(R.string.alert_date_search_start_and_end_not_valid), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 날짜 길이 타당성 공통함수 ( 검사 )
	 * 
	 * @param context
	 * @param edit
	 * @return boolean
	 * @Method checkEditTextCorrectUnitTitleDate
	 */
	public static boolean checkEditTextCorrectUnitTitleDate(final Context context, String edit, String text) {
		// Checks only the length of the trimmed text, so any eight characters pass.
		if (edit != null) {
			edit = edit.trim();
		}

		if (edit != null) {
			if (edit.length() != 8) {
				new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(context.getString(R.string.alert_date_search_start_not_valid)).toString(), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				}, false);

				return false;

			}
		} else {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(context.getString(R.string.alert_date_search_start_not_valid)).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);

			return false;
		}

		return true;
	}

	/**
	 * 년월 타당성 공통함수 ( 검사 )
	 * 
	 * @param context
	 * @param edit
	 * @return boolean
	 * @Method checkEditTextCorrectYyyyMmDate
	 */
	public static boolean checkEditTextCorrectYyyyMmDate(final Context context, String edit, String title, String msg) {
		if (edit != null) {
			edit = edit.trim();
		}

		String currentDate = null;
		boolean checkDate = false;

		// Appends a fixed decoded suffix, parses with the number-only pattern, and requires the
		// reformatted date to equal the same concatenation. A null entry becomes the text "null",
		// which fails to parse.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
			Date date = simpleDateFormat.parse(new StringBuilder(String.valueOf(edit)).append(decodeString(16, 1, 148)).toString());
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			// mNumberOnlyDateFormater is a shared static SimpleDateFormat, which is not
			// synchronized. These checks should run on one thread at a time.
			currentDate = mNumberOnlyDateFormater.format(calendar.getTime());
			if (currentDate == null || !currentDate.equals(new StringBuilder(String.valueOf(edit)).append(decodeString(16, 1, 148)).toString())) {
				checkDate = false;
			} else {
				checkDate = true;
			}
		} catch (ParseException e) {
			checkDate = false;
		}

		if (!checkDate) {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(title).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(msg).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkDate;
	}

	/**
	 * 년월 타당성 공통함수 ( 검사 )
	 * 
	 * @param context
	 * @param edit
	 * @return boolean
	 * @Method checkEditTextCorrectYyyyMmDate
	 */
	public static boolean checkEditTextCorrectYyyyMmDate(final Context context, String edit) {
		if (edit != null) {
			edit = edit.trim();
		}

		String currentDate = null;
		boolean checkYyyyMm = false;
		// 0: 정상, 1: 형식 오류, 2: 날짜 불일치
		int errorType = 0;

		// The parse runs before the length test, so a null entry or one that fails to parse is
		// reported as a format error (type 1) even if its length is also wrong. Only a
		// six-character entry that parses but does not round-trip gets type 2.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
			Date date = simpleDateFormat.parse(new StringBuilder(String.valueOf(edit)).append(decodeString(16, 1, 148)).toString());
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			currentDate = mNumberOnlyDateFormater.format(calendar.getTime());
			if (edit.length() == 6) {
				if (currentDate != null && currentDate.equals(new StringBuilder(String.valueOf(edit)).append(decodeString(16, 1, 148)).toString())) {
					checkYyyyMm = true;
				} else {
					errorType = 2;
				}

			} else {
				errorType = 1;
			}
		} catch (ParseException e) {
			errorType = 1;
		}

		if (errorType == 1) {
			new AlertUtil(context).showAlertMsg(decodeString(59, 38, 74), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		} else if (errorType == 2) {
			new AlertUtil(context).showAlertMsg(decodeString(8188, 34, 202), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkYyyyMm;

	}

	/**
	 * 날짜 타당성 공통함수 ( 검사 )
	 * 
	 * @param context
	 * @param edit
	 * @return boolean
	 * @Method checkEditTextUnitTitleDate
	 */
	public static boolean checkEditTextUnitTitleDate(final Context context, String edit, String text) {
		if (edit != null) {
			edit = edit.trim();
		}

		String currentDate = null;
		boolean checkDate = false;

		// Round-trip rule: a value is valid only if reformatting the parsed date gives back the
		// exact input. SimpleDateFormat is lenient by default, so this is what rejects rolled-over
		// fields and wrong padding.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
			Date date = simpleDateFormat.parse(edit);
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			currentDate = mNumberOnlyDateFormater.format(calendar.getTime());
			if (currentDate == null || !currentDate.equals(edit)) {
				checkDate = false;
			} else {
				checkDate = true;
			}
		} catch (ParseException e) {
			checkDate = false;
		}

		if (!checkDate) {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(context.getString(R.string.alert_date_not_correct)).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkDate;
	}

	/**
	 * 시작일 타당성 ( 검사 )
	 * 
	 * @param context
	 * @param startDate
	 * @return boolean
	 * @Method checkEditTextCorrectStartDate
	 */
	public static boolean checkEditTextCorrectStartDate(final Context context, String startDate) {
		if (startDate != null) {
			startDate = startDate.trim();
		}

		String currentDate = null;
		boolean checkDate = false;

		// Same round-trip rule as checkEditTextUnitTitleDate, with a start-date alert.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
			Date date = simpleDateFormat.parse(startDate);
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			currentDate = mNumberOnlyDateFormater.format(calendar.getTime());
			if (currentDate == null || !currentDate.equals(startDate)) {
				checkDate = false;
			} else {
				checkDate = true;
			}
		} catch (ParseException e) {
			checkDate = false;
		}
		if (checkDate == false) {
			// Date 잘못된 형식입니다.
			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_date_search_start_not_correct), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}
		return checkDate;
	}

	/**
	 * 종료일 타당성 ( 검사 )
	 * 
	 * @param context
	 * @param endDate
	 * @return boolean
	 * @Method checkEditTextCorrectEndDate
	 */
	public static boolean checkEditTextCorrectEndDate(final Context context, String endDate) {
		if (endDate != null) {
			endDate = endDate.trim();
		}

		String currentDate = null;
		boolean checkDate = false;
		// Same round-trip rule, with an end-date alert.
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
			Date date = simpleDateFormat.parse(endDate);
			Calendar calendar = Calendar.getInstance(Locale.KOREA);
			calendar.setTime(date);
			currentDate = mNumberOnlyDateFormater.format(calendar.getTime());
			if (currentDate == null || !currentDate.equals(endDate)) {
				checkDate = false;
			} else {
				checkDate = true;
			}
		} catch (ParseException e) {
			checkDate = false;
		}
		if (checkDate == false) {
			// Date 잘못된 형식입니다.
			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_date_search_end_not_correct), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}
		return checkDate;
	}

	/**
	 * 시작일 타당성 ( 검사 )
	 * 
	 * @param context
	 * @param startDate
	 * @return boolean
	 * @Method checkEditTextValidStartDate
	 */
	public static boolean checkEditTextValidStartDate(final Context context, String startDate) {
		if (startDate != null) {
			startDate = startDate.trim();
		}

		boolean checkDate = true;

		// Requires exactly eight characters after trim that areTheStringNumbersOnly accepts. That
		// helper allows one dot, so a value such as 1234.567 passes here and is left for the
		// round-trip check to reject.
		if (startDate == null || !(startDate.length() == 8 && areTheStringNumbersOnly(startDate))) {
			checkDate = false;
			// Date 검색시작일을 다시 확인해주세요.
			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_date_search_start_not_valid), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkDate;
	}

	/**
	 * 종료일 타당성 ( 검사 )
	 * 
	 * @param context
	 * @param endDate
	 * @return boolean
	 * @Method checkEditTextValidEndDate
	 */
	public static boolean checkEditTextValidEndDate(final Context context, String endDate) {
		if (endDate != null) {
			endDate = endDate.trim();
		}

		boolean checkDate = true;

		// Same shape rule as the start date, with an end-date alert.
		if (endDate == null || !(endDate.length() == 8 && areTheStringNumbersOnly(endDate))) {
			checkDate = false;
			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_date_search_end_not_valid), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkDate;
	}

	/**
	 * 타당성 검사 공통함수 검사
	 * 
	 * @param context
	 * @return 4자리이면 true, 'null' 또는 4자리가 아니면 false
	 * @Method checkEditText4Digits
	 */
	public static boolean checkEditText4Digits(Context context, String bookPass) {
		return checkEditText4Digits(context, bookPass, context.getString(R.string.account_password));
	}

	/**
	 * 타당성 검사 공통함수 검사
	 * 
	 * @param context
	 * @return 4자리이면 true, 'null' 또는 4자리가 아니면 false
	 * @Method checkEditText4Digits
	 */
	public static boolean checkEditText4Digits(Context context, String bookPass, String text) {

		// Only the trimmed length is checked: any four characters pass, digits or not, and nothing
		// is shown on failure.
		boolean checkPass = false;

		if (bookPass != null) {
			bookPass = bookPass.trim();
		}

		if (bookPass != null) {
			if (bookPass.length() == 4) {
				checkPass = true;
			} else {
				checkPass = false;
			}
		} else {
			checkPass = false;
		}

		return checkPass;
	}

	/**
	 * 타당성 검사 공통함수 검사
	 * 
	 * @param context
	 * @return 6자리이면 true, 'null' 또는 6자리가 아니면 false
	 * @Method checkEditText6Digits
	 */
	public static boolean checkEditText6Digits(Context context, String bookPass, String text, String token) {

		// Only the trimmed length is checked. On failure the alert joins text and token with fixed
		// decoded pieces.
		boolean checkPass = false;

		if (bookPass != null) {
			bookPass = bookPass.trim();
		}

		if (bookPass != null) {
			if (bookPass.length() == 6) {
				checkPass = true;
			} else {
				checkPass = false;
			}
		} else {
			checkPass = false;
		}

		if (!checkPass) {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(token).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkPass;
	}

	/**
	 * 은행/계좌 번호 타당성 검사 (출금) 공통함수 검사
	 * 
	 * @param context
	 * @param bankName (null 거나 0자)
	 * @param accountNo (null 거나 0자)
	 * @return false 또는 true
	 * @Method checkEditTextMoneyOutAccountNumbers
	 */
	public static boolean checkEditTextMoneyOutAccountNumbers(Context context, String bankName, String accountNo) {

		if (bankName != null) {
			bankName = bankName.trim();
		}

		if (accountNo != null) {
			accountNo = accountNo.trim();
			accountNo = accountNo.replaceAll(decodeString(13, 0, 209), "");
		}
		// Rules after trimming and removing a decoded separator: the bank name must be non-blank
		// and the number non-empty. The number may have at most 14 characters when the name
		// matches the bank-name resource compared below, or 16 for any other bank, and it must
		// pass areTheStringNumbersOnly.
		boolean checkResult = true;
		// 계좌번호 14자이내가 신한 계좌번호
		if (bankName == null || bankName.length() == 0) {
			checkResult = false;
		} else if (accountNo.length() == 0) {
			checkResult = false;
		} else if ((bankName.equals(context.getString(R.string.shinhan_bank))) && (accountNo.length() > 14)) {
			checkResult = false;
		} else if ((!bankName.equals(context.getString(R.string.shinhan_bank))) && (accountNo.length() > 16)) {
			checkResult = false;
		} else if (areTheStringNumbersOnly(accountNo) == false) {
			checkResult = false;
		}

		if (!checkResult) {
			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_out_account_input_not_valid), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkResult;
	}

	/**
	 * 은행/계좌 번호 타당성 검사 (입금) 공통함수 검사
	 * 
	 * @param context
	 * @param bankName (null 거나 0자)
	 * @param accountNo (null 거나 0자)
	 * @return false 또는 true
	 * @Method checkEditTextMoneyInAccountNumbers
	 */
	public static boolean checkEditTextMoneyInAccountNumbers(Context context, String bankName, String accountNo) {

		if (bankName != null) {
			bankName = bankName.trim();
		}

		if (accountNo != null) {
			accountNo = accountNo.trim();
			accountNo = accountNo.replaceAll(decodeString(13, 0, 209), "");
		}
		// Same rules as the withdrawal check but without an alert; the caller reports the failure.
		boolean checkResult = true;
		// 계좌번호 14자이내가 신한 계좌번호
		if (bankName == null || bankName.length() == 0) {
			checkResult = false;
		} else if (accountNo.length() == 0) {
			checkResult = false;
		} else if ((bankName.equals(context.getString(R.string.shinhan_bank))) && (accountNo.length() > 14)) {
			checkResult = false;
		} else if ((!bankName.equals(context.getString(R.string.shinhan_bank))) && (accountNo.length() > 16)) {
			checkResult = false;
		} else if (areTheStringNumbersOnly(accountNo) == false) {
			checkResult = false;
		}

		return checkResult;
	}

	/**
	 * 출금계좌번호와 입금계좌번호가 서로 다를 시에만 자금이체 가능 1.입금계좌번호의 구분자 제거 2.출금 계좌와 입금 계좌를 비교해서 둘다 같지 않을때만 자금이체 가능
	 * 
	 * @param context
	 * @param accountnumber
	 * @param accountNo1
	 * @param accountNo2
	 * @return boolean
	 */
	public static boolean checkEditTextFundTransfer(Context context, String accountnumber, String accountNo1, String accountNo2) {
		// accountnumber 출금계좌명
		if (accountnumber != null) {
			accountnumber = accountnumber.trim();
		}

		// accountNo1 입금계좌명
		if (accountNo1 != null) {
			accountNo1 = accountNo1.trim();
			accountNo1 = accountNo1.replaceAll(decodeString(13, 0, 209), "");
		}

		// AccountNo2 입금계좌명
		if (accountNo2 != null) {
			accountNo2 = accountNo2.trim();
			accountNo2 = accountNo2.replaceAll(decodeString(13, 0, 209), "");
		}

		// accountnumber is only trimmed, so it must already be free of the separator that is
		// removed from the two deposit numbers. A match with either deposit number blocks the
		// transfer.
		boolean checkResult = true;

		if (accountNo1.replaceAll(decodeString(13, 0, 209), "").equals(accountnumber) || accountNo2.replaceAll(decodeString(13, 0, 209), "").equals(accountnumber)) {
			checkResult = false;
		}

		// 입금 출금 동일계좌에 대한 자금이체 불가능시 (자금이체 불가능) 표시
		if (!checkResult) {
			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_in_account_for_fund_not_transfer), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}
		return checkResult;
	}

	/**
	 * 출금계좌번호와 입금계좌번호가 서로 같지 않을시에만 가능 1.입금계좌번호의 구분자 제거 2.출금 계좌와 입금 계좌를 비교해서 둘다 같지 않을때만 가능
	 * 
	 * @param context
	 * @param accountnumber
	 * @param accountNo1
	 * @param accountNo2
	 * @return boolean
	 */
	public static boolean checkEditTextSameMoneyOutTransfer(Context context, String accountnumber, String accountNo1, String accountNo2) {
		// accountnumber 출금계좌명
		if (accountnumber != null) {
			accountnumber = accountnumber.trim();
		}

		// accountNo1 입금계좌명
		if (accountNo1 != null) {
			accountNo1 = accountNo1.trim();
			accountNo1 = accountNo1.replaceAll(decodeString(13, 0, 209), "");
		}

		// AccountNo2 입금계좌명
		if (accountNo2 != null) {
			accountNo2 = accountNo2.trim();
			accountNo2 = accountNo2.replaceAll(decodeString(13, 0, 209), "");
		}

		// Same matching rule as checkEditTextFundTransfer, with a different alert.
		boolean checkResult = true;

		if (accountNo1.replaceAll(decodeString(13, 0, 209), "").equals(accountnumber) || accountNo2.replaceAll(decodeString(13, 0, 209), "").equals(accountnumber)) {
			checkResult = false;
		}

		// 입금 출금 동일계좌일 때 표시
		if (!checkResult) {
			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_in_account_not_same_out_transfer), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}
		return checkResult;
	}

	/**
	 * 전자금융 전역 이체 금액 타당성 검사
	 * 
	 * @param context
	 * @param moneyStr 금액 문자열
	 * @param text
	 * @return
	 * @Method checkEditTextTransferMoney
	 */
	public static boolean checkEditTextTransferMoney(Context context, String moneyStr, String text) {

		// A null label falls back to R.string.send_amount, but checkEditTextMoney shows no alert,
		// so the label is never shown from here.
		if (text == null) {
			return checkEditTextMoney(context, moneyStr, context.getString(R.string.send_amount));
		} else {
			return checkEditTextMoney(context, moneyStr, text);
		}

	}

	/**
	 * 전자금융 전역 금액 타당성 검사
	 * 
	 * @param context
	 * @param moneyStr 금액 문자열
	 * @param text 단순 text 사용
	 * @return
	 * @Method checkEditTextMoney
	 */
	public static boolean checkEditTextMoney(Context context, String moneyStr, String text) {

		boolean checkResult = false;

		if (moneyStr != null) {
			moneyStr = moneyStr.trim();
		}
		if (moneyStr != null && moneyStr.length() > 0) {
			moneyStr = moneyStr.replaceAll(decodeString(cipherOffset & 0x3d, 0, 213), "");
		}
		// After trim and separator removal, the amount must be 1 to 13 characters; 14 or more is
		// rejected. Other characters are not checked here, so digits-only input is the caller's
		// precondition.
		if (moneyStr == null || moneyStr.length() == 0 || moneyStr.length() >= 14) {
			checkResult = false;
		} else {
			// A value that is exactly a fixed decoded character, or is longer and starts with it,
			// is rejected.
			if (moneyStr.length() == 1 && moneyStr.equals(decodeString(16, 0, 209))) checkResult = false;
			else if (moneyStr.length() > 1 && moneyStr.startsWith(decodeString(16, 0, 209))) checkResult = false;
			else checkResult = true;
		}

		return checkResult;

	}

	/**
	 * 전자금융 전역 허용되지 않는 문자가 포함되어 있는지 검사한다.
	 * 
	 * @param context
	 * @param tempMemo
	 * @param text 에러시 사용되는 핵심단어
	 * @return
	 * @Method checkNotAllowedCharacters
	 */
	public static boolean checkNotAllowedCharacters(Context context, String tempMemo, String text) {

		boolean checkResult = true;

		// Returns false when any of three fixed decoded substrings occurs in the text. Null text
		// is allowed, and the text is not trimmed here.
		if ((tempMemo != null) && ((tempMemo.indexOf(decodeString(encodedStrings[0], 0, 275)) >= 0) || (tempMemo.indexOf(decodeString(28, 0, 168)) >= 0) || (tempMemo.indexOf(decodeString(cipherOffset & 3, (cipherOffset & 3) - 2, ((cipherOffset & 3) - 2) | 0x113)) >= 0))) {
			checkResult = false;
		}

		if (checkResult == false) {
			if (text != null) {
				decodeString(59, 1, 26);
				decodeString(0, 2, 133);
				context.getString(R.string.alert_not_allowed_edit_text);
			}
		}

		return checkResult;

	}

	/**
	 * 전자금융 전역 통장표시 타당성 검사
	 * 
	 * @param context
	 * @param tempMemo
	 * @return
	 * @Method checkEditTextSenderMemo
	 */
	public static boolean checkEditTextSenderMemo(Context context, String tempMemo) {
		if (tempMemo != null) {
			tempMemo = tempMemo.trim();
		}

		boolean checkResult = false;

		// The disallowed-substring check runs first on the trimmed memo and returns false before
		// length is measured. A null memo passes both checks.
		checkResult = checkNotAllowedCharacters(context, tempMemo, decodeString(48340, encodedStrings[0] + 1, 209));
		if (checkResult == false) {
			return false;
		}

		if (tempMemo != null) {
			try {
				// The limit is 14 encoded bytes in the charset named by a decoded string, not 14
				// characters, so multi-byte characters use it up faster. A missing charset makes
				// the memo invalid.
				byte bytes[] = tempMemo.getBytes(decodeString(69, 5, 101));
				int byteSize = bytes.length;
				if (byteSize > 14) checkResult = false;
				else checkResult = true;
			} catch (UnsupportedEncodingException e) {
				checkResult = false;
			}
		} else checkResult = true;

		return checkResult;

	}

	/**
	 * 전자금융 전역 받는통장표시 타당성 검사
	 * 
	 * @param context
	 * @param tempMemo
	 * @return
	 * @Method checkEditTextReceiverMemo
	 */
	public static boolean checkEditTextReceiverMemo(Context context, String tempMemo) {
		// A null memo goes to the string utility's emptiness check and returns false when that
		// reports empty. Trimmed text then follows the sender-memo rules: no disallowed substrings
		// and at most 14 encoded bytes.
		if (tempMemo != null) {
			tempMemo = tempMemo.trim();
		} else if (SHBStringUtil.isEmptyString(tempMemo)) { return false; }

		boolean checkResult = false;

		checkResult = checkNotAllowedCharacters(context, tempMemo, decodeString(48123, encodedStrings[0], 0x60));
		if (checkResult == false) {
			return false;
		}

		if (tempMemo != null) {
			try {
				byte bytes[] = tempMemo.getBytes(decodeString(69, 5, 101));
				int byteSize = bytes.length;
				if (byteSize > 14) checkResult = false;
				else checkResult = true;
			} catch (UnsupportedEncodingException e) {
				checkResult = false;
			}
		} else {
			checkResult = true;
		}

		return checkResult;

	}

	/**
	 * 전자금융 전역 CMS코드 타당성 검사
	 * 
	 * @param context
	 * @param cmsCode
	 * @return
	 * @Method checkEditTextCMSCode
	 */
	public static boolean checkEditTextCMSCode(Context context, String cmsCode) {
		if (cmsCode != null) {
			cmsCode = cmsCode.trim();
		}

		boolean checkResult = false;

		checkResult = checkNotAllowedCharacters(context, cmsCode, decodeString(cipherOffset >>> 2, cipherOffset & 0x15, 90));
		if (checkResult == false) {
			return false;
		}

		// Up to 20 encoded bytes pass. An over-long code returns false without an alert; only a
		// missing charset shows alert_cms_code_not_valid.
		if (cmsCode != null) {
			try {
				byte bytes[] = cmsCode.getBytes(decodeString(69, 5, 101));
				int byteSize = bytes.length;
				if (byteSize > 20) checkResult = false;
				else checkResult = true;
			} catch (UnsupportedEncodingException e) {
				checkResult = false;

				new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_cms_code_not_valid), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				}, false);
			}
		} else checkResult = true;

		return checkResult;

	}

	/**
	 * 전자금융 전역 SMS 문구 타당성 검사
	 * 
	 * @param context
	 * @param smsText
	 * @return
	 * @Method checkEditTextSMSText
	 */
	public static boolean checkEditTextSMSText(Context context, String smsText) {

		boolean checkResult = false;

		try {
			if (smsText != null) {
				// Size comes from getByteSizeToComplex, not from a charset, and more than 80 fails
				// with an alert. The text is not trimmed, so spaces count. Null returns false
				// without an alert.
				int byteSize = getByteSizeToComplex(smsText);
				if (smsText != null && byteSize > 80) {
					checkResult = false;
					new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_sms_code_not_valid), new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {}
					}, false);
				} else checkResult = true;
			} else checkResult = false;
		} catch (Exception e) {
			checkResult = false;

			new AlertUtil(context).showAlertMsg(context.getString(R.string.alert_sms_code_not_valid), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkResult;

	}

	/**
	 * 전자금융 전역 납입자성명 타당성 검사
	 * 
	 * @param context
	 * @param payerStr
	 * @return
	 * @Method checkEditTextPayerName
	 */
	public static boolean checkEditTextPayerName(Context context, String payerStr) {
		if (payerStr != null) {
			payerStr = payerStr.trim();
		}

		boolean checkResult = false;

		// Blank names, names over 16 encoded bytes and a missing charset all show fb_alert_05. A
		// disallowed substring returns false without it.
		if (payerStr == null || payerStr.length() == 0) {
			checkResult = false;
			new AlertUtil(context).showAlertMsg(context.getString(R.string.fb_alert_05), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
			return false;
		}

		checkResult = checkNotAllowedCharacters(context, payerStr, decodeString(45193, cipherOffset & 0x15, cipherOffset - 5));
		if (checkResult == false) {
			return false;
		}

		if (payerStr != null) {
			try {
				byte bytes[] = payerStr.getBytes(decodeString(69, 5, 101));
				int byteSize = bytes.length;
				if (byteSize > 16) checkResult = false;
				else checkResult = true;
			} catch (UnsupportedEncodingException e) {
				checkResult = false;

				new AlertUtil(context).showAlertMsg(context.getString(R.string.fb_alert_05), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				}, false);
				return false;
			}

			if (checkResult == false) {
				new AlertUtil(context).showAlertMsg(context.getString(R.string.fb_alert_05), new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				}, false);
			}
		}

		return checkResult;

	}

	/**
	 * @param context
	 * @param tempMemo
	 * @param text
	 * @param token
	 * @Method checkValidUnitEditText
	 */
	public static boolean checkValidUnitEditText(Context context, String tempMemo, String text, String token) {

		if (tempMemo != null) {
			tempMemo = tempMemo.trim();
		}

		boolean checkResult = false;

		if (tempMemo == null || tempMemo.length() == 0) {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(token).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
			checkResult = false;
		} else {
			checkResult = true;
		}

		return checkResult;
	}

	/**
	 * @param context
	 * @param tempMemo
	 * @param text
	 * @Method checkValidUnitEditText
	 */
	public static boolean checkValidUnitEditText(Context context, String tempMemo, String text) {

		if (tempMemo != null) {
			tempMemo = tempMemo.trim();
		}

		boolean checkResult = false;

		if (tempMemo == null || tempMemo.length() == 0) {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(context.getString(R.string.alert_input_not_valid)).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
			checkResult = false;
		} else {
			checkResult = true;
		}

		return checkResult;
	}

	/**
	 * 전자금융 전역 허용되지 않는 문자를 판단한다.
	 * 
	 * @param context
	 * @param tempMemo
	 * @param text 에러시 사용되는 핵심단어
	 * @param token
	 * @return
	 * @Method checkCorrectUnitEditText
	 */
	public static boolean checkCorrectUnitEditText(Context context, String tempMemo, String text, String token) {

		if (tempMemo != null) {
			tempMemo = tempMemo.trim();
		}

		boolean checkResult = false;

		checkResult = checkNotAllowedCharacters(context, tempMemo, text);
		if (checkResult == false) {
			return false;
		} else checkResult = true;

		return checkResult;

	}

	/**
	 * 전자금융 전역 허용되지 않는 문자와 길이를 판단한다.
	 * 
	 * @param context
	 * @param tempMemo
	 * @param text 에러시 사용되는 핵심단어
	 * @return
	 * @Method checkCorrectUnitEditText
	 */
	public static boolean checkCorrectUnitEditText(Context context, String tempMemo, int minByte, int maxByte, String text, String token) {

		boolean checkResult = false;

		// Size is the char count of the untrimmed text, despite the byte naming. Null counts as 0
		// and fails whenever minByte is above 0. The disallowed-substring check runs first and
		// returns false with no alert.
		int byteSize = 0;
		if (tempMemo != null) {
			byteSize = tempMemo.length();
		}

		checkResult = checkNotAllowedCharacters(context, tempMemo, text);
		if (checkResult == false) {
			return false;
		}

		if ((byteSize < minByte) || (byteSize > maxByte)) {

			checkResult = false;
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 1, 26)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(token).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		} else {
			checkResult = true;
		}

		return checkResult;

	}

	/**
	 * 전자금융 전역 허용되지 않는 문자와 길이를 판단한다.
	 * 
	 * @param context
	 * @param tempMemo
	 * @param text 에러시 사용되는 핵심단어
	 * @return
	 * @Method checkCorrectUnitEditText
	 */
	public static boolean checkCorrectUnitEditText(Context context, String tempMemo, int minByte, int maxByte, String text) {

		// Same bounds rule, with the alert text from buildLengthMessage.
		boolean checkResult = false;

		int byteSize = 0;
		if (tempMemo != null) {
			byteSize = tempMemo.length();
		}

		checkResult = checkNotAllowedCharacters(context, tempMemo, text);
		if (checkResult == false) {
			return false;
		}

		if ((byteSize < minByte) || (byteSize > maxByte)) {
			checkResult = false;
			final String msg = buildLengthMessage(minByte, maxByte, text);
			new AlertUtil(context).showAlertMsg(msg, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		} else {
			checkResult = true;
		}

		return checkResult;

	}
	
	/**
	 * 전자금융 전역 길이를 판단한다.
	 * 
	 * @param context
	 * @param tempMemo
	 * @param text 에러시 사용되는 핵심단어
	 * @return
	 * @Method checkCorrectUnitEditTextWithNSHC
	 */
	public static boolean checkCorrectUnitEditTextWithNSHC(Context context, String tempMemo, int minByte, int maxByte, String text) {

		// Same bounds as checkCorrectUnitEditText, without the disallowed-substring check.
		boolean checkResult = false;

		int byteSize = 0;
		if (tempMemo != null) {
			byteSize = tempMemo.length();
		}

		if ((byteSize < minByte) || (byteSize > maxByte)) {
			checkResult = false;
			final String msg = buildLengthMessage(minByte, maxByte, text);
			new AlertUtil(context).showAlertMsg(msg, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		} else {
			checkResult = true;
		}

		return checkResult;

	}

	/**
	 * 길이 오류 알림 문구를 만든다.
	 */
	private static String buildLengthMessage(int minByte, int maxByte, String text) {
		int separatorSeed = encodedStrings[1] - 1;
		int separatorIndex = separatorSeed & 3;
		// Unequal bounds show both numbers. Equal bounds show one number with a different decoded
		// ending.
		if (minByte != maxByte) {
			return new StringBuilder(decodeString(59, 1, 26)).append(text).append(decodeString(separatorSeed, separatorIndex, separatorIndex | 0x14)).append(decodeString(0, 7, 86)).append(minByte).append(decodeString(50608, cipherOffset & 3, 25)).append(maxByte).append(decodeString(44588, encodedStrings[0], 20)).toString();
		} else {
			return new StringBuilder(decodeString(59, 1, 26)).append(text).append(decodeString(separatorSeed, separatorIndex, separatorIndex | 0x14)).append(decodeString(0, 7, 86)).append(maxByte).append(decodeString(51056, encodedStrings[0], 109)).toString();
		}
	}

	/**
	 * 수치만 있는지 검사 ( 소수점은 한번까지 허용 )
	 * 
	 * @param numbersStr
	 * @return 수치만 있을 경우 true 이외 false
	 */
	public static boolean areTheStringNumbersOnly(String numbersStr) {

		// Accepts ASCII digits with at most one dot anywhere, so "12.5", "12." and "." pass.
		// Signs, spaces, separators, null and empty fail.
		boolean checkResult = true;
		if ((numbersStr != null) && (numbersStr.length() > 0)) {
			int length = numbersStr.length();
			char c = 0;
			boolean dot = false;
			for (int i = 0; i < length; i++) {
				c = numbersStr.charAt(i);
				if (c == '.') {
					if (dot) {
						checkResult = false;
						break;
					}
					dot = true;
				} else if (c < '0' || c > '9') {
					checkResult = false;
					break;
				}
			}

		} else {
			checkResult = false;
		}

		return checkResult;
	}

	/**
	 * 보안을 위해 계좌번호를 마스킹 처리하는 메소드
	 * 
	 * @param originalAccountNo 마스킹 처리를 하고자 하는 전체 계좌번호
	 * @param maskStart 마스킹 처리 시작점
	 * @param maskEnd 마스킹 처리 끝점
	 * @return 마스킹 처리된 문자열 반환
	 */
	public static String maskBankAccountNumbers(String originalAccountNo, int maskStart, int maskEnd) {

		// Requires 0 <= maskStart <= maskEnd. Only maskEnd is checked against the length, and a
		// shorter string is returned as is. Worked: "12345678" with 2 and 5 keeps "12", adds three
		// mask characters, then keeps "678".
		if ((originalAccountNo == null) || (originalAccountNo.length() == 0) || originalAccountNo.length() < maskEnd) { return originalAccountNo; }

		String partStr = originalAccountNo.substring(0, maskStart);
		String partStr2 = originalAccountNo.substring(maskEnd, originalAccountNo.length());
		String maskChar = "";
		for (int i = maskStart; i < maskEnd; i++) {
			maskChar += decodeString(cipherOffset & 0x3b, 0, 213);
		}

		String maskStr = partStr + maskChar + partStr2;
		return maskStr;
	}

	/**
	 * 보안을 위해 카드번호를 마스킹 처리하는 메소드
	 * 
	 * @param originalCardNo 마스킹 처리를 하고자 하는 전체 카드번호
	 * @return 마스킹 처리된 문자열 반환
	 */
	public static String maskCardNumbers(String originalCardNo) {

		if ((originalCardNo == null) || (originalCardNo.length() == 0)) { return originalCardNo; }

		String cardNo = originalCardNo.replaceAll(decodeString(13, 0, 209), "");

		int length = cardNo.length();
		int maskSeed = cipherOffset & 0x3b;
		// maskSeed is 142 & 0x3b = 10, so maskIndex is 5 and the decoded filler is six characters
		// long. For 16 digits, maskedNo is 4 + 6 + 5 + 1 = 16 characters, which the next line
		// splits into four groups of four. For 15 digits it is 4 + 6 + 4 + 1 = 15. Any other
		// length comes back with separators removed and nothing masked.
		int maskIndex = maskSeed - 5;
		if (length == 16) {
			String maskedNo = cardNo.substring(0, 4) + decodeString(maskSeed, maskIndex, maskIndex | 0x4a) + cardNo.substring(10, 15) + decodeString(cipherOffset & 0x3b, 0, 213);
			cardNo = maskedNo.substring(0, 4) + decodeString(13, 0, 209) + maskedNo.substring(4, 8) + decodeString(13, 0, 209) + maskedNo.substring(8, 12) + decodeString(13, 0, 209) + maskedNo.substring(12);
		} else if (length == 15) {
			String maskedNo = cardNo.substring(0, 4) + decodeString(maskSeed, maskIndex, maskIndex | 0x4a) + cardNo.substring(10, 14) + decodeString(cipherOffset & 0x3b, 0, 213);
			cardNo = maskedNo.substring(0, 3) + decodeString(13, 0, 209) + maskedNo.substring(4, 10) + decodeString(13, 0, 209) + maskedNo.substring(10);
		}

		return cardNo;
	}

	/**
	 * 보안을 위해 주민번호 뒷자리를 마스킹 처리하는 메소드
	 * 
	 * @param originalJuminNo 마스킹 처리를 하고자 하는 전체 주민번호
	 * @return 마스킹 처리된 문자열 반환, 6자리 미만이면 빈 문자열
	 */
	public static String maskJuminNumbers(String originalJuminNo) {

		// Null, empty and anything shorter than 6 give "". Otherwise the first six characters are
		// kept and everything after them becomes one fixed decoded tail, whatever the input
		// length.
		if ((originalJuminNo == null) || (originalJuminNo.length() == 0)) { return ""; }

		String juminNo = "";

		if (originalJuminNo.length() >= 6) {

			juminNo = originalJuminNo.substring(0, 6) + decodeString(13, encodedStrings[0] + 1, 0x24);

		}
		return juminNo;
	}

	/**
	 * 입력 날짜의 특정 필드에 수치를 더한 날짜값을 반환한다.
	 * 
	 * @param dateStr 날짜 문자열
	 * @param field (Calendar 객체상수)
	 * @param amount 더할 수치
	 * @return 날짜 문자열, 파싱 실패시 null
	 */
	public static final String getSpecificDayFrom(String dateStr, int field, int amount) {

		// Null or unparsable input returns null. Calendar is lenient by default, so going past a
		// field's range rolls over: day 31 plus 1 moves into the next month, and a negative amount
		// moves back. This Calendar uses the default locale, unlike the Locale.KOREA ones above.
		Calendar calendar = Calendar.getInstance();
		Date date = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
			date = simpleDateFormat.parse(dateStr);
		} catch (Exception e) {
			return null;
		}

		// 캘린더 객체에 Date 객체를 대입
		calendar.setTimeInMillis(date.getTime());
		// 원하는 필드의 값 더하기
		calendar.set(field, calendar.get(field) + amount);
		return mNumberOnlyDateFormater.format(calendar.getTime());
	}

	/**
	 * CMS 계좌 여부 검사
	 * 
	 * @param str 계좌번호
	 * @return CMS 계좌이면 true 이외 false
	 */
	public static boolean checkCMSAccount(String str) {

		// Length 10 to 14 starting with '0' is false, and length 11 or 12 is false. Length 13 is
		// true only when the 4th and 5th characters are "81" or "82". Length 14 is true when it
		// starts "560", or starts "561" unless the next three are "910". Every other length is
		// false.
		boolean checkResult = false;

		if (str.length() >= 10 && str.length() <= 14 && str.charAt(0) == '0') {
			checkResult = false;

		} else if (str.length() == 11 || str.length() == 12) {
			checkResult = false;

		} else if (str.length() == 13) {
			checkResult = (str.charAt(3) == '8' && str.charAt(4) == '1') || (str.charAt(3) == '8' && str.charAt(4) == '2');

		} else if (str.length() == 14) {
			if (str.charAt(0) == '5' && str.charAt(1) == '6' && str.charAt(2) == '0') {
				checkResult = true;
			} else if (str.charAt(0) == '5' && str.charAt(1) == '6' && str.charAt(2) == '1') {
				if ((str.charAt(3) == '9' && str.charAt(4) == '1' && str.charAt(5) == '0'))
					checkResult = false;
				else checkResult = true;
			}
		}

		return checkResult;
	}

	/**
	 * 8자리 날짜 체크
	 * 
	 * @param context
	 * @param edit
	 * @return boolean
	 * @Method checkEditTextDate
	 */
	public static boolean checkEditTextDate(final Context context, String edit, String checkText) {
		if (edit != null) {
			edit = edit.trim();
		}

		String currentDate = null;
		boolean checkDate = false;

		// Only eight-character entries are parsed. Any other length, or a round-trip mismatch,
		// shows the alert.
		if (edit.length() == 8) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeString(89, encodedStrings[0] + 1, (encodedStrings[0] + 1) << 1));
				Date date = simpleDateFormat.parse(edit);
				Calendar calendar = Calendar.getInstance(Locale.KOREA);
				calendar.setTime(date);
				currentDate = mNumberOnlyDateFormater.format(calendar.getTime());
				if (currentDate != null && currentDate.equals(edit)) {
					checkDate = true;
				}
			} catch (ParseException e) {
			}
		}

		if (checkDate == false) {
			// Date 가 잘못된 형식입니다.
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(checkText).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(context.getString(R.string.alert_input_not_valid)).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}
		return checkDate;
	}

	/**
	 * 전자금융 전역 은행/계좌 번호 타당성 검사
	 * 
	 * @param context
	 * @param bankName
	 * @param accountNo
	 * @param text
	 * @return
	 * @Method checkEditTextAccountNumbers
	 */
	public static boolean checkEditTextAccountNumbers(Context context, String bankName, String accountNo, String text) {

		if (bankName != null) {
			bankName = bankName.trim();
		}

		if (accountNo != null) {
			accountNo = accountNo.trim();
			accountNo = accountNo.replaceAll(decodeString(13, 0, 209), "");
		}
		// Same account rules, with an alert built from text.
		boolean checkResult = true;
		// 계좌번호 14자이내가 신한 계좌번호
		if (bankName == null || bankName.length() == 0) {
			checkResult = false;
		} else if (accountNo.length() == 0) {
			checkResult = false;
		} else if ((bankName.equals(context.getString(R.string.shinhan_bank))) && (accountNo.length() > 14)) {
			checkResult = false;
		} else if ((!bankName.equals(context.getString(R.string.shinhan_bank))) && (accountNo.length() > 16)) {
			checkResult = false;
		} else if (areTheStringNumbersOnly(accountNo) == false) {
			checkResult = false;
		}

		if (!checkResult) {
			// Account Input 값이 잘못 되었습니다.
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(context.getString(R.string.alert_input_not_valid)).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkResult;
	}

	/**
	 * 전자금융 전역 전화번호 유효성 검사 ( 수치만 8자리 이상 12자리 이하 )
	 * 
	 * @param context
	 * @param phoneNumber String
	 * @param text String
	 * @return java.lang.boolean
	 */
	public static boolean checkEditTextPhoneNumber(Context context, String phoneNumber, String text) {
		
		boolean isCorrect = false;
		// Not trimmed. Accepted text is 8 to 12 characters that areTheStringNumbersOnly allows.
		if (phoneNumber != null && areTheStringNumbersOnly(phoneNumber)) {
			if (phoneNumber.length() >= 8 && phoneNumber.length() <= 12) {
				isCorrect = true;
			}
		} else {
			isCorrect = false;
		}

		if (!isCorrect) {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(context.getString(R.string.alert_input_not_valid)).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return isCorrect;
	}

	/**
	 * 전자금융 전역 수치 타당성 검사 ( > 0 )
	 * 
	 * @param context
	 * @param edit 수치 문자열
	 * @param text 단순 text 사용
	 * @return
	 * @Method checkEditTextNumberOver1
	 */
	public static boolean checkEditTextNumberOver1(Context context, String edit, String text, String token) {

		boolean checkResult = true;

		if (edit != null && !"".equals(edit)) {
			// Passes only when the value compares greater than a fixed decoded value. Non-numeric
			// text makes BigDecimal throw NumberFormatException out of this method.
			if (compareToBetweenNumbers(edit, decodeString(16, 0, 209)) > 0) {
				checkResult = true;
			} else {
				checkResult = false;
			}
		} else {
			checkResult = false;
		}

		if (!checkResult) {
			new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(token).toString(), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}, false);
		}

		return checkResult;

	}

	/**
	 * editText 문구에 대한 notice 출력
	 * 
	 * @param context
	 * @param text
	 * @param token
	 * @Method alertEditText
	 */
	public static void alertEditText(final Context context, String text, String token) {
		new AlertUtil(context).showAlertMsg(new StringBuilder(decodeString(59, 0, 168)).append(text).append(decodeString(encodedStrings[1] - 1, 3, 29)).append(token).toString(), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		}, false);
	}

	/**
	 * 전문문구를 입력받아 문구를 출력
	 * 
	 * @param context
	 * @param text
	 * @Method alertEditText2
	 */
	public static void alertEditText2(final Context context, String text) {
		new AlertUtil(context).showAlertMsg(text, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		}, false);
	}

	/**
	 * 
	 * 최초 팝업 여부를 반환하는 함수
	 * 
	 * @return boolean
	 * @Method isFirstPopup
	 */
	public static boolean isFirstPopup() {
		return isFirst;
	}

	/**
	 * 
	 * 최초 팝업 여부 boolean 변수 를 변경 해주는 함수
	 * 
	 * @param _isFirst
	 * @Method setFirstPopup
	 */
	public static void setFirstPopup(boolean _isFirst) {
		isFirst = _isFirst;
	}

	/**
	 * 
	 * mainactivity 종료 여부를 반환한다.
	 * 
	 * @return boolean
	 * @Method getIsMainDestroy
	 */
	public static boolean getIsMainDestroy() {
		return isMainDestroy;
	}

	/**
	 * 
	 * mainactivity 종료 여부를 설정한다.
	 * 
	 * @param _isMain
	 * @Method setIsMainDestroy
	 */
	public static void setIsMainDestroy(boolean _isMain) {
		isMainDestroy = _isMain;
	}

	/**
	 * byte 크기를 알려주는 함수 한글 : 2byte 그 외 : 1byte
	 * 
	 * @param str
	 * @return int : byte수
	 */
	public static int getByteSizeToComplex(String str) {
		int en = 0; // 알파벳
		int ko = 0; // 한글
		int etc = 0; // 숫자 및 기타

		char[] txt = str.toCharArray();

		for (int j = 0; j < txt.length; j++) {
			// Hangul syllables U+AC00 to U+D7A3 count 2 and every other char counts 1. The
			// 'A'..'z' range also takes the six symbols between 'Z' and 'a', which does not change
			// the total. Worked: "가a1" is 2 + 1 + 1 = 4. A character outside the BMP is two chars
			// and counts 2.
			if (txt[j] >= 'A' && txt[j] <= 'z') en++;
			else if (txt[j] >= 0xAC00 && txt[j] <= 0xD7A3) {
				ko++;
				ko++;
			} else
				etc++;
		}

		return en + ko + etc;
	}

	public static String convertPhoneNumber(String number) {
		// String.replace swaps every occurrence of the prefix, not only the leading one. Null
		// input or input without the prefix returns null.
		if (number != null && number.startsWith(decodeString(11, 2, 23))) {
			return number.replace(decodeString(11, 2, 23), decodeString(16, 0, 209));
		}
		return null;
	}

	/**
	 * 영문자, 숫자의 조건 검사
	 * 
	 * @param newPinNumber
	 */
	public static boolean checkCapNum(String newPinNumber) {
		// Needs at least one ASCII digit and one ASCII letter of either case; other characters are
		// ignored. Letters are only looked for once a digit is found.
		boolean isNum = false;
		boolean isCap = false;
		boolean check = false;

		for (char c = '0'; c <= '9'; c++) {
			if (newPinNumber.indexOf("" + c) != -1) {
				isNum = true;
			}
		}

		if (isNum) {
			for (char c = 'A'; c <= 'Z'; c++) {
				if (newPinNumber.indexOf("" + c) != -1) {
					isCap = true;
				}
			}

			for (char c = 'a'; c <= 'z'; c++) {

				if (newPinNumber.indexOf("" + c) != -1) {
					isCap = true;
				}
			}
		}

		if (isNum && isCap) {
			check = true;
		}
		return check;
	}

	/**
	 * 소수점 이하 마지막 자리가 0 이면 한자리 줄여서 반환
	 * 
	 * @param data
	 * @Method fundconvert
	 */
	public static String fundconvert(String data) {
		// Drops at most one trailing zero per call. "12.340" has fraction "340", ends in 0 and is
		// cut to scale 2, giving "12.34", while "12.300" gives "12.30". Two fixed decoded
		// fractions are left unchanged.
		int newIdx = data.indexOf('.');
		String endStr = data;
		String number = data.substring(newIdx + 1);
		if (!number.equals(decodeString(16, 1, 149)) && !number.equals(decodeString(16, cipherOffset & 3, (cipherOffset & 3) | 0x65))) {
			int length = number.length();
			if (number.charAt(length - 1) == '0') {
				endStr = convertDecimalFormat(data, length - 1);
			}
		}

		return endStr;
	}

	public static float convertDpToPx(Context context, int dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = (float) (dp * metrics.density + 0.5);
		return px;
	}

	/**
	 * 전자금융 전역 납부 금액 타당성 검사
	 * 
	 * @param context
	 * @param moneyStr 금액 문자열
	 * @return
	 * @Method checkEditTextPayMoney
	 */
	public static boolean checkEditTextPayMoney(Context context, String moneyStr) {

		return checkEditTextMoney(context, moneyStr, context.getString(R.string.pay_amount));

	}

	/**
	 * 사용자 입력값을 정수로 변환, 아무 값이 없을시 0
	 * 
	 * @param view
	 */
	public static int convertEditTextToInt(EditText view) {
		// Text that is empty after removing a decoded pattern gives 0. Otherwise the
		// separator-stripped text goes to Integer.parseInt, which throws NumberFormatException for
		// non-digits or values beyond int range.
		if (view.getText().toString() != null && !view.getText().toString().replaceAll(decodeString(0, 0, 275), "").equals("")) {
			String convertText = convertMoneyWithoutComma(view.getText().toString());
			return Integer.parseInt(convertText);
		} else {
			return 0;
		}
	}

	/**
	 * 집전화 하이픈 붙힘
	 */
	public static String convertHomeNumberAddHyphen(String number) {
		// The mode depends on length and on whether the first two characters equal a fixed decoded
		// prefix. Length 8 without it uses mode 1; 9 with it uses mode 2; 10 uses mode 2 with it
		// and mode 3 without; 11 without it uses mode 3. Any other combination returns the number
		// unchanged.
		if (number.length() == 8) {
			if (!number.substring(0, 2).equals(decodeString(16, 1, 147))) return phone_format(1, number);
		} else if (number.length() == 9) {
			if (number.substring(0, 2).equals(decodeString(16, 1, 147))) return phone_format(2, number);
		} else if (number.length() == 10) {
			if (number.substring(0, 2).equals(decodeString(16, 1, 147))) return phone_format(2, number);
			else return phone_format(3, number);
		} else if (number.length() == 11) {
			if (!number.substring(0, 2).equals(decodeString(16, 1, 147))) return phone_format(3, number);
		}

		return number;
	}

	private static String phone_format(int temp, String number) {
		// Any mode other than 1 or 2 uses the third pattern.
		if (temp == 1) {
			number = number.replaceAll(decodeString(cipherOffset & 0x38, 19, 168), decodeString(cipherOffset & 0x15, (cipherOffset & 0x15), (cipherOffset & 0x15) | 0x113));
		} else if (temp == 2) {
			number = number.replaceAll(decodeString(cipherOffset & 0x38, (cipherOffset & 0x38) | 0x13, 240), decodeString(cipherOffset & 0x15, (cipherOffset & 0x15) + 3, (cipherOffset & 0x15) + 3));
		} else {
			number = number.replaceAll(decodeString(cipherOffset & 0x38, cipherOffset >>> 2, 275), decodeString(cipherOffset & 0x15, (cipherOffset & 0x15) + 3, (cipherOffset & 0x15) + 3));
		}

		return number;
	}

	public static String setTwoPoint(double value) {

		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.KOREA);
		// DecimalFormat rounds HALF_EVEN unless told otherwise. The Locale.KOREA symbols fix the
		// decimal and grouping marks whatever the device locale.
		DecimalFormat decimalFormat = new DecimalFormat(decodeString(3, 7, 116), dfs);
		String resultStr = decimalFormat.format(value);

		return resultStr;
	}

	public static String setTwoPointFloor(double value) {

		DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.KOREA);
		// The int cast truncates toward zero: 12.349 gives 1234 and then 12.34, and -1.239 gives
		// -1.23, not -1.24. A value * 100 beyond int range saturates at Integer.MAX_VALUE or
		// MIN_VALUE. The value is scaled in decimal, so binary rounding can't leave a product just
		// under a whole cent (0.29 stays 29).
		DecimalFormat decimalFormat = new DecimalFormat(decodeString(3, 7, 116), dfs);
		// 소수점 둘째 자리 아래는 버린다.
		String resultStr = decimalFormat.format((int) BigDecimal.valueOf(value).movePointRight(2).doubleValue() * 0.01);

		return resultStr;
	}
}
