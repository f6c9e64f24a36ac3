package com.lordara.android.skey.util;

public class StringConvertUtil {

	/**
	 * The number in the text, or the default when it is none.
	 */
	public static int convNumberFormat(String text, int defaultValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
