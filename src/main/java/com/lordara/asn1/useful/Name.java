package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DEREncoder;

import java.security.Principal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An X.501 distinguished name: Name ::= SEQUENCE OF RelativeDistinguishedName. The RDNs are kept
 * in encoding order (most general first); the string forms list them the other way round, as
 * RFC 2253 does.
 */
public class Name implements Principal, GeneralNameInterface, Cloneable {
	public static final ASN1OID C = new ASN1OID("2.5.4.6");
	public static final ASN1OID CN = new ASN1OID("2.5.4.3");
	public static final ASN1OID DC = new ASN1OID("0.9.2342.19200300.100.1.25");
	public static final ASN1OID DNQ = new ASN1OID("2.5.4.46");
	public static final ASN1OID EMAIL = new ASN1OID("1.2.840.113549.1.9.1");
	public static final ASN1OID GENERATION = new ASN1OID("2.5.4.44");
	public static final ASN1OID GIVENNAME = new ASN1OID("2.5.4.42");
	public static final ASN1OID INITIALS = new ASN1OID("2.5.4.43");
	public static final ASN1OID L = new ASN1OID("2.5.4.7");
	public static final ASN1OID MAIL = new ASN1OID("0.9.2342.19200300.100.1.3");
	public static final ASN1OID O = new ASN1OID("2.5.4.10");
	public static final ASN1OID OU = new ASN1OID("2.5.4.11");
	public static final ASN1OID SERIAL = new ASN1OID("2.5.4.5");
	public static final ASN1OID ST = new ASN1OID("2.5.4.8");
	public static final ASN1OID STREET = new ASN1OID("2.5.4.9");
	public static final ASN1OID SURNAME = new ASN1OID("2.5.4.4");
	public static final ASN1OID T = new ASN1OID("2.5.4.12");
	public static final ASN1OID UID = new ASN1OID("0.9.2342.19200300.100.1.1");

	private Vector rdns = new Vector();

	public Name() {
	}

	/**
	 * Parses a distinguished name in RFC 2253 form ("CN=..,OU=..,O=..,C=..").
	 */
	public Name(String dn) throws IllegalArgumentException {
		set(dn);
	}

	public Name(byte[] encoded) throws ASN1Exception {
		decode(new com.lordara.asn1.DERDecoder(encoded));
	}

	public void set(String dn) throws IllegalArgumentException {
		rdns.removeAllElements();
		boolean quote = false;
		int start = 0;
		Vector parts = new Vector();
		for (int i = 0; i < dn.length(); i++) {
			char c = dn.charAt(i);
			if (c == '\\') {
				i++;
			} else if (c == '"') {
				quote = !quote;
			} else if ((c == ',' || c == ';') && !quote) {
				parts.addElement(dn.substring(start, i));
				start = i + 1;
			}
		}
		parts.addElement(dn.substring(start));
		for (int i = parts.size() - 1; i >= 0; i--) {
			String part = ((String) parts.elementAt(i)).trim();
			if (part.length() == 0) {
				if (parts.size() == 1)
					return;
				throw new IllegalArgumentException("Empty RDN in : " + dn);
			}
			rdns.addElement(new RDN(part));
		}
	}

	public void add(RDN rdn) {
		rdns.addElement(rdn);
	}

	public void clear() {
		rdns.removeAllElements();
	}

	public int size() {
		return rdns.size();
	}

	public boolean isNull() {
		return rdns.isEmpty();
	}

	public RDN elementAt(int i) {
		return (RDN) rdns.elementAt(i);
	}

	/**
	 * The RDNs in encoding order.
	 */
	public Enumeration elements() {
		return rdns.elements();
	}

	/**
	 * The values of the given attribute (an OID, or a name the OID dictionary knows), most
	 * specific RDN first.
	 */
	public String[] get(String type) {
		Vector values = new Vector();
		for (int i = rdns.size() - 1; i >= 0; i--) {
			String v = ((RDN) rdns.elementAt(i)).get(type);
			if (v != null)
				values.addElement(v);
		}
		return (String[]) values.toArray(new String[values.size()]);
	}

	public String[] get(ASN1OID type) {
		return get(type.get());
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		rdns.removeAllElements();
		int seq = dec.decodeSequenceOf();
		while (!dec.endOf(seq)) {
			RDN rdn = new RDN();
			rdn.decode(dec);
			rdns.addElement(rdn);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequenceOf();
		for (int i = 0; i < rdns.size(); i++)
			((RDN) rdns.elementAt(i)).encode(enc);
		enc.endOf(seq);
	}

	public byte[] getEncoded() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		encode(enc);
		byte[] b = enc.toByteArray();
		enc.finish();
		return b;
	}

	public int getType() {
		return NAME_DIRECTORY;
	}

	/**
	 * A name narrows another when the other's RDNs start its own.
	 */
	public int constrains(GeneralNameInterface other) {
		if (other == null || other.getType() != NAME_DIRECTORY)
			return NAME_DIFF_TYPE;
		Name n = (Name) other;
		if (equals(n))
			return NAME_MATCH;
		if (n.isPrefixOf(this))
			return NAME_NARROWS;
		if (isPrefixOf(n))
			return NAME_WIDENS;
		return NAME_SAME_TYPE;
	}

	private boolean isPrefixOf(Name n) {
		if (rdns.size() > n.rdns.size())
			return false;
		for (int i = 0; i < rdns.size(); i++)
			if (!rdns.elementAt(i).equals(n.rdns.elementAt(i)))
				return false;
		return true;
	}

	public int subtreeDepth() {
		return rdns.size();
	}

	public boolean equals(Object o) {
		if (!(o instanceof Name))
			return false;
		Name n = (Name) o;
		return rdns.size() == n.rdns.size() && isPrefixOf(n);
	}

	public int hashCode() {
		int h = 0;
		for (int i = 0; i < rdns.size(); i++)
			h = h * 31 + rdns.elementAt(i).hashCode();
		return h;
	}

	public Object clone() {
		Name n = new Name();
		for (int i = 0; i < rdns.size(); i++)
			n.rdns.addElement(((RDN) rdns.elementAt(i)).clone());
		return n;
	}

	public String getName() {
		return toString();
	}

	public String toRFC2253String() {
		StringBuffer sb = new StringBuffer();
		for (int i = rdns.size() - 1; i >= 0; i--) {
			sb.append(((RDN) rdns.elementAt(i)).toRFC2253String());
			if (i > 0)
				sb.append(',');
		}
		return sb.toString();
	}

	public String toRFC1779String() {
		StringBuffer sb = new StringBuffer();
		for (int i = rdns.size() - 1; i >= 0; i--) {
			sb.append(((RDN) rdns.elementAt(i)).toRFC1779String());
			if (i > 0)
				sb.append(", ");
		}
		return sb.toString();
	}

	public String toString(boolean convertToLowerCase) {
		return toString(convertToLowerCase, false);
	}

	public String toString(boolean convertToLowerCase, boolean withLabel) {
		String s = convertToLowerCase ? toString().toLowerCase() : toString();
		return withLabel ? "DirName:" + s : s;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = rdns.size() - 1; i >= 0; i--) {
			sb.append(rdns.elementAt(i).toString());
			if (i > 0)
				sb.append(", ");
		}
		return sb.toString();
	}
}
