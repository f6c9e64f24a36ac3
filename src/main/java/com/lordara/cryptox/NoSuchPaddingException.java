package com.lordara.cryptox;

/**
 * The cryptox form of javax.crypto.NoSuchPaddingException.
 */
public class NoSuchPaddingException extends javax.crypto.NoSuchPaddingException {

	public NoSuchPaddingException() {
		super();
	}

	public NoSuchPaddingException(String msg) {
		super(msg);
	}
}
