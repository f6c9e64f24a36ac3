package com.lordara.core.crypto;

import com.lordara.cryptox.MessageDigest;

/**
 * Hashing of byte arrays with a named algorithm ("SHA1", "SHA256", ...).
 */
public class INIMessageDigest {

	public INIMessageDigest() {
	}

	public byte[] doDigest(byte[] data, String alg) throws Exception {
		return MessageDigest.getInstance(alg).digest(data);
	}
}
