package com.lordara.provider.crypto.kcdsa;

import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.Test;

public class KCDSATest {

	@Test
	public void verifiesItsOwnSignature() throws Exception {
		// small group: q | p - 1, g of order q, y = g^(x^-1) mod p
		SecureRandom rnd = new SecureRandom();
		BigInteger q = BigInteger.probablePrime(160, rnd), p;
		do {
			p = new BigInteger(352, rnd).setBit(351).multiply(q).shiftLeft(1).add(BigInteger.ONE);
		} while (!p.isProbablePrime(40));
		BigInteger g = BigInteger.valueOf(2).modPow(p.subtract(BigInteger.ONE).divide(q), p);
		BigInteger x = new BigInteger(159, rnd).add(BigInteger.ONE);
		BigInteger y = g.modPow(x.modInverse(q), p);
		byte[] msg = "transfer 10000".getBytes("UTF-8");

		KCDSA signer = new KCDSA("SHA-1");
		signer.initSign(new KCDSAPrivateKeyImpl(x, y, p, q, g));
		signer.update(msg);
		byte[] sig = signer.sign();

		KCDSA verifier = new KCDSA("SHA-1");
		verifier.initVerify(new KCDSAPublicKeyImpl(y, p, q, g));
		verifier.update(msg);
		assertTrue(verifier.verify(sig));
	}
}
