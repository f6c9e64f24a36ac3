package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.ASN1Exception;
import com.lordara.cryptox.Signature;
import com.lordara.provider.crypto.interfaces.KCDSAParams;
import com.lordara.provider.crypto.interfaces.KCDSAPrivateKey;
import com.lordara.provider.crypto.interfaces.KCDSAPublicKey;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;

/**
 * KCDSA (TTAS.KO-12.0001) with the named hash H. With z the low 512 bits of y (one hash block):
 * sign picks k, R = H(g^k mod p), E = (R xor H(z || M)) mod q, S = x (k - E) mod q; verify checks
 * H(y^S g^E mod p) = R. The signature is KCDSASignedData (R as a BIT STRING, S as an INTEGER).
 */
public class KCDSA extends Signature {
	private static final int BLOCK_BITS = 512;

	private final MessageDigest md;
	private KCDSAPrivateKey privateKey;
	private KCDSAPublicKey publicKey;
	private SecureRandom random;

	public KCDSA(String digestName) throws NoSuchAlgorithmException {
		super(digestName + "withKCDSA");
		md = MessageDigest.getInstance(digestName);
	}

	private void start(BigInteger y) {
		md.reset();
		byte[] z = fixed(y.mod(BigInteger.ONE.shiftLeft(BLOCK_BITS)), BLOCK_BITS / 8);
		md.update(z);
	}

	private static byte[] fixed(BigInteger v, int len) {
		byte[] b = v.toByteArray();
		byte[] out = new byte[len];
		int n = Math.min(b.length, len);
		System.arraycopy(b, b.length - n, out, len - n, n);
		return out;
	}

	protected void _engineInitSign(PrivateKey key) throws InvalidKeyException {
		if (!(key instanceof KCDSAPrivateKey))
			throw new InvalidKeyException("Not a KCDSA private key");
		privateKey = (KCDSAPrivateKey) key;
		publicKey = null;
		if (random == null)
			random = new SecureRandom();
		start(privateKey.getY());
	}

	protected void _engineInitVerify(PublicKey key) throws InvalidKeyException {
		if (!(key instanceof KCDSAPublicKey))
			throw new InvalidKeyException("Not a KCDSA public key");
		publicKey = (KCDSAPublicKey) key;
		privateKey = null;
		start(publicKey.getY());
	}

	protected void _engineUpdate(byte b) {
		md.update(b);
	}

	protected void _engineUpdate(byte[] b, int off, int len) {
		md.update(b, off, len);
	}

	private BigInteger e(byte[] r, byte[] h, BigInteger q) {
		byte[] x = new byte[r.length];
		for (int i = 0; i < x.length; i++)
			x[i] = (byte) (r[i] ^ (i < h.length ? h[i] : 0));
		return new BigInteger(1, x).mod(q);
	}

	protected byte[] _engineSign() throws SignatureException {
		if (privateKey == null)
			throw new SignatureException("Not initialized for signing");
		KCDSAParams pr = privateKey.getParams();
		BigInteger p = pr.getP(), q = pr.getQ(), g = pr.getG();
		byte[] h = md.digest();
		int plen = (p.bitLength() + 7) / 8;
		BigInteger k;
		do {
			k = new BigInteger(q.bitLength(), random);
		} while (k.signum() == 0 || k.compareTo(q) >= 0);
		byte[] r = md.digest(fixed(g.modPow(k, p), plen));
		BigInteger s = privateKey.getX().multiply(k.subtract(e(r, h, q))).mod(q);
		start(privateKey.getY());
		try {
			return new KCDSASignedData(r, s).getEncoded();
		} catch (ASN1Exception ex) {
			throw new SignatureException(ex.toString());
		}
	}

	protected boolean _engineVerify(byte[] sig) throws SignatureException {
		if (publicKey == null)
			throw new SignatureException("Not initialized for verification");
		KCDSASignedData sd;
		try {
			sd = new KCDSASignedData(sig);
		} catch (ASN1Exception ex) {
			throw new SignatureException(ex.toString());
		}
		KCDSAParams pr = publicKey.getParams();
		BigInteger p = pr.getP(), q = pr.getQ(), g = pr.getG();
		byte[] h = md.digest();
		start(publicKey.getY());
		BigInteger s = sd.getS();
		byte[] r = sd.getR();
		if (s.signum() <= 0 || s.compareTo(q) >= 0 || r == null || r.length != md.getDigestLength())
			return false;
		BigInteger w = publicKey.getY().modPow(s, p).multiply(g.modPow(e(r, h, q), p)).mod(p);
		md.reset();
		byte[] r2 = md.digest(fixed(w, (p.bitLength() + 7) / 8));
		start(publicKey.getY());
		return MessageDigest.isEqual(r, r2);
	}
}
