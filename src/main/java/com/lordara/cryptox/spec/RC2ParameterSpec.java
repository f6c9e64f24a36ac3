package com.lordara.cryptox.spec;

/**
 * The cryptox form of javax.crypto.spec.RC2ParameterSpec.
 */
public class RC2ParameterSpec extends javax.crypto.spec.RC2ParameterSpec {

	public RC2ParameterSpec(int effectiveKeyBits) {
		super(effectiveKeyBits);
	}

	public RC2ParameterSpec(int effectiveKeyBits, byte[] iv) {
		super(effectiveKeyBits, iv);
	}

	public RC2ParameterSpec(int effectiveKeyBits, byte[] iv, int offset) {
		super(effectiveKeyBits, iv, offset);
	}
}
