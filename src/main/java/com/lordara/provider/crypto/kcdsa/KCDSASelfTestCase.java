/*
 * Runs a known-answer check of the KCDSA signature engines: it builds a matching public and
 * private key from fixed domain parameters, signs testData, then verifies that signature with the
 * same engine object. selfTest runs the SHA-1 variant first and then the HAS-160 variant, and the
 * first failure throws a KSXRuntimeException that stops the run.
 */
package com.lordara.provider.crypto.kcdsa;

import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.cryptox.SelfTestCase;

import java.math.BigInteger;

public class KCDSASelfTestCase implements SelfTestCase {

	/**
	 * Indexes are fixed: 0 and 1 are the SHA-1 test's error texts, 2 and 3 the HAS-160 ones, and 4
	 * to 8 are parsed below as hexadecimal key values, so reordering entries changes the test
	 * keys.
	 */
	private static final String[] messages = {
		// 0
		decodeChars(toDecodableChars("")),
		// 1
		decodeChars(toDecodableChars("")),
		// 2
		decodeChars(toDecodableChars("")),
            // 3
            decodeChars(toDecodableChars("")),
            // 4
            decodeChars(toDecodableChars("")),
            // 5
            decodeChars(toDecodableChars("")),
            // 6
            decodeChars(toDecodableChars("")),
            // 7
             decodeChars(toDecodableChars("")),
            // 8
              decodeChars(toDecodableChars("")),
	};

	/**
	 * XORs each char in place with a key picked by index mod 5 (0x6b, 0x09, 0x2c, 0x48, 0x61 in
	 * turn), then interns the result.
	 */
	private static String decodeChars(char chars[]) {
		int len = chars.length;
		for(int i=0;i<len;i++) {
			switch (i%5) {
				case 0: chars[i]=(char)(chars[i]^0x6b);break;
				case 1: chars[i]=(char)(chars[i]^0x9);break;
				case 2: chars[i]=(char)(chars[i]^0x2c);break;
				case 3: chars[i]=(char)(chars[i]^0x48);break;
				default: chars[i]=(char)(chars[i]^0x61);break;
			}
		}
		return new String(chars).intern();
	}

	/**
	 * For a one-character string, char 0 gets an extra XOR with 0x61 before decodeChars applies
	 * 0x6b at index 0.
	 */
	private static char[] toDecodableChars(String s) {
		char chars[] = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char)(chars[0]^0x61);
		}
		return chars;
	}
	    
	/**
	 * Static initializers run in source order, so messages is filled before these base-16 parses;
	 * a malformed value fails class initialization.
	 */
	static BigInteger prime = new BigInteger(messages[5], 16);
    static BigInteger subgroupOrder = new BigInteger(messages[6], 16);
	static BigInteger generator = new BigInteger(messages[8], 16);
	static BigInteger privateValue = new BigInteger(messages[4], 16);
    static BigInteger publicValue = new BigInteger(messages[7], 16);
	/**
	 * getBytes uses the platform default charset.
	 */
	static byte testData[] = decodeChars(toDecodableChars("")).getBytes();
 

	/**
	 * Errors already of type KSXRuntimeException pass through unchanged; any other exception is
	 * wrapped with messages[0], and a rejected signature raises messages[1].
	 */
	void runSha1Test() throws KSXRuntimeException{
		try{
			KCDSAPublicKeyImpl pk =
				new KCDSAPublicKeyImpl(publicValue, 
							prime, 
							subgroupOrder, 
							generator);
			KCDSAPrivateKeyImpl sk =
				new KCDSAPrivateKeyImpl(privateValue,
							publicValue,
							prime,
							subgroupOrder,
							generator);
			byte[] signature;
			SHA1withKCDSA sig;
			try {
				sig = new SHA1withKCDSA();
				sig._engineInitSign(sk);
				sig._engineUpdate(testData, 0, testData.length);
				signature = sig._engineSign();
			} catch (KSXRuntimeException ksxre) {
				throw ksxre;
			} catch (Exception e) {
				throw new KSXRuntimeException(messages[0], e);
			}
	
			// The signing engine is re-initialised for verification, so no second instance is
			// needed.
			sig._engineInitVerify(pk);
			sig._engineUpdate(testData, 0, testData.length);
			if (!sig._engineVerify(signature)) {
				throw new KSXRuntimeException(messages[1]);
			}
    	} catch (KSXRuntimeException ksxre) {
			throw ksxre;
		} catch (Exception e) {
			throw new KSXRuntimeException(messages[0], e);
		}
	}

	 /**
	  * Same flow as runSha1Test, but with HAS160withKCDSA; failures use messages[3] for wrapped
	  * exceptions and messages[2] for a rejected signature.
	  */
	 void runHas160Test() throws KSXRuntimeException{

	try{
	    KCDSAPublicKeyImpl pk =
		new KCDSAPublicKeyImpl(publicValue, 
					       prime, 
					       subgroupOrder, 
					       generator);
	    KCDSAPrivateKeyImpl sk =
		new KCDSAPrivateKeyImpl(privateValue,
					    publicValue,
					    prime,
					    subgroupOrder,
					    generator);
	    byte[] signature;
	    HAS160withKCDSA sig;
	    try {
		sig = new HAS160withKCDSA();
		sig._engineInitSign(sk);
		sig._engineUpdate(testData, 0, testData.length);
		signature = sig._engineSign();
	    } catch (KSXRuntimeException ksxre) {
		throw ksxre;
	    } catch (Exception e) {
		throw new KSXRuntimeException(messages[3], e);
	    }
	    
	    sig._engineInitVerify(pk);
	    sig._engineUpdate(testData, 0, testData.length);
	    if (!sig._engineVerify(signature)) {
		throw new KSXRuntimeException(messages[2]);
	    }
	} catch (KSXRuntimeException ksxre) {
        throw ksxre;
    } catch (Exception e) {
        throw new KSXRuntimeException(messages[3], e);
    }

    }

	public void selfTest() {
		runSha1Test();
		runHas160Test();
	}
}
