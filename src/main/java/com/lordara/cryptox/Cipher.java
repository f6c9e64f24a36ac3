package com.lordara.cryptox;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

/**
 * The cryptox cipher. An instance is made from the named provider when it is installed and has
 * the transformation, and otherwise from the platform providers, with BouncyCastle (SEED, ARIA,
 * RC2, RC5, ...) last.
 */
public class Cipher {
	public static final int ENCRYPT_MODE = javax.crypto.Cipher.ENCRYPT_MODE;
	public static final int DECRYPT_MODE = javax.crypto.Cipher.DECRYPT_MODE;
	public static final int WRAP_MODE = javax.crypto.Cipher.WRAP_MODE;
	public static final int UNWRAP_MODE = javax.crypto.Cipher.UNWRAP_MODE;

	static final Provider BC = new org.bouncycastle.jce.provider.BouncyCastleProvider();

	private final javax.crypto.Cipher c;

	protected Cipher(javax.crypto.Cipher c) {
		this.c = c;
	}

	public static final Cipher getInstance(String transformation) throws NoSuchAlgorithmException {
		try {
			return new Cipher(javax.crypto.Cipher.getInstance(transformation));
		} catch (NoSuchAlgorithmException e) {
			return new Cipher(fromBC(transformation, e));
		} catch (javax.crypto.NoSuchPaddingException e) {
			throw new NoSuchAlgorithmException(e.getMessage());
		}
	}

	public static final Cipher getInstance(String transformation, String provider)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		Provider p = (provider == null || provider.length() == 0) ? null : Security.getProvider(provider);
		if (p == null)
			return getInstance(transformation);
		return getInstance(transformation, p);
	}

	public static final Cipher getInstance(String transformation, Provider provider)
			throws NoSuchAlgorithmException {
		try {
			return new Cipher(javax.crypto.Cipher.getInstance(transformation, provider));
		} catch (NoSuchAlgorithmException e) {
			return getInstance(transformation);
		} catch (javax.crypto.NoSuchPaddingException e) {
			throw new NoSuchAlgorithmException(e.getMessage());
		}
	}

	private static javax.crypto.Cipher fromBC(String transformation, NoSuchAlgorithmException e)
			throws NoSuchAlgorithmException {
		try {
			return javax.crypto.Cipher.getInstance(transformation, BC);
		} catch (NoSuchAlgorithmException e2) {
			throw e;
		} catch (javax.crypto.NoSuchPaddingException e2) {
			throw new NoSuchAlgorithmException(e2.getMessage());
		}
	}

	public final String getAlgorithm() {
		return c.getAlgorithm();
	}

	public final Provider getProvider() {
		return c.getProvider();
	}

	public final int getBlockSize() {
		return c.getBlockSize();
	}

	public final int getOutputSize(int inputLen) {
		return c.getOutputSize(inputLen);
	}

	public final byte[] getIV() {
		return c.getIV();
	}

	public final AlgorithmParameters getParameters() {
		return c.getParameters();
	}

	private static Key unwrap(Key key) {
		return key instanceof SecretKeyFactory.JCASecretKey ? ((SecretKeyFactory.JCASecretKey) key).key : key;
	}

	/**
	 * A key or parameters the cipher refuses throw KSXRuntimeException.
	 */
	public final void init(int opmode, Key key) {
		try {
			c.init(opmode, unwrap(key));
		} catch (InvalidKeyException e) {
			throw new KSXRuntimeException(e.toString(), e);
		}
	}

	public final void init(int opmode, Key key, SecureRandom random) {
		try {
			c.init(opmode, unwrap(key), random);
		} catch (InvalidKeyException e) {
			throw new KSXRuntimeException(e.toString(), e);
		}
	}

	public final void init(int opmode, Key key, AlgorithmParameterSpec params) {
		try {
			c.init(opmode, unwrap(key), params);
		} catch (InvalidKeyException e) {
			throw new KSXRuntimeException(e.toString(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new KSXRuntimeException(e.toString(), e);
		}
	}

	public final void init(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) {
		try {
			c.init(opmode, unwrap(key), params, random);
		} catch (InvalidKeyException e) {
			throw new KSXRuntimeException(e.toString(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new KSXRuntimeException(e.toString(), e);
		}
	}

	public final void init(int opmode, Key key, AlgorithmParameters params) {
		try {
			c.init(opmode, unwrap(key), params);
		} catch (InvalidKeyException e) {
			throw new KSXRuntimeException(e.toString(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new KSXRuntimeException(e.toString(), e);
		}
	}

	public final byte[] update(byte[] input) {
		return c.update(input);
	}

	public final byte[] update(byte[] input, int off, int len) {
		return c.update(input, off, len);
	}

	public final int update(byte[] input, int off, int len, byte[] output, int outOff)
			throws ShortBufferException {
		try {
			return c.update(input, off, len, output, outOff);
		} catch (javax.crypto.ShortBufferException e) {
			throw new ShortBufferException(e.getMessage());
		}
	}

	public final byte[] doFinal() throws BadPaddingException {
		return doFinal(new byte[0], 0, 0);
	}

	public final byte[] doFinal(byte[] input) throws BadPaddingException {
		return doFinal(input, 0, input.length);
	}

	/**
	 * Input of a wrong length throws BadPaddingException too.
	 */
	public final byte[] doFinal(byte[] input, int off, int len) throws BadPaddingException {
		try {
			return c.doFinal(input, off, len);
		} catch (javax.crypto.IllegalBlockSizeException e) {
			throw new BadPaddingException(e.getMessage());
		} catch (javax.crypto.BadPaddingException e) {
			throw new BadPaddingException(e.getMessage());
		}
	}

	public final int doFinal(byte[] input, int off, int len, byte[] output, int outOff)
			throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		try {
			return c.doFinal(input, off, len, output, outOff);
		} catch (javax.crypto.ShortBufferException e) {
			throw new ShortBufferException(e.getMessage());
		} catch (javax.crypto.IllegalBlockSizeException e) {
			throw new IllegalBlockSizeException(e.getMessage());
		} catch (javax.crypto.BadPaddingException e) {
			throw new BadPaddingException(e.getMessage());
		}
	}

	public final byte[] wrap(Key key) throws IllegalBlockSizeException, InvalidKeyException {
		try {
			return c.wrap(key);
		} catch (javax.crypto.IllegalBlockSizeException e) {
			throw new IllegalBlockSizeException(e.getMessage());
		}
	}

	public final Key unwrap(byte[] wrapped, String algorithm, int type)
			throws InvalidKeyException, NoSuchAlgorithmException {
		return c.unwrap(wrapped, algorithm, type);
	}
}
