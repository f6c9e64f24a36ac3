package com.lordara.provider.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Tells a signature engine that its input is already the digest made with the named algorithm.
 */
public class NonHashedSignatureSpec implements AlgorithmParameterSpec {
	private final String digestAlgorithm;

	public NonHashedSignatureSpec(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}

	public String getDigestAlgorithm() {
		return digestAlgorithm;
	}
}
