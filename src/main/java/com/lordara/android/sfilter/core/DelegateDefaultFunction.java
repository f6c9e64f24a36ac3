package com.lordara.android.sfilter.core;

/**
 * Thrown when the server does not take the secure-HTTP handshake, so the request has to go the
 * default (plain) way instead.
 */
public class DelegateDefaultFunction extends Exception {
	private static final long serialVersionUID = 1L;

	public DelegateDefaultFunction(String msg) {
		super(msg);
	}
}
