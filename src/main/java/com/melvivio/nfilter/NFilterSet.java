package com.melvivio.nfilter;

/**
 * Process-wide keypad setting: true when no key server URL is given, so the keypad makes its
 * keys locally.
 */
public class NFilterSet {
	public static boolean isLocalMode = false;
}
