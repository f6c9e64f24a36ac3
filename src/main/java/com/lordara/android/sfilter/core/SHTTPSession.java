package com.lordara.android.sfilter.core;

import java.util.Hashtable;

/**
 * The state of one secure-HTTP session with a host, set up by the handshake.
 */
public class SHTTPSession {

	Hashtable<String, Object> attributes = new Hashtable<String, Object>();

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}
}
