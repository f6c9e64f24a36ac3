package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.useful.AlgorithmID;

import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

/**
 * The <code>Sealer</code> class represents the 'recipientinfo'
 * data container.
 */
public class Sealer
{	
	/**
	 * JAVA Security provider name used for the key encryption cipher.
	 */
	
	private static final String providerName;
    static {
    	String tempStr = "";
    	char[] tempBuf = tempStr.toCharArray();
    	for (int i = 0, j = tempBuf.length; i < j; i++) {
    		tempBuf[i] ^= (i % 5) == 0 ? 0x0023 : (i % 5) == 1 ? 0x0005 : 
    			(i % 5) == 2 ? 0x000b : (i % 5) == 3 ? 0x0012 : 0x0072;
    	}
    	providerName = new String(tempBuf).intern();
    }

	/**
	 * Recipient info to seal.
	 */
	private RecipientInfo recipientInfo = new RecipientInfo();
	
	/**
	 * Certificate to use seal, it is used in key encryption.
	 */
	private X509Certificate certificate = null;
	
	/**
	 * Constructor.
	 */
	public Sealer()
	{}

	
	/**
	  * This method encrypts the key as 'EncryptedKey' with the
	  * certificate's public key
	  * 
	  * @param key	Original Key
	  * @exception	PKCS7Exception	If an error situation occurs
	  */
	public void encryptKey(byte[] key)
		throws PKCS7Exception
	{
		encryptKey(key, null);
	}

	/**
	 * Encrypt RecipientInfo's EncryptedKey information.
	 * 
	 * @param key  key bytes to encrypt.
	 * @param mode  suffix appended to the algorithm name, may be null.
	 * @throws PKCS7Exception  if the encryption fails.
	 */
	public void encryptKey(byte[] key, String mode)
		throws PKCS7Exception
	{
		try 
		{
			Cipher rsa = Cipher.getInstance(recipientInfo.getKeyEncryptionAlgorithm().getAlgName() + 
					(mode != null ? mode : ""),
					providerName);
			rsa.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
			recipientInfo.setEncryptedKey(rsa.doFinal(key));
		} 
		catch (Exception e) 
		{
			throw new PKCS7Exception(e.toString());
		}
	}
	
	/**
	 * Get RecipientInfo.
	 * 
	 * @return RecipientInfo
	 */
	public RecipientInfo getRecipientInfo() {
		return recipientInfo;
	}
	
	/**
	 * Set seal's owner's certificate.
	 * 
	 * @param certificate  certificate object of its owner.
	 */
	public void setCertificate(X509Certificate certificate) {
		recipientInfo.setIssuerAndSerialNumber(certificate);
		recipientInfo.setKeyEncryptionAlgorithm(
				new AlgorithmID(certificate.getPublicKey().getAlgorithm(),null));
		
		this.certificate = certificate;
	}
	
	/**
	 * Set key encryption algorithm.
	 * 
	 * @param id  AlgorithmID object to use.
	 */
	public void setKeyEncryptionAlgorithm(AlgorithmID id) {
		recipientInfo.setKeyEncryptionAlgorithm(id);
	}
}
