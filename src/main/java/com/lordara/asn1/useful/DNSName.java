package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

/**
 * The dNSName form of a GeneralName: an IA5String host or domain name.
 */
public class DNSName implements GeneralNameInterface {
	private String name;

	public DNSName() {
	}

	public DNSName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return NAME_DNS;
	}

	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		name = decoder.decodeIA5String();
	}

	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		encoder.encodeIA5String(name);
	}

	public int constrains(GeneralNameInterface other) {
		if (other == null || other.getType() != NAME_DNS)
			return NAME_DIFF_TYPE;
		String mine = name.toLowerCase();
		String theirs = ((DNSName) other).name.toLowerCase();
		if (mine.equals(theirs))
			return NAME_MATCH;
		if (theirs.length() == 0 || mine.endsWith("." + theirs))
			return NAME_NARROWS;
		if (mine.length() == 0 || theirs.endsWith("." + mine))
			return NAME_WIDENS;
		return NAME_SAME_TYPE;
	}

	public int subtreeDepth() {
		if (name.length() == 0)
			return 0;
		int depth = 1;
		for (int i = 0; i < name.length(); i++)
			if (name.charAt(i) == '.')
				depth++;
		return depth;
	}

	public boolean equals(Object o) {
		return o instanceof DNSName && name != null && name.equalsIgnoreCase(((DNSName) o).name);
	}

	public int hashCode() {
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	public String toString() {
		return toString(false, false);
	}

	public String toString(boolean convertToLowerCase) {
		return toString(convertToLowerCase, false);
	}

	public String toString(boolean convertToLowerCase, boolean withLabel) {
		String s = convertToLowerCase ? name.toLowerCase() : name;
		return withLabel ? "DNS:" + s : s;
	}
}
