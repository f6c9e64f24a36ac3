/*
 * Performs the same derivation as the kftc PBKDF. Password then salt is hashed, and the hash is
 * rehashed iterationCount − 1 more times. The first keyLength bytes are kept as they are, and the
 * remaining bytes are hashed once more to supply the rest of dkLen.
 */
package com.lordara.vendor.kica;

import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF1;

import java.security.InvalidParameterException;
import java.security.MessageDigest;

public class PBKDF extends PBKDF1 {
	protected int keyLength = 0;
	
	public PBKDF(PBEKey key, PBEParameterSpec param, MessageDigest md, int ddd)
			throws InvalidParameterException {
		super(key, param, md);
		keyLength = ddd;
	}
	
	public PBKDF(PBEKey key, PBEParameterSpec param, MessageDigest md, int d,
	    int ddd) throws InvalidParameterException {
		super(key, param, md, d);
		keyLength = ddd;
	}
	/**
	 * A dkLen of zero defaults to the digest length; a request above twice the digest length is
	 * refused.
	 */
	protected void setMD(MessageDigest md)
		throws InvalidParameterException{

		messageDigest=md;
		if(dkLen==0)
			dkLen=md.getDigestLength();
		else if (dkLen > (md.getDigestLength()*2)  ) {
			throw new InvalidParameterException(
				"Derived Key length must be shorter than message digest algorithm " +
				"output plus cipher keyLength");
		}

	}

	public byte[] process() {
		messageDigest.update(password);
		messageDigest.update(salt);
		byte[] temp = messageDigest.digest();

		int i;

		// An iterationCount of 0 or 1 leaves only the single initial hash.
		for (i = 1; i < iterationCount; i++)
			temp = messageDigest.digest(temp);

		// the key part is taken directly; the rest is filled from a digest of the remaining bytes
		byte[] derivedKey = new byte[dkLen];
		System.arraycopy(temp, 0, derivedKey, 0, keyLength);
		int max = messageDigest.getDigestLength( );
		int leng = max - keyLength;
		byte[] tmpbyte = new byte[leng];
		System.arraycopy(temp, keyLength, tmpbyte, 0, leng);
		tmpbyte = messageDigest.digest( tmpbyte );
		// dkLen − keyLength must not exceed the digest length, and keyLength must not exceed it
		// either, or these array calls throw.
		System.arraycopy(tmpbyte, 0, derivedKey, keyLength, dkLen-keyLength);

		for (i = 0; i < temp.length; i++) {
			temp[i] = 0;
		}

		for (i = 0; i < password.length; i++) {
			password[i] = 0;
		}

		return derivedKey;

	}
}
