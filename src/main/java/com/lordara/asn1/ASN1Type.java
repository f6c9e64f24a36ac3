package com.lordara.asn1;

/**
 * An ASN.1 value that writes itself to an encoder and reads itself from a decoder.
 */
public interface ASN1Type {

	public void encode(ASN1Encoder enc) throws ASN1Exception;

	public void decode(ASN1Decoder dec) throws ASN1Exception;
}
