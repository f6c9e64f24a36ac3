package com.lordara.cryptox;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Secret key factories of the cryptox API make cryptox keys (engineGenerateSecretX); the JCA
 * methods of javax.crypto.SecretKeyFactorySpi are implemented by each engine or hand on here.
 */
public abstract class SecretKeyFactorySpi extends javax.crypto.SecretKeyFactorySpi {

	protected abstract SecretKey engineGenerateSecretX(KeySpec keySpec) throws InvalidKeySpecException;

	protected abstract KeySpec engineGetKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException;

	protected abstract SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException;

	protected KeySpec engineGetKeySpec(javax.crypto.SecretKey key, Class keySpec) throws InvalidKeySpecException {
		if (!(key instanceof SecretKey))
			throw new InvalidKeySpecException("Not a key of this factory");
		return engineGetKeySpec((SecretKey) key, keySpec);
	}
}
