package com.lordara.inisafesign.exception;

/**
 * 서명 모듈 오류. 오류 코드(예: SE_1301)를 함께 가진다.
 */
public class INISAFESignException extends Exception {
	private String errorCode = null;

	public INISAFESignException() {
		super();
	}

	public INISAFESignException(Exception e) {
		super(e);
	}

	public INISAFESignException(String s) {
		super(s);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
