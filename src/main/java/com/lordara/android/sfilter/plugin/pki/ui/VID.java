/*
 * Holds a hash AlgorithmID and a byte string, read and written as SEQUENCE { AlgorithmID, [0]
 * EXPLICIT OCTET STRING }. encode writes the fields in the same order that decode reads them. The
 * explicit [0] state is closed before the outer sequence, mirroring the nesting.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.AlgorithmID;

public class VID {
	private AlgorithmID hashaid = new AlgorithmID();
	private byte[] virtualID;
	
	public void decode(ASN1Decoder dec) throws ASN1Exception{
		int state0 = dec.decodeSequence();
		hashaid.decode(dec);
		
		int state1 = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		virtualID = dec.decodeOctetString();
		dec.endOf(state1);

		dec.endOf(state0);
	}
	public void encode(ASN1Encoder enc) throws ASN1Exception{
		int state0 =  enc.encodeSequence();
		hashaid.encode(enc);
		
		int state1 = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
		enc.encodeOctetString(virtualID);
		enc.endOf(state1);

		enc.endOf(state0);
	}
	
	public String getHashAlgorithmName(){
		return hashaid.getAlgName();
	}
	public byte[] getVirtualID() {
		return virtualID;
	}
	/**
	 * Setter for the octet string; the array is stored by reference.
	 */
	public void serVirtualID(byte[] virtualID) {
		this.virtualID = virtualID;
	}
	
	
}
