package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client library's registrar (not served by a registry). The registration
 * id is what the app's GCM service stored; asking the push service for one needs the device's
 * Google services, which are not here.
 */
public class GcmRegistration {

    private static final String PREFERENCES = "GcmRegistration";
    private static final String KEY_REGISTRATION_ID = "regId";

    public static void clearPending(Context context) {
    }

    public static void prepare(Context context) {
    }

    public static void verifyManifest(Context context) {
    }

    public static void verifyDevice(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setRegistrationId(Context context, String registrationId) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
    }

    /** Sends the registration request to the device's push service, when it has one. */
    public static void register(Context context, String[] senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        intent.putExtra("sender", android.text.TextUtils.join(",", senderIds));
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
        }
    }
}
