package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.DEREncoder;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPublicKey;

import java.math.BigInteger;

/**
 * A KCDSA public key; encoded as a SubjectPublicKeyInfo with the KCDSA OID
 * (1.2.410.200004.1.1), the parameters SEQUENCE { p, q, g } and INTEGER y as the key.
 */
public class KCDSAPublicKeyImpl implements KCDSAPublicKey, KCDSAParams {
	static final String OID = "1.2.410.200004.1.1";

	private final BigInteger y, p, q, g;

	public KCDSAPublicKeyImpl(BigInteger y, BigInteger p, BigInteger q, BigInteger g) {
		this.y = y;
		this.p = p;
		this.q = q;
		this.g = g;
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
		return "X.509";
	}

	public byte[] getEncoded() {
		DEREncoder key = new DEREncoder();
		key.encodeInteger(y);
		DEREncoder enc = new DEREncoder();
		int spki = enc.encodeSequence();
		int alg = enc.encodeSequence();
		enc.encodeObjectIdentifier(OID);
		int params = enc.encodeSequence();
		enc.encodeInteger(p);
		enc.encodeInteger(q);
		enc.encodeInteger(g);
		enc.endOf(params);
		enc.endOf(alg);
		enc.encodeBitString(new ASN1BitString(0, key.toByteArray()));
		enc.endOf(spki);
		return enc.toByteArray();
	}
}
