/*
 * Builds and converts RSA keys for the provider's key-factory service: specs become key objects,
 * key objects become specs, and foreign RSA keys become this package's key classes. Generating a
 * private key tries the CRT form first and falls back to the plain modulus-and-exponent form. Raw
 * PKCS#1 bytes are first wrapped in a PrivateKeyInfo. Translation reuses the other methods: it
 * extracts a spec with _engineGetKeySpec and rebuilds the key with _engineGeneratePrivate or
 * _engineGeneratePublic. Spec classes needed in more than one place are loaded once and cached in
 * static fields.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.PublicKeyInfo;
import com.lordara.cryptox.KeyFactorySpi;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
import com.lordara.provider.crypto.spec.PKCS1EncodedPrivateKeySpec;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSAKeyFactory extends KeyFactorySpi
{
	/**
	 * Lazily cached Class objects, assigned by the ternaries on first use. A race between threads
	 * at most loads the same class twice, since forName returns the same Class either time.
	 */
	private static Class rsaPublicSpecClass;

	private static Class rsaPrivateSpecClass;

	private static Class rsaPrivateCrtSpecClass;

	private static Class pkcs1SpecClass;

	/**
	 * Turns the checked ClassNotFoundException into an Error that keeps the cause, so the
	 * cache-filling ternaries can call it inline.
	 */
	private static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)
					new NoClassDefFoundError().initCause(e);
		}
	}

	protected PrivateKey _engineGeneratePrivate(KeySpec keySpec)
			throws InvalidKeySpecException
	{
		PrivateKeyInfo pki;
		try
		{
			// The CRT spec must be tested before RSAPrivateKeySpec because it is a subclass of it.
			// In the other order every CRT spec would lose its primes and become a plain key.
			if (keySpec instanceof RSAPrivateCrtKeySpec)
			{
				RSAPrivateCrtKeySpec spec = (RSAPrivateCrtKeySpec) keySpec;
				return new RSAPrivateCrtKeyImpl(spec.getModulus(), spec
						.getPublicExponent(), spec.getPrivateExponent(), spec
						.getPrimeP(), spec.getPrimeQ(),
						spec.getPrimeExponentP(), spec.getPrimeExponentQ(),
						spec.getCrtCoefficient());
			}
			else if (keySpec instanceof RSAPrivateKeySpec)
			{
				RSAPrivateKeySpec spec = (RSAPrivateKeySpec) keySpec;
				return new RSAPrivateKeyImpl(spec.getModulus(), spec
						.getPrivateExponent());
			}
			else if (keySpec instanceof PKCS8EncodedKeySpec)
			{
				PKCS8EncodedKeySpec spec = (PKCS8EncodedKeySpec) keySpec;
				// A PKCS#8 encoding may hold either key form. An InvalidKeyException from the
				// fallback reaches the outer catch and becomes an InvalidKeySpecException.
				try
				{
					return new RSAPrivateCrtKeyImpl(spec.getEncoded());
				}
				catch (InvalidKeyException exCrt)
				{
					return new RSAPrivateKeyImpl(spec.getEncoded());
				}
			}
			else if (keySpec instanceof PKCS1EncodedPrivateKeySpec)
			{
				PKCS1EncodedPrivateKeySpec spec =
						(PKCS1EncodedPrivateKeySpec) keySpec;

				// Only this branch falls through the try block, so pki is definitely assigned once
				// control reaches the code below. The algorithm identifier set here is the same
				// OID the X.509 branch of _engineGeneratePublic requires.
				pki = new PrivateKeyInfo();
				pki.setPrivateKey(spec.getEncoded());
				pki.setPrivateKeyAlgorithm(new AlgorithmID(
						"1.2.840.113549.1.1.1"));
			}
			else
				throw new InvalidKeyException("Inappropriate key specification");
		}
		catch (InvalidKeyException e)
		{
			throw new InvalidKeySpecException(
					"Inappropriate key specification: " + e.getMessage());
		}

		// pki is PKCS1EncodedPrivateKeySpec case.
		try
		{
			// ASN1Exception is recast as InvalidKeyException so that both encoding and key errors
			// trigger the plain-key fallback. Only the fallback's failure is reported to the
			// caller.
			try
			{
				return new RSAPrivateCrtKeyImpl(pki.getEncoded());
			}
			catch (ASN1Exception e)
			{
				throw new InvalidKeyException(e.getMessage());
			}
		}
		catch (InvalidKeyException e1)
		{
			try
			{
				try
				{
					return new RSAPrivateKeyImpl(pki.getEncoded());
				}
				catch (ASN1Exception e)
				{
					throw new InvalidKeyException(e.getMessage());
				}
			}
			catch (InvalidKeyException e2)
			{
				throw new InvalidKeySpecException(
						"Inappropriate key specification: "
								+ e2.getMessage());
			}
		}
	}

	protected PublicKey _engineGeneratePublic(KeySpec keySpec)
			throws InvalidKeySpecException
	{
		PublicKeyInfo publicKeyInfo;
		try
		{
			if (keySpec instanceof RSAPublicKeySpec)
			{
				RSAPublicKeySpec rsaKey = (RSAPublicKeySpec) keySpec;
				return new RSAPublicKeyImpl(rsaKey.getModulus(), rsaKey
						.getPublicExponent());
			}
			else if (keySpec instanceof X509EncodedKeySpec)
			{
				// The bytes are parsed twice: once here only to read the algorithm OID, and again
				// by RSAPublicKeyImpl. The InvalidKeySpecException for a non-RSA key is not caught
				// below, so it keeps its own message.
				publicKeyInfo = new PublicKeyInfo(((X509EncodedKeySpec)
						keySpec).getEncoded());
				if (publicKeyInfo.getAlg()
						.equals("1.2.840.113549.1.1.1"))
				{
					return new RSAPublicKeyImpl(((X509EncodedKeySpec)
							keySpec).getEncoded());
				}
				else throw new InvalidKeySpecException(
						"key is not RSA public key");
			}
			else throw new InvalidKeyException(
					"Inappropriate key specification");
		}
		catch (InvalidKeyException ike)
		{
			throw new InvalidKeySpecException(
					"Inappropriate key specification: " + ike.getMessage());
		}
		catch (ASN1Exception e)
		{
			throw new InvalidKeySpecException(
					"key spec is Illegal encoded spec");
		}
	}

	/**
	 * Matching uses isAssignableFrom, so the requested class must be the named spec class or a
	 * subclass of it. For example, asking for KeySpec.class falls through to "Inappropriate key
	 * specification".
	 */
	protected KeySpec _engineGetKeySpec(Key key, Class keySpec)
			throws InvalidKeySpecException
	{
		try
		{
			if (key instanceof RSAPublicKey)
			{
				Class rsaPubKeySpecClass =
						Class.forName("java.security.spec.RSAPublicKeySpec");
				Class x509EncodedKeySpecClass =
						Class.forName("java.security.spec.X509EncodedKeySpec");
				if (rsaPubKeySpecClass.isAssignableFrom(keySpec))
				{
					RSAPublicKey publicKey = (RSAPublicKey) key;
					return new RSAPublicKeySpec(publicKey.getModulus(),
							publicKey.getPublicExponent());
				}
				else if (x509EncodedKeySpecClass.isAssignableFrom(keySpec))
				{
					return new X509EncodedKeySpec(key.getEncoded());
				}
				else throw new InvalidKeySpecException(
							"Inappropriate key specification");

			}
			else if (key instanceof RSAPrivateCrtKey)
			{
				RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) key;
				// This check also matches a request for RSAPrivateCrtKeySpec, since that class
				// extends RSAPrivateKeySpec. In both cases the full CRT spec is returned.
				if (Class
						.forName("java.security.spec.RSAPrivateKeySpec")
						.isAssignableFrom(keySpec))
				{
					return new RSAPrivateCrtKeySpec(privateKey.getModulus(),
							privateKey.getPublicExponent(),
							privateKey.getPrivateExponent(),
							privateKey.getPrimeP(),
							privateKey.getPrimeQ(),
							privateKey.getPrimeExponentP(),
							privateKey.getPrimeExponentQ(),
							privateKey.getCrtCoefficient());
				}
				else if (
						(pkcs1SpecClass != null
								? pkcs1SpecClass
								: (pkcs1SpecClass =
								classForName("com.lordara.provider.crypto.spec.PKCS1EncodedPrivateKeySpec"))
						).isAssignableFrom(keySpec))
				{
					// The key is copied into this package's implementation so that its encoding
					// can be parsed as a PrivateKeyInfo. The inner private-key bytes are then
					// returned as the PKCS#1 spec.
					RSAPrivateCrtKeyImpl privateKeyImpl =
							new RSAPrivateCrtKeyImpl(privateKey.getModulus(),
									privateKey.getPublicExponent(),
									privateKey.getPrivateExponent(),
									privateKey.getPrimeP(),
									privateKey.getPrimeQ(),
									privateKey.getPrimeExponentP(),
									privateKey.getPrimeExponentQ(),
									privateKey.getCrtCoefficient());
					try
					{
						PrivateKeyInfo pki =
								new PrivateKeyInfo(privateKeyImpl.getEncoded());
						return new PKCS1EncodedPrivateKeySpec(
								pki.getPrivateKey());
					}
					catch (ASN1Exception e)
					{
						return null;
					}
				}
				else throw new InvalidKeySpecException(
							"Inappropriate key specification");
			}
			else if (key instanceof RSAPrivateKey)
			{
				Class rsaPrivKeySpecClass =
						Class.forName("java.security.spec.RSAPrivateKeySpec");
				Class x509EncodedKeySpecClass =
						Class.forName("java.security.spec.X509EncodedKeySpec");
				if (rsaPrivKeySpecClass.isAssignableFrom(keySpec))
				{
					RSAPrivateKey privateKey = (RSAPrivateKey) key;
					return new RSAPrivateKeySpec(privateKey.getModulus(),
							privateKey.getPrivateExponent());
				}
				else if (x509EncodedKeySpecClass.isAssignableFrom(keySpec))
				{
					return new X509EncodedKeySpec(key.getEncoded());
				}
				else throw new InvalidKeySpecException(
							"Inappropriate key specification");
			}
			else
				throw new InvalidKeySpecException(
						"Inappropriate key specification");
		}
		catch (ClassNotFoundException e)
		{
			throw new InvalidKeySpecException("Unsupported key specification: " +
					e.getMessage());
		}
	}

	/**
	 * A key already of this package's class is returned unchanged. Any other RSA key makes a round
	 * trip through a spec.
	 */
	protected Key _engineTranslateKey(Key key) throws InvalidKeyException
	{
		try
		{
			if (key instanceof RSAPublicKey)
			{
				if (key instanceof RSAPublicKeyImpl)
				{
					return key;
				}
				KeySpec keySpec =
						_engineGetKeySpec(key, rsaPublicSpecClass != null
								? rsaPublicSpecClass
								: (rsaPublicSpecClass =
								classForName("java.security.spec.RSAPublicKeySpec")));

				// This cast holds because _engineGetKeySpec returns an RSAPublicKeySpec for an
				// RSAPublicKey when asked for that class.
				return _engineGeneratePublic((RSAPublicKeySpec) keySpec);
			}
			else if (key instanceof RSAPrivateCrtKey)
			{
				if (key instanceof RSAPrivateCrtKeyImpl)
				{
					return key;
				}
				KeySpec keySpec =
						_engineGetKeySpec(key, rsaPrivateCrtSpecClass != null
								? rsaPrivateCrtSpecClass
								: (rsaPrivateCrtSpecClass =
								classForName("java.security.spec.RSAPrivateCrtKeySpec")));
				// For a CRT key, the RSAPrivateCrtKeySpec request matches the RSAPrivateKeySpec
				// check, and that branch builds an RSAPrivateCrtKeySpec, so this cast holds.
				return _engineGeneratePrivate((RSAPrivateCrtKeySpec) keySpec);
			}
			else if (key instanceof RSAPrivateKey)
			{
				if (key instanceof RSAPrivateKeyImpl)
				{
					return key;
				}
				KeySpec keySpec =
						_engineGetKeySpec(key, rsaPrivateSpecClass != null
								? rsaPrivateSpecClass
								: (rsaPrivateSpecClass =
								classForName("java.security.spec.RSAPrivateKeySpec")));
				return _engineGeneratePrivate((RSAPrivateKeySpec) keySpec);
			}
			else throw new InvalidKeyException("Wrong algorithm type");
		}
		catch (InvalidKeySpecException e)
		{
			// Spec failures are reported as InvalidKeyException, the only checked exception this
			// method declares.
			throw new InvalidKeyException(
					"Cannot translate key: " + e.getMessage());
		}
	}
}
