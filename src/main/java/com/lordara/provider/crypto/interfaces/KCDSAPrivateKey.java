package com.lordara.provider.crypto.interfaces;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * A KCDSA private key x with its public value y.
 */
public interface KCDSAPrivateKey extends PrivateKey {
	public BigInteger getX();

	public BigInteger getY();

	public KCDSAParams getParams();
}
