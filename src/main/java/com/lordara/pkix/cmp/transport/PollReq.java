package com.lordara.pkix.cmp.transport;

import java.io.IOException;

/**
 * pollReq: 앞서 받은 polling reference로 응답을 다시 요청한다.
 */
public class PollReq extends CMPMessage {
	private int pollRef;

	PollReq() {
	}

	public PollReq(int pollRef) {
		this.pollRef = pollRef;
	}

	public int getPollRef() {
		return pollRef;
	}

	protected int getType() {
		return POLL_REQ;
	}

	protected byte[] getValue() {
		byte[] b = new byte[4];
		writeInt(b, 0, pollRef);
		return b;
	}

	protected void setValue(byte[] value) throws IOException {
		if (value.length < 4) {
			throw new IOException("short pollReq");
		}
		pollRef = readInt(value, 0);
	}
}
