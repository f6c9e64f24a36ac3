/*
 * Application subclass whose onCreate and onTerminate override the base methods with empty bodies.
 */
package com.selrilia.sbanking;

import android.app.Application;

public class SBankingStartApplication extends Application {
	private static final String TAG = "SBankingStartApplication";

	@Override
	public void onCreate() {
	}

	@Override
	public void onTerminate() {
	}

}
