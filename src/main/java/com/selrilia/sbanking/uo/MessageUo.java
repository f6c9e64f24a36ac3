package com.selrilia.sbanking.uo;

/**
 * 받는 분 통장 표시 문구
 */
public class MessageUo {
	private String message = null;

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
