package com.lordara.cryptox;

/**
 * Raised when the crypto module refuses to run (self test, role or random source checks).
 */
public class KSXRuntimeException extends RuntimeException {

	public KSXRuntimeException(String msg) {
		super(msg);
	}

	public KSXRuntimeException(String msg, Exception cause) {
		super(msg, cause);
	}
}
