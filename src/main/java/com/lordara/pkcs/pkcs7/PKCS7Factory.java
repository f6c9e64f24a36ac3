package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;

/**
 * <b>PKCS7Factory.java 
 *    - PKCS7Type Factory
 * . </b>  <br>
 */
public class PKCS7Factory {
	
	 // Decoded strings: index 0 is the error message, 1..6 are the type OIDs
    private static final String []oidStrings = new String[7];
    
    static {
    	String[] obfStrings = {
    			"",
    			"",
    			"",
    			"",
    			"",
    			"",
    			""
    	};
    
	    int i = 0;
	    for (String temp : obfStrings) {
	    	char[] stringArray = temp.toCharArray();
	    	for (int x = 0, y = stringArray.length; x < y; x++) {
	    		stringArray[x] ^= (x % 5) == 0 ? 0x0052 : (x % 5) == 1 ? 0x0001 : 
	    			(x % 5) == 2 ? 0x0073 : (x % 5) == 3 ? 0x000d : 0x002f;
	    	}
	    	oidStrings[i++] = new String(stringArray).intern();
	    }
    }
	
	/** 
	 * Data type OID
	 */
	public final static ASN1OID data = new ASN1OID(oidStrings[2]); 
	
	/**
	 * SignedData type OID.
	 */
	public final static ASN1OID signedData = new ASN1OID(oidStrings[4]);
	
	/**
	 * EnvelopedData type OID.
	 */
	public final static  ASN1OID envelopedData = new ASN1OID(oidStrings[5]); 

	
	/**
	 * SignedAndEnvelopedData type OID.
	 */
	public final static ASN1OID signedAndEnvelopedData = new ASN1OID(oidStrings[6]); 
	
	/**
	 * DigestedData type OID.
	 */
	public final static ASN1OID digestedData = new ASN1OID(oidStrings[3]); 
	
	/**
	 * EncryptedData type OID.
	 */
	public final static  ASN1OID encryptedData = new ASN1OID(oidStrings[1]);
	
	/**
	 * Get the <code>PKCS7Type</code> object with matching OID.
	 * 
	 * @param oid  The OID of the type
	 * @return PKCS7Type
	 */
	public static PKCS7Type getInstance(ASN1OID oid) {
		PKCS7Type type;
		
		if (data.equals(oid)) {
			type = new Data();
		}
		else if (signedData.equals(oid)) {
			type = new SignedData();
		}
		else if (envelopedData.equals(oid)) {
			type = new EnvelopedData();
		}
		else if (digestedData.equals(oid)) {
			type = new DigestedData();
		}
		else if (encryptedData.equals(oid)) {
			type = new EncryptedData();
		}
		else if(signedAndEnvelopedData.equals(oid)) {
			type = new SignedAndEnvelopedData();
		}
		else {
			throw new RuntimeException(oidStrings[0]);
		}
		
		return type;
	}
	
	/**
	 * Get the <code>PKCS7Type</code> object with matching name.
	 * 
	 * @param name  the name of the type.
	 * @return PKCS7Type
	 */
	public static PKCS7Type getInstance(String name) {
		PKCS7Type type;
		
		if (data.getName().equals(name)) {
			type = new Data();
		}
		else if (signedData.getName().equals(name)) {
			type = new SignedData();
		}
		else if (envelopedData.getName().equals(name)) {
			type = new EnvelopedData();
		}
		else if (digestedData.getName().equals(name)) {
			type = new DigestedData();
		}
		else if (encryptedData.getName().equals(name)) {
			type = new EncryptedData();
		}
		else if(signedAndEnvelopedData.getName().equals(name)) {
			type = new SignedAndEnvelopedData();
		}
		else {
			throw new RuntimeException(oidStrings[0]);
		}
		
		return type;
	}
}
