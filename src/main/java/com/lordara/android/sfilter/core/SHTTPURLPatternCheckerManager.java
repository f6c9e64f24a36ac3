/*
 * Keeps one URL checker per work id and creates a new empty checker the first time an id is
 * requested, so callers always receive a non-null instance.
 */
package com.lordara.android.sfilter.core;

import java.util.HashMap;

class SHTTPURLPatternCheckerManager {
	HashMap<String, SHTTPURLPatternChecker> hMap = null;

	public SHTTPURLPatternCheckerManager() {
		this.hMap = new HashMap();
	}

	public SHTTPURLPatternChecker getUrlChecker(String workId) {
		SHTTPURLPatternChecker cker = this.hMap.get(workId);

		if (cker == null) {
			cker = new SHTTPURLPatternChecker();
			this.hMap.put(workId, cker);
		}

		return cker;
	}
}
