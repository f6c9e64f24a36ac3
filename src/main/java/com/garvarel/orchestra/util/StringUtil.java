/*
 * Collects static string, date, number, input-filter and collection helpers for an Android app.
 * Most literal text the helpers need (regex patterns, charset and algorithm names, format
 * patterns, separators and defaults) is rebuilt at run time by decodeString from stringTable, with
 * some arguments derived from tableKey. The nested InputFilter classes carry their own tables and
 * decoders in the same style. The InputFilter fields follow Android's contract: they return null
 * to keep an edit and "" to drop it. convertShotUrl and getHttpURLRequest perform blocking HTTP
 * requests.
 */
package com.garvarel.orchestra.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtil {

	/**
	 * Density divisor used by getDPSize: a size given for density 2.0 comes back unchanged on a
	 * density-2.0 screen.
	 */
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 2.0f;
	/**
	 * Selector values for padding's padTarget; any other value leaves the whole result as zero
	 * bytes when the input is shorter than length.
	 */
	public static final int PAD_LEFT = 0;
	public static final int PAD_RIGHT = 1;

	/**
	 * Source table for decodeString: each call reads a run of consecutive entries starting at
	 * offset + 4, so callers' offsets and the table contents must stay in step.
	 */
	private static final short[] stringTable = { 14, 80, -85, -124, 5557, 5585, 5541, 5546, 5573, 5552, 5489, 5677, 5455, 5680,
			5452, 5652, 5494, 5578, 5549, 5569, 5619, 5584, 5566, 5566, 5557, 5575, 5566, 5553, 5586, 5559, 5550, 5588,
			5567, 5515, 5563, 5600, 5564, 5535, 5617, 5567, 5544, 5567, 5568, 5551, 5515, 5565, 5546, 5555, 5621, 5529,
			5568, 5564, 5555, 5557, 5598, 5616, 5568, 5567, 5566, 5515, 5611, 5519, 5596, 5588, 5567, 5515, 5565, 5546,
			5555, 5621, 5529, 5568, 5564, 5555, 5557, 5598, 5616, 5568, 5566, 5544, 5569, 5547, 5585, 5560, 5592, 5571,
			5561, 5554, 5566, 5570, 5620, 5577, 5566, 5516, 5551, 5573, 5625, 5514, 5559, 5555, 5636, 5504, 5553, 5640,
			5495, 5633, 5570, 5498, 5577, 5559, 5563, 5564, 5581, 5557, 5620, 5494, 5578, 5549, 5569, 5586, 5599, 5582,
			5608, 5514, 5620, 5515, 5571, 5613, 5561, 5571, 5564, 5509, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565,
			5565, 5558, 5565, 5565, 5565, 5565, 5565, 5555, 5562, 5518, 5620, 5575, 5555, 5564, 5516, 5507, 5551, 5567,
			5562, 5622, 5550, 5584, 5588, 5536, 5559, 5555, 5564, 5516, 5503, 5491, 5562, 5572, 5561, 5623, 5567, 5580,
			5591, 5555, 5566, 5566, 5566, 5566, 5566, 5553, 5568, 5564, 5566, 5563, 5574, 5564, 5561, 5615, 5569, 5572,
			5507, 5551, 5573, 5596, 5540, 5546, 5626, 5620, 5514, 5558, 5543, 5637, 5493, 5650, 5562, 5548, 5589, 5514,
			5558, 5543, 5637, 5493, 5650, 5562, 5548, 5589, 5514, 5558, 5543, 5637, 5493, 5650, 5562, 5548, 5589, 5514,
			5558, 5543, 5637, 5493, 5650, 5575, 5566, 5566, 5555, 5562, 5518, 5620, 5575, 5555, 5564, 5516, 5620, 5575,
			5555, 5564, 5516, 5501, 5553, 5623, 5502, 5557, 5563, 5571, 5578, 5547, 5621, 5521, 5557, 5570, 5567, 5553,
			5563, 5553, 5561, 5566, 5570, 5517, -6936, 18114, -7011, 5565, 18144, -7032, -25823, -15983, 5614, 5470,
			5616, 5563, 5570, 5555, 5562, 5518, 25822, -14627, 5555, 5564, 5516, 20302, -9107, 5555, 5564, 5516, 20134,
			5552, 5515, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5575, 5517, 5565, 5565, 5565, 5565, 5565, 5565,
			5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5620, 5565,
			5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565, 5565,
			5565, 5565, 5565, 5559, 5575, 5566, 5556, 5570, 5632, 5555, 5566, 5569, 5562, 5578, 5562, 5553, 5608, 5568,
			5517, 5611, 5573, 5562, 5568, 5565, 5518, 5566, 5608, 5571, 5562, 5522, 5615, 5517, 5617, 5562, 5522, 5613,
			5562, 5566, 5572, 5561, 5518, 5615, 5569, 5566, 5513, 5568, 5614, 5568, 5569, 5562, 5596, 5586, 5521, 5559,
			5618, 5489, 5640, 5569, 5554, 5578, 5518, 5616, 5569, 5560, 5521, 5562, 5596, 5586, 5521, 5559, 5618, 5489,
			5640, 5569, 5554, 5578, 5518, 5616, 5568, 5565, 5544, 5590, 5543, 5571, 5532, 5539, 5642, 5517, 5612, 5571,
			5564, 5517, 5539, 5642, 5573, 5496, 5558, 5623, 5595, 5507, 5554, 5563, 5619, 5555, 5562, 5518, 25822,
			-14627, 5555, 5564, 5516, 20302, 5620, 5496, 5563, 5567, 5573, 5584, 5537, 5572, 5613, 5621, 5612, 5577,
			5573, 5586, 5562 };

	/**
	 * Not final; several call sites derive decodeString arguments from it with shifts and masks,
	 * e.g. tableKey >>> 2 is 55, which asks for a one-character string. Changing it changes which
	 * strings those calls build.
	 */
	private static int tableKey = 220;

	/**
	 * Null String 점검
	 */
	public static String notNullString(String input) {
		// Maps null to the empty string so callers can chain equals or length calls without a null
		// check.
		if (input == null) {
			return "";
		}
		return input;
	}

	/**
	 * Object를 Null String 반환
	 */
	public static String notNullString(Object input) {
		// Null becomes ""; any other object is rendered through its toString.
		if (input == null) {
			return "";
		}
		return input.toString();
	}

	/**
	 * Null Object 점검
	 */
	public static Object notNullObject(Object input) {
		// Returns "" rather than null, which lets isEmptyObject compare the result with equals.
		if (input == null) {
			return "";
		}
		return input;
	}

	/**
	 * Null String 점검
	 */
	public static String notNullString(Object input, String defaultString) {
		// Null and "" both fall back to defaultString; whitespace-only text is returned as is.
		String result = notNullString(input);
		if (result.equals("")) {
			return defaultString;
		}
		return result;
	}

	public static String notNullString(String str, String defaultString) {
		// Same rule as the Object overload: null and "" give defaultString, whitespace is kept.
		String result = notNullString(str);
		if (result.equals("")) {
			return defaultString;
		}
		return result;
	}

	/**
	 * 널값 체크
	 */
	public static boolean isEmptyString(String str) {
		// Null is caught by the first test, which short-circuits before str.trim() is reached.
		// Also true for whitespace-only input and for an exact match of a four-character marker
		// built by decodeString.
		return (notNullString(str).equals("")
				|| notNullString(str).equals(
						decodeString(352, 52, 78))
				|| notNullString(str).equals(null) || str.trim().length() == 0);
	}

	/**
	 * 널값 체크
	 */
	public static boolean isEmptyString(CharSequence str) {
		// str must not be null, since toString is called on it directly.
		return isEmptyString(str.toString());
	}

	/**
	 * 널값 체크
	 */
	public static boolean isEmptyObject(Object input) {
		// True for null, which is mapped to "", and for any object whose equals accepts "";
		// whitespace is not trimmed here.
		return (notNullObject(input).equals("") || notNullObject(input).equals(
				null));
	}

	/**
	 * URL 디코딩
	 */
	public static String urlDecode(String url) {
		// Null passes through as null. If the platform rejects the decodeString charset name, the
		// input is returned undecoded; a malformed escape still throws IllegalArgumentException
		// from URLDecoder.
		if (url == null)
			return url;

		String decoded = url;
		try {
			decoded = java.net.URLDecoder.decode(url,
					decodeString(170, 3 * 16 + 3, 2 * 26 + 1));
		} catch (UnsupportedEncodingException e) {
			decoded = url;
		}

		return decoded;
	}

	public static int getMonthLastDay(int year, int month) {

		// Month must be 1 to 12; any other value throws ArrayIndexOutOfBoundsException. February
		// gets 29 whenever year % 4 is 0, e.g. (2024, 2) gives 29 and (2023, 2) gives 28.
		int[] monthDay = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

		if (month == 2) {
			if ((year % 4) == 0) {
				return 29;
			} else {
				return monthDay[month - 1];
			}
		} else {
			return monthDay[month - 1];
		}
	}

	public static int getMonthLastDay(String s_year, String s_month) {

		// Both strings must parse as integers or NumberFormatException is thrown; "02" parses to
		// 2.
		int year = Integer.parseInt(s_year);
		int month = Integer.parseInt(s_month);

		return getMonthLastDay(year, month);

	}

	/**
	 * 좌측 공백 추가
	 */
	public static String getLeftLengthData(String preLeftString, int length,
			String addData) {
		String addEmptyData = "";
		String restStr = preLeftString;

		// A null or empty addData falls back to a one-character filler from decodeString.
		if (addData == null || addData.length() == 0) {
			addEmptyData = decodeString(18, 55, 0);
		} else {
			addEmptyData = addData;
		}

		// Whole copies of the filler are prepended until the target is reached, so a longer filler
		// can overshoot: ("7", 3, "0") gives "007", but ("7", 4, "00") gives "00007". A null
		// preLeftString throws NullPointerException.
		if (preLeftString.length() < length) {
			while (restStr.length() < length) {
				restStr = addEmptyData + restStr;
			}
		}

		return restStr;
	}

	/**
	 * 우측 공백 추가
	 */
	public static String getRightLengthData(String preRightString, int length,
			String addData) {
		String addEmptyData = "";
		String restStr = preRightString;
		// Unlike getLeftLengthData, a null addData is accepted here through notNullString.
		if (notNullString(addData).equals("")) {
			addEmptyData = decodeString(18, 55, 0);
		} else {
			addEmptyData = addData;
		}

		// Length is measured in bytes of the platform default charset, not in characters, so
		// non-ASCII text needs fewer fillers; ("ab", 4, "x") gives "abxx". Whole fillers are
		// appended, so the result can exceed length.
		while (restStr.getBytes().length < length) {
			restStr += addEmptyData;
		}

		return restStr;
	}

	/**
	 * 난수 생성
	 */
	public static String randomString(int len) {
		// Alphabet of 39 characters from decodeString; each position is drawn independently with
		// Math.random, and len 0 or less gives "".
		String POSSIBLE = decodeString(297, 0, 17);
		String randomStr = "";

		for (int i = 0; i < len; i++) {
			int pos = (int) (Math.random() * POSSIBLE.length());
			randomStr += POSSIBLE.charAt(pos);
		}
		return randomStr;
	}

	/**
	 * 공백문자열 삭제함수
	 */
	public static String trimWhiteSpace(String replacedContent) {
		// Null and whitespace-only input both give "".
		if (replacedContent == null)
			return "";

		if (replacedContent.trim().length() == 0)
			return "";

		// String.trim already strips characters up to U+0020, which covers tab, LF and CR at the
		// ends; the loops below are what remove U+FEFF, plus any tab, LF or CR that sat behind it.
		char CHAR[] = { 0x0009, 0x000A, 0x000D, 0xFEFF };
		String restString = replacedContent.trim();

		boolean trimed = true;
		do {
			trimed = false;
			for (int i = 0; i < CHAR.length; i++) {
				if (restString.length() > 0 && restString.charAt(0) == CHAR[i]) {
					restString = restString.substring(1);
					trimed = true;
					break;
				}
			}
		} while (trimed);
		// Same scan applied at the end of the string.
		do {
			trimed = false;
			for (int i = 0; i < CHAR.length; i++) {
				if (restString.length() > 0 && restString.charAt(restString.length() - 1) == CHAR[i]) {
					restString = restString.substring(0,
							restString.length() - 1);
					trimed = true;
					break;
				}
			}
		} while (trimed);

		return restString;
	}

	/**
	 * LeftPad.
	 * 
	 * @param str
	 *            the string
	 * @param pad
	 *            the character to pad
	 * @param length
	 *            the desired length
	 * @return the left padded string
	 */
	public static String leftPad(String str, char pad, int length) {
		// Works on bytes of the platform default charset; input longer than length keeps only its
		// first length bytes, which can split a multi-byte character. ("42", '0', 5) gives
		// "00042".
		if (str == null) {
			return "";
		}
		byte[] outStr = padding(str.getBytes(), pad, length, PAD_LEFT);
		return new String(outStr);
	}

	/**
	 * leftPad.
	 * 
	 * @param str
	 *            the string
	 * @param pad
	 *            the character to pad
	 * @param length
	 *            the desired length
	 * @param charset
	 *            the desired Charset
	 * @return the left padded string
	 */
	public static String leftPad(String str, char pad, int length,
			String charset) throws UnsupportedEncodingException {
		if (str == null) {
			return "";
		}
		// Encodes and decodes with the named charset; an unknown name throws
		// UnsupportedEncodingException to the caller.
		byte[] outStr = padding(str.getBytes(charset), pad, length, PAD_LEFT);
		return new String(outStr, charset);
	}

	public static byte[] padding(byte[] str, char pad, int length, int padTarget) {
		if (str == null) {
			return null;
		}

		// For non-null str the result always has exactly length bytes; a negative length throws
		// NegativeArraySizeException.
		byte ret[] = new byte[length];

		int sLength = str.length;
		// Equal or longer input is truncated to its first length bytes regardless of padTarget.
		if (sLength >= length) {
			System.arraycopy(str, 0, ret, 0, length);
		} else {
			if (padTarget == PAD_RIGHT) {
				// 우측의 남는 부분멘 투씽을 입력한다
				System.arraycopy(str, 0, ret, 0, sLength);

				for (int i = sLength; i < length; i++) {
					// pad is narrowed to a byte, so only its low eight bits are written.
					ret[i] = (byte) pad;
				}
			} else if (padTarget == PAD_LEFT) {
				// 좌측의 남는 부분멘 투씽을 입력한다
				int index = length - sLength;
				// The first length - sLength bytes are padding; a 2-byte input padded to 5 gets
				// pad at positions 0 to 2 and the input at 3 and 4.
				for (int i = 0; i < index; i++) {
					ret[i] = (byte) pad;
				}
				System.arraycopy(str, 0, ret, index, sLength);
			}
		}
		return ret;
	}

	public static String delChr(String istr, char del) {
		StringBuffer ostr = new StringBuffer();
		// Drops every occurrence of del; istr must not be null.
		for (int I = 0; I < istr.length(); I++) {
			if (istr.charAt(I) != del) {
				ostr.append(istr.charAt(I));
			}
		}
		return ostr.toString();
	}

	public static String dateForm(String istr, String del) {
		StringBuffer ostr = new StringBuffer();
		for (int I = 0; I < istr.length(); I++) {
			// Inserts del before positions 4 and 6, turning "20240115" with "-" into "2024-01-15";
			// shorter input just gets fewer separators.
			if (I == 4 || I == 6) {
				ostr.append(del);
			}
			ostr.append(istr.charAt(I));
		}
		return ostr.toString();
	}

	public static String dateTimeForm(String istr, String del) {
		StringBuffer ostr = new StringBuffer();
		for (int I = 0; I < istr.length(); I++) {
			// As in dateForm, plus a one-character separator from decodeString before position 8,
			// so "20240115093000" becomes the date, that separator, then "093000".
			if (I == 4 || I == 6) {
				ostr.append(del);
			}
			if (I == 8)
				ostr.append(decodeString(18, 55, 0));

			ostr.append(istr.charAt(I));

		}
		return ostr.toString();
	}

	public static String timeForm(String istr, String del) {
		StringBuffer ostr = new StringBuffer();
		for (int I = 0; I < istr.length(); I++) {
			// "093000" with ":" becomes "09:30:00".
			if (I == 2 || I == 4) {
				ostr.append(del);
			}
			ostr.append(istr.charAt(I));
		}
		return ostr.toString();
	}

	public static String moneyForm(long money) {
		// Uses a four-character DecimalFormat pattern from decodeString; a new formatter is built
		// per call.
		return (new DecimalFormat(decodeString(231, 3 * 16 + 4, tableKey & 47)))
				.format(money);
	}

	public static String moneyForm(String str) {
		// Null or empty input returns a one-character default from decodeString instead of
		// formatting.
		if (str == null || "".equals(str))
			return decodeString(40, tableKey >>> 2, (tableKey >>> 2) & 88);
		str = str.trim();
		// Commas, dots and non-breaking spaces are all removed before parsing, so "1,234" and
		// "12.34" both parse as 1234; any other non-digit makes Long.parseLong throw
		// NumberFormatException.
		str = delChr(str, ',').trim(); // 숫자 중간에 Comma가 들어있을 경우
		str = delChr(str, '.');
		str = delChr(str, '\u00a0');
		str = delChr(str, '\u00a0');
		// Dots and non-breaking spaces in the output, which some locales use as grouping
		// separators, are rewritten to commas.
		return (new DecimalFormat(decodeString(231, 3 * 16 + 4,
				tableKey & 47))).format(Long.parseLong(str)).replace('.',
				',').replace('\u00a0', ',').replace('\u00a0', ',');
	}

	public static String tailStr(String str, int num) {
		String retStr = str;
		// Text longer than num is cut to num characters and a three-character suffix from
		// decodeString is appended, giving num + 3 characters; shorter text is returned unchanged.
		// str must not be null.
		if (str.length() > num) {
			retStr = str.substring(0, num);

			retStr += decodeString(18, 53, stringTable[0]);

		}

		return retStr;
	}

	/**
	 * Keeps an edit only when the whole source matches the pattern built by decodeByteString;
	 * anything else is dropped.
	 */
	public static InputFilter filterAlphaNum = new InputFilter() {

		private static final byte[] byteTable = { 0, -20, -66, 113, 13, 4,
				62, -67, 67, 30, -35, 52, 13, -2, -26, 60, 17 };

		private static int tableKey = 112;

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			// The pattern is rebuilt and compiled on every call and matched against the whole
			// source, not just start to end.
			Pattern ps = Pattern.compile(decodeByteString(0, 0, 0).intern());
			Matcher ms = ps.matcher(source);
			keepOriginal &= ms.matches();
			if (keepOriginal) {
				return null;
			} else {
				return "";
			}
		}

		// With endX 0 this builds 14 bytes: the first from startY, each later one the previous
		// minus the next byteTable entry plus 10, reading from index 4 upward. String(byte[], int)
		// with 0 turns each byte into a char with high byte 0.
		private static String decodeByteString(int startX, int endX, int startY) {
			byte[] table = byteTable;
			int pos = 3 - 2 * startX;
			int e = startY * 2 + 94;
			int index = 0;
			int size = 14 - 2 * endX;
			byte[] rv = new byte[size];
			if (table == null) {
				e = e - size + 10;
			}
			while (true) {
				rv[index] = (byte) e;
				index++;
				if (index == size)
					break;
				pos++;
				e = e - table[pos] + 10;
			}
			return new String(rv, 0);
		}
	};

	/**
	 * Opposite sense to filterAlphaNum: a source that matches the pattern is dropped, anything
	 * else is kept.
	 */
	public static InputFilter filterHangleNum = new InputFilter() {

		private static final short[] shortTable = { 26, -72, 0x51, -60,
				-22260, 20884, -11043, 22261, -13213, 11912, -664, -13243,
				11933, -13215, -716 };

		private static int tableKey = 168;

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			// decodeChars(0, -1, 0) yields 12 characters; the pattern is compiled on every call.
			Pattern ps = Pattern.compile(decodeChars(0, 1 - 2, 0).intern());
			Matcher ms = ps.matcher(source);
			keepOriginal &= ms.matches();
			if (keepOriginal) {
				return "";
			} else {
				return null;
			}
		}

		private static String decodeChars(int startX, int addIndex, int addNum) {
			int idx = -1;
			// len is 12 + 3 * addNum; table reads start at shortTable[addIndex + 5], each char
			// being the previous one plus the entry plus 665, wrapped to 16 bits by the char cast.
			int len = 12 + 3 * addNum;
			int pos = addIndex + 4;
			int e = 91 - 3 * startX;
			char[] rv = new char[len];
			if (shortTable == null) {
				e = pos + len - 1 + 665;
			}
			while (true) {
				idx++;
				pos++;
				rv[idx] = (char) e;
				if (idx == len - 1) {
					break;
				}
				e = e + shortTable[pos] + 665;
			}
			return new String(rv);
		}
	};

	/**
	 * Rejects the whole insertion if any inserted character fails Character.isJavaLetterOrDigit,
	 * which also accepts '$', '_' and other currency or connecting characters; deletions, where
	 * start equals end, are always kept.
	 */
	public static InputFilter filterJavaLetterOrDigit = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isJavaLetterOrDigit(source.charAt(i))) {
					return "";
				}
			}

			return null;
		}
	};

	/**
	 * Keeps the edit when source ends with any of nine short marker strings; otherwise keeps it
	 * only when the whole source matches a 21-character pattern.
	 */
	public static InputFilter filterLetterNum = new InputFilter() {

		private static final short[] shortTable = { 76, -45, 0x59, -5, -676, -734,
				-605, -739, -702, -637, -724, -685, -670, -22243, 20867,
				-11060, 22244, -13230, 11895, -681, -13260, 11916, -13232,
				-733, -833 };

		private static int tableKey = 74;

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			boolean keepOriginal = true;
			String check = source.toString();

			// With i of 20 a marker is one character long, with 19 two characters; endsWith is
			// false for an empty source, so deletions fall through to the pattern.
			if (check.endsWith(decodeChars(20, 1, tableKey | 0x1134))
					|| check.endsWith(decodeChars(19, 1, 151))
					|| check.endsWith(decodeChars(20, 0, 65262))
					|| check.endsWith(decodeChars(20, 1, 697))
					|| check.endsWith(decodeChars(20, 1, 12653))
					|| check.endsWith(decodeChars(20, 1, 4482))
					|| check.endsWith(decodeChars(20, 1, 0))
					|| check.endsWith(decodeChars(20, 1, 151))
					|| check.endsWith(decodeChars(20, 1, 8197))) {
				return null;
			}

			Pattern p = Pattern.compile(decodeChars(0, 21, 59));
			Matcher m = p.matcher(source);
			keepOriginal &= m.matches();

			if (keepOriginal) {
				return null;
			} else {
				return "";
			}
		}

		private static String decodeChars(int i, int j, int k) {
			// Produces 21 - i characters starting at 32 + k; each later char adds the next
			// shortTable entry, from index 25 - j upward, plus 682. The result is interned.
			int letter = 21 - i;
			int plus = 32 + k;
			int v2 = 24 - j;
			int idx = -1;
			char[] arr = new char[letter];
			if (shortTable == null) {
				plus = letter - 1 + plus + 682;
			}
			while (true) {
				idx++;
				arr[idx] = (char) plus;
				if (idx == letter - 1) {
					break;
				}
				v2++;
				plus = plus + shortTable[v2] + 682;
			}
			return new String(arr).intern();
		}
	};

	/**
	 * Keeps the edit when source ends with one of nine marker strings; otherwise drops it if any
	 * character of source belongs to a nine-character set from decodeChars.
	 */
	public static InputFilter filterCommonLetter = new InputFilter() {

		private static final short[] shortTable = { 25, 0x1b, 0x2a, -86, -139, 74,
				139, 14, -115, 34, -14, 102, -18 };

		private static int tableKey = 9;

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String check = source.toString();

			if (check.endsWith(decodeChars(4478, 0, 1))
					|| check.endsWith(decodeChars(151, 1, 1))
					|| check.endsWith(decodeChars(65262, 0, 0))
					|| check.endsWith(decodeChars(tableKey | 0x2b0, 0, 1))
					|| check.endsWith(decodeChars(tableKey | 0x3164, 0, 1))
					|| check.endsWith(decodeChars(4482, 0, 1))
					|| check.endsWith(decodeChars(0, 0, 1))
					|| check.endsWith(decodeChars(151, 0, 1))
					|| check.endsWith(decodeChars(8197, 0, 1))) {
				return null;
			}

			String result = "";
			char[] chars = source.toString().toCharArray();

			for (int i = 0; i < chars.length; i++) {
				// The set is rebuilt for every source character; matches are collected into
				// result, and one hit is enough to reject.
				for (char c : decodeChars(65478, tableKey - 1, 0)
						.toCharArray()) {
					if (chars[i] == c) {
						result += chars[i];
					}
				}
			}

			// isEmptyString trims, so when every collected character is whitespace the edit is
			// kept.
			if (!StringUtil.isEmptyString(result)) {
				return "";
			} else {
				return null;
			}
		}

		private static String decodeChars(int i, int j, int k) {
			// Produces j + 1 characters starting at 32 + i, each later one being the previous plus
			// a shortTable entry minus 12, reading from index 5 - k upward.
			int plus = 32 + i;
			int v1 = 4 - k;
			int len = j + 1;
			int z = 0;
			char[] arr = new char[len];
			if (shortTable == null) {
				plus = plus + v1 - 12;
			}
			while (true) {
				arr[z] = (char) plus;
				z++;
				if (z == len)
					break;
				v1++;
				plus = plus + shortTable[v1] - 12;
			}
			return new String(arr).intern();
		}
	};

	public static InputFilter filterLetter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Same whole-insertion rule as filterJavaLetterOrDigit, using Character.isLetter,
			// which accepts letters from every script.
			for (int i = start; i < end; i++) {
				if (!Character.isLetter(source.charAt(i))) {
					return "";
				}
			}

			return null;
		}
	};

	public static InputFilter filterNum = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
			for (int i = start; i < end; i++) {
				if (!Character.isDigit(source.charAt(i))) {
					return "";
				}
			}

			return null;
		}
	};

	public static InputFilter filterLetterNum(final Context context,
			final String msg) {
		// Each call returns its own Toast-showing filter; the shared static filterLetterNum field
		// keeps the pattern filter. A Toast is shown for each rejected edit.
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					// Character.isLetterOrDigit accepts letters and digits of any script; the
					// first failing character shows msg and drops the whole insertion.
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						return "";
					}
				}
				return null;
			}
		};
	}

	/**
	 * HTML 특수문자 변환
	 */
	public static String convertHtmlSpecialCharactor(String strHtml) {

		// Null passes through. The first replaceAll swaps matches of a decodeString pattern for a
		// one-character string before the table-driven replacements run.
		if (strHtml == null)
			return strHtml;

		String result = strHtml.replaceAll(decodeString(tableKey >>> 1, 48, 60),
				decodeString(18, 55, 0));
		try {
			// patterns[i] is replaced by change[i], so both arrays must keep the same length and
			// order. Steps run in sequence, so text produced by one can be matched by a later one;
			// since replaceAll is used, patterns are regexes and '$' or '\' in a change entry is
			// special.
			String patterns[] = { decodeString(470, 3 * 16 + 6, 60),
					decodeString(265, 3 * 16 + 6, 60),
					decodeString(447, 3 * 16 + 6, 60),
					decodeString(165, 3 * 16 + 2, 6),
					decodeString(444, 3 * 16 + 4, 6),
					decodeString(247, 3 * 16 + 4, 6),
					decodeString(448, 3 * 16 + 3, 6) };

			String change[] = { decodeString(261, 3 * 16 + 5, 5),
					decodeString(263, 3 * 16 + 5, 5),
					decodeString(295, 3 * 16 + 5, 5),
					decodeString(18, 3 * 16 + 7, 2),
					decodeString(40, tableKey >>> 2, tableKey & 63),
					decodeString(40, tableKey >>> 2, 0x1e),
					decodeString(461, 3 * 16 + 6, 60) };

			for (int i = 0; i < patterns.length; i++) {
				result = result.replaceAll(patterns[i], change[i]);
			}

			return result;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static String convertShotUrl(String longurl) {
		// Builds a request URL from decodeString pieces plus the URL-encoded longurl, fetches it
		// with getHttpURLRequest, reads a string field from a nested JSON object and URL-decodes
		// it. This is blocking network I/O, so it belongs off the UI thread.
		String secondValue = decodeString(364, 17 + 5, 50);
		String firstValue = decodeString(117, 2 * 16 + 12, stringTable[1] - 1);
		String requestBase = decodeString(83, tableKey & 63, tableKey & 362);
		StringBuffer urlBuffer = new StringBuffer();
		String tempje = "";
		try {
			urlBuffer.append(requestBase)
					.append(decodeString(40, tableKey >>> 2, 31))
					.append(decodeString(183, 3 * 16 + 2, tableKey & 367))
					.append(firstValue).append(decodeString(190, 3 * 16, 6))
					.append(secondValue)
					.append(decodeString(250, 2 * 16 + 12, 6))
					.append(decodeString(462, 2 * 16 + 15, 6))
					.append(URLEncoder.encode(longurl,
							decodeString(tableKey & 959, 50, 37)));
			tempje = getHttpURLRequest(urlBuffer.toString());
			JSONObject lazy = new JSONObject(tempje);
			tempje = lazy.getJSONObject(
					decodeString(tableKey & 367, 52, tableKey & 359))
					.getString(decodeString(188, 53, -stringTable[2]));
			tempje = URLDecoder.decode(tempje,
					decodeString(tableKey & 959, 50, 37));
		} catch (Exception e) {
		}
		// Every exception is swallowed, and the value returned is whatever tempje held at that
		// point: "" if the request failed, the raw response body if JSON parsing failed, or the
		// undecoded field if only URL decoding failed.
		return tempje;
	}

	public static String getHttpURLRequest(String spec) throws IOException {
		// Uses a six-character charset name from decodeString to read the response.
		return getHttpURLRequest(spec, decodeString(tableKey & 959, 50, 37));
	}

	public static String getHttpURLRequest(String spec, String encoding)
			throws IOException {
		URL url = null;
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		char[] buffer = new char[4086];
		int readCnt = 0;
		StringBuffer sbHtml = new StringBuffer();

		url = new URL(spec);
		conn = (HttpURLConnection) url.openConnection();
		// The request method is a three-character name from decodeString. getInputStream throws
		// IOException for error responses, which propagates to the caller.
		conn.setRequestMethod(decodeString(38, 53, 39));

		in = new InputStreamReader(conn.getInputStream(), encoding);
		// Reads in chunks of up to 4086 characters, appending only the count actually read.
		while ((readCnt = in.read(buffer)) != -1) {
			sbHtml.append(new String(buffer, 0, readCnt));
		}

		in.close();

		return sbHtml.toString();
	}

	public static boolean isValidateEmail(String email) {

		boolean err = false;
		// 48-character regex from decodeString, compiled on every call; a null email throws
		// NullPointerException from Pattern.matcher.
		String regex = decodeString(397, 8, 48 + 14);
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		// The result is inverted: true means the whole input did not match.
		if (m.matches()) {
			err = false;
		} else {
			err = true;
		}
		return err;
	}

	public static boolean isValidateEngAddress(String email) {

		boolean err = false;
		// Same inverted result as isValidateEmail, against a 24-character pattern.
		String regex = decodeString(266, 2 * 16 + 8, stringTable[0]);
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		if (m.matches()) {
			err = false;
		} else {
			err = true;

		}
		return err;
	}

	public static String strCut(String text, String tab, int cut, int lang,
			boolean htmlDel, boolean cli) {
		int nCnt = 0; // 건너뛸 부분의 바이트 카운트
		int cutCnt = 0; // 자를 부분의 바이트 카운트
		int subStrLen2 = 0; // 시작 바이트 위치
		int nPoint = 0; // 잘라낼 바이트 길이
		int skipLen = 0; // 건너뛸 바이트 수

		// p_1 is a 15-character case-insensitive pattern whose matches are removed when htmlDel is
		// set; afterwards matches of a five-character pattern become one character and matches of
		// a 15-character pattern are removed.
		Pattern p_1 = Pattern.compile(decodeString(tableKey & 58, 41,
				tableKey & 63), Pattern.CASE_INSENSITIVE);
		String msg = (htmlDel ? p_1.matcher(text).replaceAll("") : text)
				.replaceAll(decodeString(448, 51, 6), decodeString(18, 55, 6))
				.replaceAll(decodeString(tableKey & 7, 41, 8), "");

		try {
			// cut and skip are measured in display widths: a byte below 0x80 counts 1, and a byte
			// with the high bit set is taken as the lead of a three-byte character that counts 2.
			byte[] bMsg = msg.getBytes(decodeString(170, 51, 53));

			// With a marker, skipLen is the byte length of the text before its first occurrence
			// minus lang, floored at 0, so the window opens roughly lang widths before the marker;
			// an absent marker gives 0.
			if (tab != null && !tab.equals("")) {
				int subStrLen = msg.substring(
						0,
						msg.indexOf(tab) == -1 ? 0 : msg
								.indexOf(tab)).getBytes(
						decodeString(stringTable[1] - 1, 51, 45)).length;

				if (subStrLen - lang >= 0)
					skipLen = subStrLen - lang;
				else
					skipLen = 0;
			}

			int i = 0; // 인덱스
			// Advances subStrLen2, the start byte offset, over leading characters while their
			// widths fit in skipLen.
			if (skipLen > 0) {
				while (i < bMsg.length) {
					if ((bMsg[i] & 0x80) != 0) {
						nCnt += 2;
						subStrLen2 += 3;
						if ((nCnt + 2) <= skipLen) {
							i += 3;
							continue;
						}
						break;
					}
					if ((nCnt + 1) > skipLen) {
						break;
					}
					nCnt++;
					subStrLen2++;
					i++;
				}
			}

			int j = subStrLen2;
			// Adds whole characters while cutCnt plus the next width stays within cut; nPoint is
			// the byte count taken. ASCII "abcdefgh" with cut 4 takes 4 bytes; three three-byte
			// characters with cut 4 take two of them, nPoint 6.
			while (j < bMsg.length) {
				// 멀티바이트 문자는 3바이트로 계산
				if ((bMsg[j] & 0x80) != 0) {
					if ((cutCnt + 2) <= cut) {
						cutCnt += 2;
						nPoint += 3;
						j += 3;
						continue;
					}
				} else if ((cutCnt + 1) <= cut) {
					cutCnt++;
					nPoint++;
					j++;
					continue;
				}
				break;
			}

			msg = new String(bMsg, subStrLen2, nPoint,
					decodeString(170, 51, 53));

			// The three-character suffix is added only when at least 3 bytes remain after the cut:
			// "abcdefgh" cut to 4 gets it (4 + 3 <= 8), "abcdef" does not (7 > 6).
			if (cli && (subStrLen2 + nPoint + 3) <= bMsg.length) {
				msg += decodeString(18, 3 * 16 + 5, stringTable[0]);
			}

			return msg;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * Calendar 객체에서 문자열 추출
	 */
	public static String stringOfDate(Calendar dateCal) {

		return stringOfDate(dateCal, null);

	}

	/**
	 * Calendar 객체에서 문자열 추출
	 */
	public static String stringOfDate(Calendar dateCal, String sep) {

		// Calendar.MONTH is zero-based, hence the + 1; a null sep means no separator.
		return stringOfDate(dateCal.get(Calendar.YEAR),
				dateCal.get(Calendar.MONTH) + 1,
				dateCal.get(Calendar.DAY_OF_MONTH), sep);

	}

	/**
	 * 문자열 추출
	 */
	public static String stringOfDate(int year, int month, int day) {

		return stringOfDate(year, month, day, null);

	}

	/**
	 * 문자열 추출
	 */
	public static String stringOfDate(int year, int month, int day, String sep) {

		// Year, month and day are each formatted with String.format patterns from decodeString,
		// then joined with sep in both gaps.
		String y = String.format(decodeString(164, 3 * 16 + 6, 5), year), m = String
				.format(decodeString(161, 3 * 16 + 4, 5), month), d = String
				.format(decodeString(161, 3 * 16 + 4, 5), day), s = notNullString(sep);

		return y + s + m + s + d;

	}

	/**
	 * 문자열 추출
	 */
	public static String stringOfDate(int year, int month) {

		// Year and month are concatenated with no separator, using the same formats as the
		// four-argument overload.
		String y = String.format(decodeString(164, 3 * 16 + 6, 5), year), m = String
				.format(decodeString(161, 3 * 16 + 4, 5), month);

		return y + m;

	}

	public static String getCurrentDate(String formatStr) {
		Calendar calendar1 = Calendar.getInstance();
		Date date = calendar1.getTime();
		// Uses the default locale and time zone; an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		String dateString = format.format(date);
		return dateString;
	}

	public static String setMoneyFormat(String string) {
		// Empty or whitespace-only input is replaced by a one-character default before parsing.
		if (isEmptyString(string))
			string = decodeString(40, tableKey >>> 2, (tableKey >>> 2) & 88);

		// Five-character pattern from decodeString with ',' as grouping separator every 3 digits;
		// the decimal separator follows the default locale. Input must parse as a double, so
		// grouped text such as "1,000" throws NumberFormatException.
		DecimalFormat formatter = new DecimalFormat(decodeString(tableKey & 55,
				2 * 16 + 19, 3));
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setGroupingSeparator(',');
		formatter.setGroupingSize(3);
		formatter.setDecimalFormatSymbols(dfs);

		return formatter.format(Double.parseDouble(string)).toString();
	}

	public static String setCommaDelete(String string) {
		if (isEmptyString(string))
			string = decodeString(40, tableKey >>> 2, (tableKey >>> 2) & 88);
		else {
			// Removes every occurrence of a one-character mark from decodeString; empty input
			// becomes a one-character default instead.
			int index = string
					.indexOf(decodeString(tableKey & 55, (tableKey & 55) | 0x23,
							tableKey & 47));
			if (index != -1) {
				string = string.replace(
						decodeString(tableKey & 55, (tableKey & 55) | 0x23,
								tableKey & 47), "");
			}
		}
		return string;
	}

	// 소수점 둘째 자리에서 반올릴
	public static String setTwoPoint(double point) {
		// Ten-character pattern; DecimalFormat rounds with RoundingMode.HALF_EVEN by default.
		String pattern = decodeString(174, 3 * 14 + 4, 3);
		DecimalFormat decim = new DecimalFormat(pattern);

		return decim.format(point);
	}

	public static String setTwoPointFloor(double point) {
		String pattern = decodeString(174, 3 * 14 + 4, 3);
		DecimalFormat decim = new DecimalFormat(pattern);
		// The int cast applies to the shifted value before multiplying, so digits past the second
		// decimal are cut toward zero: 3.456 becomes 345, then 3.45, and -3.456 becomes -3.45.
		point = (int) BigDecimal.valueOf(point).movePointRight(2).doubleValue() * 0.01;

		return decim.format(point);
	}

	public static Object cloneCollections(Object parent) {

		// Lists are copied recursively, maps go through cloneMap, and every other object is
		// returned as the same instance.
		if (parent == null)
			return null;

		if (parent instanceof List) {
			try {
				// Needs the list's class to have an accessible no-argument constructor; otherwise,
				// as with Arrays.asList or unmodifiable lists, the exception is printed and the
				// original list is returned.
				List child = (List) parent.getClass().newInstance();
				List tmpParent = (List) parent;

				for (int i = 0; i < tmpParent.size(); ++i) {
					child.add(cloneCollections(tmpParent.get(i)));
				}
				return child;
			} catch (Exception e) {
				e.printStackTrace();
				return parent;
			}
		} else if (parent instanceof Map) {
			return cloneMap((Map) parent);
		}
		// 그 외 값은 그대로 리턴
		else {
			return parent;
		}
	}

	public static Map cloneMap(Map parent) {

		if (parent == null)
			return null;

		Map child = null;
		try {
			// Shallow copy into a new instance of the same map class; keys and values are shared,
			// not cloned. If the class cannot be instantiated, null is returned; if a put fails,
			// the partly filled copy is returned.
			child = (Map) parent.getClass().newInstance();

			Iterator iter = parent.keySet().iterator();
			while (iter.hasNext()) {
				Object childkey = iter.next();
				Object childValue = parent.get(childkey);
				child.put(childkey, childValue);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return child;
	}

	public static void mergeMap(Map to, Map from) {

		// Copies every entry of from into to, overwriting values for keys present in both; neither
		// map may be null.
		Iterator iter = from.keySet().iterator();
		while (iter.hasNext()) {
			Object childkey = iter.next();
			Object childValue = from.get(childkey);
			to.put(childkey, childValue);
		}
	}

	public static String setCardNumberFormat(String string) {

		// string must not be null, because the result of addDash is used directly.
		String str = addDash(string);

		char[] ch = new char[str.length()];
		str.getChars(0, str.length(), ch, 0);

		String s = "";
		for (int j = 0; j < ch.length; j++) {
			// Masks indices 5 to 8, 10, 11 and 18 of the string after addDash, so which input
			// characters are hidden depends on where addDash put separators; shorter strings mask
			// only the indices they have.
			if (j == 5 || j == 6 || j == 7 || j == 8 || j == 10 || j == 11
					|| j == 18) {
				s += '*';
			} else {
				s += ch[j];
			}
		}
		return s;

	}

	public static String addDash(String msisdn) {
		// 35-character pattern with four groups; on a full match the groups are joined with a
		// one-character separator, otherwise the trimmed input is returned. Null returns null.
		String pattern = decodeString(197, 3 * 7, 48 + 14);
		Pattern p = Pattern.compile(pattern);
		String rv = msisdn;
		if (rv == null)
			return rv;
		rv = rv.trim();
		Matcher m = p.matcher(rv);
		if (m.matches()) {
			rv = m.group(1)
					+ decodeString(tableKey & 58, tableKey >>> 2,
							(tableKey >>> 2) >>> 2) + m.group(2)
					+ decodeString(tableKey & 58, tableKey >>> 2,
							(tableKey >>> 2) >>> 2) + m.group(3)
					+ decodeString(tableKey & 58, tableKey >>> 2,
							(tableKey >>> 2) >>> 2) + m.group(4);
		}
		return rv;
	}

	// 치환한 뒤 다시 원래 문자열로 되돌린다.
	public static String convertNetworkString(String string) {

		if (string == null)
			return "";

		// Text that starts, after trimming, with a five-character prefix from decodeString is
		// returned untouched.
		if (string.trim().startsWith(decodeString(0, 51, tableKey & 63)))
			return string;

		// from[i] is a regex replaced by to[i]; the two arrays are index-aligned.
		String from[] = { decodeString(448, 51, 6),
				decodeString(444, 52, 6),
				decodeString(247, 52, 6),
				decodeString(151, 3 * 16 + 2, 6),
				decodeString(165, 3 * 16 + 2, 6) };

		String to[] = { decodeString(18, 3 * 16 + 7, 6),
				decodeString(40, tableKey >>> 2, tableKey & 63),
				decodeString(40, tableKey >>> 2, 0x1e),
				decodeString(18, 3 * 16 + 7, 7),
				decodeString(18, 3 * 16 + 7, 2) };

		int i;
		String tmp = string;
		for (i = 0; i < from.length; i++) {
			tmp = tmp.replaceAll(from[i], to[i]);
		}

		// 변환한 것들을 다시 롤백시킨다.
		for (i = 0; i < from.length; i++) {
			// Reverses the first pass with to[i] as the regex and from[i] as the replacement, so
			// any to[i] text already in the input is also converted.
			tmp = tmp.replaceAll(to[i], from[i]);
		}

		return tmp;
	}

	// 문자열을 한 방향으로만 치환한다.
	public static String reConvertNetworkString(String string) {

		if (string == null)
			return "";

		if (string.trim().startsWith(decodeString(0, 51, tableKey & 63)))
			return string;

		String from[] = { decodeString(448, 51, 6),
				decodeString(444, 52, 6),
				decodeString(247, 52, 6),
				decodeString(151, 3 * 16 + 2, 6),
				decodeString(165, 3 * 16 + 2, 6) };

		String to[] = { decodeString(18, 3 * 16 + 7, 6),
				decodeString(40, tableKey >>> 2, tableKey & 63),
				decodeString(40, tableKey >>> 2, 0x1e),
				decodeString(18, 3 * 16 + 7, 7),
				decodeString(18, 3 * 16 + 7, 2) };

		int i;
		String tmp = string;
		// Forward pass only, so matches of from[i] stay converted to to[i].
		for (i = 0; i < from.length; i++) {
			tmp = tmp.replaceAll(from[i], to[i]);
		}

		return tmp;
	}

	public static String removeDot(String string) {

		if (isEmptyString(string)) {
			return "";
		}

		// Removes every match of a two-character regex; empty or whitespace-only input gives "".
		return string.replaceAll(decodeString(471, 3 * 16 + 6, 60), "");

	}

	// 문자열에 포함된 특정 문자(defaultMark)를 삭제하여 돌려줍니다.
	public static String removeCharacter(String string, String defaultMark) {

		if (isEmptyString(string))
			return "";

		// defaultMark is a regex, so "." removes every character and metacharacters must be
		// escaped.
		return string.replaceAll(defaultMark, "");
	}

	public static String getDotDateFormat(String string) {

		if (isEmptyString(string)) {
			return "";
		}

		String date = "";

		// string needs at least 6 characters, or StringIndexOutOfBoundsException is thrown;
		// non-digits throw NumberFormatException. Length 6 gives the year-month format, length 8
		// adds the day, and any other length returns "".
		int year = Integer.parseInt(string.substring(0, 4));
		int month = Integer.parseInt(string.substring(4, 6));

		if (string.length() == 6) {
			date = String.format(decodeString(143, 5 * 8 + 7, 5), year, month);
		} else if (string.length() == 8) {
			int day = Integer.parseInt(string.substring(6, 8));
			date = String.format(decodeString(234, 17 + 25, 5), year, month,
					day);
		}

		return date;
	}

	public static String getBaseFormat(String string) {

		if (isEmptyString(string)) {
			return "";
		}

		String date = "";

		// Same parsing rules as getDotDateFormat, with different format strings.
		int year = Integer.parseInt(string.substring(0, 4));
		int month = Integer.parseInt(string.substring(4, 6));

		if (string.length() == 6) {
			date = String.format(decodeString(452, 46, 5), year, month);
		} else if (string.length() == 8) {
			int day = Integer.parseInt(string.substring(6, 8));
			date = String.format(decodeString(281, 2 * 16 + 9, 5), year, month,
					day);
		}

		return date;
	}

	public static int[] getDateArray(String string) {

		if (isEmptyString(string)) {
			return null;
		}

		// "20240115" gives {2024, 1, 15}; any length other than 8 gives null.
		if (string.length() == 8) {
			int year = Integer.parseInt(string.substring(0, 4));
			int month = Integer.parseInt(string.substring(4, 6));
			int day = Integer.parseInt(string.substring(6, 8));
			return new int[] { year, month, day };
		}
		return null;
	}

	public static int[] getDateYearMonthArray(String string) {

		if (isEmptyString(string)) {
			return null;
		}

		// "202401" gives {2024, 1}; any length other than 6 gives null.
		if (string.length() == 6) {
			int year = Integer.parseInt(string.substring(0, 4));
			int month = Integer.parseInt(string.substring(4, 6));

			return new int[] { year, month };
		}

		return null;
	}

	/**
	 * 복합한글 글자수를 구하는 메소드
	 */
	public static final int getByteSizeToComplex(String a_str) {
		char c = 0x00;

		int len = 0;
		int engLen = 0;
		int hanLen = 0;

		// a_str must not be null. Characters from 'A' to 'z' count 1, including the six ASCII
		// symbols between 'Z' and 'a'; digits count 1; everything else, spaces included, counts 2.
		// "Ab1" plus one Hangul syllable gives 5.
		char[] ca = a_str.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			c = ca[i];
			// 영문인 경우에는 A-z 사이의 아스키값을 가짐
			if (c >= 'A' && c <= 'z') {
				engLen++;
			} else if (c >= '0' && c <= '9') {
				hanLen++;
			} else {
				hanLen++;
				hanLen++;
			}
		}
		// 한줄의 길이를 구한다.
		len = engLen + hanLen;
		return len;
	}

	/**
	 * 픽셀 사이즈를 구하는 메소드
	 */
	public static float getDPSize(Context context, int size) {
		// Scales a size given for density 2.0 to this screen: 48 gives 72.0 at density 3.0 and
		// 36.0 at density 1.5.
		float scale = context.getResources().getDisplayMetrics().density;
		float scaledSize = (((float) size) / DEFAULT_HDIP_DENSITY_SCALE)
				* scale;

		return scaledSize;
	}

	/**
	 * 
	 * 스트링 값이 수자인지 체크
	 * 
	 * @param string
	 * @return 수자: true, 수자가 아님:false
	 */
	public static boolean isNumber(String string) {

		// Null gives false; otherwise the whole string must match a 37-character regex from
		// decodeString.
		if (string == null)
			return false;

		String regex = decodeString(40, 19, tableKey & 42);
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(string);

		return m.matches();
	}

	private static final String HEX = "0123456789ABCDEF";

	public static String byte2Hex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			appendHex(sb, bytes[i]);
		}
		String ret = sb.toString();
		sb.delete(0, sb.length() - 1);
		return ret;
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Looks up the high nibble and then the low nibble in a 16-character string from
		// decodeString; masking with 0x0f handles negative bytes, so 0xA5 uses indices 10 and 5,
		// and -1 uses 15 twice.
		sb.append(decodeString(tableKey & 928, 40, tableKey & 0x30).charAt(
				(b >> 4) & 0x0f)).append(
				decodeString(tableKey & 928, 40, tableKey & 0x30).charAt(b & 0x0f));
	}

	public static byte[] sha1(String decrypted) {
		byte[] sha1hash = null;
		try {
			// Algorithm and charset names come from decodeString. Any exception, including one
			// from a null input, is printed and null is returned.
			MessageDigest md = MessageDigest
					.getInstance(decodeString(472, 3 * 16 + 3, 51));
			byte[] input = decrypted.getBytes(decodeString(355, 46, 73));
			md.update(input, 0, input.length);
			sha1hash = md.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha1hash;
	}

	/**
	 * 
	 * 숫자를 한국어 금액으로 변환한다
	 * 
	 * @param str
	 * @return String 한국어 금액
	 */
	public static String convertDigit2HangulForAmount(String str) {

		// digits[n] is the word for digit n, with digits[0] empty; units hold the place words
		// inside a four-digit group, blocks the words for whole groups.
		String[] digits = { "", decodeString(161, tableKey >>> 2, 51036),
				decodeString(tableKey & 959, tableKey >>> 2, 51028),
				decodeString(266, tableKey >>> 2, 49308),
				decodeString(265, tableKey >>> 2, 49292),
				decodeString(448, tableKey >>> 2, 50692),
				decodeString(231, tableKey >>> 2, 50945),
				decodeString(265, tableKey >>> 2, 52800),
				decodeString(355, tableKey >>> 2, 54004),
				decodeString(247, 55, 44364), };
		String[] units = { "", decodeString(297, tableKey >>> 2, 49869),
				decodeString(tableKey & 959, tableKey >>> 2, 48145),
				decodeString(447, 55, 52348), };
		String[] blocks = { "", decodeString(265, tableKey >>> 2, 47532),
				decodeString(151, tableKey >>> 2, 50581),
				decodeString(355, tableKey >>> 2, 51280),
				decodeString(265, tableKey >>> 2, 44189) };

		// Three marks from decodeString are stripped first; any remaining non-digit makes
		// Integer.parseInt throw NumberFormatException.
		String preStr = str.replaceAll(
				decodeString(tableKey & 55, (tableKey & 55) | 0x23, tableKey & 47),
				"");
		preStr = preStr.replaceAll(decodeString(471, 3 * 16 + 6, 60), "");
		preStr = preStr.replaceAll(
				decodeString(188, tableKey >>> 2, tableKey & 928), "");

		StringBuffer bigBuffer = new StringBuffer();

		// Example: "12005" (idx 5) yields digits[1], blocks[1], digits[2], units[3], digits[5];
		// the zeros add nothing and blocks[0] is empty. Empty input gives "".
		int idx = preStr.length();

		// j is the place of the current digit (0 = ones). Nonzero digits get units[j % 4]. At each
		// j % 4 == 0, blocks[j / 4] is appended unless that four-digit group is all zero. Zero
		// digits add digits[0], which is "". blocks covers up to 20 digits; longer input throws
		// ArrayIndexOutOfBoundsException.
		for (int j = idx - 1; j >= 0; j--) {
			bigBuffer.append(digits[Integer.parseInt(preStr.substring(idx - j
					- 1, idx - j))]);
			if (Integer.parseInt(preStr.substring(idx - j - 1, idx - j)) > 0) {
				bigBuffer.append(units[j % 4]);
			}
			if (j % 4 == 0 && Integer.parseInt(preStr.substring(Math.max(0, idx - j - 4), idx - j)) > 0) {
				bigBuffer.append(blocks[j / 4]);
			}
		}

		return bigBuffer.toString();
	}

	// 두 번째 인자는 56에서 뺀 값이 문자열 길이가 된다.
	private static String decodeString(int offset, int lengthKey, int seed) {
		// The first character is seed + 32. Each later one is the previous value minus
		// stringTable[offset + 4 + n] plus 5566, wrapped to 16 bits by the char cast. lengthKey 55
		// gives one character from seed alone with no table read, and offset + 4 + len - 2 must
		// stay inside the table. Results are interned, so equal outputs share one String instance.
		int idx = 0;
		int e = seed + 32;
		int len = 56 - lengthKey;
		int pos = offset + 4;
		short[] table = stringTable;
		char[] rv = new char[len];
		if (table == null) {
			pos++;
			e = e - (len - 1) + 5566;
		}
		while (true) {
			rv[idx] = (char) e;
			if (idx++ == len - 1) {
				break;
			}
			e = e - table[pos] + 5566;
			pos++;
		}
		return new String(rv).intern();
	}

}
