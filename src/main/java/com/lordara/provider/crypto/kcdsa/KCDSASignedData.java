/*
 * Holds a KCDSA signature as the pair r and s and converts it to and from DER as a SEQUENCE of a
 * BIT STRING (r) followed by an INTEGER (s). It can be built from the two values for encoding, or
 * from DER bytes, which are decoded at once.
 */
package com.lordara.provider.crypto.kcdsa;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;

import java.math.BigInteger;

public class KCDSASignedData extends ASN1Object {
	private ASN1BitString rBitString = new ASN1BitString();
	private BigInteger s = null;

	public KCDSASignedData(byte signedData[]) throws ASN1Exception {
		DERDecoder dec = new DERDecoder(signedData);
		this.decode(dec);
		// A copy of the input is kept as the cached encoding, and modified is cleared, so the
		// decoded bytes are reused as they are.
		this.encoded = signedData.clone();
		this.modified = false;
	}

	public KCDSASignedData(byte r[], BigInteger s) {
		rBitString.setByteArray(r);
		// r always fills whole bytes, so no bits are marked unused.
		rBitString.setUnusedBits(0);
		this.s = s;
	}

	/**
	 * Reads the fields in the same order encode writes them, then closes the sequence opened at
	 * oldPos.
	 */
	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int oldPos = dec.decodeSequence();
		rBitString = dec.decodeBitString();
		s = dec.decodeInteger();
		dec.endOf(oldPos);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int pos = enc.encodeSequence();
		enc.encodeBitString(rBitString);
		enc.encodeInteger(s);
		enc.endOf(pos);
	}

	public byte[] getR() {
		return rBitString.getAsByteArray();
	}

	public BigInteger getS() {
		return s;
	}
}
