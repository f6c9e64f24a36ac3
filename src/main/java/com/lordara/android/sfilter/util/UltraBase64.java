package com.lordara.android.sfilter.util;

import android.util.Base64;

/**
 * Base64 over android.util.Base64.
 */
public class UltraBase64 {

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	/**
	 * lineSep breaks the output into 76-character lines. No data (null) gives null.
	 */
	public static String encodeToString(byte[] data, boolean lineSep) {
		if (data == null) return null;
		return Base64.encodeToString(data, lineSep ? Base64.DEFAULT : Base64.NO_WRAP);
	}
}
