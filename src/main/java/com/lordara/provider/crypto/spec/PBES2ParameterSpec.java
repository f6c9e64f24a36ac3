package com.lordara.provider.crypto.spec;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.PBEParameterSpec;

/**
 * PBES2 (PKCS#5 v2) parameters: the PBKDF2 salt and iteration count, the encryption scheme with
 * its parameters, and the derived key length in octets.
 */
public class PBES2ParameterSpec implements AlgorithmParameterSpec {
	private final PBEParameterSpec kdfParams;
	private final String encryptionScheme;
	private final int keyLength;
	private final AlgorithmParameters encryptionParams;

	public PBES2ParameterSpec(PBEParameterSpec kdfParams, String encryptionScheme, int keyLength,
			AlgorithmParameters encryptionParams) {
		this.kdfParams = kdfParams;
		this.encryptionScheme = encryptionScheme;
		this.keyLength = keyLength;
		this.encryptionParams = encryptionParams;
	}

	public PBEParameterSpec getKDFParameterSpec() {
		return kdfParams;
	}

	public String getEncryptionScheme() {
		return encryptionScheme;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public AlgorithmParameters getEncryptionParameters() {
		return encryptionParams;
	}
}
