package com.lordara.cryptox.spec;

/**
 * The cryptox form of javax.crypto.spec.RC5ParameterSpec.
 */
public class RC5ParameterSpec extends javax.crypto.spec.RC5ParameterSpec {

	public RC5ParameterSpec(int version, int rounds, int wordSize) {
		super(version, rounds, wordSize);
	}

	public RC5ParameterSpec(int version, int rounds, int wordSize, byte[] iv) {
		super(version, rounds, wordSize, iv);
	}

	public RC5ParameterSpec(int version, int rounds, int wordSize, byte[] iv, int offset) {
		super(version, rounds, wordSize, iv, offset);
	}
}
