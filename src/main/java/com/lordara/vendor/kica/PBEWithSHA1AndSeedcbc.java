/*
 * Configures a SEED CBC cipher from a password key. The init that takes a spec derives a 16-byte
 * SEED key with PBKDF1 over SHA-1, pairs it with a constant IV, forces PKCS5 padding and calls the
 * parent init. The other two init overloads always throw, so only a PBEParameterSpec passed as an
 * AlgorithmParameterSpec is accepted.
 */
package com.lordara.vendor.kica;

import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.crypto.cipher.SeedKey;
import com.lordara.provider.crypto.cipher.Seedcbc;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF1;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.NoSuchPaddingException;

public class PBEWithSHA1AndSeedcbc extends Seedcbc {
	public PBEWithSHA1AndSeedcbc() throws NoSuchAlgorithmException,
	    NoSuchPaddingException, NoSuchProviderException {
		super();
	}

	public void engineInit(int cer, Key keyx, AlgorithmParameterSpec sp,
	    SecureRandom rndx) throws InvalidKeyException,
	    InvalidAlgorithmParameterException {

		
		// Only the key depends on the password. The IV below is the same for every password and
		// salt, unlike in the kftc PBEWithSHA1AndSeedcbc, which derives it.
		byte[] seedkey = new byte[16];
		// fixed IV
		byte[] iv = "0123456789012345".getBytes();

		// keyx must be a PBEKey and sp a PBEParameterSpec, otherwise the casts throw
		// ClassCastException.
		try {
			byte[] k = new PBKDF1((PBEKey) keyx, (PBEParameterSpec) sp,
			    MessageDigest.getInstance("SHA1"), 16).process();
			System.arraycopy(k, 0, seedkey, 0, 16);
			// The derived bytes are zeroed after the key copy.
			for (int i = 0; i < k.length; i++) {
				k[i] = (byte) 0;
			}
		} catch (java.security.NoSuchAlgorithmException x) {
			throw new InvalidAlgorithmParameterException("No SHA1");
		}
		try {
			// Padding is set before the parent init, overriding any earlier choice.
			this.engineSetPadding("PKCS5Padding");
		} catch (NoSuchPaddingException e) {
			throw new InvalidAlgorithmParameterException("PKCS5Padding needed");
		}
		super.engineInit(cer, new SeedKey(seedkey), new IvParameterSpec(iv),
		    rndx);
	}

	public void engineInit(int cer, Key keyx, SecureRandom rndx)
	    throws InvalidKeyException {
		throw new InvalidKeyException("PBEParameterSpec is needed");
	}

	public void engineInit(int cer, Key keyx, AlgorithmParameters sp,
	    SecureRandom rndx) throws InvalidKeyException,
	    InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException("PBEParameterSpec is needed");
	}

}
