package com.lordara.provider;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

/**
 * Turns javax.crypto specs into their cryptox forms; other specs are returned as they are.
 */
public class AutoJCE {

	public static KeySpec toJCEX(KeySpec spec) {
		if (spec instanceof javax.crypto.spec.PBEKeySpec && !(spec instanceof com.lordara.cryptox.spec.PBEKeySpec)
				&& spec.getClass() == javax.crypto.spec.PBEKeySpec.class)
			return new com.lordara.cryptox.spec.PBEKeySpec((javax.crypto.spec.PBEKeySpec) spec);
		if (spec instanceof javax.crypto.spec.SecretKeySpec && !(spec instanceof com.lordara.cryptox.spec.SecretKeySpec))
			return new com.lordara.cryptox.spec.SecretKeySpec((javax.crypto.spec.SecretKeySpec) spec);
		return spec;
	}

	public static AlgorithmParameterSpec toJCEX(AlgorithmParameterSpec spec) {
		if (spec instanceof javax.crypto.spec.PBEParameterSpec && !(spec instanceof com.lordara.cryptox.spec.PBEParameterSpec))
			return new com.lordara.cryptox.spec.PBEParameterSpec((javax.crypto.spec.PBEParameterSpec) spec);
		if (spec instanceof javax.crypto.spec.IvParameterSpec && !(spec instanceof com.lordara.cryptox.spec.IvParameterSpec))
			return new com.lordara.cryptox.spec.IvParameterSpec((javax.crypto.spec.IvParameterSpec) spec);
		return spec;
	}
}
