package com.lordara.core.wrapper.util;

/**
 * Hex dumps (lower case) and their parsing.
 */
public class Hex {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String dumpHex(byte b) {
		return new String(new char[] { DIGITS[(b >> 4) & 0xf], DIGITS[b & 0xf] });
	}

	public static String dumpHex(byte[] data) {
		if (data == null)
			return "null";
		return dumpHex(data, 0, data.length);
	}

	public static String dumpHex(byte[] data, int off, int len) {
		char[] out = new char[len * 2];
		for (int i = 0; i < len; i++) {
			out[i * 2] = DIGITS[(data[off + i] >> 4) & 0xf];
			out[i * 2 + 1] = DIGITS[data[off + i] & 0xf];
		}
		return new String(out);
	}

	public static String prettyDump(byte[] data) {
		return prettyDump(data, 48, ' ');
	}

	/**
	 * Hex pairs joined by sep, broken into lines of at most width characters.
	 */
	public static String prettyDump(byte[] data, int width, char sep) {
		if (data == null)
			return "null";
		int perLine = Math.max(1, width / 3);
		StringBuffer sb = new StringBuffer(data.length * 3);
		for (int i = 0; i < data.length; i++) {
			if (i > 0)
				sb.append(i % perLine == 0 ? '\n' : sep);
			sb.append(DIGITS[(data[i] >> 4) & 0xf]).append(DIGITS[data[i] & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * prettyDump with every line after the first indented by indent levels of two spaces.
	 */
	public static String prettyDump(byte[] data, int width, char sep, int indent) {
		StringBuffer pad = new StringBuffer("\n");
		for (int i = 0; i < indent; i++)
			pad.append("  ");
		return prettyDump(data, width, sep).replace("\n", pad.toString());
	}

	/**
	 * Parses hex digits (either case); spaces and ':' between pairs are skipped.
	 */
	public static byte[] parseHexaString(String s) {
		StringBuffer digits = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.digit(c, 16) >= 0)
				digits.append(c);
			else if (c != ' ' && c != ':' && c != '\n' && c != '\r' && c != '\t')
				throw new NumberFormatException("Not a hex digit: " + c);
		}
		if (digits.length() % 2 != 0)
			throw new NumberFormatException("Odd number of hex digits");
		byte[] out = new byte[digits.length() / 2];
		for (int i = 0; i < out.length; i++)
			out[i] = (byte) ((Character.digit(digits.charAt(2 * i), 16) << 4)
					| Character.digit(digits.charAt(2 * i + 1), 16));
		return out;
	}
}
