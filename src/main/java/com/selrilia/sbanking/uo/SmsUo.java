package com.selrilia.sbanking.uo;

/**
 * 이체 결과 SMS 통지
 */
public class SmsUo {
	private String callerPhone = null;
	private String receiverPhone = null;
	private String sendMessage = null;

	public String getCallerPhone() {
		return callerPhone;
	}
	public void setCallerPhone(String callerPhone) {
		this.callerPhone = callerPhone;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public String getSendMessage() {
		return sendMessage;
	}
	public void setSendMessage(String sendMessage) {
		this.sendMessage = sendMessage;
	}
}
