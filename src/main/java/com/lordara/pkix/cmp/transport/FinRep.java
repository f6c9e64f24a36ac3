package com.lordara.pkix.cmp.transport;

/**
 * finRep: 거래가 끝났다 (더 받을 응답이 없다).
 */
public class FinRep extends CMPMessage {

	public FinRep() {
	}

	protected int getType() {
		return FIN_REP;
	}

	protected byte[] getValue() {
		return new byte[] { 0 };
	}

	protected void setValue(byte[] value) {
	}
}
