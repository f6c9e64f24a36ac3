package com.lordara.asn1;

/**
 * Single identifier octets: class bits, the constructed bit and a tag number up to 30.
 */
public class ASN1Tag {
	/**
	 * Loop flags toggled by the provider and cipher classes.
	 */
	public static boolean controlFlag = false;
	public static boolean bypassFlag = false;
	public static boolean flowFlag = false;

	public static final int UNIVERSAL = 0x00;
	public static final int APPLICATION = 0x40;
	public static final int CONTEXT = 0x80;
	public static final int PRIVATE = 0xc0;
	public static final int CONSTRUCTED = 0x20;

	private static final String[] universalNames = {
		"EOC", "BOOLEAN", "INTEGER", "BIT STRING", "OCTET STRING", "NULL",
		"OBJECT IDENTIFIER", "ObjectDescriptor", "EXTERNAL", "REAL", "ENUMERATED",
		"EMBEDDED PDV", "UTF8String", "RELATIVE-OID", "[UNIVERSAL 14]", "[UNIVERSAL 15]",
		"SEQUENCE", "SET", "NumericString", "PrintableString", "T61String",
		"VideotexString", "IA5String", "UTCTime", "GeneralizedTime", "GraphicString",
		"VisibleString", "GeneralString", "UniversalString", "CHARACTER STRING", "BMPString",
	};

	/**
	 * Context-specific primitive tag [n], for implicit tagging.
	 */
	public static int makeContextTag(int n) {
		return CONTEXT | (n & 0x1f);
	}

	/**
	 * Context-specific constructed tag [n], for explicit tagging.
	 */
	public static int makeExplicitTag(int n) {
		return CONTEXT | CONSTRUCTED | (n & 0x1f);
	}

	public static String tagToString(int tag) {
		int num = tag & 0x1f;
		switch (tag & 0xc0) {
		case UNIVERSAL:
			return num < universalNames.length ? universalNames[num] : "[UNIVERSAL " + num + "]";
		case APPLICATION:
			return "[APPLICATION " + num + "]";
		case CONTEXT:
			return "[" + num + "]";
		default:
			return "[PRIVATE " + num + "]";
		}
	}
}
