package com.lordara.cryptox;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Key factories of the cryptox API implement the _engine* hooks; the JCA engine methods hand on
 * to them.
 */
public abstract class KeyFactorySpi extends java.security.KeyFactorySpi {

	protected abstract PublicKey _engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException;

	protected abstract PrivateKey _engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException;

	protected abstract KeySpec _engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException;

	protected abstract Key _engineTranslateKey(Key key) throws InvalidKeyException;

	protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
		return _engineGeneratePublic(keySpec);
	}

	protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
		return _engineGeneratePrivate(keySpec);
	}

	protected KeySpec engineGetKeySpec(Key key, Class keySpec) throws InvalidKeySpecException {
		return _engineGetKeySpec(key, keySpec);
	}

	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		return _engineTranslateKey(key);
	}
}
