package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Extensions ::= SEQUENCE SIZE (1..MAX) OF Extension. Adding an extension replaces one with the
 * same OID.
 */
public class Extensions implements ASN1Type {
	private Vector exts = new Vector();

	public Extensions() {
	}

	public void add(Extension ext) {
		remove(ext.getExtOID());
		exts.addElement(ext);
	}

	public void clear() {
		exts.removeAllElements();
	}

	public void remove(String oid) {
		for (int i = 0; i < exts.size(); i++) {
			if (((Extension) exts.elementAt(i)).getExtOID().equals(oid)) {
				exts.removeElementAt(i);
				return;
			}
		}
	}

	public int size() {
		return exts.size();
	}

	public Extension elementAt(int i) {
		return (Extension) exts.elementAt(i);
	}

	public Enumeration elements() {
		return exts.elements();
	}

	public Extension getExtension(String oid) {
		for (int i = 0; i < exts.size(); i++) {
			Extension e = (Extension) exts.elementAt(i);
			if (e.getExtOID().equals(oid))
				return e;
		}
		return null;
	}

	/**
	 * The DER contents of the extension's extnValue, or null.
	 */
	public byte[] getExtensionValue(String oid) {
		Extension e = getExtension(oid);
		return e == null ? null : e.getExtValue();
	}

	public Set getCriticalOIDs() {
		return oids(true);
	}

	public Set getNonCriticalOIDs() {
		return oids(false);
	}

	private Set oids(boolean critical) {
		Set s = new HashSet();
		for (int i = 0; i < exts.size(); i++) {
			Extension e = (Extension) exts.elementAt(i);
			if (e.isCritical() == critical)
				s.add(e.getExtOID());
		}
		return s;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		exts.removeAllElements();
		int seq = dec.decodeSequenceOf();
		while (!dec.endOf(seq)) {
			Extension e = new Extension();
			e.decode(dec);
			exts.addElement(e);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequenceOf();
		for (int i = 0; i < exts.size(); i++)
			((Extension) exts.elementAt(i)).encode(enc);
		enc.endOf(seq);
	}

	public byte[] getEncoded() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		encode(enc);
		return enc.toByteArray();
	}
}
