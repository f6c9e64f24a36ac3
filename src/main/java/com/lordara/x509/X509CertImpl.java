package com.lordara.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Name;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * An X.509 certificate: the platform's X.509 parser does the parsing and checking; the names come
 * back as Name and the extensions as Extension.
 */
public class X509CertImpl extends X509Certificate implements ASN1Type {
	private X509Certificate cert;
	private Name issuer;
	private Name subject;

	public X509CertImpl() {
	}

	public X509CertImpl(byte[] encoded) throws CertificateException {
		parse(new ByteArrayInputStream(encoded));
	}

	public X509CertImpl(InputStream in) throws CertificateException {
		parse(in);
	}

	private void parse(InputStream in) throws CertificateException {
		cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		try {
			issuer = new Name(cert.getIssuerX500Principal().getEncoded());
			subject = new Name(cert.getSubjectX500Principal().getEncoded());
		} catch (ASN1Exception e) {
			throw new CertificateParsingException(e.toString());
		}
	}

	private X509Certificate cert() {
		if (cert == null)
			throw new IllegalStateException("No certificate decoded");
		return cert;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		try {
			parse(new ByteArrayInputStream(dec.decodeAnyAsByteArray()));
		} catch (CertificateException e) {
			throw new ASN1Exception(e, e.getMessage());
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		try {
			enc.encodeAny(cert().getEncoded());
		} catch (CertificateEncodingException e) {
			throw new ASN1Exception(e, e.getMessage());
		}
	}

	/**
	 * The extension with the given OID, or null.
	 */
	public Extension getExtension(String oid) {
		byte[] ev = cert().getExtensionValue(oid);
		if (ev == null)
			return null;
		Set critical = cert().getCriticalExtensionOIDs();
		return new Extension(oid, critical != null && critical.contains(oid), new DERDecoder(ev).decodeOctetString());
	}

	/**
	 * The certificate policy OIDs (certificatePolicies, 2.5.29.32) joined by ',', or null when
	 * the certificate has none.
	 */
	public String getPolicy() {
		Extension ext = getExtension("2.5.29.32");
		if (ext == null)
			return null;
		DERDecoder dec = new DERDecoder(ext.getExtValue());
		StringBuffer sb = new StringBuffer();
		int seq = dec.decodeSequenceOf();
		while (!dec.endOf(seq)) {
			int info = dec.decodeSequence();
			if (sb.length() > 0)
				sb.append(',');
			sb.append(dec.decodeObjectIdentifier().get());
			while (!dec.endOf(info))
				dec.skipNextTag();
		}
		return sb.toString();
	}

	public X509Certificate getX509Certificate() {
		return cert();
	}

	public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		cert().checkValidity();
	}

	public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
		cert().checkValidity(date);
	}

	public int getVersion() {
		return cert().getVersion();
	}

	public BigInteger getSerialNumber() {
		return cert().getSerialNumber();
	}

	public Principal getIssuerDN() {
		cert();
		return issuer;
	}

	public Principal getSubjectDN() {
		cert();
		return subject;
	}

	public javax.security.auth.x500.X500Principal getIssuerX500Principal() {
		return cert().getIssuerX500Principal();
	}

	public javax.security.auth.x500.X500Principal getSubjectX500Principal() {
		return cert().getSubjectX500Principal();
	}

	public Date getNotBefore() {
		return cert().getNotBefore();
	}

	public Date getNotAfter() {
		return cert().getNotAfter();
	}

	public byte[] getTBSCertificate() throws CertificateEncodingException {
		return cert().getTBSCertificate();
	}

	public byte[] getSignature() {
		return cert().getSignature();
	}

	public String getSigAlgName() {
		return cert().getSigAlgName();
	}

	public String getSigAlgOID() {
		return cert().getSigAlgOID();
	}

	public byte[] getSigAlgParams() {
		return cert().getSigAlgParams();
	}

	public boolean[] getIssuerUniqueID() {
		return cert().getIssuerUniqueID();
	}

	public boolean[] getSubjectUniqueID() {
		return cert().getSubjectUniqueID();
	}

	public boolean[] getKeyUsage() {
		return cert().getKeyUsage();
	}

	public List getExtendedKeyUsage() throws CertificateParsingException {
		return cert().getExtendedKeyUsage();
	}

	public Collection getSubjectAlternativeNames() throws CertificateParsingException {
		return cert().getSubjectAlternativeNames();
	}

	public int getBasicConstraints() {
		return cert().getBasicConstraints();
	}

	public byte[] getEncoded() throws CertificateEncodingException {
		return cert().getEncoded();
	}

	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		cert().verify(key);
	}

	public void verify(PublicKey key, String sigProvider) throws CertificateException,
			NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
		cert().verify(key, sigProvider);
	}

	public String toString() {
		return cert().toString();
	}

	public PublicKey getPublicKey() {
		return cert().getPublicKey();
	}

	public boolean hasUnsupportedCriticalExtension() {
		return cert().hasUnsupportedCriticalExtension();
	}

	public Set getCriticalExtensionOIDs() {
		return cert().getCriticalExtensionOIDs();
	}

	public Set getNonCriticalExtensionOIDs() {
		return cert().getNonCriticalExtensionOIDs();
	}

	public byte[] getExtensionValue(String oid) {
		return cert().getExtensionValue(oid);
	}
}
