package com.lordara.pkix.cmp.transport;

import com.lordara.pkix.cmp.PKIMessage;

import java.io.IOException;

/**
 * pkiReq: 요청 PKIMessage를 담는다.
 */
public class PkiReq extends CMPMessage {
	private PKIMessage message;

	PkiReq() {
	}

	public PkiReq(PKIMessage message) {
		this.message = message;
	}

	public PKIMessage getPKIMessage() {
		return message;
	}

	protected int getType() {
		return PKI_REQ;
	}

	protected byte[] getValue() {
		return message.getEncoded();
	}

	protected void setValue(byte[] value) throws IOException {
		try {
			message = new PKIMessage(value);
		} catch (RuntimeException e) {
			throw new IOException("bad PKIMessage: " + e);
		}
	}
}
