package com.lordara.android.sfilter.core;

import java.util.HashMap;

/**
 * One session store a domain, shared by every client of that domain.
 */
public class DomainSingleSessionStore implements SessionStore {

	static HashMap<String, DomainSingleSessionStore> stores = new HashMap<String, DomainSingleSessionStore>();

	SHTTPSession session = null;

	public static synchronized SessionStore getInstance(String domain) {
		DomainSingleSessionStore store = stores.get(domain);
		if (store == null) {
			store = new DomainSingleSessionStore();
			stores.put(domain, store);
		}
		return store;
	}

	public synchronized SHTTPSession getSession() {
		return session;
	}

	public synchronized void putSession(SHTTPSession session) {
		this.session = session;
	}

	public synchronized void removeSession() {
		session = null;
	}
}
