package com.lordara.cryptox;

/**
 * A cipher that leaves the data as it is.
 */
public class NullCipher extends Cipher {

	public NullCipher() {
		super(new javax.crypto.NullCipher());
	}
}
