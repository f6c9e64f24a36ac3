package com.lordara.cryptox;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;

/**
 * The cryptox message digest: a java.security.MessageDigest of the platform providers (with
 * BouncyCastle last) under this type.
 */
public class MessageDigest extends java.security.MessageDigest {
	private final java.security.MessageDigest md;

	protected MessageDigest(java.security.MessageDigest md) {
		super(md.getAlgorithm());
		this.md = md;
	}

	public static MessageDigest getInstance(String algorithm) throws NoSuchAlgorithmException {
		try {
			return new MessageDigest(java.security.MessageDigest.getInstance(algorithm));
		} catch (NoSuchAlgorithmException e) {
			try {
				return new MessageDigest(java.security.MessageDigest.getInstance(algorithm, Cipher.BC));
			} catch (NoSuchAlgorithmException e2) {
				throw e;
			}
		}
	}

	public static MessageDigest getInstance(String algorithm, String provider)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		Provider p = (provider == null || provider.length() == 0) ? null : Security.getProvider(provider);
		if (p == null || p.getService("MessageDigest", algorithm) == null)
			return getInstance(algorithm);
		return new MessageDigest(java.security.MessageDigest.getInstance(algorithm, p));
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
		return md.getDigestLength();
	}
}
