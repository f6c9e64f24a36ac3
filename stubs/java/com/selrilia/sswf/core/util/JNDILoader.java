package com.selrilia.sswf.core.util;

import android.os.Build;

import java.security.MessageDigest;

/**
 * Stand-in for the native library libSmarWork_jni_1_0_0.so (JNDILoader). The library hands out the
 * key seed of the encrypted preferences and the tokens the app's settings file uses for
 * "develop", "yes" and "no". Here the key seed is bound to the device build (SHA-256 of its
 * fingerprint, maker and model, hex) and the tokens are DEV / Y / N. The tree's JNI declaration is
 * kept aside in src/main/jni (out of the build: the compiler's source path would pick it up).
 */
public class JNDILoader {

	public String getData() {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256")
					.digest((Build.FINGERPRINT + "|" + Build.MANUFACTURER + "|" + Build.MODEL).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Integrity token; nothing in the app reads it. */
	public String getCheat() {
		return "";
	}

	public String getDev() {
		return "DEV";
	}

	public String getYes() {
		return "Y";
	}

	public String getNo() {
		return "N";
	}
}
