package com.garvarel.mwsniper;

/**
 * Stand-in for the scrape SDK's own checks (the vendor's code, not here): fail refuses the
 * parameter at hand; prepare and checkState check nothing.
 */
final class SniperUtil {

	static void fail() {
		throw new IllegalStateException("MWSniper: parameter refused");
	}

	static void prepare() {
	}

	static void checkState() {
	}
}
