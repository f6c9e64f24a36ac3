package com.selrilia.sbanking;

/**
 * 요청을 보내지 못했을 때 SBankConnection.executeRequest 가 던진다.
 */
public class HttpFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpFailedException(String message) {
		super(message);
	}
}
