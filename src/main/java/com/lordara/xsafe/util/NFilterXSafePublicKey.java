/*
 * Holds one shared public key string, empty until setPublicKey is called.
 */
package com.lordara.xsafe.util;

public class NFilterXSafePublicKey {
	private static String publicKey = "";
	
	public static String getPublicKey() {
		return publicKey;
	}

	public static void setPublicKey(String strPublicKey) {
		publicKey = strPublicKey;
	}
}
