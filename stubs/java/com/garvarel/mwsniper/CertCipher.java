package com.garvarel.mwsniper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the scrape SDK's certificate cipher (the vendor's code and keys, not here). It
 * holds no key: encrypt gives nothing, no key name is known, and its strings are blank.
 */
final class CertCipher {

	static int offset = 0;

	private static final CertCipher instance = new CertCipher();

	byte[] keyBytes = new byte[0];
	String algorithm = "AES";
	Map<String, String> keyMap = new HashMap<String, String>();

	static CertCipher getInstance() {
		return instance;
	}

	byte[] encrypt(byte[] target) {
		return new byte[0];
	}

	static String decodeString(int base, int offset, int length) {
		return "";
	}
}
