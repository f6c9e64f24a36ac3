package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;

import java.security.cert.X509Certificate;

/**
 * The <code>RecipientInfo</code> class represents RecipientInfo.
 * 
 * <pre>
 * RecipientInfo ::= SEQUENCE {
 *    version  INTEGER;
 *    issuerAndSerialNumber IssuerAndSerialNumber;
 *    keyEncryptionAlgorithm AlgorithmIdentifier;
 *    encryptedKey OCTET STRING;
 * }
 * </pre>
 */
public class RecipientInfo implements ASN1Type {
	private byte[] rawKey;
	
    private static final String algorithmName;
    static {
    	String tempStr = "";
    	char[] tempBuf = tempStr.toCharArray();
    	for (int i = 0, j = tempBuf.length; i < j; i++) {
    		tempBuf[i] ^= (i % 5) == 0 ? 0x0066 : (i % 5) == 1 ? 0x0024 : 
    			(i % 5) == 2 ? 0x0069 : (i % 5) == 3 ? 0x003f : 0x0070;
    	}
    	algorithmName = new String(tempBuf).intern();
    }
	
	/**
	 * version : 0 by default.
	 */
	private int version = 0;
	
	/**
	 * Issuer and SerialNumber of this RecipientInfo's owner.
	 */
	private IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
	
	/**
	 * KeyEncryptionAlgorithm information.
	 */
	private AlgorithmID keyEncryptionAlgorithm = new AlgorithmID(algorithmName,null);
	
	/**
	 * Encrypted SymmetricKey from this Recipientinfo's owner.
	 */
	private byte[] encryptedKey;
	

	
	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		int tag = encoder.encodeSequence();
		
		encoder.encodeInteger(version);
		issuerAndSerialNumber.encode(encoder);
		keyEncryptionAlgorithm.encode(encoder);
		encoder.encodeOctetString(encryptedKey);
		
		encoder.endOf(tag);
	}

	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		int tag = decoder.decodeSequence();
		
		version = decoder.decodeIntegerAsInt();
		issuerAndSerialNumber.decode(decoder);
		keyEncryptionAlgorithm.decode(decoder);
		encryptedKey = decoder.decodeOctetString();
		
		decoder.endOf(tag);
	}
	
	/**
	 * Get encrypted symmetrickey object.
	 * 
	 * @return byte[]
	 */
	public byte[] getEncryptedKey() {
		return encryptedKey;
	}

	/**
	 * The content-encryption key, once EnvelopedData.open has decrypted it for this recipient.
	 */
	public byte[] getRawKey() {
		return rawKey;
	}

	void setRawKey(byte[] rawKey) {
		this.rawKey = rawKey;
	}
	
	/**
	 * Get RecipientInfo's owner's issuer and serialnumber pair.
	 * 
	 * @return IssuerAndSerialNumber
	 */
	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return issuerAndSerialNumber;
	}
	
	/**
	 * Keyencryption algorithm of this Seal.
	 * 
	 * @return AlgorithmID
	 */
	public AlgorithmID getKeyEncryptionAlgorithm() {
		return keyEncryptionAlgorithm;
	}
	
	/**
	 * Set encrypted symmetric key.
	 * 
	 * @param encryptedKey  Encrypted symmetric key object.
	 */
	public void setEncryptedKey(byte[] encryptedKey) {
		this.encryptedKey = encryptedKey;
	}
	
	/**
	 * Set issuerAndSerialNumber object.
	 * 
	 * @param issuerAndSerialNumber
	 */
	public void setIssuerAndSerialNumber(IssuerAndSerialNumber issuerAndSerialNumber) {
		this.issuerAndSerialNumber = issuerAndSerialNumber;
	}
	
	/**
	 * Set IssuerAndSerialNumber with X.509 certificate.
	 * 
	 * @param certificate  X.509 certificate.
	 */
	public void setIssuerAndSerialNumber(X509Certificate certificate) {
		issuerAndSerialNumber.set(certificate);
	}
	
	/**
	 * Set keyencryptionalgorithm of this recipient info.
	 * 
	 * @param alg  algorithm object to set.
	 */
	public void setKeyEncryptionAlgorithm(AlgorithmID alg) {
		keyEncryptionAlgorithm = alg;
	}
}
