package com.lordara.x509;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.Time;

import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.X509CRLEntry;
import java.util.Date;
import java.util.Set;

/**
 * One revoked certificate of a CRL: SEQUENCE { userCertificate CertificateSerialNumber,
 * revocationDate Time, crlEntryExtensions Extensions OPTIONAL }.
 */
public class X509CRLEntryImpl extends X509CRLEntry implements ASN1Type {
	private BigInteger serialNumber;
	private Time revocationDate = new Time();
	private Extensions extensions = new Extensions();

	public X509CRLEntryImpl() {
	}

	public X509CRLEntryImpl(BigInteger serialNumber, Date revocationDate) {
		this.serialNumber = serialNumber;
		this.revocationDate = new Time(revocationDate);
	}

	public void addExtension(Extension ext) {
		extensions.add(ext);
	}

	public Extension getExtension(String oid) {
		return extensions.getExtension(oid);
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		serialNumber = dec.decodeInteger();
		revocationDate = new Time();
		revocationDate.decode(dec);
		extensions = new Extensions();
		if (!dec.endOf(seq)) {
			extensions.decode(dec);
			dec.endOf(seq);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequence();
		enc.encodeInteger(serialNumber);
		revocationDate.encode(enc);
		if (extensions.size() > 0)
			extensions.encode(enc);
		enc.endOf(seq);
	}

	public byte[] getEncoded() throws CRLException {
		try {
			DEREncoder enc = new DEREncoder();
			encode(enc);
			return enc.toByteArray();
		} catch (ASN1Exception e) {
			throw new CRLException(e.toString());
		}
	}

	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	public Date getRevocationDate() {
		return revocationDate.getTime();
	}

	public boolean hasExtensions() {
		return extensions.size() > 0;
	}

	public Set getCriticalExtensionOIDs() {
		return extensions.getCriticalOIDs();
	}

	public Set getNonCriticalExtensionOIDs() {
		return extensions.getNonCriticalOIDs();
	}

	public byte[] getExtensionValue(String oid) {
		byte[] v = extensions.getExtensionValue(oid);
		if (v == null)
			return null;
		DEREncoder enc = new DEREncoder();
		enc.encodeOctetString(v);
		return enc.toByteArray();
	}

	public boolean hasUnsupportedCriticalExtension() {
		return !extensions.getCriticalOIDs().isEmpty();
	}

	public void toString(StringBuffer buf, int indent) {
		for (int i = 0; i < indent; i++)
			buf.append("  ");
		buf.append("Serial Number : 0x").append(serialNumber.toString(16)).append('\n');
		for (int i = 0; i < indent + 1; i++)
			buf.append("  ");
		buf.append("Revocation Date : ").append(revocationDate.getTime()).append('\n');
		for (int i = 0; i < extensions.size(); i++)
			extensions.elementAt(i).toString(buf, indent + 1);
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		toString(buf, 0);
		return buf.toString();
	}
}
