/*
 * Generates KCDSA key pairs. The domain parameters p, q and g are either supplied through
 * initialize(spec, random) or produced by the provider's parameter generator. Generation happens
 * when any of them is missing or after a size-based initialize. The private value x is a hashed
 * random number in (0, q), and the public value is y = g^(x^-1 mod q) mod p. Each pair is checked
 * by signing and verifying a fixed message before it is returned. Parameters, random source and
 * key size live in fields shared across calls, so which initialize ran last decides whether
 * parameters are reused or regenerated.
 */
package com.lordara.provider.crypto.kcdsa;

import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.md.HAS160;
import com.lordara.provider.crypto.spec.KCDSAParameterSpec;

import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public class KCDSAKeyPairGenerator extends KeyPairGenerator {
	private final static String[] strings = new String[]{
		decrypt("".toCharArray()),
		decrypt("".toCharArray()),
		decrypt("".toCharArray()),
		decrypt("".toCharArray()),
		decrypt("".toCharArray()),
		decrypt("".toCharArray()),
		decrypt("".toCharArray())
	};
	
	BigInteger g;
	BigInteger p;
	BigInteger q;
	/**
	 * True after a size-based initialize, which makes every generateKeyPair call create fresh p, q
	 * and g. False after a spec initialize, so the supplied parameters are reused.
	 */
	boolean bLocalGen;
	SecureRandom sr;
	/**
	 * Used only when parameters must be generated. It applies even if initialize was never called,
	 * because p is still null then.
	 */
	int keySize = 1024;
	
	public KCDSAKeyPairGenerator() {
		super(strings[0]);
	}

	@Override
	public KeyPair generateKeyPair() {
		// Covers generateKeyPair with no initialize call, and an initialize that passed a null
		// SecureRandom.
		if (sr == null) {
			sr = new SecureRandom();
		}
		KeyPair keyPair;
		if (p == null || q == null || g == null || bLocalGen) {
			AlgorithmParameterGenerator paramGen;
			try {
				paramGen = AlgorithmParameterGenerator.getInstance(strings[0],LordaraProvider.NAME);
			} catch (NoSuchAlgorithmException e) {
				// A missing algorithm and a missing provider both end in the same
				// IllegalStateException.
				throw new IllegalStateException(strings[1]);
			} catch (NoSuchProviderException e) {
				throw new IllegalStateException(strings[1]);
			}
			paramGen.init(keySize, sr);
			try {
				AlgorithmParameters parameters = paramGen.generateParameters();
				// The spec class is looked up by name on first use and cached in the static field
				// for later calls.
				KCDSAParameterSpec kcdsaParam = (KCDSAParameterSpec)
                    parameters.getParameterSpec((((kcdsaParamSpecClass))==null ? kcdsaParamSpecClass=classForName(strings[2]) : kcdsaParamSpecClass));
				p = kcdsaParam.getP();
				q = kcdsaParam.getQ();
				g = kcdsaParam.getG();
			} catch (InvalidParameterSpecException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		// modInverse in generateY throws ArithmeticException if x has no inverse mod q.
		BigInteger x = randomBelow(sr,q);
		BigInteger y = generateY(g, x, p, q);
		KCDSAPrivateKeyImpl kcdsaPriv;
		KCDSAPublicKeyImpl kcdsaPub;
		try {
			kcdsaPriv = new KCDSAPrivateKeyImpl(x, y, p, q, g);
			kcdsaPub = new KCDSAPublicKeyImpl(y, p, q, g);
			keyPair = new KeyPair(kcdsaPub, kcdsaPriv);
			// Throws KSXRuntimeException if the pair fails the sign and verify check. Only
			// InvalidKeyException from the constructors is caught here.
			verifyKeyPair(keyPair);
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e.getMessage());
		}
		return keyPair;
	}

	// y = g^(x^-1 mod q) mod p
	public BigInteger generateY(BigInteger g, BigInteger x, BigInteger p, BigInteger q) {
        // Example: g=2, x=3, p=11, q=5. The inverse of 3 mod 5 is 2, and 2^2 mod 11 gives y = 4.
        BigInteger inverse = x.modInverse(q);
		return g.modPow(inverse, p);
	}

	@Override
	public void initialize(int size) {
		// The size is not validated here. It is passed to the parameter generator on the next
		// generateKeyPair call.
		keySize = size;
		bLocalGen = true;
		sr = new SecureRandom();
	}

	@Override
	public void initialize(int size, SecureRandom random) {
		keySize = size;
		bLocalGen = true;
		sr = random;
	}

	@Override
	public void initialize(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
		// Any other spec type, including null, is rejected with an exception that has no message.
		if (!(spec instanceof KCDSAParameterSpec)) {
			throw new InvalidAlgorithmParameterException();
		}
		bLocalGen = false;
		KCDSAParameterSpec kcdsaParam = (KCDSAParameterSpec)spec;
		p = kcdsaParam.getP();
		q = kcdsaParam.getQ();
		g = kcdsaParam.getG();
		sr = random;
	}

	// draws hashed random values until one lies strictly between 0 and q
	private BigInteger randomBelow(SecureRandom g, BigInteger q) {
		// The array is reused across attempts, but each attempt fills it with 20 new random ints.
		int[] ai = new int[20];
		while (true) {
			BigInteger x;
			for (int i = 0; i < 20; ai[i++] = g.nextInt())
				;
			x = hashToInt(ai, q);
			// hashToInt has already reduced the value mod q, so for a positive q this check
			// retries only on zero.
			if (x.signum() > 0 && x.compareTo(q) < 0) {
				return x;
			}
		}
	}

	private BigInteger hashToInt(int[] y, BigInteger q) {
		// A fixed five-word starting state. After processBlock, c is read back as the 20-byte
		// result.
		int[] c = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0};
		HAS160.processBlock(c, y);
		byte[] hashBytes = new byte[4 * c.length];
		for(int i = 0; i < c.length; i++) {
			int t = c[i];
			for(int j = 0; j < 4; j++) {
				// Words are written big-endian: 0x01020304 becomes the bytes 01 02 03 04.
				hashBytes[4 * i + j] = (byte)(t >>> 8 * (3 - j));
			}
		}
		// The signum of 1 makes the value non-negative whatever the top bit is, before it is
		// reduced mod q.
		BigInteger x = new BigInteger(1, hashBytes).mod(q);
		return x;
	}

	// signs and verifies a test message to check the generated pair
	void verifyKeyPair(KeyPair keyPair) {
		try {
			// getBytes uses the platform default charset.
			byte[] bytes = strings[6].getBytes();
			PublicKey pub = keyPair.getPublic();
			PrivateKey pri = keyPair.getPrivate();

			Signature so = Signature.getInstance(strings[5], LordaraProvider.NAME);
			so.initSign(pri);
			so.update(bytes);
			byte b[] = so.sign();

			so.initVerify(pub);
			so.update(bytes);

			boolean flag = so.verify(b);
			if(!flag)
				throw new KSXRuntimeException(strings[4]);
		} catch(KSXRuntimeException e) {
			throw e;
		} catch(Exception e) {
			throw new KSXRuntimeException(strings[3], e);
		}
	}
	
	static Class kcdsaParamSpecClass;

	static Class classForName(String v) {
		try {
			return Class.forName(v);
		} catch (ClassNotFoundException cnfe) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
		}
	}

	// XORs each character with a repeating five-value key
	private static String decrypt(char[] chars) {
		// Same scheme as the factory's decrypt but with different key values, and with no special
		// case for single characters.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 123;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 122;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
