package com.lordara.pkix.cmp.transport;

import com.lordara.pkix.cmp.PKIMessage;

import java.io.IOException;

/**
 * pkiRep (finalMsgRep): 응답 PKIMessage를 담는다.
 */
public class PkiRep extends CMPMessage {
	private PKIMessage message;

	PkiRep() {
	}

	public PkiRep(PKIMessage message) {
		this.message = message;
	}

	public PKIMessage getPKIMessage() {
		return message;
	}

	protected int getType() {
		return PKI_REP;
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
