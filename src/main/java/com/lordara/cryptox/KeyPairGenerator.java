package com.lordara.cryptox;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Key pair generators of the cryptox API implement _initialize and _generateKeyPair; the
 * java.security.KeyPairGenerator methods hand on to them.
 */
public abstract class KeyPairGenerator extends java.security.KeyPairGenerator {

	protected KeyPairGenerator(String algorithm) {
		super(algorithm);
	}

	protected abstract void _initialize(int keySize, SecureRandom random);

	protected abstract void _initialize(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException;

	protected abstract KeyPair _generateKeyPair();

	public void initialize(int keySize, SecureRandom random) {
		_initialize(keySize, random);
	}

	public void initialize(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		_initialize(params, random);
	}

	public KeyPair generateKeyPair() {
		return _generateKeyPair();
	}
}
