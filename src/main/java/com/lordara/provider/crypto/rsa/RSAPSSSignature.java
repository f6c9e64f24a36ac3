/*
 * Produces and checks RSASSA-PSS signatures. Message bytes build up in one MessageDigest, and the
 * EMSA-PSS encoding step works through an EMSAPSSCodec that shares that digest. Signing encodes
 * the hash with a salt, applies the raw RSA private exponent, and pads the result to the modulus
 * length. Verifying reverses that with the public exponent and hands the recovered encoded message
 * to the codec. A parameter spec set with _engineSetParameter covers only the next sign or verify
 * call, after which paramSpec is cleared.
 */
package com.lordara.provider.crypto.rsa;

import com.lordara.cryptox.Signature;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.RSAPSSParameterSpec;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

/**
 * RSASSA-PSS signature.
 */
public class RSAPSSSignature extends Signature
{
	private MessageDigest digest;
	private RSAPSSParameterSpec paramSpec = null;
	private String digestName;
	private String signatureOid;
	private RSAPublicKey publicKey;
	private RSAPrivateKey privateKey;

	private EMSAPSSCodec codec;

	public RSAPSSSignature() throws NoSuchAlgorithmException,
	                                NoSuchProviderException
	{
		this("SHA1");
	}

	/**
	 * A NoSuchProviderException from the digest lookup propagates unchanged, while a missing
	 * digest is reported with its name.
	 */
	public RSAPSSSignature(String digestName) throws NoSuchAlgorithmException,
	                                                 NoSuchProviderException
	{
		super(digestName + "withRSAPSS");
		this.digestName = digestName;
		this.signatureOid = "1.2.840.113549.1.1.10";

		try
		{
			digest = MessageDigest.getInstance(this.digestName,
					LordaraProvider.NAME);
			codec = new EMSAPSSCodec(digest);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new NoSuchAlgorithmException("NoSuchAlgorithm: " +
					this.digestName);
		}
	}

	/**
	 * The caller's digest instance is used directly and shared with the codec, so its state
	 * changes as this signature is updated.
	 */
	public RSAPSSSignature(MessageDigest md)
	{
		super(md.getAlgorithm() + "withRSAPSS");
		this.digest = md;
		this.digestName = md.getAlgorithm();
		this.signatureOid = "1.2.840.113549.1.1.10";
		codec = new EMSAPSSCodec(digest);
	}

	/**
	 * Left-pads with zeros or drops the leading zero bytes that toByteArray adds. For example, x=1
	 * with size 4 gives {0,0,0,1}, and x=32768 with size 2 turns {0x00,0x80,0x00} into
	 * {0x80,0x00}.
	 */
	public byte[] I2OSP(BigInteger x, int size)
	{
		byte[] xb = x.toByteArray();
		int length = xb.length;
		if (length < size)
		{
			byte[] ret = new byte[size];
			System.arraycopy(xb, 0, ret, size - length, length);
			xb = ret;
		}
		else if (length > size)
		{
			int diff = length - size;
			for (int ii = 0; ii < diff; ii++)
			{
				if (xb[ii] != 0)
				{
					throw new IllegalArgumentException("integer too large");
				}
			}
			byte[] ret = new byte[size];
			System.arraycopy(xb, diff, ret, 0, size);
			xb = ret;
		}
		return xb;
	}

	/**
	 * The parameter name is ignored. After any sign or verify call this returns null until a spec
	 * is set again.
	 */
	protected java.lang.Object _engineGetParameter(String arg0)
	{
		return paramSpec;
	}

	protected void _engineInitSign(PrivateKey k)
	{
		if (k instanceof RSAPrivateKey)
		{
			this.privateKey = (RSAPrivateKey) k;
		}
		else
		{
			// not RSAPrivateKey type
			throw sneakyThrow(new InvalidKeyException());
		}
		// The reset discards bytes fed before initialisation, so the signature covers only what
		// follows.
		digest.reset();
	}

	protected void _engineInitVerify(PublicKey k)
	{
		if (k instanceof RSAPublicKey)
		{
			this.publicKey = (RSAPublicKey) k;
		}
		else
		{
			// not RSAPublicKey type
			throw sneakyThrow(new InvalidKeyException());
		}
		digest.reset();
	}

