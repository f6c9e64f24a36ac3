package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * SubjectPublicKeyInfo ::= SEQUENCE { algorithm AlgorithmIdentifier, subjectPublicKey BIT STRING }
 */
public class PublicKeyInfo implements ASN1Type {
	private AlgorithmID algorithm = new AlgorithmID();
	private byte[] publicKey;

	public PublicKeyInfo() {
	}

	/**
	 * Decodes a DER SubjectPublicKeyInfo (for example PublicKey.getEncoded()).
	 */
	public PublicKeyInfo(byte[] encoded) throws ASN1Exception {
		decode(new DERDecoder(encoded));
	}

	public PublicKeyInfo(PublicKey key) throws InvalidKeyException {
		setPublicKey(key);
	}

	public AlgorithmID getAlgorithm() {
		return algorithm;
	}

	/**
	 * The key algorithm OID in dotted form.
	 */
	public String getAlg() {
		return algorithm.getAlg();
	}

	public void setPublicKey(PublicKey key) throws InvalidKeyException {
		byte[] enc = key.getEncoded();
		if (enc == null)
			throw new InvalidKeyException("The key has no X.509 encoding");
		try {
			decode(new DERDecoder(enc));
		} catch (ASN1Exception e) {
			throw new InvalidKeyException(e.toString());
		}
	}

	public PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		X509EncodedKeySpec spec = new X509EncodedKeySpec(getEncoded());
		return KeyFactory.getInstance(algorithm.getAlgName()).generatePublic(spec);
	}

	/**
	 * The contents of the subjectPublicKey BIT STRING (for RSA, the RSAPublicKey encoding).
	 */
	public byte[] getPublicKeyAsByteArray() {
		return publicKey;
	}

	/**
	 * The key identifier of RFC 5280 4.2.1.2 (1): SHA-1 of the subjectPublicKey bits.
	 */
	public byte[] getPublicKeyAsIdentifier() {
		try {
			return MessageDigest.getInstance("SHA1").digest(publicKey);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		algorithm = new AlgorithmID();
		algorithm.decode(dec);
		publicKey = dec.decodeBitString().getAsByteArray();
		dec.endOf(seq);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequence();
		algorithm.encode(enc);
		enc.encodeBitString(new ASN1BitString(0, publicKey));
		enc.endOf(seq);
	}

	public byte[] getEncoded() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		encode(enc);
		return enc.toByteArray();
	}
}
