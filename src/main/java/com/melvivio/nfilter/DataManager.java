package com.melvivio.nfilter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Encrypted keypad values by field name, kept until the request that carries them is sent.
 */
public class DataManager {
	private final Hashtable<String, String> data = new Hashtable<String, String>();

	public void put(String name, String value) {
		data.put(name, value);
	}

	public String get(String name) {
		return data.get(name);
	}

	public Enumeration<String> keys() {
		return data.keys();
	}

	public boolean isEmpty() {
		return data.isEmpty();
	}
}
