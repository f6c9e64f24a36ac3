package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;

/**
 * GeneralName ::= CHOICE (RFC 5280). directoryName is explicitly tagged [4] (Name is a CHOICE);
 * the other forms are implicitly tagged with their type number.
 */
public class GeneralName implements ASN1Type, Cloneable {
	private GeneralNameInterface name;

	public GeneralName() {
	}

	public GeneralName(GeneralNameInterface name) {
		this.name = name;
	}

	public GeneralNameInterface getGeneralNameInterface() {
		return name;
	}

	public int getType() {
		return name == null ? -1 : name.getType();
	}

	/**
	 * Sets the name of the given form from its text: an e-mail address (1), a DNS name (2), a
	 * distinguished name (4), a URI (6) or an IP address (7).
	 */
	public void set(int type, String value) {
		switch (type) {
		case GeneralNameInterface.NAME_RFC822:
			name = new RFC822Name(value);
			break;
		case GeneralNameInterface.NAME_DNS:
			name = new DNSName(value);
			break;
		case GeneralNameInterface.NAME_DIRECTORY:
			name = new Name(value);
			break;
		case GeneralNameInterface.NAME_URI:
			name = new URIName(value);
			break;
		case GeneralNameInterface.NAME_IP:
			name = new IPAddressName(value);
			break;
		default:
			throw new IllegalArgumentException("Unsupported GeneralName type : " + type);
		}
	}

	/**
	 * Sets a directoryName from its string form.
	 */
	public void setFromString(String dn) {
		set(GeneralNameInterface.NAME_DIRECTORY, dn);
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int tag = dec.peekNextTag();
		if ((tag & 0xc0) != ASN1Tag.CONTEXT)
			throw new ASN1Exception("Invalid GeneralName tag : " + ASN1Tag.tagToString(tag));
		int type = tag & 0x1f;
		switch (type) {
		case GeneralNameInterface.NAME_DIRECTORY: {
			int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(type));
			Name n = new Name();
			n.decode(dec);
			dec.endOf(exp);
			name = n;
			return;
		}
		case GeneralNameInterface.NAME_ANY:
			name = new AnotherName();
			break;
		case GeneralNameInterface.NAME_RFC822:
			name = new RFC822Name("");
			break;
		case GeneralNameInterface.NAME_DNS:
			name = new DNSName();
			break;
		case GeneralNameInterface.NAME_EDI:
			name = new EDIPartyName("", "");
			break;
		case GeneralNameInterface.NAME_URI:
			name = new URIName();
			break;
		case GeneralNameInterface.NAME_IP:
			name = new IPAddressName((byte[]) null);
			break;
		default:
			name = new RawName(type);
			name.decode(dec);
			return;
		}
		dec.nextIsImplicit(ASN1Tag.makeContextTag(type));
		name.decode(dec);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int type = name.getType();
		if (type == GeneralNameInterface.NAME_DIRECTORY) {
			int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(type));
			name.encode(enc);
			enc.endOf(exp);
		} else if (name instanceof RawName) {
			name.encode(enc);
		} else {
			enc.nextIsImplicit(ASN1Tag.makeContextTag(type));
			name.encode(enc);
		}
	}

	public boolean equals(Object o) {
		return o instanceof GeneralName && name != null && name.equals(((GeneralName) o).name);
	}

	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	public Object clone() {
		return new GeneralName(name);
	}

	public String toString() {
		return String.valueOf(name);
	}

	public String toString(boolean convertToLowerCase, boolean withLabel) {
		return name == null ? "" : name.toString(convertToLowerCase, withLabel);
	}

	/**
	 * x400Address and registeredID, kept as their encoding.
	 */
	static class RawName implements GeneralNameInterface {
		private final int type;
		private byte[] encoded;

		RawName(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		public void decode(ASN1Decoder dec) throws ASN1Exception {
			encoded = dec.decodeAnyAsByteArray();
		}

		public void encode(ASN1Encoder enc) throws ASN1Exception {
			enc.encodeAny(encoded);
		}

		public int constrains(GeneralNameInterface other) {
			if (other == null || other.getType() != type)
				return NAME_DIFF_TYPE;
			throw new UnsupportedOperationException("Name constraints of type " + type);
		}

		public int subtreeDepth() {
			throw new UnsupportedOperationException("subtreeDepth() of type " + type);
		}

		public boolean equals(Object o) {
			return o instanceof RawName && java.util.Arrays.equals(encoded, ((RawName) o).encoded);
		}

		public int hashCode() {
			return java.util.Arrays.hashCode(encoded);
		}

		public String toString(boolean convertToLowerCase) {
			return toString(convertToLowerCase, false);
		}

		public String toString(boolean convertToLowerCase, boolean withLabel) {
			String s = encoded == null ? "" : com.lordara.core.wrapper.util.Hex.dumpHex(encoded);
			return withLabel ? "[" + type + "]:" + s : s;
		}
	}
}
