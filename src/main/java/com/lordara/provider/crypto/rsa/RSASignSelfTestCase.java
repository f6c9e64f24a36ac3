/*
 * Runs a known-answer check of the RSA signature engines by signing and then verifying a fixed
 * message, under PKCS#1 v1.5 and under PSS with SHA-1, each with two hardcoded key pairs. Each
 * test signs with one engine instance and verifies with a fresh one, so no state left over from
 * signing can make verification pass. A verify that returns false, or any exception, surfaces as a
 * KSXRuntimeException whose message picks out the failing case. selfTest runs the four cases in
 * turn and stops at the first failure.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.cryptox.SelfTestCase;
import com.lordara.provider.crypto.md.SHA1;
import com.lordara.provider.crypto.spec.RSAPSSParameterSpec;

import java.math.BigInteger;

public class RSASignSelfTestCase implements SelfTestCase {
	
	/**
	 * Indexes 0 to 8 hold the engine name and the per-test error messages; 9 to 12 hold the hex
	 * text of the two moduli and the two private exponents.
	 */
	private static final String[] strings = new String[]{
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")),
		decode(decode("")) };

	static BigInteger modulus = new BigInteger(strings[9], 16);
	/**
	 * Parsed with radix 10, unlike the modulus and private exponent, which are parsed as hex.
	 */
	static BigInteger publicExponent = new BigInteger("");
	static BigInteger privateExponent = new BigInteger(strings[11], 16);

	/**
	 * A second key pair lets each scheme be checked on two different moduli.
	 */
	static BigInteger altModulus = new BigInteger(strings[10], 16);
	static BigInteger altPublicExponent = new BigInteger("");
	static BigInteger altPrivateExponent = new BigInteger(strings[12], 16);

	/**
	 * getBytes() with no argument uses the platform default charset.
	 */
	static byte[] testMessage = decode(decode("")).getBytes();

	/*
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(char[] data) {
		// Each char is XORed with a key chosen by its position modulo 5, so the keys repeat every
		// five chars; for example, index 7 gives 7 % 5 = 2 and uses 0x70.
		int i = 0, len = data.length;
		do {
			switch(i%5) {
			case 0:
				data[i] ^= 0x57;
				break;
				
			case 1:
				data[i] ^= 0x60;
				break;
				
			case 2:
				data[i] ^= 0x70;
				break;
				
			case 3:
				data[i] ^= 0xC;
				break;
				
			case 4:
			default:
				data[i] ^= 0x37;
				break;
			}
			++i;
		} while (len>i);
		
		return new String(data).intern();
	}
	/**
	 * Arrays of two or more chars are returned untouched; a single char is XORed with 0x37 here
	 * and then with 0x57 by the other overload.
	 */
	private static char[] decode(String str) {
		char[] data = str.toCharArray();
		int length;
		do {
			length = data.length;
			if (length >= 2) {
				return data;
			}
		} while (length == 0);
		data[0] = (char)(data[0] ^ 0x37);
		return data;
	}


	void testPkcs1v15Signing() throws KSXRuntimeException {
		try {
			RSAPublicKeyImpl	pubKey = new RSAPublicKeyImpl(modulus, publicExponent);
			RSAPrivateKeyImpl	privKey = new RSAPrivateKeyImpl(modulus, privateExponent);
			RSAPKCS1v15Signature	sign = new RSAPKCS1v15Signature(strings[2]);
			// sign
			sign._engineInitSign(privKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			byte[] signature = sign._engineSign();
			// verify
			sign = new RSAPKCS1v15Signature(strings[2]);
			// Verification runs on the fresh instance created just above, so digest state from
			// signing cannot carry over.
			sign._engineInitVerify(pubKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			if (!sign._engineVerify(signature)) {
				throw new KSXRuntimeException(strings[1]);
			}
		}
		catch (KSXRuntimeException e) {
			// Rethrown unchanged so the verify-failure message is not wrapped again by the generic
			// handler below.
			throw e;
		}
		catch (Exception e) {
			// Any other failure, such as an error while building the keys or inside the engine, is
			// wrapped with its cause kept.
			throw new KSXRuntimeException(strings[0], e);
		}
	}

	void testPkcs1v15SigningAlt() throws KSXRuntimeException {
		try {
			RSAPublicKeyImpl	pubKey = new RSAPublicKeyImpl(altModulus, altPublicExponent);
			RSAPrivateKeyImpl	privKey = new RSAPrivateKeyImpl(altModulus, altPrivateExponent);
			RSAPKCS1v15Signature	sign = new RSAPKCS1v15Signature(strings[2]);
			// sign
			sign._engineInitSign(privKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			byte[] signature = sign._engineSign();
			// verify
			sign = new RSAPKCS1v15Signature(strings[2]);
			sign._engineInitVerify(pubKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			if (!sign._engineVerify(signature)) {
				// The alternate-key tests use their own message indexes, so a failure names which
				// case broke.
				throw new KSXRuntimeException(strings[3]);
			}
		}
		catch (KSXRuntimeException e) {
			throw e;
		}
		catch (Exception e) {
			throw new KSXRuntimeException(strings[4], e);
		}
	}

	void testPssSigning() throws KSXRuntimeException {
		try {
			RSAPublicKeyImpl	pubKey = new RSAPublicKeyImpl(modulus, publicExponent);
			RSAPrivateKeyImpl	privKey = new RSAPrivateKeyImpl(modulus, privateExponent);
			RSAPSSSignature		sign = new RSAPSSSignature(new SHA1()) ;

			// The PSS spec, built on a 20-byte all-zero array, is set before init, and the
			// verifier gets an equal spec so both sides use matching parameters.
			sign._engineSetParameter(new RSAPSSParameterSpec((byte[])new byte[20]));
			// sign
			sign._engineInitSign(privKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			byte[] signature = sign._engineSign();
			// verify
			sign = new RSAPSSSignature(new SHA1());
			sign._engineSetParameter(new RSAPSSParameterSpec((byte[])new byte[20]));
			sign._engineInitVerify(pubKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			if (!sign._engineVerify(signature)) {
				throw new KSXRuntimeException(strings[7]);
			}
		}
		catch (KSXRuntimeException e) {
			throw e;
		}
		catch (Exception e) {
			throw new KSXRuntimeException(strings[8], e);
		}
	}

	void testPssSigningAlt() throws KSXRuntimeException {
		try {
			RSAPublicKeyImpl	pubKey = new RSAPublicKeyImpl(altModulus, altPublicExponent);
			RSAPrivateKeyImpl	privKey = new RSAPrivateKeyImpl(altModulus, altPrivateExponent);
			RSAPSSSignature		sign = new RSAPSSSignature(new SHA1()) ;

			sign._engineSetParameter(new RSAPSSParameterSpec((byte[])new byte[20]));
			// sign
			sign._engineInitSign(privKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			byte[] signature = sign._engineSign();
			// verify
			sign = new RSAPSSSignature(new SHA1());
			sign._engineSetParameter(new RSAPSSParameterSpec((byte[])new byte[20]));
			sign._engineInitVerify(pubKey);
			sign._engineUpdate(testMessage, 0, testMessage.length);
			if (!sign._engineVerify(signature)) {
				throw new KSXRuntimeException(strings[6]);
			}
		}
		catch (KSXRuntimeException e) {
			throw e;
		}
		catch (Exception e) {
			throw new KSXRuntimeException(strings[5], e);
		}
	}

	/**
	 * Each test throws on failure, so a failing case stops the run and the tests after it do not
	 * execute.
	 */
	@Override
	public void selfTest() {
		testPkcs1v15Signing();
		
		testPkcs1v15SigningAlt();

		testPssSigning();

		testPssSigningAlt();
	}

}
