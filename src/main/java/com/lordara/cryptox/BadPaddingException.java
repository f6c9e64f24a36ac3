package com.lordara.cryptox;

/**
 * The cryptox form of javax.crypto.BadPaddingException.
 */
public class BadPaddingException extends javax.crypto.BadPaddingException {

	public BadPaddingException() {
		super();
	}

	public BadPaddingException(String msg) {
		super(msg);
	}
}
