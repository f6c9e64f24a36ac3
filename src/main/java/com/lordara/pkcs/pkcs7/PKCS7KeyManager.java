package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.useful.IssuerAndSerialNumber;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * <b>PKCS7KeyManager.java 
 * 	 - PKCS7KeyManager Interface
 * </b> 
 */
public interface PKCS7KeyManager
{
	/**
	  * This method provides certificate from IssuerAndSerialNumber for PKCS7 engine
	  * 
	  * @param issuerSerial is the <code>IssuerAndSerialNumber</code> object
	  */
	public X509Certificate getCertificate(IssuerAndSerialNumber issuerSerial);
	/**
	  * This method provides private key from IssuerAndSerialNumber for PKCS7 engine
	  * 
	  * @param issuerSerial is the <code>IssuerAndSerialNumber</code> object
	  */
	public PrivateKey getPrivateKey(IssuerAndSerialNumber issuerSerial);
}
