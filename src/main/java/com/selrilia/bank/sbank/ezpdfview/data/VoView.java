package com.selrilia.bank.sbank.ezpdfview.data;

/**
 * 보기 화면의 문서 쪽 이미지 하나.
 */
public class VoView {
	private String seqId;
	private byte[] bytes;

	public String getSeqId() { return seqId; }
	public void setSeqId(String seqId) { this.seqId = seqId; }
	public byte[] getBytes() { return bytes; }
	public void setBytes(byte[] bytes) { this.bytes = bytes; }
}
