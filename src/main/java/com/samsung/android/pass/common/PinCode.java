/*
 * Short result codes 0 to 4, mapped to their constants' names. stringValueOf returns that name, or
 * an empty string for null or any unmapped value.
 */
package com.samsung.android.pass.common;

import java.util.HashMap;
import java.util.Map;

public class PinCode {

	public static final short PASS_AS_SUCCESS = 0;
	public static final short PASS_AS_ERROR_UNKNOWN = 1;
	public static final short PASS_AS_ERROR_INVALID_PARAM = 2;
	public static final short PASS_AS_ERROR_NOT_SUPPORTED = 3;
	public static final short PASS_AS_ERROR_ACCESS_DENIED = 4;
	
	private static Map<Short, String> sPinCode;
	
	static {
		sPinCode = new HashMap<Short, String>();
	
		sPinCode.put(PASS_AS_SUCCESS, "PASS_AS_SUCCESS");
		sPinCode.put(PASS_AS_ERROR_UNKNOWN, "PASS_AS_ERROR_UNKNOWN");
		sPinCode.put(PASS_AS_ERROR_INVALID_PARAM, "PASS_AS_ERROR_INVALID_PARAM");
		sPinCode.put(PASS_AS_ERROR_NOT_SUPPORTED, "PASS_AS_ERROR_NOT_SUPPORTED");
		sPinCode.put(PASS_AS_ERROR_ACCESS_DENIED, "PASS_AS_ERROR_ACCESS_DENIED");
	}
	
	private PinCode() { throw new AssertionError(); }
	
	/**
	 * Takes a boxed Short, so an int argument such as 2 must be cast to short. The short constants
	 * themselves box directly.
	 */
	public static boolean contains(Short code) {
		return code != null && sPinCode.containsKey(code);
	}
	
	/**
	 * For example, (short) 4 gives "PASS_AS_ERROR_ACCESS_DENIED", and (short) 5 gives "".
	 */
	public static String stringValueOf(Short code) {
		if ( code == null || !contains(code) ) {
			return "";
		}
		
		return sPinCode.get(code);
	}
}
