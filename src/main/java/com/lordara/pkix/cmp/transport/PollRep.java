package com.lordara.pkix.cmp.transport;

import java.io.IOException;

/**
 * pollRep: 응답이 아직 없다. polling reference와 다시 물어볼 때까지의 시간(초).
 */
public class PollRep extends CMPMessage {
	private int pollRef;
	private int checkTime;

	PollRep() {
	}

	public PollRep(int pollRef, int checkTime) {
		this.pollRef = pollRef;
		this.checkTime = checkTime;
	}

	public int getPollRef() {
		return pollRef;
	}

	public int getCheckTime() {
		return checkTime;
	}

	protected int getType() {
		return POLL_REP;
	}

	protected byte[] getValue() {
		byte[] b = new byte[8];
		writeInt(b, 0, pollRef);
		writeInt(b, 4, checkTime);
		return b;
	}

	protected void setValue(byte[] value) throws IOException {
		if (value.length < 8) {
			throw new IOException("short pollRep");
		}
		pollRef = readInt(value, 0);
		checkTime = readInt(value, 4);
	}
}
