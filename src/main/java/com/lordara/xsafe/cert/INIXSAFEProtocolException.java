package com.lordara.xsafe.cert;

/**
 * 프로토콜 처리 오류. 오류 코드는 정수이다.
 */
public class INIXSAFEProtocolException extends Exception {
	private int errorCode = 0;
	private String errorMessage = null;

	public INIXSAFEProtocolException() {
		super();
	}

	public INIXSAFEProtocolException(String message, int code) {
		super(message);
		this.errorMessage = message;
		this.errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int code) {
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
