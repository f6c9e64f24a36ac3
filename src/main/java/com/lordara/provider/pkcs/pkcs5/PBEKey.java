package com.lordara.provider.pkcs.pkcs5;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

/**
 * The password octets of a password-based key.
 */
public class PBEKey implements SecretKey, Zeroizable {
	private byte[] key;

	public PBEKey(byte[] key) {
		this.key = key.clone();
	}

	public String getAlgorithm() {
		return "PBE";
	}

	public String getFormat() {
		return "RAW";
	}

	public byte[] getEncoded() {
		return key.clone();
	}

	public void zeroize() {
		java.util.Arrays.fill(key, (byte) 0);
	}
}
