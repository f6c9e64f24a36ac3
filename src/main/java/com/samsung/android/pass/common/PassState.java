/*
 * Long-valued state codes with a lookup from each value to its constant's name. The lookup returns
 * an empty string for null or unregistered values.
 */
package com.samsung.android.pass.common;

import java.util.HashMap;
import java.util.Map;

public class PassState {
	/**
	 * These are the int bounds widened to long, -2147483648 and 2147483647, far outside the small
	 * values below.
	 */
	public static final long NOT_SUPPORTED_DEVICE = (Integer.MIN_VALUE);
	public static final long INACTIVATED        = (Integer.MAX_VALUE);
	public static final long ACTIVATED          = 0x00;
	
	/**
	 * These are single-bit values. The map holds only these exact values, so a combination such as
	 * 0x03 has no name and gives "".
	 */
	public static final long NO_PASS_APPLICATION  = 0x01;
	public static final long NO_PROVISION         = 0x02;
	public static final long NO_REGISTERED_AUTHENTICATOR = 0x04;
	public static final long NO_USER_DATA=0x08;	
	
	private static Map<Long, String> sState;
	
	static {
		sState = new HashMap<Long, String>();
		
		sState.put(NOT_SUPPORTED_DEVICE, "NOT_SUPPORTED_DEVICE");		
		sState.put(INACTIVATED, "INACTIVATED");
		sState.put(ACTIVATED, "ACTIVATED");		
		sState.put(NO_PASS_APPLICATION, "NO_PASS_APPLICATION");
		sState.put(NO_PROVISION, "NO_PROVISION");
		sState.put(NO_REGISTERED_AUTHENTICATOR, "NO_REGISTERED_AUTHENTICATOR");
		sState.put(NO_USER_DATA, "NO_USER_DATA");		
	}
	
	private PassState() { throw new AssertionError(); }
	
	/**
	 * The parameter is a boxed Long, so callers must pass long values such as 1L; a plain int
	 * literal will not box to Long.
	 */
	public static boolean contains(Long code) {
		return code != null && sState.containsKey(code);
	}
	
	public static String stringValueOf(Long code) {
		if ( code == null || !contains(code) ) {
			return "";
		}
		
		return sState.get(code);
	}
}
