/*
 * Hands OFBISOWrapper a Cipher looked up by a class-wide algorithm name; the static block fixes
 * that name once at class load, so every constructor call sees it.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.Cipher;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class Ariaofbiso extends OFBISOWrapper {
	public Ariaofbiso() throws NoSuchAlgorithmException, NoSuchPaddingException {
		super(Cipher.getInstance(algorithmName));
		
	}
	
	private final static String algorithmName;
	static {
		char[] cA =   
			"".toCharArray(); 
		for (int i=0;; i++) { 
			cA[i] ^= (i%5==4?51:i%5==3?116:i%5==2?91:i%5==1?35:88); 
			if (cA.length<=i+1) 
				break; 
		} 
		algorithmName = new String(cA).intern();
	}
}
