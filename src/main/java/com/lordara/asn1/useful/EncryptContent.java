package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

/**
 * EncryptContent holds a VID and a random value. Its encoding is
 * encrypted with a public key by EVID.
 * 
 * <PRE>
 * EncryptContent ::= SEQUENCE {
 *      vid         VID,
 *      random      BIT STRING }
 * </PRE>
 *
 * <B>NOTE</B>
 * <I>
 *
 * This class is not synchronized.
 * If multiple threads access instance of this class concurrently,
 * it must be synchronized externally.
 * </I>
 */

public class EncryptContent implements ASN1Type {
	
	private VID vid;
	private ASN1BitString randomBits;
	
	private static int randomLength = 20;
	
	public EncryptContent() {
		this.vid = new VID();
	}
	
	public EncryptContent(VID vid, byte[] random) {
		setVID(vid);
		setRandom(random);
	}
	
	public EncryptContent(byte[] buf) throws ASN1Exception {
		this();
		this.decode(new DERDecoder(buf)); 
	}

	/**
	 * Decodes ASN.1 type.
	 *
	 * @param dec A decoder instance to decode with.
	 * @exception ASN1Exception if a decoding error occurs.
	 * @see com.lordara.asn1.ASN1Type#decode(ASN1Decoder)
	 */
	public void decode(ASN1Decoder dec) throws ASN1Exception {

		int origpos = dec.decodeSequence();
		vid.decode(dec);
		randomBits = dec.decodeBitString();
		dec.endOf(origpos);
	}
	
	/**
	 * Encodes ASN.1 type.
	 *
	 * @param enc An encoder instance to encode with.
	 * @exception ASN1Exception if an encoding error occurs
	 * @see com.lordara.asn1.ASN1Type#encode(ASN1Encoder)
	 */
	public void encode(ASN1Encoder enc) throws ASN1Exception {

		int origpos = enc.encodeSequence();
		vid.encode(enc);
		enc.encodeBitString(randomBits);
		enc.endOf(origpos);
	}
	
	public byte[] getEncoded() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
        this.encode(enc);
        return enc.toByteArray();
    }
	
	/**
	 * Retrieve the random value
	 * @return	byte[] 	The random value
	 */
	public byte[] getRandom() {
		return randomBits.getAsByteArray();
	}
	
	/**
	 * Retrieve the vid object
	 * @return	VID 	The vid object in EncryptContent
	 */
	public VID getVID() {
		return vid;
	}
	
	/**
	 * Sets the vid object and the random value
	 * @param vid		The vid object
	 * @param random	The random value
	 */
	public void set(VID vid, byte[] random) {
		setVID(vid);
		setRandom(random);
	}
	
	/**
	 * Sets the random value 
	 * 
	 * @param random   	 The random value
	 */
	 public void setRandom(byte[] random) {
		 this.randomBits = new ASN1BitString();
		 randomBits.setByteArray(random);
	}
	 
	 /**
	  * Sets the vid  
	  * 
	  * @param vid  The initialized VID object
	 */
	 public void setVID(VID vid) {
		this.vid = vid;
	}
	 
}
