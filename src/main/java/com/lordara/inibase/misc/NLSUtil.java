package com.lordara.inibase.misc;

import java.io.UnsupportedEncodingException;

/**
 * Reinterprets a string's bytes under another charset. Charset names are decoded per call. On
 * failure the error is printed and the input is returned unchanged.
 */
public class NLSUtil {
	public static final String AMERICA = "8859_1";
	public static final String KOREA = "KSC5601";
	public static final String CHINA = "GB2312";
	public static final String JAPAN = "JIS";
	public static final String TAIWAN = "BIG5";
	public static final String UTF8 = "UTF8";
	/**
	 * This value feeds the masks below: 87 & 0xD = 5, 87 & 0x1EB = 67, 87 & 0x3B = 19, 19 >>> 2 =
	 * 4, and 87 & 0x3C = 20.
	 */
	private static int offset = 87;
	private static final short[] encodedCharData = { 89, 98, -15, -49, -987,
			-996, -1012, -986, -1010, -1008, -993, -1000, -993, -4522, 3266,
			374, -3198, 17090, -18407, -3433, 18858, -20542, 4459, 13101,
			-15498, 1018, -7693, 18197, -15922, -4550, -4046, 20542, -18406,
			223, 4297, -5813, -5071, -966, 18792, -4522, 3266, 374, -3198,
			17090, -18407, -3433, 18858, -20542, 4459, 13101, -15922, -4550,
			-4046, 20542, -18406, 223, 4297, -5813, -5071, -966, 18792, -999,
			-1010, -993, -996, -993, -995, -1008, -1008, -994, -997, -990,
			-956, -1040, -995, -984 };

	/**
	 * 인코딩된 데이터에서 문자열을 복원한다.
	 */
	private static String decodeCharText(int position, int seed,
			int size) {
		// Produces size + 3 chars. The first is 56 + seed, and each later one adds the next table
		// entry plus 994, reading from index 74 - position onward. For example, size 1 yields 4
		// chars from 3 entries.
		int i = size + 3;
		int j = 73 - position + 1;
		int k = 0;
		int m = 56 + seed;
		short[] data = encodedCharData;
		char[] chars = new char[i];
		int n = i - 1;
		if (data == null) {
			j++;
			m = m + n + 994;
		}
		while (true) {
			chars[k] = (char) m;
			if (k == n)
				break;
			k++;
			short s = data[j];
			j++;
			m = m + s + 994;
		}
		String str = new String(chars);
		return str;
	}

	/**
	 * 문자열을 다른 문자 셋의 바이트로 얻어 다시 해석한 문자열을 반환 한다.
	 * 
	 * @param text
	 *            변환하고자 하는 문자열
	 * @return 변환된 문자열
	 */
	public static String toKSC(String text) {
		if (text == null)
			return text;
		try {
			int i = offset & 0xD;
			int j = i - 5;
			// Bytes taken in one charset are read back in another. Sequences invalid in the target
			// become replacement characters, so the step is not reversible. toUnicode applies the
			// same two names in swapped order.
			return new String(text.getBytes(decodeCharText(i, j, j + 3)),
					decodeCharText(offset & 0x1EB, offset & 0x3B, (offset & 0x3B) >>> 2));
		} catch (UnsupportedEncodingException e) {
			System.err.println(decodeCharText(61, -18004, 24) + e);
			e.printStackTrace();
		} catch (Exception e) {
			System.err.println(decodeCharText(35, -18004, offset & 0x3C)
					+ e);
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 기본 문자 셋의 바이트를 다른 문자 셋으로 해석한 문자열을 반환 한다.
	 * 
	 * @param text
	 *            변환하고자 하는 문자열
	 * @return 변환된 문자열
	 */
	public static String toUTF(String text) {
		if (text == null)
			return text;
		try {
			// getBytes() uses the platform default charset, so the result depends on the JVM's
			// configured encoding.
			return new String(text.getBytes(), decodeCharText(8, 29, 1));
		} catch (UnsupportedEncodingException e) {
			System.err.println(decodeCharText(61, -18004, 24) + e);
			e.printStackTrace();
		} catch (Exception e) {
			System.err.println(decodeCharText(35, -18004, offset & 0x3C)
					+ e);
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 두번째 매개변수로 주어진 소스 문자 셋으로 문자열의 바이트를 얻고, 그 바이트를 다른 문자 셋으로 해석한 문자열을
	 * 반환 한다. 매개변수 중 하나라도 null이면 text를 그대로 반환한다.
	 * 
	 * @param text
	 *            변환하고자 하는 문자열
	 * @param charset
	 *            text의 문자 셋 지정.
	 * @return 변환된 문자열
	 */
	public static String toUTF(String text, String charset) {
		if ((text == null) || (charset == null))
			return text;
		try {
			return new String(text.getBytes(charset), decodeCharText(8, 29, 1));
		} catch (UnsupportedEncodingException e) {
			System.err.println(decodeCharText(61, -18004, 24) + e);
			e.printStackTrace();
		} catch (Exception e) {
			System.err.println(decodeCharText(35, -18004, offset & 0x3C)
					+ e);
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 유니 코드로 변환 : STRING Byte 을 유니 코드 문자열 반환
	 * 
	 * @param text
	 * @return
	 */
	public static String toUnicode(String text) {
		if (text == null)
			return text;
		try {
			int i = offset & 0xD;
			int j = i - 5;
			return new String(text.getBytes(decodeCharText(offset & 0x1EB,
					offset & 0x3B, (offset & 0x3B) >>> 2)),
					decodeCharText(i, j, j + 3));
		} catch (UnsupportedEncodingException e) {
			System.err.println(decodeCharText(61, -18004, 24) + e);
			e.printStackTrace();
		} catch (Exception e) {
			System.err.println(decodeCharText(35, -18004, offset & 0x3C)
					+ e);
			e.printStackTrace();
		}
		return text;
	}
}
