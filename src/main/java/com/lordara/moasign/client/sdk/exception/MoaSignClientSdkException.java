package com.lordara.moasign.client.sdk.exception;

import java.util.HashMap;

/**
 * MoaSign S Client SDK 오류. 오류 코드와 메시지, 원인 예외를 가진다.
 */
public class MoaSignClientSdkException extends Exception {
	/** 오류 코드(Integer) -> 기본 메시지 */
	public static final HashMap errorMsgMap = new HashMap();

	private static String productName = "";
	private static String productShortName = "";
	private static String productVersion = "";

	static {
		errorMsgMap.put(1000, "URL이 없습니다.");
		errorMsgMap.put(1001, "URL 형식이 올바르지 않습니다.");
		errorMsgMap.put(1214, "서명 데이터가 없습니다.");
		errorMsgMap.put(2000, "데이터 인코딩에 실패했습니다.");
		errorMsgMap.put(2001, "데이터 암호화에 실패했습니다.");
		errorMsgMap.put(2002, "해시 생성에 실패했습니다.");
		errorMsgMap.put(2003, "전자서명에 실패했습니다.");
		errorMsgMap.put(2004, "인증서를 읽을 수 없습니다.");
		errorMsgMap.put(2005, "전자서명 메시지 생성에 실패했습니다.");
		errorMsgMap.put(2006, "인증서를 읽을 수 없습니다.");
		errorMsgMap.put(2007, "개인키를 읽을 수 없습니다. 비밀번호를 확인하십시오.");
		errorMsgMap.put(2009, "지원하지 않는 인증기관입니다.");
		errorMsgMap.put(2010, "인증서 발급에 실패했습니다.");
		errorMsgMap.put(2011, "인증서 갱신에 실패했습니다.");
		errorMsgMap.put(2012, "인증서 저장에 실패했습니다.");
		errorMsgMap.put(2013, "인증서 요청 정보가 올바르지 않습니다.");
		errorMsgMap.put(2015, "정책이 없습니다.");
		errorMsgMap.put(2022, "비밀번호 확인에 실패했습니다.");
		errorMsgMap.put(4000, "중계 서버와 통신할 수 없습니다.");
	}

	private int errorCode;
	private String errorMessage;

	public MoaSignClientSdkException(int errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public MoaSignClientSdkException(Exception cause, int errorCode, String errorMessage) {
		super(errorMessage, cause);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public static void initProductName(String name) {
		productName = name;
	}

	public static void initProductShortName(String name) {
		productShortName = name;
	}

	public static void initProductVersion(String version) {
		productVersion = version;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String toString() {
		return "[" + productName + " " + productVersion + "] " + errorCode + ": " + errorMessage;
	}
}
