/*
 * Integer error codes with a lookup from each code to its constant's name. The static block
 * registers all 28 constants under their own names. stringValueOf turns any code into that name,
 * or into an empty string when the code is null or unregistered, so it never returns null.
 */
package com.samsung.android.pass.common;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {
	/**
	 * Codes fall in separate ranges: 5 and 6, 0x10-0x17, 0x20-0x25, 0x30-0x31 and 0x40-0x45, with
	 * 0 and 255 at the ends, so no two constants share a value.
	 */
	public static final int NO_SUITABLE_AUTHENTICATOR = 5;
	public static final int PROTOCOL_ERROR = 6;
	public static final int ACCESS_DENIED = 0x10;
	public static final int NOT_MATCHED_USER_BIOMETRICS = 0x11;
	public static final int NOT_FOUND_USER_BIOMETRICS = 0x12;
	public static final int ALREADY_EXIST_AUTHENTICATOR = 0x13;
	public static final int NOT_REGISTERED_AUTHENTICATOR = 0x14;
	public static final int INTERNAL_SERVER_ERROR = 0x15;
	public static final int NEED_PREPARE_COMMAND = 0x16;
	public static final int INVALID_PARAMETER = 0x17;
	public static final int SVC_POLICY_VIOLATION = 0x20;
	public static final int USER_NOT_FOUND = 0x21;
	public static final int DEVICE_NOT_FOUND = 0x22;
	public static final int APP_VERIFICATION_FAILED = 0x23;
	public static final int NEED_CRITICAL_UPGRADE_FW = 0x24;
	public static final int BIND_NOT_FOUND = 0x25;
	public static final int NEED_INITIALIZED = 0x30;
	public static final int CONNECTION_FAILED = 0x31;

	/**
	 * Decimal 80 and 81 are 0x50 and 0x51, so they sit above the 0x40 group rather than inside it.
	 */
	public static final int SA_ACCOUNT_EXPIRED = 80;
	public static final int SA_TOKEN_EXPIRED = 81;
	
	public static final int CMP_OPERATION_ERROR = 0x40;
	public static final int CERTIFICATE_ERROR = 0x41;
	public static final int VERIFY_FAIL = 0x42;
	public static final int REVOKED_CERTIFICATE = 0x43;
	public static final int UNKNOWN_CERTIFICATE = 0x44;
	public static final int GENERATE_KEYPAIR_FAIL = 0x45;
	
	public static final int NO_ERROR = 0;
	public static final int UNKNOWN_ERROR = 255;

	/**
	 * Keyed by boxed Integer. int arguments are autoboxed on lookup, and HashMap compares Integer
	 * keys by value.
	 */
	private static Map<Integer, String> sErrorCode;

	static {
		sErrorCode = new HashMap<Integer, String>();

		// A constant added above also needs a put here, or stringValueOf reports it as "".
		sErrorCode.put(NO_ERROR					, "NO_ERROR");
		sErrorCode.put(NO_SUITABLE_AUTHENTICATOR	, "NO_SUITABLE_AUTHENTICATOR");
		sErrorCode.put(PROTOCOL_ERROR				, "PROTOCOL_ERROR");
		sErrorCode.put(UNKNOWN_ERROR				, "UNKNOWN_ERROR");

		sErrorCode.put(ACCESS_DENIED				, "ACCESS_DENIED");
		sErrorCode.put(NOT_MATCHED_USER_BIOMETRICS	, "NOT_MATCHED_USER_BIOMETRICS");
		sErrorCode.put(NOT_FOUND_USER_BIOMETRICS	, "NOT_FOUND_USER_BIOMETRICS");
		sErrorCode.put(ALREADY_EXIST_AUTHENTICATOR	, "ALREADY_EXIST_AUTHENTICATOR");
		sErrorCode.put(NOT_REGISTERED_AUTHENTICATOR	, "NOT_REGISTERED_AUTHENTICATOR");
		sErrorCode.put(INTERNAL_SERVER_ERROR		, "INTERNAL_SERVER_ERROR");
		sErrorCode.put(NEED_PREPARE_COMMAND			, "NEED_PREPARE_COMMAND");
		sErrorCode.put(INVALID_PARAMETER			, "INVALID_PARAMETER");
		sErrorCode.put(SVC_POLICY_VIOLATION			, "SVC_POLICY_VIOLATION");
		sErrorCode.put(USER_NOT_FOUND					, "USER_NOT_FOUND");
		sErrorCode.put(DEVICE_NOT_FOUND				, "DEVICE_NOT_FOUND");
		sErrorCode.put(APP_VERIFICATION_FAILED		, "APP_VERIFICATION_FAILED");
		sErrorCode.put(NEED_CRITICAL_UPGRADE_FW		, "NEED_CRITICAL_UPGRADE_FW");
		sErrorCode.put(BIND_NOT_FOUND					, "BIND_NOT_FOUND");
		sErrorCode.put(NEED_INITIALIZED				, "NEED_INITIALIZED");
		sErrorCode.put(CONNECTION_FAILED				, "CONNECTION_FAILED");
		
		sErrorCode.put(CMP_OPERATION_ERROR			, "CMP_OPERATION_ERROR");
		sErrorCode.put(CERTIFICATE_ERROR				, "CERTIFICATE_ERROR");
		sErrorCode.put(VERIFY_FAIL						, "VERIFY_FAIL");
		sErrorCode.put(REVOKED_CERTIFICATE			, "REVOKED_CERTIFICATE");
		sErrorCode.put(UNKNOWN_CERTIFICATE			, "UNKNOWN_CERTIFICATE");
		sErrorCode.put(GENERATE_KEYPAIR_FAIL			, "GENERATE_KEYPAIR_FAIL");
		
		sErrorCode.put(SA_ACCOUNT_EXPIRED				, "SA_ACCOUNT_EXPIRED");
		sErrorCode.put(SA_TOKEN_EXPIRED					, "SA_TOKEN_EXPIRED");
	}

	private ErrorCode() { throw new AssertionError(); }

	/**
	 * Checks for null before the lookup, so contains(null) is false.
	 */
	public static boolean contains(Integer code) {
		return code != null && sErrorCode.containsKey(code);
	}

	/**
	 * For example, 0x31 gives "CONNECTION_FAILED", while 7, which lies between the groups, gives
	 * "".
	 */
	public static String stringValueOf(Integer code) {
		if (code == null || !contains(code)) {
			return "";
		}

		return sErrorCode.get(code);
	}
}
