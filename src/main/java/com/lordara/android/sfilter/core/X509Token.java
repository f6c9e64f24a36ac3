/*
 * Describes a serializable credential built around an X.509 certificate. It exposes the
 * certificate, an entry id, the private key algorithm name and a VIDR byte array, and offers
 * encryption plus two signing forms. The declared exceptions are the standard java.security and
 * javax.crypto ones that a caller has to handle.
 */
package com.lordara.android.sfilter.core;

import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract interface X509Token extends Serializable {
	/**
	 * The algorithm string selects the transformation. The thrown exceptions are the usual Cipher
	 * lookup, key and padding failures.
	 */
	public abstract byte[] encrypt(String algorithm, byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException;

	public abstract X509Certificate getCertificate();

	public abstract String getEntryID();

	public abstract String getPrivateKeyAlgorithm();

	public abstract byte[] getVIDR();

	/**
	 * Signs with the named algorithm only, while sign below also takes an AlgorithmParameterSpec
	 * and can therefore fail with InvalidAlgorithmParameterException.
	 */
	public abstract byte[] pkcs1Sign(String algorithm, byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException;

	public abstract byte[] sign(String algorithm, AlgorithmParameterSpec params,
			byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException,
			InvalidAlgorithmParameterException;
}
