package com.lordara.asn1;

import java.math.BigInteger;
import java.util.Date;

/**
 * Reads ASN.1 values in order; BERDecoder and DERDecoder implement it.
 */
public abstract class ASN1Decoder {
	/**
	 * Loop watch flag of the octet-string streams: nonzero ends their loops.
	 */
	public static int guardFlag = 0;

	public abstract boolean IndefiniteLengthAllowed() throws ASN1Exception;
	public abstract void allowIndefiniteLength(boolean allow) throws ASN1Exception;
	public abstract ASN1Any decodeAny() throws ASN1Exception;
	public abstract byte[] decodeAnyAsByteArray() throws ASN1Exception;
	public abstract String decodeBMPString() throws ASN1Exception;
	public abstract ASN1BitString decodeBitString() throws ASN1Exception;
	public abstract boolean decodeBoolean() throws ASN1Exception;
	public abstract int decodeChoice(int[] indices) throws ASN1Exception;
	public abstract int decodeEnumeration() throws ASN1Exception;
	public abstract int decodeExplicit(int tagNo) throws ASN1Exception;
	public abstract Date decodeGeneralizedTime() throws ASN1Exception;
	public abstract String decodeIA5String() throws ASN1Exception;
	public abstract BigInteger decodeInteger() throws ASN1Exception;
	public abstract int decodeIntegerAsInt() throws ASN1Exception;
	public abstract long decodeIntegerAsLong() throws ASN1Exception;
	public abstract void decodeNull() throws ASN1Exception;
	public abstract String decodeNumericString() throws ASN1Exception;
	public abstract ASN1OID decodeObjectIdentifier() throws ASN1Exception;
	public abstract byte[] decodeOctetString() throws ASN1Exception;
	public abstract String decodePrintableString() throws ASN1Exception;
	public abstract int decodeSequence() throws ASN1Exception;
	public abstract int decodeSequenceOf() throws ASN1Exception;
	public abstract int decodeSet() throws ASN1Exception;
	public abstract int decodeSetOf() throws ASN1Exception;
	public abstract String decodeT61String() throws ASN1Exception;
	public abstract Date decodeUTCTime() throws ASN1Exception;
	public abstract String decodeUTF8String() throws ASN1Exception;
	public abstract String decodeUTF8StringBadEncoding(String encoding) throws ASN1Exception;
	public abstract String decodeVisibleString() throws ASN1Exception;
	public abstract boolean endOf(int level) throws ASN1Exception;
	public abstract int getTLVLength() throws ASN1Exception;
	public abstract void nextHasAlphabetConstraint(String alphabet) throws ASN1Exception;
	public abstract void nextHasSizeConstraints(long min, long max) throws ASN1Exception;
	public abstract boolean nextIsDefault(int tag) throws ASN1Exception;
	public abstract void nextIsImplicit(int tag) throws ASN1Exception;
	public abstract boolean nextIsOptional(int tag) throws ASN1Exception;
	public abstract int peekNextTag() throws ASN1Exception;
	public abstract int peekNextValueLength() throws ASN1Exception;
	public abstract void skipNextTag() throws ASN1Exception;
}
