package com.lordara.android.sfilter.util;

import java.util.Properties;

public class Util {

	/**
	 * Replaces each {$KEY} in text with the property KEY; unknown keys stay as they are.
	 */
	public static String rebuildProperty(Properties props, String text) {
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer();
		int pos = 0;
		while (true) {
			int start = text.indexOf("{$", pos);
			int end = start == -1 ? -1 : text.indexOf('}', start);
			if (end == -1) {
				sb.append(text.substring(pos));
				break;
			}
			String value = props.getProperty(text.substring(start + 2, end));
			sb.append(text.substring(pos, start));
			sb.append(value == null ? text.substring(start, end + 1) : value);
			pos = end + 1;
		}
		return sb.toString();
	}
}
