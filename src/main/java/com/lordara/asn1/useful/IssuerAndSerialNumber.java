package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

/**
 * IssuerAndSerialNumber ::= SEQUENCE { issuer Name, serialNumber CertificateSerialNumber }
 */
public class IssuerAndSerialNumber implements ASN1Type, Cloneable {
	private Name issuer = new Name();
	private BigInteger serialNumber;

	public IssuerAndSerialNumber() {
	}

	public IssuerAndSerialNumber(X509Certificate cert) {
		set(cert);
	}

	public IssuerAndSerialNumber(Name issuer, BigInteger serialNumber) {
		this.issuer = issuer;
		this.serialNumber = serialNumber;
	}

	/**
	 * Takes the issuer (as encoded in the certificate) and the serial number of cert.
	 */
	public void set(X509Certificate cert) {
		try {
			issuer = new Name(cert.getIssuerX500Principal().getEncoded());
		} catch (ASN1Exception e) {
			throw new IllegalArgumentException(e.toString());
		}
		serialNumber = cert.getSerialNumber();
	}

	public void set(String issuerDN, BigInteger serialNumber) {
		this.issuer = new Name(issuerDN);
		this.serialNumber = serialNumber;
	}

	public Name getName() {
		return issuer;
	}

	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Whether cert has this issuer and serial number.
	 */
	public boolean matches(X509Certificate cert) {
		try {
			return cert.getSerialNumber().equals(serialNumber)
					&& issuer.equals(new Name(cert.getIssuerX500Principal().getEncoded()));
		} catch (ASN1Exception e) {
			return false;
		}
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		issuer = new Name();
		issuer.decode(dec);
		serialNumber = dec.decodeInteger();
		dec.endOf(seq);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequence();
		issuer.encode(enc);
		enc.encodeInteger(serialNumber);
		enc.endOf(seq);
	}

	public boolean equals(Object o) {
		if (!(o instanceof IssuerAndSerialNumber))
			return false;
		IssuerAndSerialNumber i = (IssuerAndSerialNumber) o;
		return issuer.equals(i.issuer) && serialNumber != null && serialNumber.equals(i.serialNumber);
	}

	public int hashCode() {
		return serialNumber == null ? 0 : serialNumber.hashCode();
	}

	public Object clone() {
		return new IssuerAndSerialNumber((Name) issuer.clone(), serialNumber);
	}
}
