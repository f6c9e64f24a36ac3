package com.lordara.ssonapps.android.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the SSO SDK's device manager (outside code, not in this tree): gives the device's
 * unique id. It is the ANDROID_ID; where the device has none, a random id made once and kept in
 * the app's preferences.
 */
public class DeviceManager {
	private static final String PREFS = "ssonapps_device";
	private static final String KEY = "uniqueId";

	public static String getUniqueId(Application app) {
		String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		id = prefs.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY, id).apply();
		}
		return id;
	}
}
