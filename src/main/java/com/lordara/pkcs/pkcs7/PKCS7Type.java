package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;

/**
 * <b>PKCS7Type.java
 *    - PKCS#7 data type interface.
 * </b>
 */
public interface PKCS7Type extends ASN1Type {
	/**
	 * Get the Type OID of this typed PKCS#7.
	 * 
	 * @return ASN1OID
	 */
	public ASN1OID getType();
	
	/**
	 * Get the content type OID of this typed data.
	 * 
	 * @return ASN1OID
	 */
	public ASN1OID getContentType();

	/**
	 * Get the content object of this typed data.
	 * 
	 * @return PKCS7Type
	 */
	public PKCS7Type getContent() throws PKCS7Exception;

	/**
	 * Set the content object of this typed data.
	 * 
	 * @param content  the content of this typed data.
	 */
	public void setContent(PKCS7Type content);
}
