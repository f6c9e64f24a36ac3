/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package com.lordara.android.sfilter.core;

public class UnsupportedException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnsupportedException(String msg) {
		super(msg);
	}
}
