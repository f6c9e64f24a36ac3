/*
 * Operation codes numbered 0 to 19 without gaps, each registered in a map under its constant's
 * name. stringValueOf gives that name, or an empty string for null or any value outside the
 * registered set.
 */
package com.samsung.android.pass.common;

import java.util.HashMap;
import java.util.Map;

public class OpCode {

	/**
	 * Five operations come as a PREPARE_ code one below the main code, such as PREPARE_BIND 5 and
	 * BIND 6. DEREG, at 4, has no such partner.
	 */
	public static final int PREPARE_REG = 0;
	public static final int REG = 1;
	public static final int PREPARE_AUTH = 2;
	public static final int AUTH = 3;
	public static final int DEREG = 4;
	public static final int PREPARE_BIND = 5;
	public static final int BIND = 6;
	public static final int PREPARE_BAUTH = 7;
	public static final int BAUTH = 8;
	public static final int PREPARE_UNBIND = 9;
	public static final int UNBIND = 10;
	public static final int ENROLL = 11;
	public static final int CREATE_PIN = 12;
	public static final int CHANGE_PIN = 13;
	public static final int VERIFY_PIN = 14;
	public static final int CMP_ISSUE_CERTIFICATE = 15;
	public static final int CMP_REISSUE_CERTIFICATE = 16;
	public static final int CMP_UPDATE_CERTIFICATE = 17;
	public static final int CMP_REVOKE_CERTIFICATE = 18;
	public static final int CMP_ONLINE_VERIFY = 19;	
	
	private static Map<Integer, String> sOpCode;
	
	static {
		sOpCode = new HashMap<Integer, String>();
		
		// A new code needs its own put here. Without it, contains is false and stringValueOf
		// returns "".
		sOpCode.put(PREPARE_REG, "PREPARE_REG");
		sOpCode.put(REG, "REG");
		sOpCode.put(PREPARE_AUTH, "PREPARE_AUTH");
		sOpCode.put(AUTH, "AUTH");
		sOpCode.put(DEREG, "DEREG");
		sOpCode.put(PREPARE_BIND, "PREPARE_BIND");
		sOpCode.put(BIND, "BIND");
		sOpCode.put(PREPARE_BAUTH, "PREPARE_BAUTH");
		sOpCode.put(BAUTH, "BAUTH");
		sOpCode.put(PREPARE_UNBIND, "PREPARE_UNBIND");
		sOpCode.put(UNBIND, "UNBIND");
		sOpCode.put(ENROLL, "ENROLL");
		sOpCode.put(CREATE_PIN, "CREATE_PIN");
		sOpCode.put(CHANGE_PIN, "CHANGE_PIN");
		sOpCode.put(VERIFY_PIN, "VERIFY_PIN");
		sOpCode.put(CMP_ISSUE_CERTIFICATE, "CMP_ISSUE_CERTIFICATE");
		sOpCode.put(CMP_REISSUE_CERTIFICATE, "CMP_REISSUE_CERTIFICATE");
		sOpCode.put(CMP_UPDATE_CERTIFICATE, "CMP_UPDATE_CERTIFICATE");
		sOpCode.put(CMP_REVOKE_CERTIFICATE, "CMP_REVOKE_CERTIFICATE");
		sOpCode.put(CMP_ONLINE_VERIFY, "CMP_ONLINE_VERIFY");
	}
	
	private OpCode() { throw new AssertionError(); }
	
	public static boolean contains(Integer code) {
		return code != null && sOpCode.containsKey(code);
	}
	
	/**
	 * For example, 15 gives "CMP_ISSUE_CERTIFICATE", and 20, one past the last code, gives "".
	 */
	public static String stringValueOf(Integer code) {
		if ( code == null || !contains(code) ) {
			return "";
		}
		
		return sOpCode.get(code);
	}
}
