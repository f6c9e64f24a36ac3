/*
 * Status codes 0 to 7, each registered with its constant's name. stringValueOf returns that name,
 * or an empty string for null or any other value.
 */
package com.samsung.android.pass.common;

import java.util.HashMap;

public class PassStatus {
	/**
	 * Values run consecutively from 0 to 7. A new constant needs its own put below, or it reads as
	 * "".
	 */
	public static final int ACTIVE_ALL    = 0;
	
	public static final int DISABLE_NOT_SUPPORTED_DEVICE = 1;
	public static final int DISABLE_NO_PASS_APPLICATION = 2;
	
	public static final int INACTIVE_NO_PASS_APP_INITIALIZE = 3;
	public static final int INACTIVE_NO_PASS_SIGN_IN = 4;
	public static final int ACTIVE_NO_REGISTERED_AUTHENTICATOR  = 5;
	public static final int ACTIVE_NO_REGISTERED_FINGERPRINT  = 6;
	public static final int ACTIVE_NO_REGISTERED_IRIS  = 7;

	
	/**
	 * Declared as HashMap rather than Map. int arguments are autoboxed to Integer for lookup.
	 */
	private static HashMap<Integer, String> sStatus;
	
	static {
		sStatus = new HashMap<Integer, String>();
		
		sStatus.put(ACTIVE_ALL, "ACTIVE_ALL");
		
		sStatus.put(DISABLE_NOT_SUPPORTED_DEVICE, "DISABLE_NOT_SUPPORTED_DEVICE");
		sStatus.put(DISABLE_NO_PASS_APPLICATION, "DISABLE_NO_PASS_APPLICATION");
		
		sStatus.put(INACTIVE_NO_PASS_APP_INITIALIZE, "INACTIVE_NO_PASS_APP_INITIALIZE");
		sStatus.put(INACTIVE_NO_PASS_SIGN_IN, "INACTIVE_NO_PASS_SIGN_IN");
		sStatus.put(ACTIVE_NO_REGISTERED_AUTHENTICATOR, "ACTIVE_NO_REGISTERED_AUTHENTICATOR");		
		sStatus.put(ACTIVE_NO_REGISTERED_FINGERPRINT, "ACTIVE_NO_REGISTERED_FINGERPRINT");
		sStatus.put(ACTIVE_NO_REGISTERED_IRIS, "ACTIVE_NO_REGISTERED_IRIS");
	}
	
	private PassStatus() { throw new AssertionError(); }
	
	public static boolean contains(Integer code) {
		return code != null && sStatus.containsKey(code);
	}
	
	/**
	 * For example, 6 gives "ACTIVE_NO_REGISTERED_FINGERPRINT", and 8 gives "".
	 */
	public static String stringValueOf(Integer code) {
		if ( code == null || !contains(code) ) {
			return "";
		}
		
		return sStatus.get(code);
	}
	
	
}
