/*
 * Reads and writes single string values in named SharedPreferences files for a given context and
 * mode.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	
	/**
	 * getSharedPreferencesValue
	 * 
	 * @param context
	 * @param filename
	 * @param mode
	 * @param key
	 */
	public static String getSharedPreferencesValue(final Context context, final String filename, final int mode, final String key) {
		
		String resultText = null;

		try {
			SharedPreferences shared = context.getSharedPreferences(filename, mode);
		    // A missing key yields "". A null result means the lookup itself threw, so callers can
		    // tell the two cases apart.
		    resultText = (shared.getString(key, ""));
		} catch (Exception e) {
		    resultText = null;
		}
		
		return resultText;	
	}

	
	/**
	 * setSharedPreferencesValue
	 * 
	 * @param context
	 * @param filename
	 * @param mode
	 * @param key
	 * @param value
	 */
	public static boolean setSharedPreferencesValue(final Context context, final String filename, final int mode, final String key, final String value) {
		
		SharedPreferences pref = context.getSharedPreferences(filename, mode);
		SharedPreferences.Editor prefEdit = pref.edit();
		prefEdit.putString(key, value);
		
		// commit writes synchronously and returns whether it succeeded. Exceptions in this method
		// are not caught.
		return prefEdit.commit();
	}
	
}
