/*
 * Signing exception type whose constructors pass nothing, a wrapped exception or a message
 * straight to INISAFESignException.
 */
package com.lordara.inisafesign.exception;

public class ClientSignException extends INISAFESignException {
	public ClientSignException() {
		super();
	}

	public ClientSignException(Exception e) {
		super(e);
	}

	public ClientSignException(String s) {
		super(s);
	}
}
