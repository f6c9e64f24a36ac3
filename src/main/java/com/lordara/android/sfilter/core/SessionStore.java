/*
 * Abstracts where an SHTTPSession is kept. Callers get, put or remove it without passing any key.
 */
package com.lordara.android.sfilter.core;

public abstract interface SessionStore {
	public abstract SHTTPSession getSession();

	public abstract void putSession(SHTTPSession session);

	public abstract void removeSession();
}
