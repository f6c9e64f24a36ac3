package com.lordara.xsafe.cert;

/**
 * XSafe 오류. 오류 메시지와 오류 코드를 함께 가진다.
 */
public class INIXSAFEException extends Exception {
	private String errorCode = null;
	private String errorMessage = null;

	public INIXSAFEException(String message) {
		super(message);
		this.errorMessage = message;
	}

	public INIXSAFEException(String message, String code) {
		super(message);
		this.errorMessage = message;
		this.errorCode = code;
	}

	public INIXSAFEException(Exception e) {
		super(e);
		this.errorMessage = e.getMessage();
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String code) {
		this.errorCode = code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String message) {
		this.errorMessage = message;
	}

	public String getMessage() {
		return errorMessage != null ? errorMessage : super.getMessage();
	}
}