	protected void _engineSetParameter(java.lang.String arg0,
	                                   java.lang.Object o)
	{
	}

	protected void _engineSetParameter(AlgorithmParameterSpec params)
	{
		// Any spec type other than RSAPSSParameterSpec causes a ClassCastException here.
		paramSpec = (RSAPSSParameterSpec) params;
	}

	protected byte[] _engineSign()
	{
		if (paramSpec == null)
		{
			// The default salt is as long as the digest, for example 20 bytes for SHA1.
			// NoSuchProviderException goes to the second catch, not to the Random fallback.
			byte[] paramBytes = new byte[digest.getDigestLength()];
			try
			{
				SecureRandom rand = SecureRandom.getInstance(
						"FIPS186-2Appendix3",
						LordaraProvider.NAME);
				rand.nextBytes(paramBytes);
			}
			catch (NoSuchAlgorithmException e)
			{
				Random r = new Random();
				r.nextBytes(paramBytes);
			}
			catch (Exception e)
			{
				throw sneakyThrow(new SignatureException("fail to generate salt"));
			}
			paramSpec = new RSAPSSParameterSpec(paramBytes);
		}
		byte[] salt = paramSpec.getSalt();
		// Clearing the spec means the next signature draws a new salt instead of reusing this one.
		paramSpec = null;

		// The codec gets one bit fewer than the modulus. The output is the modulus length in
		// bytes, for example 256 bytes for a 2048-bit key.
		int EMBits = privateKey.getModulus().bitLength();

		byte[] RSAEM = null;
		try
		{
			RSAEM = codec.encode(digest.digest(), EMBits - 1, salt);
		}
		catch (CloneNotSupportedException e)
		{
			throw sneakyThrow(new SignatureException("digiest-" + digestName +
					" is not clonable class"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}

		BigInteger n = new BigInteger(1, RSAEM);
		BigInteger m = privateKey.getModulus();

		if ((n.compareTo(BigInteger.ZERO) < 0) ||
				(n.compareTo(m.subtract(BigInteger.ONE)) > 0))
		{
			throw new IllegalArgumentException();
		}

		// This is a plain modular exponentiation with d; the key's CRT values are not used.
		BigInteger sign =
				n.modPow(privateKey.getPrivateExponent(),
						privateKey.getModulus());
		return I2OSP(sign, (EMBits + 7) / 8);
	}

	protected void _engineUpdate(byte b)
	{
		digest.update(b);
	}

	protected void _engineUpdate(byte[] b, int off, int len)
	{
		digest.update(b, off, len);
	}

	protected boolean _engineVerify(byte[] sig)
	{
		if (paramSpec == null)
		{
			// By default the expected salt length is the digest length, and getSize() passes it to
			// the decoder.
			paramSpec = new RSAPSSParameterSpec(digest.getDigestLength());
		}
		int modulusBits = publicKey.getModulus().bitLength();
		int modulusBytes = (modulusBits + 7) / 8;

		// The signature must be exactly the modulus length in bytes. For a 2048-bit key, any
		// length other than 256 returns false.
		if (sig.length != modulusBytes)
		{
			return false;
		}

		BigInteger n = new BigInteger(1, sig);
		BigInteger m = publicKey.getModulus();

		if ((n.compareTo(BigInteger.ZERO) < 0)
				|| (n.compareTo(m.subtract(BigInteger.ONE)) > 0))
		{
			throw new IllegalArgumentException();
		}

		n = n.modPow(publicKey.getPublicExponent(), m);

		// An encoded message longer than emBytes is rejected. A shorter one is left-padded with
		// zeros, because toByteArray drops leading zero bytes.
		int emBits = modulusBits - 1;
		int emBytes = (emBits + 7) / 8;
		byte[] em = n.toByteArray();
		int emLen = em.length;
		if (emLen > emBytes)
		{
			return false;
		}
		else if (emLen < emBytes)
		{
			byte[] temp = new byte[emBytes];
			System.arraycopy(em, 0, temp, emBytes - emLen, emLen);
			em = temp;
		}

		boolean flag = false;
		byte[] hash;
		try
		{
			// digest() also resets the digest, so the object is ready for the next message.
			hash = digest.digest();
			flag = codec.decode(hash, em, emBits, paramSpec.getSize());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			flag = false;
		}
		paramSpec = null;

		return flag;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
