/*
 * Maps server selector codes 0 to 3 to HTTPS base address strings. stringValueOf returns the
 * address for a registered code, and an empty string for null or any other value such as 4.
 */
package com.samsung.android.pass.common;

import java.util.HashMap;

public class ServerType {

	public static final int SERVER_SVC = 0;
	public static final int SERVER_DEV = 1;
	public static final int SERVER_STG = 2;
	public static final int SERVER_PRE = 3;

	private static HashMap<Integer, String> sServerType;
	
	static {
		sServerType = new HashMap<Integer, String>();
		
		sServerType.put(SERVER_SVC, "https://svc.samsungpass.com");
		sServerType.put(SERVER_DEV, "https://dev-svc.samsungpass.com");
		sServerType.put(SERVER_STG, "https://stg-testsvr.samsungcloud.com");
		sServerType.put(SERVER_PRE, "https://pre-testsvr.samsungcloud.com");
	}
	
	private ServerType() { throw new AssertionError(); }
	
	public static boolean contains(Integer code) {
		return code != null && sServerType.containsKey(code);
	}
	
	/**
	 * Never returns null, so callers must test for an empty result to detect an unknown code.
	 */
	public static String stringValueOf(Integer code) {
		if ( code == null || !contains(code) ) {
			return "";
		}
		
		return sServerType.get(code);
	}
}
