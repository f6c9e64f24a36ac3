/*
 * Hands OFBWrapper a Cipher looked up by a class-wide algorithm name, which the static block fixes
 * once at class load so it is set before any constructor runs.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class Ariaofb extends OFBWrapper {
	public Ariaofb() throws NoSuchAlgorithmException, NoSuchPaddingException {
		super(Cipher.getInstance(algorithmName));
	}
	
	private final static String algorithmName;
	static {
		char[] cA =   
			"".toCharArray(); 
		for (int i=0;; i++) { 
			cA[i] ^= (i%5==4?114:i%5==3?10:i%5==2?104:i%5==1?49:60); 
			if (cA.length<=i+1) 
				break; 
		} 
		algorithmName = new String(cA).intern();
	}
}
