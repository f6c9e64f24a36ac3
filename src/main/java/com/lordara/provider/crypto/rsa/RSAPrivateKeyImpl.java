package com.lordara.provider.crypto.rsa;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;

/**
 * An RSA private key (modulus and private exponent), from its PKCS#8 encoding or its numbers;
 * the platform's RSA key factory reads and writes the encoding.
 */
public class RSAPrivateKeyImpl implements RSAPrivateKey {
	private final RSAPrivateKey key;

	public RSAPrivateKeyImpl(byte[] pkcs8) throws InvalidKeyException {
		try {
			key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
		} catch (Exception e) {
			throw new InvalidKeyException("Not an RSA private key : " + e);
		}
	}

	public RSAPrivateKeyImpl(BigInteger modulus, BigInteger privateExponent) throws InvalidKeyException {
		try {
			key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(
					new RSAPrivateKeySpec(modulus, privateExponent));
		} catch (Exception e) {
			throw new InvalidKeyException(e.toString());
		}
	}

	public BigInteger getModulus() {
		return key.getModulus();
	}

	public BigInteger getPrivateExponent() {
		return key.getPrivateExponent();
	}

	public String getAlgorithm() {
		return "RSA";
	}

	public String getFormat() {
		return "PKCS#8";
	}

	public byte[] getEncoded() {
		return key.getEncoded();
	}
}
