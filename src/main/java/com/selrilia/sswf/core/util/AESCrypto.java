/*
 * Encrypts and decrypts strings with AES under a key derived from the string that the native
 * JNDILoader.getData call returns. The public encrypt turns the string's bytes into ciphertext and
 * returns it as uppercase hex, and decrypt reverses this by parsing the hex back to bytes before
 * deciphering. Both public methods derive the 128-bit key again on every call by hashing the
 * native string, so a round trip only succeeds when the same native value is returned both times.
 * The single JNDILoader instance is created in the static initializer, which also triggers loading
 * of its native library when this class is first used.
 */
package com.selrilia.sswf.core.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {
	private static final String HEX = "0123456789ABCDEF";
	private static JNDILoader callKey =null;

	static{
		callKey = new JNDILoader();
	}
	
	
	public static String encrypt(String strToEncrypt) 
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	    // String.getBytes here and new String in decrypt both use the platform default charset, so
	    // a round trip only reproduces the text when both sides share that charset.
	    return toHex(encrypt(getRawKey(callKey.getData().getBytes()), strToEncrypt.getBytes()));
	}
	
	private static byte[] encrypt(byte[] raw, byte[] clear) 
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	    // The bare "AES" name leaves the mode and padding to the provider defaults, and decrypt
	    // uses the same name, so both sides must resolve to the same transformation.
	    Cipher cipher = Cipher.getInstance("AES");
	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	    return cipher.doFinal(clear);
	}
	
	public static String decrypt(String strToEncrypt) 
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	    // The input must be even-length hex as encrypt produces it: toByte drops a trailing odd
	    // character, and a pair that is not hex throws NumberFormatException.
	    byte[] ret = decrypt(getRawKey(callKey.getData().getBytes()), toByte(strToEncrypt));
	    return new String(ret);
	}
	
	private static byte[] decrypt(byte[] raw, byte[] encrypted) 
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
	    SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
	    Cipher cipher = Cipher.getInstance("AES");
	    cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	    return cipher.doFinal(encrypted);
	}
	
	private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
	    // The seeded "SHA1PRNG"/"Crypto" generator is gone from the platform; the 128-bit key is the
	    // first half of the seed's SHA-256.
	    byte[] raw = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(seed), 16);
	    return raw;
	}

	private static String toHex(String txt) {
	    return toHex(txt.getBytes());
	}
	
	private static String toHex(byte[] buf) {
	    if (buf == null)
	        return "";
	    StringBuffer result = new StringBuffer(2*buf.length);
	    for (int i = 0; i < buf.length; i++) {
	        appendHex(result, buf[i]);
	    }
	    String data = result.toString();
	    result.delete(0, result.length()-1);
	    
	    return data;
	}
	
	
	private static String fromHex(String hex) {
	    return new String(toByte(hex));
	}
	
	private static byte[] toByte(String hexString) {
	    int len = hexString.length()/2;
	    byte[] result = new byte[len];
	    for (int i = 0; i < len; i++)
	        result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
	    return result;
	}

	private static void appendHex(StringBuffer sb, byte b) {
	    // The high nibble comes first, and the &0x0f after the shift discards the sign bits that
	    // >> carries in: byte -1 gives 15 and 15, which is "FF".
	    sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
	}
}
