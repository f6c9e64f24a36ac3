package com.lordara.asn1;

/**
 * Chooses the ASN.1 string type for a value.
 */
public class ASN1StringFactory {
	public static final int UTF8_STRING = 12;
	public static final int NUMERIC_STRING = 18;
	public static final int PRINTABLE_STRING = 19;
	public static final int T61_STRING = 20;
	public static final int IA5_STRING = 22;
	public static final int VISIBLE_STRING = 26;
	public static final int UNIVERSAL_STRING = 28;
	public static final int BMP_STRING = 30;

	private static final String printable =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 '()+,-./:=?";

	public static boolean isString(int tag) {
		switch (tag) {
		case UTF8_STRING:
		case NUMERIC_STRING:
		case PRINTABLE_STRING:
		case T61_STRING:
		case IA5_STRING:
		case VISIBLE_STRING:
		case UNIVERSAL_STRING:
		case BMP_STRING:
			return true;
		default:
			return false;
		}
	}

	/**
	 * PrintableString when every char is printable, IA5String for other ASCII, else UTF8String.
	 */
	public static int identifyStringTag(String value) {
		if (fits(PRINTABLE_STRING, value))
			return PRINTABLE_STRING;
		if (fits(IA5_STRING, value))
			return IA5_STRING;
		return UTF8_STRING;
	}

	/**
	 * The tag of the named string type, if the value fits it.
	 */
	public static int identifyStringTag(String tagName, String value)
			throws IllegalCharactersException {
		int tag = tagOf(tagName);
		if (tag == 0)
			return identifyStringTag(value);
		if (!fits(tag, value))
			throw new IllegalCharactersException(value, tagName);
		return tag;
	}

	private static int tagOf(String name) {
		if (name == null)
			return 0;
		if (name.equalsIgnoreCase("UTF8String")) return UTF8_STRING;
		if (name.equalsIgnoreCase("NumericString")) return NUMERIC_STRING;
		if (name.equalsIgnoreCase("PrintableString")) return PRINTABLE_STRING;
		if (name.equalsIgnoreCase("T61String")) return T61_STRING;
		if (name.equalsIgnoreCase("IA5String")) return IA5_STRING;
		if (name.equalsIgnoreCase("VisibleString")) return VISIBLE_STRING;
		if (name.equalsIgnoreCase("BMPString")) return BMP_STRING;
		return 0;
	}

	static boolean fits(int tag, String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (tag) {
			case PRINTABLE_STRING:
				if (printable.indexOf(c) < 0) return false;
				break;
			case NUMERIC_STRING:
				if (!(c == ' ' || (c >= '0' && c <= '9'))) return false;
				break;
			case IA5_STRING:
				if (c > 0x7f) return false;
				break;
			case VISIBLE_STRING:
				if (c < 0x20 || c > 0x7e) return false;
				break;
			case T61_STRING:
				if (c > 0xff) return false;
				break;
			default:
				break;
			}
		}
		return true;
	}
}
