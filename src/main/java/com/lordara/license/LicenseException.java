package com.lordara.license;

/**
 * 라이선스 확인 실패.
 */
public class LicenseException extends Exception {
	public static final int INVALID_LICENSEFILE = 1;
	public static final int NOT_FOUND_LICENSEFILE = 2;

	private int code;

	public LicenseException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
