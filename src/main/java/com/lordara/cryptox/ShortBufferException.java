package com.lordara.cryptox;

/**
 * The cryptox form of javax.crypto.ShortBufferException.
 */
public class ShortBufferException extends javax.crypto.ShortBufferException {

	public ShortBufferException() {
		super();
	}

	public ShortBufferException(String msg) {
		super(msg);
	}
}
