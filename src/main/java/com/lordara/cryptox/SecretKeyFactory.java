package com.lordara.cryptox;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * The cryptox secret key factory: it makes cryptox keys. The factory comes from the named
 * provider when it is installed and has the algorithm, and otherwise from the platform providers,
 * with BouncyCastle last.
 */
public class SecretKeyFactory {
	private final javax.crypto.SecretKeyFactory factory;
	private final SecretKeyFactorySpi spi;
	private final String algorithm;

	protected SecretKeyFactory(javax.crypto.SecretKeyFactory factory, SecretKeyFactorySpi spi, String algorithm) {
		this.factory = factory;
		this.spi = spi;
		this.algorithm = algorithm;
	}

	public static final SecretKeyFactory getInstance(String algorithm) throws NoSuchAlgorithmException {
		javax.crypto.SecretKeyFactory f;
		try {
			f = javax.crypto.SecretKeyFactory.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			try {
				f = javax.crypto.SecretKeyFactory.getInstance(algorithm, Cipher.BC);
			} catch (NoSuchAlgorithmException e2) {
				throw e;
			}
		}
		return new SecretKeyFactory(f, null, algorithm);
	}

	public static final SecretKeyFactory getInstance(String algorithm, String provider)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		Provider p = (provider == null || provider.length() == 0) ? null : Security.getProvider(provider);
		if (p == null)
			return getInstance(algorithm);
		return getInstance(algorithm, p);
	}

	public static final SecretKeyFactory getInstance(String algorithm, Provider provider)
			throws NoSuchAlgorithmException {
		Provider.Service s = provider.getService("SecretKeyFactory", algorithm);
		if (s != null) {
			Object impl = s.newInstance(null);
			if (impl instanceof SecretKeyFactorySpi)
				return new SecretKeyFactory(null, (SecretKeyFactorySpi) impl, algorithm);
			return new SecretKeyFactory(javax.crypto.SecretKeyFactory.getInstance(algorithm, provider), null, algorithm);
		}
		return getInstance(algorithm);
	}

	public final String getAlgorithm() {
		return algorithm;
	}

	public final SecretKey generateSecret(KeySpec keySpec) throws InvalidKeySpecException {
		if (spi != null)
			return spi.engineGenerateSecretX(keySpec);
		return wrap(factory.generateSecret(keySpec));
	}

	public final KeySpec getKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException {
		if (spi != null)
			return spi.engineGetKeySpec(key, keySpec);
		return factory.getKeySpec(key instanceof JCASecretKey ? ((JCASecretKey) key).key : key, keySpec);
	}

	public final SecretKey translateKey(SecretKey key) throws InvalidKeyException {
		if (spi != null)
			return spi.engineTranslateKey(key);
		return wrap(factory.translateKey(key));
	}

	private static SecretKey wrap(final javax.crypto.SecretKey k) {
		if (k instanceof SecretKey)
			return (SecretKey) k;
		return new JCASecretKey(k);
	}

	/**
	 * A key of a platform provider under the cryptox type; Cipher hands the original key on.
	 */
	static class JCASecretKey implements SecretKey {
		final javax.crypto.SecretKey key;

		JCASecretKey(javax.crypto.SecretKey key) {
			this.key = key;
		}

		public String getAlgorithm() {
			return key.getAlgorithm();
		}

		public String getFormat() {
			return key.getFormat();
		}

		public byte[] getEncoded() {
			return key.getEncoded();
		}
	}
}
