package push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Stand-in for the push vendor SDK's registrar over cloud messaging. Registration asks the
 * platform's messaging service (package com.google.android.gsf) for a registration id; the id
 * comes back to the app's push service and is kept here. A device without that service is
 * unsupported, as with the real SDK.
 */
public class PushRegistrar {

	private static final String GSF_PACKAGE = "com.google.android.gsf";
	private static final String PREFS = "push.registrar";
	private static final String KEY_REG_ID = "regId";
	private static final String KEY_STATE = "state";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Throws UnsupportedOperationException when the device has no messaging service. */
	public static void checkDevice(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package " + GSF_PACKAGE);
		}
	}

	/** The app must declare its push receiver; nothing else to check here. */
	public static void checkConfiguration(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	/** Keeps the id delivered to the app's push service. */
	public static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(KEY_REG_ID, regId).putString(KEY_STATE, "registered").commit();
	}

	public static void register(Context context, String[] senderIds) {
		StringBuilder senders = new StringBuilder();
		for (String id : senderIds) {
			if (senders.length() > 0) senders.append(',');
			senders.append(id);
		}
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", senders.toString());
		prefs(context).edit().putString(KEY_STATE, "pending").commit();
		context.startService(intent);
	}

	public static void unregister(Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		try {
			context.startService(intent);
		} catch (Exception e) {
			// no messaging service
		}
	}

	public static void clearRegistrationId(Context context) {
		prefs(context).edit().remove(KEY_REG_ID).commit();
	}

	public static void clearRegistrationState(Context context) {
		prefs(context).edit().remove(KEY_STATE).commit();
	}
}
