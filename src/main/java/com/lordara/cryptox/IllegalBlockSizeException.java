package com.lordara.cryptox;

/**
 * The cryptox form of javax.crypto.IllegalBlockSizeException.
 */
public class IllegalBlockSizeException extends javax.crypto.IllegalBlockSizeException {

	public IllegalBlockSizeException() {
		super();
	}

	public IllegalBlockSizeException(String msg) {
		super(msg);
	}
}
