package com.lordara.asn1;

import java.math.BigInteger;
import java.util.Date;

/**
 * Writes ASN.1 values in order; BEREncoder and DEREncoder implement it.
 */
public abstract class ASN1Encoder {

	public abstract void encodeAny(ASN1Any any) throws ASN1Exception;
	public abstract void encodeAny(byte[] b) throws ASN1Exception;
	public abstract void encodeAny(byte[] b, int off, int len) throws ASN1Exception;
	public abstract void encodeBMPString(String s) throws ASN1Exception;
	public abstract void encodeBitString(ASN1BitString bs) throws ASN1Exception;
	public abstract void encodeBoolean(boolean b) throws ASN1Exception;
	public abstract void encodeChoice(int whichOne, int[] expectedTaglist) throws ASN1Exception;
	public abstract boolean encodeDefault() throws ASN1Exception;
	public abstract void encodeEnumeration(int enumeration) throws ASN1Exception;
	public abstract void encodeGeneralizedTime(Date d) throws ASN1Exception;
	public abstract void encodeGeneralizedTimeMillis(Date d) throws ASN1Exception;
	public abstract void encodeIA5String(String s) throws ASN1Exception;
	public abstract void encodeInteger(int i) throws ASN1Exception;
	public abstract void encodeInteger(long l) throws ASN1Exception;
	public abstract void encodeInteger(BigInteger bigInteger) throws ASN1Exception;
	public abstract void encodeNull() throws ASN1Exception;
	public abstract void encodeNumericString(String s) throws ASN1Exception;
	public abstract void encodeObjectIdentifier(ASN1OID oid) throws ASN1Exception;
	public abstract void encodeObjectIdentifier(String oid) throws ASN1Exception;
	public abstract void encodeOctetString(byte[] octs, int off, int len) throws ASN1Exception;
	public abstract void encodePrintableString(String s) throws ASN1Exception;
	public abstract void encodeT61String(String s) throws ASN1Exception;
	public abstract void encodeUTCTime(Date d) throws ASN1Exception;
	public abstract void encodeUTF8String(String s) throws ASN1Exception;
	public abstract void encodeVisibleString(String s) throws ASN1Exception;
	public abstract void nextHasAlphabetConstraint(String alphabets) throws ASN1Exception;
	public abstract void nextHasSizeConstraints(long lowerSize, long upperSize) throws ASN1Exception;
	public abstract void nextIsImplicit(int tagnum) throws ASN1Exception;
	public abstract int encodeConstructedString(int tag) throws ASN1Exception;
	public abstract int encodeExplicit(int tag) throws ASN1Exception;
	public abstract int encodeExplicit(int tag, boolean indefinite) throws ASN1Exception;
	public abstract int encodeSequence() throws ASN1Exception;
	public abstract int encodeSequence(boolean indefinite) throws ASN1Exception;
	public abstract int encodeSequenceOf() throws ASN1Exception;
	public abstract int encodeSequenceOf(boolean indefinite) throws ASN1Exception;
	public abstract int encodeSet() throws ASN1Exception;
	public abstract int encodeSet(boolean indefinite) throws ASN1Exception;
	public abstract int encodeSetOf() throws ASN1Exception;
	public abstract int encodeSetOf(boolean indefinite) throws ASN1Exception;
	public abstract void endOf(int marker) throws ASN1Exception;
	public abstract void finish() throws ASN1Exception;

	public void encodeOctetString(byte[] octs) throws ASN1Exception {
		encodeOctetString(octs, 0, octs.length);
	}
}
