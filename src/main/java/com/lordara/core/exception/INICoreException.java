package com.lordara.core.exception;

/**
 * An error of the core library, with an error code. Thrown from methods that declare nothing, so
 * it is unchecked.
 */
public class INICoreException extends RuntimeException {
	private String errorCode;

	public INICoreException() {
		super();
	}

	public INICoreException(String msg) {
		super(msg);
	}

	public INICoreException(Exception cause) {
		super(cause == null ? null : cause.toString(), cause);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
