package com.lordara.asn1;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * An OBJECT IDENTIFIER, kept in dotted form ("1.2.840.113549").
 */
public class ASN1OID implements Cloneable, java.io.Serializable {
	private String oid;

	public ASN1OID() {
		this.oid = null;
	}

	public ASN1OID(String oid) {
		set(oid);
	}

	public ASN1OID(ASN1OID oid) {
		set(oid);
	}

	public String get() {
		return oid;
	}

	/**
	 * The dictionary name of this OID, or the dotted form when it has none.
	 */
	public String getName() {
		if (oid == null)
			return "";
		String name = OIDDictionary.getNamebyOID(oid);
		return name != null ? name : oid;
	}

	/**
	 * Sets the OID from its dotted form or from a name the OID dictionary knows. An empty string
	 * leaves the OID unset.
	 */
	public void set(String oid) {
		if (oid == null || oid.length() == 0) {
			this.oid = null;
			return;
		}
		if (!isOID(oid)) {
			String byName = OIDDictionary.getOIDbyName(oid);
			if (byName == null)
				throw new IllegalArgumentException("Invalid OID : " + oid);
			oid = byName;
		}
		this.oid = oid;
	}

	public void set(ASN1OID oid) {
		this.oid = oid.oid;
	}

	/**
	 * Whether s is a dotted OID: at least two arcs, the first 0, 1 or 2.
	 */
	public static boolean isOID(String s) {
		if (s == null || s.length() == 0)
			return false;
		String[] arcs = s.split("\\.", -1);
		if (arcs.length < 2)
			return false;
		for (int i = 0; i < arcs.length; i++) {
			String a = arcs[i];
			if (a.length() == 0)
				return false;
			for (int j = 0; j < a.length(); j++) {
				if (a.charAt(j) < '0' || a.charAt(j) > '9')
					return false;
			}
		}
		return arcs[0].length() == 1 && arcs[0].charAt(0) <= '2';
	}

	/**
	 * The content octets of the OBJECT IDENTIFIER (no tag or length), or null if unset.
	 */
	public byte[] encode() {
		if (oid == null)
			return null;
		String[] arcs = oid.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BigInteger first = new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40))
				.add(new BigInteger(arcs[1]));
		putArc(out, first);
		for (int i = 2; i < arcs.length; i++)
			putArc(out, new BigInteger(arcs[i]));
		return out.toByteArray();
	}

	private static void putArc(ByteArrayOutputStream out, BigInteger arc) {
		int groups = Math.max(1, (arc.bitLength() + 6) / 7);
		for (int g = groups - 1; g >= 0; g--) {
			int b = arc.shiftRight(g * 7).intValue() & 0x7f;
			out.write(g > 0 ? (b | 0x80) : b);
		}
	}

	/**
	 * Sets this OID from the content octets of an OBJECT IDENTIFIER.
	 */
	public void decode(byte[] b) {
		if (b == null || b.length == 0 || (b[b.length - 1] & 0x80) != 0)
			throw new ASN1Exception("Invalid OID encoding");
		StringBuffer sb = new StringBuffer();
		BigInteger arc = BigInteger.ZERO;
		boolean first = true;
		for (int i = 0; i < b.length; i++) {
			arc = arc.shiftLeft(7).or(BigInteger.valueOf(b[i] & 0x7f));
			if ((b[i] & 0x80) != 0)
				continue;
			if (first) {
				int x = arc.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : arc.intValue() / 40;
				sb.append(x).append('.').append(arc.subtract(BigInteger.valueOf(40L * x)));
				first = false;
			} else {
				sb.append('.').append(arc);
			}
			arc = BigInteger.ZERO;
		}
		this.oid = sb.toString();
	}

	public boolean equals(Object o) {
		if (o instanceof ASN1OID)
			return oid != null && oid.equals(((ASN1OID) o).oid);
		if (o instanceof String)
			return oid != null && oid.equals(o);
		return false;
	}

	public int hashCode() {
		return oid == null ? 0 : oid.hashCode();
	}

	public Object clone() {
		return new ASN1OID(this);
	}

	public String toString() {
		return oid;
	}
}
