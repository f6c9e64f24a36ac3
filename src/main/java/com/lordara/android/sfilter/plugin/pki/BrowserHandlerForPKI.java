package com.lordara.android.sfilter.plugin.pki;

/**
 * Finds the secure WebView's id in the User-Agent of its requests ("SWVID/<id>").
 */
public class BrowserHandlerForPKI {

	public static String parseWVID(String userAgent) {
		if (userAgent == null)
			return null;
		int idx = userAgent.indexOf("SWVID/");
		if (idx == -1)
			return null;
		String id = userAgent.substring(idx + 6);
		int end = id.indexOf(' ');
		return end == -1 ? id : id.substring(0, end);
	}
}
