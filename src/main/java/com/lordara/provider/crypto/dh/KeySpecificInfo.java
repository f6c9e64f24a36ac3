package com.lordara.provider.crypto.dh;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.useful.ASN1Object;

import java.math.BigInteger;

/**
 * This class presents a KeySpecificInfo ASN.1 object.
 * 
 */
public class KeySpecificInfo extends ASN1Object {
	private ASN1OID algorithmOid = new ASN1OID(); // algorithm identifier

	private byte[] counterBytes = null; // 4-byte big-endian counter

	public static boolean copyFullBytes = false;

	public KeySpecificInfo() {
	}

	/**
	 * Decode the KeyInfo ASN.1 object in DER encoded format, using the
	 * ASN1Decoder.
	 * 
	 * @param decoder
	 *            where to decode the KeyInfo
	 * @exception ASN1Exception
	 *                if it fails to decode the data.
	 */
	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int keySpecInfo = decoder.decodeSequence();
		algorithmOid = decoder.decodeObjectIdentifier();
		counterBytes = decoder.decodeOctetString();
		decoder.endOf(keySpecInfo);
	}

	/**
	 * Encode the KeyInfo ASN.1 object in DER encoded format, using the
	 * ASN1Encoder.
	 * 
	 * @param encoder
	 *            where to encode the KeyInfo
	 * @exception ASN1Exception
	 *                if it fails to encode the data.
	 */
	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		int keySpecifIfo = encoder.encodeSequence();
		encoder.encodeObjectIdentifier(algorithmOid);
		encoder.encodeOctetString(counterBytes);
		encoder.endOf(keySpecifIfo);
	}

	/**
	 * Returns the content of the algorithm.
	 * 
	 * @return the content of the algorithm
	 */
	public String getAlgorithm() {
		return algorithmOid.get();
	}

	/**
	 * Returns the content of the counter
	 * 
	 * @return the content of the counter in BigInteger style
	 */
	public BigInteger getCounter() {
		return new BigInteger(1, counterBytes);
	}

	/**
	 * Sets the content of the algorithm by given ASN1OID instance.
	 * 
	 */
	public void setAlgorithm(ASN1OID oid) {
		modified = true;
		algorithmOid.set(oid);
	}

	/**
	 * Sets the content of the algorithm by given String instance.
	 * 
	 */
	public void setAlgorithm(String algorithmStr) {
		modified = true;
		algorithmOid.set(algorithmStr);
	}

	public void setCounter(BigInteger counterInt) {

		boolean badFixOn = copyFullBytes;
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
		counterBytes = temp;
		modified = true;
	}

}
