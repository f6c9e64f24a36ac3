/*
 * Wraps a HashMap of named settings and reads typed values from it with fallbacks.
 */
package com.lordara.android.sfilter.util;

import java.util.HashMap;

public class PolicyMap {
	HashMap<String, Object> map = null;

	public PolicyMap() {
		this(new HashMap<String, Object>());
	}

	/**
	 * Stores this reference as it is, so getHashMap and put work on the caller's map.
	 */
	public PolicyMap(HashMap map) {
		this.map = map;
	}

	public Object get(Object key) {
		return map.get(key);
	}

	/**
	 * A string gives true only for "true" in any case, so "yes" gives false rather than the
	 * default; other types give the default.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		Object o = get(key);

		if (o == null)
			return defaultValue;
		else if (o instanceof String)
			return Boolean.parseBoolean((String) o);
		else if (o instanceof Boolean)
			return ((Boolean) o).booleanValue();

		return defaultValue;
	}

	public byte[] getBytes(String key) {
		return (byte[]) get(key);
	}

	public HashMap getHashMap() {
		return map;
	}

	/**
	 * A string is parsed, so "12" gives 12 and "abc" throws NumberFormatException.
	 */
	public int getInt(String key, int defaultValue) {
		Object o = get(key);

		if (o == null)
			return defaultValue;
		else if (o instanceof String)
			return Integer.parseInt((String) o);
		else if (o instanceof Integer)
			return ((Integer) o).intValue();

		return defaultValue;
	}

	/**
	 * A non-String value throws ClassCastException.
	 */
	public String getString(String key, String defaultValue) {
		Object o = get(key);

		if (o == null)
			return defaultValue;

		return (String) o;
	}

	public void put(String key, Object value) {
		map.put(key, value);
	}
}
