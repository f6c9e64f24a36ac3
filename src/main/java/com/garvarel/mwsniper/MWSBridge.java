package com.garvarel.mwsniper;

import android.webkit.JavascriptInterface;

/**
 * What the service page calls when it is done: onResult with its result, or onError.
 */
final class MWSBridge {

	private final MWSniper sniper;

	MWSBridge(MWSniper sniper) {
		this.sniper = sniper;
	}

	@JavascriptInterface
	public void onResult(String result) {
		sniper.onResult(result);
	}

	@JavascriptInterface
	public void onError(int resultCode, String message) {
		sniper.onError(resultCode, message);
	}
}
