package com.lordara.android.sfilter.core;

/**
 * Per-session settings the plugins share: the URL pattern checkers, one a work id.
 */
public class EnvSetup {

	SHTTPURLPatternCheckerManager urlCheckers = new SHTTPURLPatternCheckerManager();

	public SHTTPURLPatternChecker getUrlChecker(String workId) {
		return urlCheckers.getUrlChecker(workId);
	}
}
