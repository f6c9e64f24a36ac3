package com.lordara.android.sfilter.core;

import java.util.Properties;

/**
 * Process-wide settings of the secure-HTTP client.
 */
public class SHTTPSystemEnv {

	static Properties props = new Properties();

	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	public static void setProperty(String key, String value) {
		props.setProperty(key, value);
	}
}
