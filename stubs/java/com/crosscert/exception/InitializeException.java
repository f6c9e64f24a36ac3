package com.crosscert.exception;

/**
 * Stand-in for the tax-invoice signing toolkit's initialisation error.
 */
public class InitializeException extends Exception {
	public InitializeException(String message) {
		super(message);
	}
}
