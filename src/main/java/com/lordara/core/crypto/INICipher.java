package com.lordara.core.crypto;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.spec.SecretKeySpec;

import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

/**
 * Symmetric (for example "SEED/CBC/PKCS5Padding") and asymmetric ("RSA/ECB/PKCS1Padding")
 * encryption of byte arrays. A key given as bytes is of the algorithm before the first '/', unless
 * a key algorithm is named. Failures throw Exception.
 */
public class INICipher {

	public INICipher() {
	}

	private static String keyAlgorithm(String transformation) {
		int slash = transformation.indexOf('/');
		return slash < 0 ? transformation : transformation.substring(0, slash);
	}

	/**
	 * Encrypts (mode 1) or decrypts (mode 2) data.
	 */
	public byte[] doSymmetric(int mode, Key key, AlgorithmParameterSpec params, String alg, byte[] data)
			throws Exception {
		Cipher c = Cipher.getInstance(alg);
		if (params != null)
			c.init(mode, key, params);
		else
			c.init(mode, key);
		return c.doFinal(data);
	}

	public byte[] doSymmetric(int mode, Key key, byte[] iv, String alg, byte[] data) throws Exception {
		return doSymmetric(mode, key, iv == null ? null : new IvParameterSpec(iv), alg, data);
	}

	public byte[] Symmetric_encrypt(Key key, byte[] iv, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.ENCRYPT_MODE, key, iv, alg, data);
	}

	public byte[] Symmetric_encrypt(Key key, AlgorithmParameterSpec iv, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.ENCRYPT_MODE, key, iv, alg, data);
	}

	public byte[] Symmetric_encrypt(byte[] key, byte[] iv, String alg, byte[] data) throws Exception {
		return Symmetric_encrypt(key, iv, alg, keyAlgorithm(alg), data);
	}

	public byte[] Symmetric_encrypt(byte[] key, AlgorithmParameterSpec iv, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, keyAlgorithm(alg)), iv, alg, data);
	}

	public byte[] Symmetric_encrypt(byte[] key, byte[] iv, String alg, String keyAlg, byte[] data) throws Exception {
		return doSymmetric(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, keyAlg), iv, alg, data);
	}

	public byte[] Symmetric_decrypt(Key key, byte[] iv, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.DECRYPT_MODE, key, iv, alg, data);
	}

	public byte[] Symmetric_decrypt(Key key, AlgorithmParameterSpec iv, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.DECRYPT_MODE, key, iv, alg, data);
	}

	public byte[] Symmetric_decrypt(byte[] key, byte[] iv, String alg, byte[] data) throws Exception {
		return Symmetric_decrypt(key, iv, alg, keyAlgorithm(alg), data);
	}

	public byte[] Symmetric_decrypt(byte[] key, AlgorithmParameterSpec iv, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlgorithm(alg)), iv, alg, data);
	}

	public byte[] Symmetric_decrypt(byte[] key, byte[] iv, String alg, String keyAlg, byte[] data) throws Exception {
		return doSymmetric(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlg), iv, alg, data);
	}

	/**
	 * A new random session key for the algorithm (name or transformation).
	 */
	public SecretKey Symmetric_makeSessionKey(String alg) throws Exception {
		String keyAlg = keyAlgorithm(alg);
		KeyGenerator g;
		try {
			g = KeyGenerator.getInstance(keyAlg);
		} catch (java.security.NoSuchAlgorithmException e) {
			g = KeyGenerator.getInstance(keyAlg, new org.bouncycastle.jce.provider.BouncyCastleProvider());
		}
		g.init(new SecureRandom());
		return new SecretKeySpec(g.generateKey().getEncoded(), keyAlg);
	}

	/**
	 * The session key of the algorithm made from the given octets.
	 */
	public SecretKey Symmetric_makeSessionKey(byte[] key, String alg) {
		return new SecretKeySpec(key, keyAlgorithm(alg));
	}

	public SecretKey Symmetric_makeSessionKey(byte[] key, String alg, String keyAlg) {
		return new SecretKeySpec(key, keyAlg);
	}

	public byte[] Asymmetric_encrypt(Key key, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.ENCRYPT_MODE, key, (AlgorithmParameterSpec) null, alg, data);
	}

	public byte[] Asymmetric_encrypt(Key key, String alg, String padding, byte[] data) throws Exception {
		return Asymmetric_encrypt(key, alg + "/ECB/" + padding, data);
	}

	public byte[] Asymmetric_decrypt(Key key, String alg, byte[] data) throws Exception {
		return doSymmetric(Cipher.DECRYPT_MODE, key, (AlgorithmParameterSpec) null, alg, data);
	}

	public byte[] Asymmetric_decrypt(Key key, String alg, String padding, byte[] data) throws Exception {
		return Asymmetric_decrypt(key, alg + "/ECB/" + padding, data);
	}
}
