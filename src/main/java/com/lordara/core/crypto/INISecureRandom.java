package com.lordara.core.crypto;

import java.security.SecureRandom;

/**
 * Random octets from the platform's strong source.
 */
public class INISecureRandom {
	private static final SecureRandom random = new SecureRandom();

	public INISecureRandom() {
	}

	public byte[] doSecureRandom() {
		return doSecureRandom(20);
	}

	public byte[] doSecureRandom(int size) {
		byte[] b = new byte[size];
		random.nextBytes(b);
		return b;
	}
}
