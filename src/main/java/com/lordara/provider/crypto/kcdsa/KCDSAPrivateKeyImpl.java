package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.DEREncoder;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPrivateKey;

import java.math.BigInteger;

/**
 * A KCDSA private key; encoded as a PKCS#8 PrivateKeyInfo with the KCDSA OID, the parameters
 * SEQUENCE { p, q, g } and INTEGER x as the key.
 */
public class KCDSAPrivateKeyImpl implements KCDSAPrivateKey, KCDSAParams {
	private final BigInteger x, y, p, q, g;

	public KCDSAPrivateKeyImpl(BigInteger x, BigInteger y, BigInteger p, BigInteger q, BigInteger g) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.q = q;
		this.g = g;
	}

	public BigInteger getX() {
		return x;
	}

	public BigInteger getY() {
		return y;
	}

	public BigInteger getP() {
		return p;
	}

	public BigInteger getQ() {
		return q;
	}

	public BigInteger getG() {
		return g;
	}

	public KCDSAParams getParams() {
		return this;
	}

	public String getAlgorithm() {
		return "KCDSA";
	}

	public String getFormat() {
		return "PKCS#8";
	}

	public byte[] getEncoded() {
		DEREncoder key = new DEREncoder();
		key.encodeInteger(x);
		DEREncoder enc = new DEREncoder();
		int pki = enc.encodeSequence();
		enc.encodeInteger(0);
		int alg = enc.encodeSequence();
		enc.encodeObjectIdentifier(KCDSAPublicKeyImpl.OID);
		int params = enc.encodeSequence();
		enc.encodeInteger(p);
		enc.encodeInteger(q);
		enc.encodeInteger(g);
		enc.endOf(params);
		enc.endOf(alg);
		enc.encodeOctetString(key.toByteArray());
		enc.endOf(pki);
		return enc.toByteArray();
	}
}
