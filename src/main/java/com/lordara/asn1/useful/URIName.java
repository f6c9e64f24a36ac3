package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

/**
 * The uniformResourceIdentifier form of a GeneralName: an IA5String URI.
 */
public class URIName implements GeneralNameInterface {
	private String uri;

	public URIName() {
	}

	public URIName(String uri) {
		this.uri = uri;
	}

	public String getName() {
		return uri;
	}

	public String getURI() {
		return uri;
	}

	public int getType() {
		return NAME_URI;
	}

	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		uri = decoder.decodeIA5String();
	}

	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		encoder.encodeIA5String(uri);
	}

	/**
	 * A URI constraint names a host; a leading '.' names any host in that domain.
	 */
	public int constrains(GeneralNameInterface other) {
		if (other == null || other.getType() != NAME_URI)
			return NAME_DIFF_TYPE;
		String theirs = ((URIName) other).uri;
		if (uri.equalsIgnoreCase(theirs))
			return NAME_MATCH;
		String host = host(uri).toLowerCase();
		String constraint = theirs.toLowerCase();
		if (constraint.startsWith(".") ? host.endsWith(constraint) : host.equals(constraint))
			return NAME_NARROWS;
		return NAME_SAME_TYPE;
	}

	private static String host(String uri) {
		int s = uri.indexOf("://");
		String rest = s >= 0 ? uri.substring(s + 3) : uri;
		int e = 0;
		while (e < rest.length() && "/:?#".indexOf(rest.charAt(e)) < 0)
			e++;
		rest = rest.substring(0, e);
		int at = rest.lastIndexOf('@');
		return at >= 0 ? rest.substring(at + 1) : rest;
	}

	public int subtreeDepth() {
		throw new UnsupportedOperationException("subtreeDepth() not supported for URIName");
	}

	public boolean equals(Object o) {
		return o instanceof URIName && uri != null && uri.equalsIgnoreCase(((URIName) o).uri);
	}

	public int hashCode() {
		return uri == null ? 0 : uri.toLowerCase().hashCode();
	}

	public String toString() {
		return toString(false, false);
	}

	public String toString(boolean convertToLowerCase) {
		return toString(convertToLowerCase, false);
	}

	public String toString(boolean convertToLowerCase, boolean withLabel) {
		String s = convertToLowerCase ? uri.toLowerCase() : uri;
		return withLabel ? "URI:" + s : s;
	}
}
