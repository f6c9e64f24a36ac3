/*
 * Maps four authenticator names to bit-flag values. integerValueOf falls back to USER_VERIFY_ALL
 * (0x0400) for null or unregistered names, so callers always get a non-null Integer.
 */
package com.samsung.android.pass.common;

import java.util.HashMap;

public class AuthType {
	public static final String FINGERPRINT = "Fingerprint";
	public static final String IRIS = "Iris";
	public static final String ONLINE = "Online";
	public static final String PIN = "PIN";
	
	private static HashMap<String, Integer> sAuthenticator;
	
	/**
	 * Each flag is a single distinct bit. Only the fingerprint, eyeprint, online and PIN flags are
	 * placed in the map.
	 */
	private static final int USER_VERIFY_PRESENCE  = 0x0001;
	private static final int USER_VERIFY_FINGERPRINT = 0x0002;
	private static final int USER_VERIFY_PASSCODE  = 0x0004;
	private static final int USER_VERIFY_VOICEPRINT = 0x0008;
	private static final int USER_VERIFY_FACEPRINT  = 0x0010;
	private static final int USER_VERIFY_LOCATION  = 0x0020;
	private static final int USER_VERIFY_EYEPRINT  = 0x0040;
	private static final int USER_VERIFY_PATTERN   = 0x0080;
	private static final int USER_VERIFY_HANDPRINT = 0x0100;
	private static final int USER_VERIFY_NONE = 0x0200;
	private static final int USER_VERIFY_ALL = 0x0400;
	private static final int USER_VERIFY_ONLINE = 0x1000;
	private static final int USER_VERIFY_PIN = 0x2000;

	static {
		sAuthenticator = new HashMap<String, Integer>();

		sAuthenticator.put(FINGERPRINT, USER_VERIFY_FINGERPRINT);
		sAuthenticator.put(IRIS, USER_VERIFY_EYEPRINT);
		sAuthenticator.put(ONLINE, USER_VERIFY_ONLINE);
		sAuthenticator.put(PIN, USER_VERIFY_PIN);
	}

	/**
	 * Throws so that the class cannot be instantiated, even reflectively.
	 */
	private AuthType() { throw new AssertionError(); }

	public static boolean contains(String code) {
		return code != null && sAuthenticator.containsKey(code);
	}

	/**
	 * Lookup is exact and case-sensitive: "Iris" gives 0x0040, while "iris" or "Face" gives
	 * 0x0400.
	 */
	public static Integer integerValueOf(String code) {
		if (code == null || !contains(code)) {
			return USER_VERIFY_ALL;
		}

		return sAuthenticator.get(code);
	}
}
