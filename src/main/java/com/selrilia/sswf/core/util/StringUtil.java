package com.selrilia.sswf.core.util;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtil {
	// padding 설정
	public final static int PAD_LEFT = 0; ///< padding방향을 좌로 <br>
	public final static int PAD_RIGHT = 1; ///< padding방향을 우로
	private final static float DEFAULT_HDIP_DENSITY_SCALE = 2.0f;
	private final static String HEX = "0123456789ABCDEF";

	/**
	 * String이 null이면 "" 공백 String을 리턴한다.
	 * 
	 * @param str
	 * @return
	 */
	public static String notNullString(String str) {
		if (str == null) {
			return "";
		}
		return str;
	}

	/**
	 * Object를 String화 시키고, 만일 Object가 null이면 "" 공백 String을 리턴한다.
	 * 
	 * @param obj
	 * @return
	 */
	public static String notNullString(Object obj) {
		if (obj == null) {
			return "";
		}
		return obj.toString();
	}

	/**
	 * Object가 null인 경우에 공백을 리턴한다.
	 * 
	 * @param obj
	 * @return
	 */
	public static Object notNullObject(Object obj) {
		if (obj == null) {
			return "";
		}
		return obj;
	}

	/**
	 * Object를 String화 시키고, 만일 Object가 null이면 defaultStr를 리턴한다.
	 * 
	 * @param obj
	 * @param defaultStr
	 * @return
	 */
	public static String notNullString(Object obj, String defaultStr) {
		String str = notNullString(obj);
		// Also returns defaultStr when obj.toString() is "".
		if (str.equals("")) {
			return defaultStr;
		}
		return str;
	}

	public static String notNullString(String str, String default_str) {
		String new_str = notNullString(str);
		if (new_str.equals("")) {
			return default_str;
		} else {
			return new_str;
		}
	}

	/**
	 * @return true/false, str이 null/빈문자열이면 true, 아니면 false
	 */
	public static boolean isEmptyString(String str) {
		// null, "", "null" and all-blank strings all count as empty. A null str returns before the
		// short-circuit reaches trim().
		return (notNullString(str).equals("") || notNullString(str).equals("null") || notNullString(str).equals(null)) || str.trim().length() == 0;
	}

	/**
	 * @return true/false, str이 null/빈문자열이면 true, 아니면 false
	 */
	public static boolean isEmptyString(CharSequence str) {
		// str must be non-null, since toString() is called on it.
		return isEmptyString(str.toString());
	}

	/**
	 * @return true/false, obj가 null/빈문자열이면 true, 아니면 false
	 */
	public static boolean isEmptyObject(Object obj) {
		// Only null and "" count as empty here; "null" and blank strings do not.
		return (notNullObject(obj).equals("") || notNullObject(obj).equals(null));
	}

	/**
	 * @return true/false, str1와 str2의 값이 동일하면 true, 아니면 false
	 */
	public static boolean isEqualString(String str1, String str2) {
		// Two nulls compare as not equal.
		if (str1 != null && str2 != null) {
			return (str1.equals(str2));
		} else {
			return false;
		}
	}

	public static String urlDecode(String str) {
		if (str == null) {
			return str;
		}
		String decode_str = str;
		// '+' decodes to a space. Only the encoding exception is caught, so a malformed "%"
		// sequence still throws.
		try {
			decode_str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {

		}
		return decode_str;
	}

	public static int getMonthLastDay(int year, int month) {
		int[] monthday = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		if (month == 2) {
			// Every year divisible by 4 gets 29 days in February. month must be 1..12, otherwise
			// the array index throws.
			if ((year % 4) == 0) {
				return 29;
			}
		}
		return monthday[month - 1];
	}

	public static int getMonthLastDay(String year, String month) {
		int year1 = Integer.parseInt(year);
		int month1 = Integer.parseInt(month);
		return getMonthLastDay(year1, month1);
	}

	public static String getLeftLengthData(String org, int length, String need) {
		String returndata;
		if ((need == null) || (need.length() == 0)) {
			need = " ";
		}
		returndata = org;
		if (org.length() < length) {
			// Length is measured in characters here. A multi-character need can make the result
			// longer than length.
			while (returndata.length() < length) {
				returndata = need + returndata;
			}
		}
		return returndata;
	}

	public static String getRightLengthData(String org, int length, String need) {
		String returndata;
		if ((notNullString(need).equals(""))) {
			need = " ";
		}
		returndata = org;
		// Length is measured in bytes of the default charset, and a multi-character need can
		// overshoot length.
		while (returndata.getBytes().length < length) {
			returndata += need;
		}
		return returndata;
	}

	public static String randomString(int len) {
		StringBuffer result = new StringBuffer();
		final String NUM_CHRS = "1234567890";
		final String ALP_CHRS_small = "abcdefghijklmnopqrstuvw";
		final String ALP_CHRS_BIG = "ABCDEFGHIJKLMNOPQRSTUVW";

		StringBuffer sb = new StringBuffer();
		sb.append(NUM_CHRS);
		sb.append(ALP_CHRS_small);
		sb.append(ALP_CHRS_BIG);

		// The alphabet has 56 characters; the letters run only a-w and A-W.
		String sources = sb.toString();

		for (int jx = 0; jx < len; jx++) {
			int base10 = (int) Math.floor(Math.random() * sources.length());
			result.append(sources.charAt(base10));
		}
		return result.toString();
	}

	/**
	 * @param number
	 *            int
	 * @return String 항상 빈 문자열
	 */
	public static String numberString(int number) {
		String return_string = "";

		return return_string;
	}

	/**
	 * 문자열의 좌우 white space 제거
	 * 
	 * @param str
	 *            String 제거대상
	 * @return String white space가 모두 제거된 문자열
	 */
	public static String trimWhiteSpace(String str) {
		if (str == null || str.trim().length() == 0) {
			return "";
		}

		String result = str.trim();
		boolean loop;
		do {
			loop = false;
			// trim() already removes tab, newline and CR at the ends, but not U+FEFF. This loop
			// removes the BOM and any control characters it exposes, repeating until the first
			// character matches none of them.
			char[] chars = { '\t', '\n', '\r', '\uFEFF' };

			for (char c : chars) {
				if (result.length() > 0 && result.charAt(0) == c) {
					result = result.substring(1);
					loop = true;
					break;
				}
			}
		} while (loop);

		do {
			loop = false;
			char[] chars = { '\t', '\n', '\r', '\uFEFF' };

			for (char c : chars) {
				if (result.length() > 0 && result.charAt(result.length() - 1) == c) {
					result = result.substring(0, result.length() - 1);
					loop = true;
					break;
				}
			}
		} while (loop);
		return result;

	}

	/**
	 * 지정한 문자열에 padding을 적용하여 반환한다.
	 * 
	 * @param str
	 *            String 클라이언트가 지정한 원문
	 * @param pad
	 *            char 추가할 문자
	 * @param size
	 *            int 결과문자열의 길이
	 * @return String pad가 적용된 문자열, str이 null인 경우 빈 문자열("") 반환
	 */
	public static String leftPad(String str, char pad, int size) {
		if (str == null) {
			return "";
		}

		byte[] padding = padding(str.getBytes(), pad, size, StringUtil.PAD_LEFT);

		return new String(padding);
	}

	/**
	 * 지정한 문자열에 padding을 적요하여 반환한다.
	 * 
	 * @param str
	 *            String 클라이언트가 지정한 원문
	 * @param pad
	 *            char 추가할 문자
	 * @param size
	 *            int 결과문자열의 길이
	 * @param charset
	 *            String 문자 인코딩
	 * @return String pad가 적용된 문자열, str이 null인 경우 빈 문자열("") 반환
	 */
	public static String leftPad(String str, char pad, int size, String charset) throws UnsupportedEncodingException {
		if (str == null) {
			return "";
		}

		byte[] padding = null;

		padding = padding(str.getBytes(charset), pad, size, StringUtil.PAD_LEFT);

		return new String(padding, charset);
	}

	/**
	 * 입력값에 대해 지정한 padding 문자, 사이즈로 결과 문자열에 대하여 padding을 적용하여 반환한다.
	 * 
	 * @param source
	 *            byte[] 원문
	 * @param pad
	 *            char 추가할 문자
	 * @param size
	 *            int 결과문자열의 길이
	 * @param direction
	 *            int PAD_LEFT일 경우 왼쪽에 pad를 추가, PAD_RIGHT일 경우 오른쪽에 pad 추가
	 * @return source가 null인 경우 null반환, source에 size보다 큰 경우, size크기만큼 잘라서 반환
	 *         source가 빈경우는 size만큼 pad를 채워서 반환
	 */
	public static byte[] padding(byte[] source, char pad, int size, int direction) {
		if (source == null) {
			return null;
		}

		byte[] result;

		// The result is always exactly size bytes. A longer source is cut to its first size bytes.
		// A direction other than PAD_LEFT or PAD_RIGHT leaves the array zero-filled, and pad is
		// reduced to its low 8 bits. Example: leftPad("12", '0', 5) gives "00012".
		result = new byte[size];

		int str_size = source.length;

		if (str_size >= size) {
			System.arraycopy(source, 0, result, 0, size);
		} else if (direction == PAD_RIGHT) {
			System.arraycopy(source, 0, result, 0, str_size);
			for (int jx = str_size; jx < size; jx++) {
				result[jx] = (byte) pad;
			}
		} else if (direction == PAD_LEFT) {
			for (int jx = 0; jx < size - str_size; jx++) {
				result[jx] = (byte) pad;
			}
			System.arraycopy(source, 0, result, size - str_size, str_size);
		}

		return result;
	}

	public static String delChr(String src, char chr) {
		int len = src.length();
		StringBuffer buf = new StringBuffer();
		for (int idx = 0; idx < len; idx++) {
			if (src.charAt(idx) == chr) {
				continue;
			}
			buf.append(src.charAt(idx));
		}
		return buf.toString();
	}

	public static String dateForm(String src, String chr) {
		StringBuffer buf = new StringBuffer();
		String result;
		for (int index = 0; index < src.length(); index++) {
			// Example with chr "-": "yyyyMMdd" becomes "yyyy-MM-dd".
			if ((index == 4) || (index == 6)) {
				buf.append(chr);
			}
			buf.append(src.charAt(index));
		}
		result = buf.toString();
		return result;
	}

	public static String dateTimeForm(String src, String chr) {
		StringBuffer buf = new StringBuffer();
		String result;
		for (int index = 0; index < src.length(); index++) {
			if ((index == 4) || (index == 6)) {
				buf.append(chr);
			}
			// Only the date part gets separators: "yyyyMMddHHmmss" becomes "yyyy-MM-dd HHmmss".
			if (index == 8) {
				buf.append(" ");
			}
			buf.append(src.charAt(index));
		}
		result = buf.toString();
		return result;
	}

	public static String timeForm(String src, String chr) {
		StringBuffer buf = new StringBuffer();
		String result;
		for (int index = 0; index < src.length(); index++) {
			if ((index == 2) || (index == 4)) {
				buf.append(chr);
			}
			buf.append(src.charAt(index));
		}
		result = buf.toString();
		return result;
	}

	public static String moneyForm(long money) {
		DecimalFormat df = new DecimalFormat(",###");
		return df.format(money);
	}

	// 금액체크후 세자리수마다 , 찍는다.
	public static String moneyForm(String money) {
		if (money == null || "".equals(money)) {
			return "0";// 금액이 null 일경우 널처리
		}

		String rtnVal = "0";
		money = money.trim();
		money = delChr(money, ',');
		money = money.trim();
		// Dots are deleted, not treated as a decimal point: "1.234" becomes 1234 and prints
		// "1,234". Anything left that is not a digit makes parseLong throw NumberFormatException.
		money = delChr(money, '.');

		// non-breaking space(160) 제거
		money = delChr(money, (char) 160);
		money = delChr(money, (char) 160);

		DecimalFormat df = new DecimalFormat(",###");
		rtnVal = df.format(Long.parseLong(money));
		// DecimalFormat uses the default locale's grouping separator. Mapping '.' and char 160 to
		// ',' gives "1,234" on locales that group with a dot or a non-breaking space.
		rtnVal = rtnVal.replace('.', ',');
		rtnVal = rtnVal.replace((char) 160, ',');
		rtnVal = rtnVal.replace((char) 160, ',');
		return rtnVal;
	}

	public static String tailStr(String _str, int _count) {
		String retStr;
		// A cut result is _count characters plus "...".
		if (_str.length() > _count) {
			retStr = _str.substring(0, _count);
			retStr += "...";
		} else {
			retStr = _str;
		}
		return retStr;
	}

	/*
	 * 입력된 값이 영문, 한글, 숫자로만 입력이 되도록 제한
	 */
	public static InputFilter filterLetterNum = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String str = source.toString();
			// For InputFilter, returning null keeps the inserted text as typed and returning ""
			// drops it. Input ending in one of these characters or a space is accepted before the
			// pattern check runs.
			if ((str.endsWith("\u119e") || str.endsWith("\u00b7 ") || str.endsWith("\uff0e") || str.endsWith("\u02d9") || str.endsWith("\u318d") || str.endsWith("\u11a2")
					|| str.endsWith(" ") || str.endsWith("\u00b7") || str.endsWith("\u2025"))) {
				return null;
			}

			// The pattern is matched against the whole source, not only start..end, so one
			// disallowed character rejects the entire insertion.
			Pattern ps = Pattern.compile("[a-zA-Z0-9\uac00-\ud7a3\u3131-\u314e\u314f-\u3163]*");

			Matcher ms = ps.matcher(source);

			if (!ms.matches())
				return "";

			return null;

		}

	};

	/*
	 * 일부 특수문자(￦ $ £ ¥ & < " | ^)가 포함된 입력을 제한
	 */
	public static InputFilter filterCommonLetter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String str = source.toString();
			if ((str.endsWith("\u119e") || str.endsWith("\u00b7 ") || str.endsWith("\uff0e") || str.endsWith("\u02d9") || str.endsWith("\u318d") || str.endsWith("\u11a2")
					|| str.endsWith(" ") || str.endsWith("\u00b7") || str.endsWith("\u2025"))) {
				return null;
			}
			// Any source character found in str_bad rejects the whole insertion.
			char[] str_bad = { 65510, '$', '£', '¥', '&', '<', '\"', '|', '^' };
			String result = "";

			char[] str_source = source.toString().toCharArray();

			for (int i = 0; i < str_source.length; i++) {
				for (int p = 0; p < str_bad.length; p++) {
					if (str_source[i] == str_bad[p])
						result = result + String.valueOf(str_source[i]);
				}
			}

			if (!isEmptyString(result)) {
				return "";
			}
			return null;
		}
	};

	/*
	 * 입력된 값이 문자로만 입력이 되도록 제한
	 */
	public static InputFilter filterLetter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isLetter(source.charAt(i))) {
					return "";
				}
			}

			return null;
		}
	};

	/*
	 * 입력된 값이 숫자로만 입력이 되도록 제한
	 */
	public static InputFilter filterNum = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isDigit(source.charAt(i))) {
					return "";
				}
			}

			return null;
		}
	};

	/*
	 * 입력된 값이 영문과 숫자로만 입력이 되도록 제한
	 */
	public static InputFilter filterAlphaNum = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");

			Matcher ms = ps.matcher(source);

			if (!ms.matches())
				return "";

			return null;
		}
	};

	/*
	 * 한글로만 이루어진 입력을 제한
	 */
	public static InputFilter filterHangleNum = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			Pattern ps = Pattern.compile("[\uac00-\ud7a3\u3131-\u314e\u314f-\u3163]*");

			Matcher ms = ps.matcher(source);

			if (ms.matches())
				return "";

			return null;
		}
	};

	/*
	 * 입력된 값이 Java 식별자 문자(영문, 숫자, "_" 등)로만 입력이 되도록 제한
	 */
	public static InputFilter filterJavaLetterOrDigit = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if (!Character.isJavaLetterOrDigit(source.charAt(i))) {
					return "";
				}
			}

			return null;
		}
	};

	/*
	 * 입력된 값이 알림메시지를 포함하여 문자와 숫자로만 입력이 되도록 제한
	 */
	public static InputFilter filterLetterNum(final Context context, final String msg) {

		// Each call builds its own toast-showing filter; the shared static filterLetterNum field
		// keeps the pattern-based one.
		InputFilter letterNumFilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				for (int i = start; i < end; i++) {
					if (!Character.isLetterOrDigit(source.charAt(i))) {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						return "";
					}
				}

				return null;
			}
		};
		return letterNumFilter;
	}

	public static String convertHtmlSpecialCharactor(String src) {
		if (src == null) {
			return src;
		}

		src = src.replaceAll("\\&nbsp\\;", " ");

		try {
			String[] prevString = { "\\%", "\\\\", "\\?", "&quot;", "&lt;", "&gt;", "&amp;" };
			String[] afterString = { "%25", "%27", "%3f", "\"", "<", ">", "\\&" };

			// Order matters: "%" is encoded first so the "%27" and "%3f" inserted later are not
			// encoded again. The "\\&" replacement produces a literal "&", because "&" is plain
			// text in a replacement string.
			for (int i = 0; i < prevString.length; i++) {
				src = src.replaceAll(prevString[i], afterString[i]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return src;
	}

	/**
	 * 
	 * @return str
	 * @Method convertShotUrl
	 * @Comment Bit.ly shot URL 변환
	 */
	public static String convertShotUrl(String url) {
		StringBuffer reqUrl = new StringBuffer();
		String ret_shot_url = "";
		try {
			reqUrl.append("http://api.bit.ly/v3/shorten").append("?login=").append("YOUR_BITLY_LOGIN").append("&apiKey=").append("YOUR_BITLY_API_KEY")
					.append("&format=json").append("&longUrl=").append(URLEncoder.encode(url, "EUC-KR"));

			ret_shot_url = getHttpURLRequest(reqUrl.toString());
			JSONObject jsonObj;
			jsonObj = new JSONObject(ret_shot_url);

			ret_shot_url = jsonObj.getJSONObject("data").getString("url");
			ret_shot_url = URLDecoder.decode(ret_shot_url, "EUC-KR");
		} catch (Exception e) {
		}

		return ret_shot_url;
	}

	public static String getHttpURLRequest(String url) throws IOException {
		return getHttpURLRequest(url, "EUC-KR");
	}

	public static String getHttpURLRequest(String url, String charset) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		InputStreamReader isr = new InputStreamReader(conn.getInputStream(), charset);

		// The buffer size only limits each read; the whole body is collected.
		final int BUFFER_SIZE = 4086;
		char[] buff = new char[BUFFER_SIZE];
		int readBytes;

		StringBuffer data = new StringBuffer();
		while ((readBytes = isr.read(buff)) != -1) {
			data.append(new String(buff, 0, readBytes));
		}

		isr.close();
		return data.toString();
	}

	/*
	 * 
	 * E-Mail 체크 (형식에 맞지 않으면 true)
	 */
	public static boolean isValidateEmail(String emailvalue) {

		Pattern p = Pattern.compile("^[_A-Za-z0-9-]+(.[_A-Za-z0-9-]+)*@(?:\\w+\\.)+\\w+$");

		Matcher m = p.matcher(emailvalue);
		// Returns true when the value does NOT match the e-mail pattern.
		return !m.matches();
	}

	/*
	 * 
	 * 주소 체크(영문만 가능)
	 */
	public static boolean isValidateEngAddress(String addressvalue) {

		Pattern p = Pattern.compile(".*[\u3131-\u314e\u314f-\u3163\uac00-\ufffd]+.*");

		Matcher m = p.matcher(addressvalue);

		return !m.matches();
	}

	/**
	 * @param str
	 *            : 전체 string
	 * @param replace_str
	 *            : 앞부분에서 삭제할 문자열(없으면 NULL) 첫부분 string
	 * @param length
	 * @param del_tag
	 *            : html tag 제거여부(true/false)
	 * @param added
	 *            : length길이보다 길때 조절...붙이기
	 * 
	 * @Method strCut
	 */
	public static String strCut(String str, String replace_str, int length, int replace_length, boolean del_tag, boolean added) {
		byte[] bytestr;
		int i = 0;
		int cutlen = 0, j = 0;
		int replacelen = 0;
		int replacecnt = 0;
		int replacebytelen = 0;

		final int tagexpr = Pattern.CASE_INSENSITIVE;
		final String regex = "<(/?)([^<>]*)?>";
		Pattern p = Pattern.compile(regex, tagexpr);

		String str_with_tag;

		if (del_tag) {
			str_with_tag = p.matcher(str).replaceAll("");
		} else {
			str_with_tag = str;
		}
		String str_with_del_special = str_with_tag;

		str_with_del_special = str_with_del_special.replaceAll("&amp;", "&");
		str_with_del_special = str_with_del_special.replaceAll("(!/|\r|\n|&nbsp;)", "");

		try {
			bytestr = str_with_del_special.getBytes("UTF-8");

			if (replace_str != null && !replace_str.equals("")) {
				int target_str_nu = 0;

				int str_to_replace_index = str_with_del_special.indexOf(replace_str);
				if (str_to_replace_index == -1) {
					str_to_replace_index = 0;
				}
				// The skip width before replace_str is measured in MS949 bytes, where a Hangul
				// syllable takes 2 bytes, matching the 2-column count used below. If replace_str
				// is absent the skip width is 0.
				target_str_nu = str_with_del_special.substring(0, str_to_replace_index).getBytes("MS949").length;

				if (target_str_nu - replace_length >= 0) {
					replacelen = target_str_nu - replace_length;
				} else {
					replacelen = 0;
				}
			}

			if (replacelen > 0) {
				i = 0;
				while (i < bytestr.length) {
					if ((bytestr[i] & 0x80) != 0) { // multi byte
						replacecnt += 2;
						replacebytelen += 3;
						if (replacecnt + 2 <= replacelen) {
							i += 3;
						} else {
							break;
						}
					} else {
						if (replacecnt + 1 <= replacelen) {
							replacecnt++;
							replacebytelen++;
							i++;
						} else {
							break;
						}
					}
				}
			}

			// Column-counting cut: a byte with the high bit set counts as 2 columns and is assumed
			// to start a 3-byte UTF-8 sequence (4 bytes for a 11110xxx lead byte), and an ASCII
			// byte counts as 1 column and 1 byte.
			// The slice starts at replacebytelen and takes at most length columns. Example "ab가c"
			// with length 3 gives "ab", because the syllable would make 4 columns.
			i = replacebytelen;
			while (i < bytestr.length) {
				if ((bytestr[i] & 0x80) != 0) { // multi-byte
					int n = (bytestr[i] & 0xF8) == 0xF0 ? 4 : 3;
					if (j + 2 <= length) {
						j += 2;
						cutlen += n;
						i += n;
					} else {
						break;
					}
				} else {
					if (j + 1 <= length) {
						j++;
						cutlen++;
						i++;
					} else {
						break;
					}
				}
			}
			str_with_del_special = new String(bytestr, replacebytelen, cutlen, "UTF-8");

			// "..." is added only when at least 3 more bytes remain after the cut.
			if (added && replacebytelen + cutlen + 3 <= bytestr.length) {
				str_with_del_special += "...";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return str_with_del_special;

	}

	/**
	 * @param cal
	 *            Calendar 객체
	 * @return "yyyyMMdd"로 표시된 날자 문자열
	 */
	public static String stringOfDate(Calendar cal) {
		return stringOfDate(cal, null);
	}

	/**
	 * @param cal
	 *            Calendar 객체
	 * @param separator
	 *            연,월,일을 구분할 구분자
	 * @return "yyyy{separator}MM{separator}dd"로 표시된 날자 문자열
	 */
	public static String stringOfDate(Calendar cal, String separator) {

		// Calendar.MONTH is zero-based, hence the +1.
		return stringOfDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), separator);
	}

	/**
	 * @param year
	 *            연
	 * @param month
	 *            월(1월부터 시작하는)
	 * @param day
	 *            일
	 * @return "yyyyMMdd"로 표시된 날자 문자열
	 */
	public static String stringOfDate(int year, int month, int day) {
		return stringOfDate(year, month, day, null);
	}

	/**
	 * @param year
	 *            연
	 * @param month
	 *            월(1월부터 시작하는)
	 * @param day
	 *            일
	 * @param separator
	 *            연,월,일을 구분할 구분자
	 * @return "yyyy{separator}MM{separator}dd"로 표시된 날자 문자열
	 */
	public static String stringOfDate(int year, int month, int day, String separator) {
		String y, m, d;
		y = String.format("%d", year);
		m = String.format("%02d", month);
		d = String.format("%02d", day);

		String s;
		s = StringUtil.notNullString(separator);
		return y + s + m + s + d;
	}

	/**
	 * @param year
	 *            연
	 * @param month
	 *            월(1월부터 시작하는)
	 * @return "yyyyMM"로 표시된 날자 문자열
	 */
	public static String stringOfDate(int year, int month) {
		String y, m;
		y = String.format("%d", year);
		m = String.format("%02d", month);

		return y + m;
	}

	/**
	 * 오늘의 날자를 리턴한다.
	 * 
	 * @param pattern
	 *            날자 형식 패턴 "yy/MM/dd" or "yyyyMMdd, yyyy-MM-dd ..."
	 * @return 오늘의 날자 pattern에 대한 오늘의 날자
	 */
	public static String getCurrentDate(String pattern) {
		Calendar cal = Calendar.getInstance();
		Date d = cal.getTime();
		SimpleDateFormat s = new SimpleDateFormat(pattern);
		return s.format(d);
	}

	/**
	 * 금액을 세자리마다 쉼표를 추가한다.
	 * 
	 * @param value
	 * @return
	 */
	public static String setMoneyFormat(String value) {

		if (isEmptyString(value)) {
			value = "0";
		}

		DecimalFormat myformatter = new DecimalFormat("#,##0");
		
		// The symbols are set explicitly so the separator is always ',' whatever the locale.
		// Example "1234567.8" gives "1,234,568", because the fraction is rounded away.
		DecimalFormatSymbols decFormSymb = new DecimalFormatSymbols();
		decFormSymb.setGroupingSeparator(',');
		myformatter.setGroupingSize(3);
		myformatter.setDecimalFormatSymbols(decFormSymb);
		return myformatter.format(Double.parseDouble(value)).toString();
	}

	/**
	 * 쉼표(,)가 있으면 제거
	 * 
	 * @param value
	 */
	public static String setCommaDelete(String value) {
		if (isEmptyString(value)) {
			value = "0";
		} else {
			// 쉼표(,) 있으면 제거
			if (value.indexOf(",") != -1) {
				value = value.replace(",", "");
			}
		}
		return value;
	}

	public static String setTwoPoint(double point) {
		String s;
		// Always two decimals and at least one integer digit: 0.5 gives "0.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		s = df.format(point);
		return s;
	}

	public static String setTwoPointFloor(double point) {
		String s;
		// The value is truncated toward zero: 1.239 gives "1.23" and -1.239 gives "-1.23".
		int i = BigDecimal.valueOf(point).movePointRight(2).intValue();
		double d = i * 0.01;

		DecimalFormat df = new DecimalFormat("######0.00");
		s = df.format(d);
		return s;
	}

	public static Object cloneCollections(Object source) {
		if (source == null) {
			return null;
		}

		if (source instanceof List) {
			try {
				// The copy needs a public no-arg constructor. If instantiation fails, the original
				// list itself is returned. Lists are copied deeply, maps only one level via
				// cloneMap.
				List target = (List) source.getClass().newInstance();
				List t = (List) source;

				for (int i = 0; i < t.size(); i++) {
					target.add(cloneCollections(t.get(i)));
				}

				return target;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (source instanceof Map) {
			return cloneMap((Map) source);
		}

		return source;
	}

	public static Map cloneMap(Map source) {
		if (source == null) {
			return null;
		}

		Map target = null;
		try {
			// Returns null if instantiation fails. If a put fails, the map is returned partly
			// filled. Values are shared, not copied.
			target = (Map) source.getClass().newInstance();

			for (Object key : source.keySet()) {
				target.put(key, source.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return target;
	}

	public static void mergeMap(Map dest, Map source) {
		// On equal keys the value from source overwrites dest.
		for (Object key : source.keySet()) {
			dest.put(key, source.get(key));
		}
	}

	/**
	 * 카드번호에 str형태로 들어오면 * 표시 해서 return
	 */
	public static String setCardNumberFormat(String cardNo) {
		cardNo = addDash(cardNo);
		char[] cardArr = new char[cardNo.length()];
		cardNo.getChars(0, cardNo.length(), cardArr, 0);
		String target = "";
		for (int i = 0; i < cardArr.length; i++) {
			// After addDash the layout is dddd-dddd-dddd-dddd. Indexes 5-8 hide the second group,
			// 10-11 hide the first two digits of the third group, and 18 hides the last digit.
			// Example "1111222233334444" gives "1111-****-**33-444*".
			if (i == 5 || i == 6 || i == 7 || i == 8 || i == 10 || i == 11 || i == 18) {
				target = target + '*';
			} else {
				target = target + cardArr[i];
			}
		}
		return target;
	}

	public static String addDash(String cardNo) {
		String phoneNo = cardNo;

		// Accepts exactly 16 digits with optional dashes between the groups of four. Any other
		// input is returned trimmed but otherwise unchanged.
		String phone_regexp = "^(\\d{4})-?(\\d{4})-?(\\d{4})-?(\\d{4})";
		Pattern phone_pattern = Pattern.compile(phone_regexp);

		if (cardNo == null) {
			return cardNo;
		}

		cardNo = cardNo.trim();
		phoneNo = cardNo;

		Matcher phone_matcher = phone_pattern.matcher(cardNo);
		if (phone_matcher.matches()) {
			phoneNo = phone_matcher.group(1) + "-" + phone_matcher.group(2) + "-" + phone_matcher.group(3) + "-" + phone_matcher.group(4);
		}
		cardNo = phoneNo;
		return cardNo;
	}

	/**
	 * http 통신시 변환할 문자들.
	 */
	public static String convertNetworkString(String src) {
		if (src == null) {
			return "";
		}

		// Text starting with "<E2K_" is passed through unchanged.
		if (src.trim().startsWith("<E2K_")) {
			return src;
		}

		final String[] orign = { "&", "<", ">", "'", "\"" };
		final String[] chg = { "&amp;", "&lt;", "&gt;", "&apos;", "&quot;" };

		int j;
		// Entities are decoded first, then everything is encoded, so text that is already escaped
		// is not escaped twice: "&amp;" goes to "&" and back to "&amp;", not to "&amp;amp;". "&"
		// must stay first in the encode list, or the "&" of later entities would be re-escaped.
		for (j = 0; j < 5; j++) {
			src = src.replaceAll(chg[j], orign[j]);
		}
		for (j = 0; j < 5; j++) {
			src = src.replaceAll(orign[j], chg[j]);
		}
		return src;
	}

	/**
	 * http 통신 후 화면의 특수문자들.
	 */
	public static String reConvertNetworkString(String src) {
		if (src == null) {
			return "";
		}

		if (src.trim().startsWith("<E2K_")) {
			return src;
		}

		final String[] orign = { "&amp;", "&lt;", "&gt;", "&apos;", "&quot;" };
		final String[] chg = { "&", "<", ">", "'", "\"" };

		int j;
		for (j = 0; j < 5; j++) {
			src = src.replaceAll(orign[j], chg[j]);
		}
		return src;
	}

	/** . 제거 */
	public static String removeDot(String target) {
		if (isEmptyString(target)) {
			return "";
		}
		return target.replaceAll("\\.", "");
	}

	/** 특정 문자 제거 */
	public static String removeCharacter(String target, String chr) {
		if (isEmptyString(target)) {
			return "";
		}
		return target.replaceAll(chr, "");
	}

	/** 기준일자 형식 변경 YYYY.MM.DD */
	public static String getDotDateFormat(String date) {
		if (isEmptyString(date)) {
			return "";
		}

		// date needs at least 6 characters before the length check, otherwise substring throws.
		int year = Integer.parseInt(date.substring(0, 4));
		int mon = Integer.parseInt(date.substring(4, 6));

		if (date.length() == 6) {
			return String.format("%04d.%02d", year, mon);
		} else if (date.length() == 8) {
			int day = Integer.parseInt(date.substring(6, 8));
			return String.format("%04d.%02d.%02d", year, mon, day);
		}
		return "";
	}

	/** 기준일자 형식 변경 YYYY년MM월DD일 */
	public static String getBaseFormat(String date) {
		if (isEmptyString(date))
			return "";

		// Removing '.' and '-' first lets "yyyy.MM.dd" and "yyyy-MM-dd" inputs through. Lengths
		// other than 6 or 8 give "".
		date = date.replace(".", "");
		date = date.replace("-", "");

		int year = Integer.parseInt(date.substring(0, 4));
		int mon = Integer.parseInt(date.substring(4, 6));

		if (date.length() == 6)
			return String.format("%04d\ub144%02d\uc6d4", year, mon);
		else if (date.length() == 8) {
			int day = Integer.parseInt(date.substring(6, 8));
			return String.format("%04d\ub144%02d\uc6d4%02d\uc77c", year, mon, day);
		}
		return "";
	}

	/** 문자형 일자를 숫자형 배열로 변환 */
	public static int[] getDateArray(String date) {
		if (isEmptyString(date) || date.length() != 8) {
			return null;
		}

		return new int[] { Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)), Integer.parseInt(date.substring(6, 8)) };
	}

	/**
	 * 문자형 년월을 숫자형 배열로 변환
	 */
	public static int[] getDateYearMonthArray(String date) {
		if (isEmptyString(date) || date.length() != 6) {
			return null;
		}
		return new int[] { Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) };
	}

	public static final int getByteSizeToComplex(String val) {
		int num1 = 0, num2 = 0, num3 = 0;
		char[] str = val.toCharArray();
		for (int i = 0; i < str.length; i++) {
			// 'A'..'z' also covers [ \ ] ^ _ and `, which count as 1. Characters that are neither
			// in that range nor digits count as 2. Example "ab1가" gives 5.
			if (str[i] >= 'A' && str[i] <= 'z') {
				num1++;
			} else if (str[i] >= '0' && str[i] <= '9') {
				num3++;
			} else {
				num2++;
				num2++;
			}
		}
		return (num1 + num2 + num3);
	}

	/**
	 * dpi에 따라 pixel size 만들기. size를 2로 나눈 뒤 density를 곱한다.
	 * 
	 * @param act
	 * 
	 * */
	public static float getDPSize(Context act, int size) {

		float px = 0;

		// Example: size 20 at density 3.0 gives 30 px.
		px = ((float) size / 2) * act.getResources().getDisplayMetrics().density;

		return px;

	}

	public static boolean isNumber(String value) {
		if (value == null) {
			return false;
		}
		// Digits optionally followed by one dot and more digits: "12" and "12.5" pass, while
		// "12.", ".5" and "-1" fail.
		Pattern ps = Pattern.compile("([\\p{Digit}]+)(([.]?)([\\p{Digit}]+))?");

		Matcher ms = ps.matcher(value);

		if (ms.matches()) {
			return true;
		}

		return false;

	}
	
	public static String byte2Hex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuffer ret = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			appendHex(ret, bytes[i]);
		}
		String str = ret.toString();
		ret.delete(0, ret.length());
		return str;
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the shift strips sign extension: byte -1 gives "FF". Output is upper case,
		// two characters per byte.
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}
	
	public static byte[] sha1(String emptyTrustKey) {
		byte[] digestBytes = null;

		try {
			MessageDigest digest = null;
			digest = MessageDigest.getInstance("SHA-1");
			// ISO-8859-1 maps each char to exactly one byte, so length() equals the byte count.
			// Returns null if hashing fails.
			digest.update(emptyTrustKey.getBytes("iso-8859-1"), 0,
					emptyTrustKey.length());
			digestBytes = digest.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return digestBytes;
	}
	
	/**
	 * 금액을 청구 전표에 필요한 한글로 바꿔서 리턴한다.
	 * 
	 * @param origin
	 *            금액을 숫자로 표시한 소스
	 * @return 한글로 치환된 금액
	 */
	public static String convertDigit2HangulForAmount(String origin) {
		final String first[] = { "", "\uc77c", "\uc774", "\uc0bc", "\uc0ac", "\uc624", "\uc721", "\uce60", "\ud314", "\uad6c" };
		final String second[] = { "", "\uc2ed", "\ubc31", "\ucc9c" };
		final String third[] = { "", "\ub9cc", "\uc5b5", "\uc870", "\uacbd" };

		origin = origin.replaceAll(",", "");
		origin = origin.replaceAll("\\.", "");
		origin = origin.replaceAll("\u00a0", "");
		int size = origin.length();

		StringBuffer ret = new StringBuffer();

		// i is the power of ten of the current digit, counted from the right. first is indexed by
		// the digit value, second by i % 4 (position inside a group of four), and third by i / 4
		// (which group of four). Every character left after stripping must be a digit, and third
		// has five entries, so at most 20 digits are supported. Example "1200": i=3 appends
		// first[1]+second[3], i=2 appends first[2]+second[2], the zeros add nothing, and i=0
		// appends third[0].
		for (int i = size - 1; i >= 0; i--) {
			ret.append(first[Integer.parseInt(origin.substring(size - i - 1, size - i))]);
			if (Integer.parseInt(origin.substring(size - i - 1, size - i)) > 0) {
				ret.append(second[i % 4]);

			}
			if (i % 4 == 0 && Integer.parseInt(origin.substring(Math.max(0, size - i - 4), size - i)) > 0) {
				ret.append(third[i / 4]);
			}
		}

		return ret.toString();
	}
	
	/**
	 * query string형태 string을 decode한 후 map으로 변환 return
	 */
	public static HashMap<String, String> convertQueryStringToMap(String query, boolean isUrlDecode, String encoding) {
		if (isEmptyString(query)) {
			return null;
		}

		String[] querys = query.split("&");
		if (querys == null || querys.length == 0) {
			return null;
		}

		HashMap<String, String> result = new HashMap<String, String>();
		try {
			String key, value;
			for (int i = 0; i < querys.length; i++) {
				String row = querys[i];
				if (isEmptyString(row)) {
					continue;
				}

				String[] values = row.split("=");

				// A row must split into exactly two parts: "a=" and "a=b=c" are skipped. A later
				// duplicate key overwrites an earlier one. A decoding error ends the loop, and the
				// pairs read so far are returned.
				if (values != null && values.length == 2 && !isEmptyString(values[0])) {
					if (isUrlDecode) {
						key = URLDecoder.decode(values[0], encoding);
						value = URLDecoder.decode(values[1], encoding);
					} else {
						key = values[0];
						value = values[1];
					}
					
					result.put(key, value);
				}
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	/** 
	 * @param str
	 * @method keepNumbersOnly
	 * @comment 숫자 이외의 문자 삭제
	 */
	public static String keepNumbersOnly(CharSequence str) {
		return str.toString().replaceAll("[^0-9]", "");
	}
}
