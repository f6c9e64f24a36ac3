package com.lordara.pki.asn1;

/**
 * Defines an ASN.1 encoding protocol. This interface acts as a conduit between
 * an ASN.1 data type and the <CODE>ASN1Encoder</CODE> which handles ASN.1
 * encoding. This interface should be implemented by every ASN.1 data type. Any
 * implementation of this class must implement protocol to perform encoding and
 * the order must be maintained.
 */
public interface ASN1EncType {

	/**
	 * Performs ASN.1 Encoding. This method accepts an <CODE>ASN1Encoder</CODE>
	 * and passes values for encoding in order.
	 * 
	 * @param enc
	 *            <CODE>ASN1Encoder</CODE> to perform encoding
	 * @see com.lordara.pki.asn1.ASN1Encoder
	 */
	public void encode(ASN1Encoder enc) throws ASN1Exception;
}
