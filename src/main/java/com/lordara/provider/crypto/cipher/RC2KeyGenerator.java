/*
 * Generates random RC2 keys whose byte length is set by whichever init ran last, 8 bytes by
 * default.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.KeyGeneratorSpi;
import com.lordara.cryptox.spec.RC2ParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

public class RC2KeyGenerator extends KeyGeneratorSpi {
	private SecureRandom random;
	private int keyLength = 8;

	@Override
	protected SecretKey _engineGenerateKey() {

		// A generator left without a SecureRandom gets a new one on first use.
		if (random == null)
			random = new SecureRandom();

		byte[] key = new byte[keyLength];
		random.nextBytes(key);
		return new RC2Key(key);
	}

	@Override
	protected void _engineInit(int keyLen, SecureRandom random) {
		this.random = random;
		// Bits are rounded up to whole bytes: 40 gives 5, 41 gives 6 and 128 gives 16.
		keyLength = (keyLen + 7) / 8;
	}

	@Override
	protected void _engineInit(SecureRandom random) {
		this.random = random;
		keyLength = 8;
 	}

	@Override
	protected void _engineInit(AlgorithmParameterSpec ps,
	                                  SecureRandom random) throws InvalidAlgorithmParameterException {
		if (!(ps instanceof RC2ParameterSpec)) {
            keyLength = 8;
			throw new InvalidAlgorithmParameterException("Not Support AlgotithmParameterSpec");
        }
		// The byte length is the effective key bits divided by 8, plus one, so 64 bits gives 9
		// bytes; a spec of another type resets the length to 8 before throwing.
		keyLength = (((RC2ParameterSpec)ps).getEffectiveKeyBits() / 8) + 1;
 	}
}
