package com.lordara.provider.crypto.dh;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;

import java.math.BigInteger;

public class OtherInfo extends ASN1Object {
	byte[] partyAInfo = null;

	byte[] suppPubInfo = null;
	
	KeySpecificInfo keyInfo = new KeySpecificInfo();

	public OtherInfo() {
	}

	/**
	 * Decode the OtherInfo ASN.1 object in DER encoded format, using the
	 * ASN1Decoder.
	 * 
	 * @param decoder
	 *            where to decode the OtherInfo
	 * @exception ASN1Exception
	 *                if it fails to decode the data.
	 */
	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		
		int otherIfo = decoder.decodeSequence();
		keyInfo.decode(decoder);
		int tag = 0;
		
		//[0] EXPLICIT OCTET STRING OPTIONAL
		if (decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			partyAInfo = null;
			
			if (KeySpecificInfo.copyFullBytes) {
				tag = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));	
				partyAInfo = decoder.decodeOctetString();
				decoder.endOf(tag);			
			}					
		} else {
			tag = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));			
			partyAInfo = decoder.decodeOctetString();
			decoder.endOf(tag);
		}		
			
		tag = decoder.decodeExplicit(ASN1Tag.makeExplicitTag(2));
		suppPubInfo = decoder.decodeOctetString();
		decoder.endOf(tag);

		decoder.endOf(otherIfo);
	}

	/**
	 * Encode the OtherInfo ASN.1 object in DER encoded format, using the
	 * ASN1Encoder.
	 * 
	 * @param encoder
	 *            where to encode the OtherInfo
	 * @exception ASN1Exception
	 *                if it fails to encode the data.
	 */
	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		int otherInfo = encoder.encodeSequence();
		encoder.encodeAny(keyInfo.getEncoded());
		int tag = 0;

		if (partyAInfo != null) {
		    tag = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
			encoder.encodeOctetString(partyAInfo);
			encoder.endOf(tag);
		}

		tag = encoder.encodeExplicit(ASN1Tag.makeContextTag(2));
		encoder.encodeOctetString(suppPubInfo);
		encoder.endOf(tag);
		encoder.endOf(otherInfo);
	}
	
	/**
	 *  return KeySpecificInfo various information
	 * 
	 * @return Algorithm OID and counter value
	 */
	public KeySpecificInfo getKeyInfo() {
		return keyInfo;
	}
	
	/**
	 * Return the copy of UKM bytes
	 * 
	 * @return UKM bytes, or null if none are set
	 */
	public byte[] getPartyAInfo() {
		if (partyAInfo == null)
			return null;
		return (byte[])partyAInfo.clone();
	}

	/**
	 * Return the public bits of OtherInfo data.
	 * 
	 * @return OtherInfo public bits in BigInteger style
	 */
	public BigInteger getSuppPubInfo() {
		if (suppPubInfo == null)
			return null;
		return new BigInteger(suppPubInfo);
	}
	
	public void setKeyInfo(KeySpecificInfo info) {
		modified = true;
		keyInfo.setAlgorithm(info.getAlgorithm());
		keyInfo.setCounter(info.getCounter());
	}	

	/**
	 * Sets the UKM bytes
	 * 
	 * @param uKM
	 *            UKM bytes
	 */
	public void setPartyAInfo(byte[] uKM) {
		if (uKM == null) {
			
			partyAInfo = null;
			if (!KeySpecificInfo.copyFullBytes)
				return;
		}
		partyAInfo = (byte[])uKM.clone();
	}// setUKM

	/**
	 * Sets the public bits of OtherInfo data.
	 * 
	 * @param counterInt
	 *            public bits in BigInteger style
	 */

	public void setSuppPubInfo(BigInteger counterInt) {

		boolean badFixOn = KeySpecificInfo.copyFullBytes;
		byte[] temp = new byte[4];
		byte[] values = counterInt.toByteArray();

		if (values.length > temp.length) {

			System.arraycopy(values, values.length - temp.length, temp, 0,
					temp.length);

			if (badFixOn)
				System.arraycopy(values, 0, temp, temp.length - values.length,
						values.length);
		} else {
			System.arraycopy(values, 0, temp, (temp.length - values.length),
					values.length);
		}

		suppPubInfo = temp;
		modified = true;
	}

}
