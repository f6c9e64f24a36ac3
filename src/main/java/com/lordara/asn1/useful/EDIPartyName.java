package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Any;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;

/**
 * EDIPartyName implements the <code>ediPartyName</code> form of a GeneralName.
 * <PRE>
   EDIPartyName ::= SEQUENCE {
        nameAssigner            [0]     DirectoryString OPTIONAL,
        partyName               [1]     DirectoryString }
 * </PRE>
 * <B>NOTE</B>
 * <I>
 *
 * This class is not synchronized.
 * If multiple threads access instance of this class concurrently,
 * it must be synchronized externally.
 * </I>
 */
public class EDIPartyName implements GeneralNameInterface {
	String party;
	String assigner;

	EDIPartyName(ASN1Decoder dec) throws ASN1Exception {
		decode(dec);
	}

	/**
	 * Create instance of EDIPartyName with its party name
	 *
	 * @param validName	name of party
	 */
	public EDIPartyName(String validName) throws ASN1Exception {
		party = validName;
	}

	/**
	 * Create instance of EDIPartyName with its name assigner
	 * 
	 * @param assigner		name assigner
	 * @param partyName		name of party
	 */
	public EDIPartyName(String assigner, String partyName) {
		this.assigner = assigner;
		this.party = partyName;
	}

	public int constrains(GeneralNameInterface constraintName) throws UnsupportedOperationException {
		if (constraintName != null && constraintName.getType() == 3) {
			throw new UnsupportedOperationException(getMessage(0));
		}
		return -1;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int origpos = dec.decodeSequence();

		assigner = null;

		if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			int tmp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
			assigner = ASN1Any.decodeAsString(dec);
			dec.endOf(tmp);
		}

		int temppos = dec.decodeExplicit(ASN1Tag.makeExplicitTag(1));
		party = ASN1Any.decodeAsString(dec);
		dec.endOf(temppos);

		dec.endOf(origpos);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int origpos = enc.encodeSequence();

		if (assigner != null) {
			int temppos = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
			ASN1Any.encodeAsString(enc, assigner, -1);
			enc.endOf(temppos);
		}

		int temppos = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
		ASN1Any.encodeAsString(enc, party, -1);
		enc.endOf(temppos);

		enc.endOf(origpos);
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof EDIPartyName == false) return false;
		EDIPartyName edipn = (EDIPartyName)o;

		if (assigner == null) {
			if (edipn.assigner != null) {
				return false;
			}
		} else if (!assigner.equals(edipn.assigner)) {
			return false;
		}

		if (party == null) {
			if (edipn.party != null) {
				return false;
			}
		} else if (!party.equals(edipn.party)) {
			return false;
		}

		return true;
	}

	/**
	 * Get name assigner
	 * 
	 * @return returns name assigner
	 */
	public String getAssigner() {
		return assigner;
	}

	/**
	 * Get name of party
	 * 
	 * @return returns name of party
	 */
	public String getParty() {
		return party;
	}
	
	public int getType() {
		return 5;
	}

	public int subtreeDepth() throws UnsupportedOperationException {
		throw new UnsupportedOperationException(getMessage(5));
	}

	public String toString() {
		return toString(false, false);
	}

	public String toString(boolean indent) {
		return toString(indent, false);
	}

	public String toString(boolean indent, boolean prefix) {
		StringBuffer content = new StringBuffer(40);
		if (assigner != null) {
			content.append(TAG_EDI_ASSIGNER_START).append(assigner).append(TAG_EDI_ASSIGNER_END);
		}
		content.append(TAG_EDI_PARTY_START).append(party);
		String stringCard = new String(content);
		return (prefix ? TAG_EDI_PREFIX_START + stringCard : stringCard);
	}

	private static final String getMessage(int index) {
		return strings[index];
	}

	/** Restores a stored string by XOR with a repeating five-value key. */
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 19;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 74;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 58;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = {
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble("")
	};

	private static final String TAG_EDI_PARTY_START = getMessage(3);
	private static final String TAG_EDI_ASSIGNER_START = getMessage(2);
	private static final String TAG_EDI_ASSIGNER_END = getMessage(4);
	private static final String TAG_EDI_PREFIX_START = getMessage(1);
}
