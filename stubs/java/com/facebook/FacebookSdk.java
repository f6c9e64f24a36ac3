// Stand-in for the social SDK (com.facebook), which is not to be had here: a plain stand-in that
// lets the share screen run. There is no social service: login answers with a local token,
// the profile request answers with an empty profile and sharing hands the link to the system
// share sheet.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	static Context getApplicationContext() {
		return applicationContext;
	}
}
