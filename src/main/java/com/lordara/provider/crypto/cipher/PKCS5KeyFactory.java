/*
 * Turns passwords and raw byte specs into PKCS#5 PBEKey objects and back, as a secret-key factory
 * SPI. engineGenerateSecret delegates to engineGenerateSecretX. For a PBEKeySpec it encodes the
 * password through getPBEKey: 8-bit by default, UTF-16 for PBEKeySpec16. For a javax SecretKeySpec
 * it converts the spec with AutoJCE.toJCEX and then checks its algorithm and format. In both paths
 * the temporary byte array is zero-filled once the key object has been built. engineGetKeySpec
 * goes the other way and caches the spec Class objects it resolves by name in two static fields,
 * so each lookup happens only once.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.PBEKeySpec16;
import com.lordara.provider.crypto.spec.PBEKeySpec8;
import com.lordara.provider.pkcs.pkcs5.PBEKey;

public class PKCS5KeyFactory extends SecretKeyFactorySpi {
	private static Class secretKeySpecClass;
	private static Class pbeKeySpecClass;

	/**
	 * Resolves a class by name and turns ClassNotFoundException into a NoClassDefFoundError with
	 * the original exception as its cause, so callers get an Error rather than a checked
	 * exception.
	 */
	private static Class loadClass(String name) throws Throwable {
		Class c;
		try {
			c = Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
		return c;
	}

	public static byte[] getPBEKey(javax.crypto.spec.PBEKeySpec ks) {
		// the spec's subtype tells the char width; 8-bit by default
		if (ks instanceof PBEKeySpec16)
			return getPBEKey16(ks);
		if (ks instanceof PBEKeySpec8)
			return getPBEKey8(ks);

		return getPBEKey8(ks);
	}

	/**
	 * Writes each char as two bytes, high byte first, then appends two zero bytes; the password
	 * "ab" becomes 00 61 00 62 00 00. Each char of the array returned by getPassword is
	 * overwritten with zero as soon as it has been copied.
	 */
	public static byte[] getPBEKey16(javax.crypto.spec.PBEKeySpec ks) {
		char[] pKey;
		byte[] bTmp;
		pKey = ks.getPassword();

		// big-endian UTF-16, no BOM in-front, null-terminated
		bTmp = new byte[2 * pKey.length + 2];
		for (int i = 0; i < pKey.length; i++) {
			bTmp[2 * i] = (byte) (pKey[i] >> 8);
			bTmp[2 * i + 1] = (byte) pKey[i];
			pKey[i] = (char) 0;
		}
		// null terminate
		bTmp[bTmp.length - 1] = 0;
		bTmp[bTmp.length - 2] = 0;

		return bTmp;
	}

	/**
	 * Keeps only the low 8 bits of each char, so char 0x0141 becomes byte 0x41, and adds no
	 * terminator; the result has exactly one byte per password char. Password chars are zeroed
	 * after copying, as in getPBEKey16.
	 */
	public static byte[] getPBEKey8(javax.crypto.spec.PBEKeySpec ks) {
		char[] pKey;
		byte[] bTmp;

		pKey = ks.getPassword();

		// one byte per char
		bTmp = new byte[pKey.length];
		for (int i = 0; i < pKey.length; i++) {
			bTmp[i] = (byte) pKey[i];
			pKey[i] = (char) 0;
		}

		return bTmp;
	}

	/**
	 * Delegates so that both the javax and the cryptox entry points build keys the same way.
	 */
	@Override
	protected javax.crypto.SecretKey engineGenerateSecret(java.security.spec.KeySpec keySpec) throws java.security.spec.InvalidKeySpecException {
		return engineGenerateSecretX(keySpec);
	}

	/**
	 * A PBEKey is built either from the password bytes or from a SecretKeySpec whose algorithm is
	 * exactly "PBE" and whose format is "RAW". Any other spec type raises InvalidKeySpecException
	 * naming its class.
	 */
	@Override
	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(java.security.spec.KeySpec keySpec) throws java.security.spec.InvalidKeySpecException {
		byte[] extractedKey;

		if (keySpec instanceof javax.crypto.spec.PBEKeySpec) {
			extractedKey = getPBEKey((javax.crypto.spec.PBEKeySpec) keySpec);
			PBEKey key = new PBEKey(extractedKey);
			// The temporary bytes are wiped only after the PBEKey constructor has received them.
			java.util.Arrays.fill(extractedKey, (byte) 0);
			return key;
		} else if (keySpec instanceof javax.crypto.spec.SecretKeySpec) {
			// The javax spec is converted to the cryptox SecretKeySpec type, so the algorithm,
			// format and encoding are read through that type.
			java.security.spec.KeySpec converted = (java.security.spec.KeySpec) AutoJCE.toJCEX(keySpec);
			com.lordara.cryptox.spec.SecretKeySpec x_spec =
					(com.lordara.cryptox.spec.SecretKeySpec) converted;

			String algorithm = x_spec.getAlgorithm();
			if (!"PBE".equals(algorithm))
				throw new java.security.spec.InvalidKeySpecException("SecretKeySpec not for SEED");
			if (!"RAW".equals(x_spec.getFormat()))
				throw new java.security.spec.InvalidKeySpecException("Unknown encoding format in KeySpec");

			extractedKey = x_spec.getEncoded();
			PBEKey key = new PBEKey(extractedKey);
			java.util.Arrays.fill(extractedKey, (byte) 0);
			return key;
		} else {
			throw new java.security.spec.InvalidKeySpecException(keySpec.getClass().getName() +
					" not valid for PKCS#5 Key.");
		}
	}

	/**
	 * Supports two target spec classes, tried in order. The first is a cryptox SecretKeySpec
	 * carrying the encoded key under algorithm "PBE". The second is a PBEKeySpec rebuilt by
	 * widening each key byte to a char and wrapped as PBEKeySpec8. Any other target, or a key that
	 * is not a PBEKey, raises InvalidKeySpecException.
	 */
	protected java.security.spec.KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey key, Class keySpec)
			throws Throwable {
		if (!(key instanceof PBEKey))
			throw new java.security.spec.InvalidKeySpecException("Not a PKCS#5 PBEKey");

		Class c;
		// The class is resolved on first use only and cached in the static field for later calls.
		if ((secretKeySpecClass == null)) {
			c = loadClass("com.lordara.cryptox.spec.SecretKeySpec");
			secretKeySpecClass = c;
		} else {
			c = secretKeySpecClass;
		}

		// isAssignableFrom accepts the requested class when it is SecretKeySpec itself or a
		// subclass of it.
		if (c.isAssignableFrom(keySpec)) {
			com.lordara.cryptox.spec.SecretKeySpec x_spec =
					new com.lordara.cryptox.spec.SecretKeySpec(key.getEncoded(), "PBE");
			return x_spec;
		}

		if ((pbeKeySpecClass == null)) {
			c = loadClass("javax.crypto.spec.PBEKeySpec");
			pbeKeySpecClass = c;
		} else {
			c = pbeKeySpecClass;
		}

		if (c.isAssignableFrom(keySpec)) {
			// rebuild an 8-bit char password from the key bytes
			byte[] ab = key.getEncoded();
			char[] ac = new char[ab.length];
			for (int i = 0; i < ab.length; i++)
				ac[i] = (char) ab[i];

			return new PBEKeySpec8(ac);
		} else
			throw new java.security.spec.InvalidKeySpecException("Not a PKCS#5 PBEKey");
	}

	@Override
	protected javax.crypto.SecretKey engineTranslateKey(javax.crypto.SecretKey key) throws java.security.InvalidKeyException {
		// Only an algorithm name equal to "PBE" is accepted; the key's encoded bytes are
		// re-wrapped in a new PBEKey, so the result is always this provider's type.
		if (!key.getAlgorithm().equals("PBE")) {
			throw new java.security.InvalidKeyException("Not a PKCS#5 PBEKey");
		}
		return new PBEKey(key.getEncoded());
	}

	protected com.lordara.cryptox.SecretKey engineTranslateKey(com.lordara.cryptox.SecretKey key) throws java.security.InvalidKeyException {
		if (!key.getAlgorithm().equals("PBE")) {
			throw new java.security.InvalidKeyException("Not a PKCS#5 PBEKey");
		}
		return new PBEKey(key.getEncoded());
	}
}
