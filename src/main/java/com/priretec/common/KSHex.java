package com.priretec.common;

/**
 * Hex text of bytes, upper case, two digits a byte.
 */
public class KSHex {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String encode(byte[] data) {
		if (data == null)
			return null;
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[i * 2] = DIGITS[(data[i] >> 4) & 0xf];
			out[i * 2 + 1] = DIGITS[data[i] & 0xf];
		}
		return new String(out);
	}
}
