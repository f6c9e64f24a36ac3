package com.lordara.cryptox;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Key generators of the cryptox API implement the _engine* hooks; the JCA engine methods hand on
 * to them.
 */
public abstract class KeyGeneratorSpi extends javax.crypto.KeyGeneratorSpi {

	protected abstract void _engineInit(SecureRandom random);

	protected abstract void _engineInit(int keySize, SecureRandom random);

	protected void _engineInit(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException("No parameters");
	}

	protected abstract SecretKey _engineGenerateKey();

	protected void engineInit(SecureRandom random) {
		_engineInit(random);
	}

	protected void engineInit(int keySize, SecureRandom random) {
		_engineInit(keySize, random);
	}

	protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		_engineInit(params, random);
	}

	protected javax.crypto.SecretKey engineGenerateKey() {
		return _engineGenerateKey();
	}
}
