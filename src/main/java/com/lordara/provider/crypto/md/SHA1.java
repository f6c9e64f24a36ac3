package com.lordara.provider.crypto.md;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 (FIPS 180-4); the platform's implementation does the hashing.
 */
public class SHA1 extends MessageDigest implements Cloneable {
	private MessageDigest md;

	public SHA1() throws NoSuchAlgorithmException {
		super("SHA1");
		md = MessageDigest.getInstance("SHA-1");
	}

	protected void engineUpdate(byte input) {
		md.update(input);
	}

	protected void engineUpdate(byte[] input, int offset, int len) {
		md.update(input, offset, len);
	}

	protected byte[] engineDigest() {
		return md.digest();
	}

	protected void engineReset() {
		md.reset();
	}

	protected int engineGetDigestLength() {
		return 20;
	}

	public Object clone() throws CloneNotSupportedException {
		SHA1 c = (SHA1) super.clone();
		c.md = (MessageDigest) md.clone();
		return c;
	}
}
