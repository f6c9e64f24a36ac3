package com.lordara.asn1;

/**
 * An ANY value, kept as its complete encoding (tag, length and contents).
 */
public class ASN1Any implements ASN1Type, Cloneable {
	protected byte[] value;

	public ASN1Any() {
		this.value = null;
	}

	public ASN1Any(byte[] encoded) {
		this.value = encoded;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] encoded) {
		this.value = encoded;
	}

	public byte[] getEncoded() {
		return value;
	}

	/**
	 * Stores s as a string of the type that fits it best.
	 */
	public void setString(String s) {
		setString(s, -1);
	}

	/**
	 * Stores s as a string of the given tag (-1 chooses one).
	 */
	public void setString(String s, int tag) {
		DEREncoder enc = new DEREncoder();
		encodeAsString(enc, s, tag);
		value = enc.toByteArray();
	}

	public String getString() {
		return getValueAsString();
	}

	/**
	 * The value read as a string; it must hold one of the string types.
	 */
	public String getValueAsString() {
		if (value == null)
			return null;
		return decodeAsString(new DERDecoder(value), null);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		enc.encodeAny(value);
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		value = dec.decodeAnyAsByteArray();
	}

	public static String decodeAsString(ASN1Decoder dec) throws ASN1Exception {
		return decodeAsString(dec, null);
	}

	/**
	 * Decodes the next string value, whichever string type it has, and stores its tag in tag[0]
	 * when tag is given.
	 */
	public static String decodeAsString(ASN1Decoder dec, int[] tag) throws ASN1Exception {
		int t = dec.peekNextTag();
		if (tag != null && tag.length > 0)
			tag[0] = t;
		switch (t) {
		case ASN1StringFactory.UTF8_STRING:
			return dec.decodeUTF8String();
		case ASN1StringFactory.NUMERIC_STRING:
			return dec.decodeNumericString();
		case ASN1StringFactory.PRINTABLE_STRING:
			return dec.decodePrintableString();
		case ASN1StringFactory.T61_STRING:
			return dec.decodeT61String();
		case ASN1StringFactory.IA5_STRING:
			return dec.decodeIA5String();
		case ASN1StringFactory.VISIBLE_STRING:
			return dec.decodeVisibleString();
		case ASN1StringFactory.BMP_STRING:
			return dec.decodeBMPString();
		default:
			throw new ASN1Exception("Not a string type : " + ASN1Tag.tagToString(t));
		}
	}

	/**
	 * Encodes s as a string of the given tag; a tag of 0 or less chooses the type that fits.
	 */
	public static void encodeAsString(ASN1Encoder enc, String s, int tag) throws ASN1Exception {
		if (tag <= 0)
			tag = ASN1StringFactory.identifyStringTag(s);
		switch (tag) {
		case ASN1StringFactory.UTF8_STRING:
			enc.encodeUTF8String(s);
			break;
		case ASN1StringFactory.NUMERIC_STRING:
			enc.encodeNumericString(s);
			break;
		case ASN1StringFactory.PRINTABLE_STRING:
			enc.encodePrintableString(s);
			break;
		case ASN1StringFactory.T61_STRING:
			enc.encodeT61String(s);
			break;
		case ASN1StringFactory.IA5_STRING:
			enc.encodeIA5String(s);
			break;
		case ASN1StringFactory.VISIBLE_STRING:
			enc.encodeVisibleString(s);
			break;
		case ASN1StringFactory.BMP_STRING:
			enc.encodeBMPString(s);
			break;
		default:
			throw new ASN1Exception("Not a string type : " + ASN1Tag.tagToString(tag));
		}
	}

	public Object clone() {
		return new ASN1Any(value == null ? null : value.clone());
	}
}
