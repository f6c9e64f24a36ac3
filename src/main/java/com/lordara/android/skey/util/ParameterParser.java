package com.lordara.android.skey.util;

import java.util.HashMap;

/**
 * Reads "name=value" pairs joined by '&' (the keypad seed); values are taken as they are.
 */
public class ParameterParser {

	String text;

	HashMap<String, String> params = new HashMap<String, String>();

	public ParameterParser(String text) {
		this.text = text;
	}

	public void parse() {
		params.clear();
		if (text == null)
			return;
		String[] parts = text.split("&");
		for (int i = 0; i < parts.length; i++) {
			int idx = parts[i].indexOf('=');
			if (idx > 0)
				params.put(parts[i].substring(0, idx).trim(), parts[i].substring(idx + 1).trim());
		}
	}

	/**
	 * The value of the name, or null.
	 */
	public String getParameter(String name) {
		return params.get(name);
	}
}
