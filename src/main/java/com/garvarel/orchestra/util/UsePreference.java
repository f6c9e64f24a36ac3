package com.garvarel.orchestra.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The values a page stores for itself, kept in the app's private preferences.
 */
public class UsePreference {

    private static final String PREFERENCES_NAME = UsePreference.class.getName();

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The value stored under key, or "" when there is none. */
    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static Map<String, ?> getKeys(Context context) {
        return preferences(context).getAll();
    }

    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static void deleteValue(Context context, String key) {
        preferences(context).edit().remove(key).commit();
    }
}
