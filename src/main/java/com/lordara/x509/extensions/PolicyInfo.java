package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

import java.util.Properties;
import java.util.Vector;

/**
 * PolicyInformation ::= SEQUENCE { policyIdentifier CertPolicyId,
 * policyQualifiers SEQUENCE SIZE (1..MAX) OF PolicyQualifierInfo OPTIONAL }. A qualifier is kept
 * as its encoding.
 */
public class PolicyInfo implements ASN1Type {
	public static final String anyPolicy = "2.5.29.32.0";
	/** id-qt-cps and id-qt-unotice (RFC 5280 4.2.1.4). */
	public static final String CPS = "1.3.6.1.5.5.7.2.1";
	public static final String UNOTICE = "1.3.6.1.5.5.7.2.2";

	private ASN1OID policyID = new ASN1OID();
	private Vector qualifiers = new Vector();

	public PolicyInfo() {
	}

	public PolicyInfo(String policyID) {
		setPolicyID(policyID);
	}

	public ASN1OID getPolicyID() {
		return policyID;
	}

	public void setPolicyID(String oid) {
		policyID = new ASN1OID(oid);
	}

	/**
	 * The encoded PolicyQualifierInfo values.
	 */
	public Vector getQualifiers() {
		return qualifiers;
	}

	/**
	 * Adds the qualifiers given as properties prefix + n + ".cps" (a URI) and prefix + n +
	 * ".unotice" (explicit text), numbered from 1, to pi.
	 */
	public void loadQualifiers(String prefix, Properties prop, PolicyInfo pi) {
		for (int n = 1;; n++) {
			String cps = prop.getProperty(prefix + n + ".cps");
			String notice = prop.getProperty(prefix + n + ".unotice");
			if (cps == null && notice == null)
				break;
			DEREncoder enc = new DEREncoder();
			int seq = enc.encodeSequence();
			if (cps != null) {
				enc.encodeObjectIdentifier(CPS);
				enc.encodeIA5String(cps);
			} else {
				enc.encodeObjectIdentifier(UNOTICE);
				int un = enc.encodeSequence();
				enc.encodeUTF8String(notice);
				enc.endOf(un);
			}
			enc.endOf(seq);
			pi.qualifiers.addElement(enc.toByteArray());
		}
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		policyID = dec.decodeObjectIdentifier();
		qualifiers = new Vector();
		if (!dec.endOf(seq)) {
			int q = dec.decodeSequenceOf();
			while (!dec.endOf(q))
				qualifiers.addElement(dec.decodeAnyAsByteArray());
			dec.endOf(seq);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequence();
		enc.encodeObjectIdentifier(policyID);
		if (qualifiers.size() > 0) {
			int q = enc.encodeSequenceOf();
			for (int i = 0; i < qualifiers.size(); i++)
				enc.encodeAny((byte[]) qualifiers.elementAt(i));
			enc.endOf(q);
		}
		enc.endOf(seq);
	}

	public boolean equals(Object o) {
		return o instanceof PolicyInfo && policyID.equals(((PolicyInfo) o).policyID);
	}

	public int hashCode() {
		return policyID.hashCode();
	}

	public String toString() {
		return policyID.get();
	}

	public void toString(StringBuffer buf, int indent) {
		for (int i = 0; i < indent; i++)
			buf.append("  ");
		buf.append(policyID.get()).append('\n');
		for (int q = 0; q < qualifiers.size(); q++) {
			for (int i = 0; i <= indent; i++)
				buf.append("  ");
			buf.append(com.lordara.core.wrapper.util.Hex.dumpHex((byte[]) qualifiers.elementAt(q))).append('\n');
		}
	}
}
