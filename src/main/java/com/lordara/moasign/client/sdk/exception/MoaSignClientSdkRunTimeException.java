package com.lordara.moasign.client.sdk.exception;

/**
 * MoaSign S Client SDK 실행 중 오류 (검사하지 않는 예외).
 */
public class MoaSignClientSdkRunTimeException extends RuntimeException {
	private static String productName = "";
	private static String productShortName = "";
	private static String productVersion = "";

	private int errorCode;

	public MoaSignClientSdkRunTimeException(Exception cause, int errorCode, String errorMessage) {
		super(errorMessage, cause);
		this.errorCode = errorCode;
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

	public String toString() {
		return "[" + productName + " " + productVersion + "] " + errorCode + ": " + getMessage();
	}
}
