/*
 * A secret key for the HMAC engine that keeps its own copy of the raw bytes, returns fixed
 * algorithm and format names, and can overwrite its bytes with zeros on request or at
 * finalization.
 */
package com.lordara.provider.crypto.mac;

import com.lordara.cryptox.Zeroizable;

import java.util.Arrays;

import javax.crypto.SecretKey;

public class HMACKey implements Zeroizable, SecretKey, com.lordara.cryptox.SecretKey {

	private static final String[] messages = {
		// 0
		decodeChars("".toCharArray()),
		// 1
		decodeChars("".toCharArray()),
	};

	/**
	 * XORs each char in place with 0x45, 0x35, 0x70, 0x0b and 0x13 chosen by index mod 5, then
	 * interns the result.
	 */
	private static String decodeChars(char chars[]) {
		int len = chars.length;
		for(int i=0;i<len;i++) {
			switch (i%5) {
				case 0: chars[i]=(char)(chars[i]^0x45);break;
				case 1: chars[i]=(char)(chars[i]^0x35);break;
				case 2: chars[i]=(char)(chars[i]^0x70);break;
				case 3: chars[i]=(char)(chars[i]^0xb);break;
				default: chars[i]=(char)(chars[i]^0x13);break;
			}
		}
		return new String(chars).intern();
	}
	    
	byte[] keyBytes = null;

	public HMACKey(byte[] keyBytes){
		// Cloning means later changes to the caller's array do not reach the key.
		this.keyBytes = (byte[])keyBytes.clone();
	}
	/**
	 * Zeroing the bytes here covers keys that are dropped without an explicit zeroize call.
	 */
	protected void finalize() throws Throwable {
		zeroize();
	}
	public String getAlgorithm() {
		return messages[1];
	}
	/**
	 * Returns the internal array itself, so zeroize also clears what earlier callers received.
	 */
	public byte[] getEncoded(){
		return keyBytes;
	}
	public String getFormat(){
		return messages[0];
	}
	public void zeroize(){
		Arrays.fill(keyBytes, (byte)0);
	}
}
