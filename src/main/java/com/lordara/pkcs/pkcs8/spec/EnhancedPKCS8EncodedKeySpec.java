package com.lordara.pkcs.pkcs8.spec;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * A PKCS#8 key spec that knows which key factory reads it, from the algorithm in the
 * PrivateKeyInfo.
 */
public class EnhancedPKCS8EncodedKeySpec extends PKCS8EncodedKeySpec {
	private final String keyAlgorithm;

	public EnhancedPKCS8EncodedKeySpec(byte[] encoded) {
		super(encoded);
		String alg;
		try {
			DERDecoder dec = new DERDecoder(encoded);
			dec.decodeSequence();
			dec.decodeInteger();
			AlgorithmID aid = new AlgorithmID();
			aid.decode(dec);
			alg = aid.getAlgName();
		} catch (ASN1Exception e) {
			alg = null;
		}
		keyAlgorithm = alg;
	}

	/**
	 * The key algorithm name (for example "RSA"), or null when the encoding cannot be read.
	 */
	public String getKeyAlgorithm() {
		return keyAlgorithm;
	}

	public KeyFactory getKeyFactory() throws NoSuchAlgorithmException {
		if (keyAlgorithm == null)
			throw new NoSuchAlgorithmException("Unreadable PrivateKeyInfo");
		return KeyFactory.getInstance(keyAlgorithm);
	}

	/**
	 * The key factory of the named provider when it is installed and has the algorithm,
	 * otherwise of the platform providers.
	 */
	public KeyFactory getKeyFactory(String provider) throws NoSuchAlgorithmException, NoSuchProviderException {
		java.security.Provider p = (provider == null || provider.length() == 0) ? null : Security.getProvider(provider);
		if (p != null && keyAlgorithm != null && p.getService("KeyFactory", keyAlgorithm) != null)
			return KeyFactory.getInstance(keyAlgorithm, p);
		return getKeyFactory();
	}
}
