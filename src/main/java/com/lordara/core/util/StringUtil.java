package com.lordara.core.util;

import java.util.ArrayList;

public class StringUtil {

	/**
	 * Splits s at every sep; empty pieces are kept.
	 */
	public static String[] split(String s, char sep) {
		ArrayList parts = new ArrayList();
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == sep) {
				parts.add(s.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(s.substring(start));
		return (String[]) parts.toArray(new String[parts.size()]);
	}
}
