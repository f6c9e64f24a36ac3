package com.lordara.provider.crypto.rsa;

import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.KSXRuntimeException;
import com.lordara.cryptox.KeyPairGenerator;
import com.lordara.provider.crypto.LordaraProvider;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

/**
 * RSA key pair generator. Primes are generated with certainty 50.
 */
public class RSAKeyPairGenerator extends KeyPairGenerator
{
	private BigInteger one = new BigInteger("1");
	private int keySize = 1024;
	/**
	 * Random source for prime generation. If null, the provider's
	 * FIPS186-2Appendix3 random is used.
	 */
	private java.security.SecureRandom rand;

	private BigInteger modulus;     // n
	private BigInteger publicExponent;   // e
	private BigInteger privateExponent;  // d
	private BigInteger prime1;    // p
	private BigInteger prime2;    // q
	private BigInteger primeExponent1;   // d mod (p-1)
	private BigInteger primeExponent2;   // d mod (q-1)
	private BigInteger crtCoefficient;   // q^{-1} mod p

	public RSAKeyPairGenerator()
	{
		super("RSA");
		// default public exponent
		byte b[] = {0x01, 0x00, 0x01};
		publicExponent = new BigInteger(1, b);
	}

	private KeyPair buildKeyPair()
	{
		RSAPrivateCrtKeySpec privK =
				new RSAPrivateCrtKeySpec(modulus,
						publicExponent,
						privateExponent,
						prime1,
						prime2,
						primeExponent1,
						primeExponent2,
						crtCoefficient);

		RSAPublicKeySpec pubK = new RSAPublicKeySpec(modulus, publicExponent);
		try
		{
			KeyFactory kf = KeyFactory.getInstance("RSA",
					com.lordara.provider.crypto.LordaraProvider.NAME);
			PrivateKey privKey = kf.generatePrivate(privK);
			PublicKey pubKey = kf.generatePublic(pubK);

			return new KeyPair(pubKey, privKey);
		}
		catch (Exception ignored)
		{
			throw new RuntimeException("RSA not installed");
		}
	}

	@Override
	protected KeyPair _generateKeyPair()
	{
		// p gets the larger half of the key size, q the rest
		int limd = (keySize + 1) / 2;
		int lims = keySize - limd;

		// With no caller random, the provider's FIPS186-2Appendix3 generator is created and kept
		// for later calls. A caller-supplied one is checked with checkKSXRandom instead.
		if (rand == null)
		{
			try
			{
				rand = SecureRandom.getInstance("FIPS186-2Appendix3",
						com.lordara.provider.crypto.LordaraProvider.NAME);
			}
			catch (Exception e)
			{
				throw new RuntimeException(
						"[A] FIPS186-2Appendix3 를 사용할수 없습니다.", e);
			}
		}
		else
			com.lordara.provider.crypto.LordaraProvider.checkKSXRandom(rand);

		// repeat until the modulus length is a multiple of 8 bits
		while (true)
		{
			// Rejecting primes with gcd(p - 1, e) != 1 keeps e invertible modulo (p-1)(q-1).
			// Otherwise modInverse below would throw ArithmeticException.
			do
			{
				// p
				prime1 = new BigInteger(limd, 50, rand);
				prime1 = prime1.setBit(0); // make the candidate odd
			}
			while ((prime1.clearBit(0)).gcd(publicExponent).compareTo(one) != 0);
			// gcd(p - 1, e) must be 1

			// p - 1
			BigInteger tPrime1 = prime1.clearBit(0);

			// q
			do
			{
				prime2 = new BigInteger(lims, 50, rand);
				prime2 = prime2.setBit(0); // make the candidate odd
			}
			while ((prime2.clearBit(0)).gcd(publicExponent).compareTo(one) != 0);

			// q - 1
			BigInteger tPrime2 = prime2.clearBit(0);

			// n = p*q
			modulus = prime1.multiply(prime2);

			// d = e^{-1} mod (p-1)(q-1)
			BigInteger primeX = tPrime1.multiply(tPrime2);
			privateExponent = publicExponent.modInverse(primeX);

			// d mod p-1
			primeExponent1 = privateExponent.mod(tPrime1);

			// d mod q-1
			primeExponent2 = privateExponent.mod(tPrime2);

			// q^{-1} mod p
			crtCoefficient = prime2.modInverse(prime1);

			KeyPair kp;

			// The BigInteger constructor gives primes of exactly limd and lims bits, so n has
			// limd+lims-1 or limd+lims bits. For example, two 512-bit primes give 1023 or 1024
			// bits. Only a bit length divisible by 8 is accepted; otherwise new primes are drawn.
			if ((modulus.bitLength() % 8) == 0)
			{
				kp = buildKeyPair();
				// pair-wise consistency test
				try
				{
					byte b[] = "0123456789abcdef".getBytes();
					PublicKey ku = kp.getPublic();
					PrivateKey kr = kp.getPrivate();
					Cipher c = Cipher.getInstance("RSA",
							com.lordara.provider.crypto.LordaraProvider.NAME);
					c.init(1, ku); // encrypt
					byte[] t2 = c.doFinal(b);
					// A ciphertext equal to the plaintext means encryption had no effect, and the
					// pair is rejected.
					if (Arrays.equals(t2, b))
					{
						throw new KSXRuntimeException(
								"pair-wise consistency test fail.(ciphertext=plaintext)");
					}
					c.init(2, kr); // decrypt
					t2 = c.doFinal(t2);
					if (!(Arrays.equals(t2, b)))
					{
						throw new KSXRuntimeException(
								"pair-wise consistency test fail.(plaintext!=output)");
					}
					return kp;
				}
				catch (KSXRuntimeException kre)
				{
					throw kre;
				}
				catch (Exception e)
				{
					throw new KSXRuntimeException(
							"Internal Error in pair-wise consistency test", e);
				}
			}
		}
	}

	@Override
	protected void _initialize(int keySize, SecureRandom random)
	{
		// The size is stored as given and takes effect on the next generation.
		this.keySize = keySize;
		this.rand = random;
	}

	/**
	 * Algorithm parameter specs are not supported.
	 * <p>
	 * Throws:
	 * <br><code>InvalidAlgorithmParameterException</code> always.
	 */
	@Override
	protected void _initialize(AlgorithmParameterSpec params,
	                           SecureRandom random)
			throws InvalidAlgorithmParameterException
	{
		throw new InvalidAlgorithmParameterException();
	}

	public void changePublicExponent(int pub_ex)
	{
		// Only these three values are accepted; the choice applies to later key generations.
		if (pub_ex == 3 || pub_ex == 7 || pub_ex == 65537)
		{
			publicExponent = new BigInteger(String.valueOf(pub_ex));

		}
		else
		{
			throw new IllegalArgumentException(
					"only 3, 7, 65537 can be" + " used.");
		}
	}
}
