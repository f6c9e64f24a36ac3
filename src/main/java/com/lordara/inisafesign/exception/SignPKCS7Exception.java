/*
 * Exception type built on INICoreException rather than INISAFESignException; its constructors
 * forward nothing, a wrapped exception or a message.
 */
package com.lordara.inisafesign.exception;

import com.lordara.core.exception.INICoreException;

public class SignPKCS7Exception extends INICoreException {
	public SignPKCS7Exception() {
		super();
	}

	public SignPKCS7Exception(Exception e) {
		super(e);
	}

	public SignPKCS7Exception(String s) {
		super(s);
	}
}
