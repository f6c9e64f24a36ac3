package com.lordara.pkix.cmp.transport;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * errorMsgRep: 전송 계층 오류. category(2) | code(2) | UTF-8 메시지.
 */
public class ErrMsgRep extends CMPMessage {
	private int errorCategory;
	private int errorCode;
	private String message = "";

	ErrMsgRep() {
	}

	public ErrMsgRep(int errorCategory, int errorCode, String message) {
		this.errorCategory = errorCategory;
		this.errorCode = errorCode;
		this.message = message == null ? "" : message;
	}

	public int getErrorCategory() {
		return errorCategory;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return message;
	}

	protected int getType() {
		return ERROR_MSG_REP;
	}

	protected byte[] getValue() throws UnsupportedEncodingException {
		byte[] text = message.getBytes("UTF-8");
		byte[] b = new byte[4 + text.length];
		b[0] = (byte) (errorCategory >>> 8);
		b[1] = (byte) errorCategory;
		b[2] = (byte) (errorCode >>> 8);
		b[3] = (byte) errorCode;
		System.arraycopy(text, 0, b, 4, text.length);
		return b;
	}

	protected void setValue(byte[] value) throws IOException {
		if (value.length < 4) {
			throw new IOException("short errorMsgRep");
		}
		errorCategory = ((value[0] & 0xff) << 8) | (value[1] & 0xff);
		errorCode = ((value[2] & 0xff) << 8) | (value[3] & 0xff);
		message = new String(value, 4, value.length - 4, "UTF-8");
	}
}
