package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Type;

/**
 * One form of a GeneralName (RFC 5280): otherName [0], rfc822Name [1], dNSName [2],
 * directoryName [4], ediPartyName [5], uniformResourceIdentifier [6], iPAddress [7],
 * registeredID [8].
 */
public interface GeneralNameInterface extends ASN1Type {
	public static final int NAME_ANY = 0;
	public static final int NAME_RFC822 = 1;
	public static final int NAME_DNS = 2;
	public static final int NAME_X400 = 3;
	public static final int NAME_DIRECTORY = 4;
	public static final int NAME_EDI = 5;
	public static final int NAME_URI = 6;
	public static final int NAME_IP = 7;
	public static final int NAME_OID = 8;

	/** Results of constrains. */
	public static final int NAME_DIFF_TYPE = -1;
	public static final int NAME_MATCH = 0;
	public static final int NAME_NARROWS = 1;
	public static final int NAME_WIDENS = 2;
	public static final int NAME_SAME_TYPE = 3;

	public int getType();

	/**
	 * How this name relates to the given one: NAME_DIFF_TYPE, NAME_MATCH, NAME_NARROWS (this name
	 * lies within it), NAME_WIDENS (it lies within this name) or NAME_SAME_TYPE.
	 */
	public int constrains(GeneralNameInterface name) throws UnsupportedOperationException;

	public int subtreeDepth() throws UnsupportedOperationException;

	public String toString(boolean convertToLowerCase);

	/**
	 * With withLabel, the name is prefixed by a label of its form.
	 */
	public String toString(boolean convertToLowerCase, boolean withLabel);
}
