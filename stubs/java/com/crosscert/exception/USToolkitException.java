package com.crosscert.exception;

/**
 * Stand-in for the tax-invoice signing toolkit's error.
 */
public class USToolkitException extends RuntimeException {
	public USToolkitException(String message) {
		super(message);
	}
}
