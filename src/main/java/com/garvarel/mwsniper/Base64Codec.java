package com.garvarel.mwsniper;

import android.util.Base64;

/**
 * Base64 text to bytes.
 */
final class Base64Codec {

	static byte[] toBytes(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
