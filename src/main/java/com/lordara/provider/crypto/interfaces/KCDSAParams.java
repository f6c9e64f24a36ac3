package com.lordara.provider.crypto.interfaces;

import java.math.BigInteger;

/**
 * KCDSA domain parameters: primes p and q (q divides p - 1) and generator g of order q.
 */
public interface KCDSAParams {
	public BigInteger getP();

	public BigInteger getQ();

	public BigInteger getG();
}
