package com.lordara.pkix.cmp.client;

/**
 * CMP 클라이언트 오류.
 * errorCode: 1 메시지 처리 오류, 2 전송 오류, 3 서버가 거절함(PKIStatus), 4 보호값(MAC/서명) 확인 실패.
 * classCode는 요청한 클라이언트의 구분 코드, methodCode는 요청 종류(PKICMP.METHOD_*)이다.
 */
public class CMPException extends Exception {
	private int errorCode = 0;
	private int classCode = 0;
	private int methodCode = 0;
	private String guideMessage = null;

	public CMPException(String message) {
		super(message);
	}

	public CMPException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getClassCode() {
		return classCode;
	}

	public void setClassCode(int classCode) {
		this.classCode = classCode;
	}

	public int getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(int methodCode) {
		this.methodCode = methodCode;
	}

	/**
	 * 사용자에게 보일 안내 메시지. 따로 정하지 않았으면 오류 메시지.
	 */
	public String getGuideMessage() {
		return guideMessage != null ? guideMessage : getMessage();
	}

	public void setGuideMessage(String guideMessage) {
		this.guideMessage = guideMessage;
	}
}
