package com.lordara.pki.pkcs10;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attributes;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.PublicKeyInfo;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;

/**
 * A PKCS #10 certification request: SEQUENCE { certificationRequestInfo SEQUENCE { version 0,
 * subject Name, subjectPKInfo, attributes [0] IMPLICIT SET OF Attribute }, signatureAlgorithm,
 * signature BIT STRING }.
 */
public class CertificationRequest {
	private Name subject = new Name();
	private PublicKeyInfo publicKey;
	private Attributes attributes = new Attributes();
	private AlgorithmID signatureAlgorithm;
	private byte[] signature;

	public void setSubject(String dn) {
		subject = new Name(dn);
		signature = null;
	}

	public void setSubject(Name dn) {
		subject = dn;
		signature = null;
	}

	public Name getSubject() {
		return subject;
	}

	public void setPublicKey(PublicKey key) throws InvalidKeyException {
		publicKey = new PublicKeyInfo(key);
		signature = null;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	private byte[] info() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequence();
		enc.encodeInteger(0);
		subject.encode(enc);
		publicKey.encode(enc);
		enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
		attributes.encode(enc);
		enc.endOf(seq);
		return enc.toByteArray();
	}

	/**
	 * Signs the request with the named algorithm (for example "SHA256withRSA"), from the named
	 * provider when it is installed, else from the platform providers.
	 */
	public void sign(PrivateKey key, AlgorithmID algorithm)
			throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		sign(key, algorithm.getAlgName(), null);
	}

	public void sign(PrivateKey key, String algorithm, String provider)
			throws NoSuchAlgorithmException, InvalidKeyException, SignatureException {
		if (publicKey == null)
			throw new SignatureException("No public key");
		Provider p = (provider == null || provider.length() == 0) ? null : Security.getProvider(provider);
		Signature s = (p != null && p.getService("Signature", algorithm) != null)
				? Signature.getInstance(algorithm, p) : Signature.getInstance(algorithm);
		s.initSign(key);
		s.update(info());
		signature = s.sign();
		signatureAlgorithm = new AlgorithmID(algorithm);
	}

	/**
	 * The DER encoding of the signed request.
	 */
	public byte[] getEncoded() throws ASN1Exception {
		if (signature == null)
			throw new ASN1Exception("The request is not signed");
		DEREncoder enc = new DEREncoder();
		int seq = enc.encodeSequence();
		enc.encodeAny(info());
		signatureAlgorithm.encode(enc);
		enc.encodeBitString(new ASN1BitString(0, signature));
		enc.endOf(seq);
		return enc.toByteArray();
	}
}
