package com.lordara.core.crypto;

import com.lordara.core.exception.INICoreException;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Signing and verifying byte arrays. The algorithm is a signature name ("SHA256withRSA") or a
 * hash name ("SHA256"), which is then combined with the key's algorithm.
 */
public class INISignature {

	public INISignature() {
	}

	private static String signatureName(String alg, String keyAlg) {
		if (alg.toLowerCase().indexOf("with") >= 0)
			return alg;
		return alg.replace("-", "") + "with" + (keyAlg.equals("EC") ? "ECDSA" : keyAlg);
	}

	public byte[] doSign(PrivateKey key, byte[] data, String alg) throws Exception {
		Signature s = Signature.getInstance(signatureName(alg, key.getAlgorithm()));
		s.initSign(key);
		s.update(data);
		return s.sign();
	}

	/**
	 * Signs with the key algorithm signAlg ("RSA") and the hash hashAlg ("SHA256").
	 */
	public byte[] doSign(PrivateKey key, String signAlg, byte[] data, String hashAlg) throws Exception {
		return doSign(key, data, signatureName(hashAlg, signAlg));
	}

	/**
	 * Whether sig is a valid signature of data; errors of the key or algorithm throw
	 * INICoreException.
	 */
	public boolean doVerify(PublicKey key, byte[] data, byte[] sig, String alg) {
		try {
			Signature s = Signature.getInstance(signatureName(alg, key.getAlgorithm()));
			s.initVerify(key);
			s.update(data);
			return s.verify(sig);
		} catch (java.security.SignatureException e) {
			return false;
		} catch (Exception e) {
			throw new INICoreException(e);
		}
	}
}
