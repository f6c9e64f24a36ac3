package com.lordara.android.sfilter.util;

import java.io.UnsupportedEncodingException;

public class URLDecoder {
	/**
	 * Default encoding scheme, taken over from {@link URLEncoder}.
	 */
	static String defaultCharset = URLEncoder.defaultCharset;

	private static final String[] strings;

	static {
		strings = new String[3];
		strings[0] = decrypt("".toCharArray());
		strings[1] = decrypt("".toCharArray());
		strings[2] = decrypt("".toCharArray());
	}

	/**
	 * Restores an obfuscated string by XOR with a repeating five-value key.
	 */
	private static String decrypt(char[] chars) {
		int length = chars.length;
		int i = 0;

		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 113;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 93;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}

		return new String(chars).intern();
	}

	/**
	 * Decode a url string with the default encoding scheme. The result is
	 * collected in a buffer with a capacity of half the text length if the
	 * text is longer than 500 chars, or of the full text length otherwise.
	 * 
	 * @param s
	 *            The url string.
	 * @return The decoded string, or null if the encoding is unsupported.
	 */
	public static String decode(String s) {
		String result = null;

		try {
			result = decode(s, defaultCharset);
		}
		catch (UnsupportedEncodingException e) {
			// null is returned
		}

		return result;
	}

	/**
	 * Decode a url string. The result is collected in a buffer with a
	 * capacity of half the text length if the text is longer than 500 chars,
	 * or of the full text length otherwise; the text is analyzed
	 * character-by-character using the given encoding scheme.
	 * 
	 * @param s
	 *            The url string.
	 * @param enc
	 *            The given encoding scheme
	 * @return The URL decoded string.
	 * @exception UnsupportedEncodingException
	 *                when encoding is unsupported.
	 */
	public static String decode(String s, String enc)
			throws UnsupportedEncodingException {
		int sLen = s.length ();
		StringBuffer b = (new StringBuffer
				(sLen > 500 ? sLen/2 : sLen));
		boolean needToChange = false;

		if (enc.length () == 0)
			throw new UnsupportedEncodingException(strings[2]);

		byte[] ba = null;
		int i = 0;

		while (i < sLen) {
			char c = s.charAt (i);

			switch (c) {
				case '+':
					b.append (' ');
					i++;
					if (IOUtils.flowFlag == 0) {
						needToChange = true;
						continue;
					}
					// falls through
				case '%':
					try {

						if (ba == null)
							ba = new byte[(sLen - i) / 3];

						int pos = 0;
						while (((i + 2) < sLen) && (c=='%')) {
							ba[pos++] = (byte)Integer.parseInt
									(s.substring (i + 1, i + 3), 16);
							i += 3;
							if (i < sLen) {
								c = s.charAt (i);
								if (IOUtils.flowFlag != 0)
									break;
							}
						}

						if ((i < sLen) && (c == '%'))
							throw new IllegalArgumentException(strings[1]);

						b.append (new String (ba, 0, pos, enc));

					} catch (NumberFormatException e) {
						throw new IllegalArgumentException(strings[0] +
								e.getMessage ());
					}
					needToChange = true;
					if (IOUtils.flowFlag == 0)
						continue;
					break;
			}

			b.append(c);
			i++;
			if (IOUtils.flowFlag != 0)
				break;
		}

		return (needToChange? b.toString() : s);
	}

}
