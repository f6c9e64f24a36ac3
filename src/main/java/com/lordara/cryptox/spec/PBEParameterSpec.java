package com.lordara.cryptox.spec;

/**
 * The cryptox form of javax.crypto.spec.PBEParameterSpec: salt and iteration count.
 */
public class PBEParameterSpec extends javax.crypto.spec.PBEParameterSpec {

	public PBEParameterSpec(byte[] salt, int iterationCount) {
		super(salt, iterationCount);
	}

	public PBEParameterSpec(javax.crypto.spec.PBEParameterSpec spec) {
		super(spec.getSalt(), spec.getIterationCount());
	}
}
