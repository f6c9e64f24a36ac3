/*
 * Lists the integer result codes for certificate operations and also holds one code with its
 * message.
 */
package com.selrilia.sswf.common.component.cert.ubikey;

public class UbikeyResult {
	public static final int RESULT_FAIL = 0;
	/**
	 * Codes are not in name order: fail is 0, success is 1 and cancel is 2, while the specific
	 * failure reasons run from 99 to 106.
	 */
	public static final int RESULT_CANCEL = 2;
	public static final int RESULT_SUCCESS = 1;

	public static final int RESULT_FAIL_NOT_INSTALL = 99;
	public static final int RESULT_FAIL_UNUSER = 100;
	public static final int RESULT_FAIL_USIM_NOT_SUPPORT = 101;
	public static final int RESULT_FAIL_CHECKSUM = 102;
	public static final int RESULT_FAIL_NEED_UPDATE = 103;
	public static final int RESULT_FAIL_MAX_CERT = 104;
	public static final int RESULT_FAIL_NEED_VERIFY_APP = 105;
	public static final int RESULT_FAIL_NOT_FOUND = 106;

	/**
	 * A new instance starts as code 1 (RESULT_SUCCESS) with a success message; setting one field
	 * does not change the other.
	 */
	private int resultCode = 1;
	private String resultMsg = "성공";

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}
