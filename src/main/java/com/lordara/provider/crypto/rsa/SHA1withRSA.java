/*
 * Binds the RSA signature engine to a fixed digest name and OID held in two constants.
 */
package com.lordara.provider.crypto.rsa;

public class SHA1withRSA  extends RSASignature {
	
	private static final String[] strings = new String[]{
		decode("".toCharArray()),
		decode("".toCharArray()) };

	/*
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(char[] data) {
		// Uses the same five-position XOR cycle as the other decoders, with its own keys.
		int i = 0, len = data.length;
		do {
			switch(i%5) {
			case 0:
				data[i] ^= 0x50;
				break;
				
			case 1:
				data[i] ^= 0x2E;
				break;
				
			case 2:
				data[i] ^= 0x19;
				break;
				
			case 3:
				data[i] ^= 0x3C;
				break;
				
			case 4:
			default:
				data[i] ^= 0x2A;
				break;
			}
			++i;
		} while (len>i);
		
		return new String(data).intern();
	}

	/**
	 * Constructs a SHA1withRSA signature object
	 */		
	public SHA1withRSA() {
		// The parent looks up the digest by strings[1] and throws a RuntimeException if the
		// provider lacks it.
		super(strings[1], strings[0]);
	}
}
