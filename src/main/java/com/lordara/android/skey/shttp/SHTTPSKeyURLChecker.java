package com.lordara.android.skey.shttp;

import com.lordara.android.sfilter.core.SHTTPURLPatternChecker;

/**
 * The URLs whose requests must carry a keypad seed: the seed check URL and the URL pattern that
 * the seed policy names.
 */
public class SHTTPSKeyURLChecker {

	static SHTTPURLPatternChecker checker = new SHTTPURLPatternChecker();

	/**
	 * Takes the policy's seed check URL as an exact match.
	 */
	public static void refreshCheckUrl() {
		if (SHTTPSKeyPolicy.seedCheckUrl != null)
			checker.setExactMatchUrls(new String[] { SHTTPSKeyPolicy.seedCheckUrl });
	}

	/**
	 * Takes the policy's seed check URL pattern as a part match.
	 */
	public static void refreshUrlPattern() {
		if (SHTTPSKeyPolicy.seedCheckUrlPattern != null)
			checker.setPartMatchUrls(new String[] { SHTTPSKeyPolicy.seedCheckUrlPattern });
	}
}
