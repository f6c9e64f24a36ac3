/*
 * Wraps a private SharedPreferences file named after the package plus ".preference", with string,
 * int and boolean getters and setters that commit at once. LoadConfig must run before any other
 * call, because m_Pref starts null. Missing keys read as "", 0 or false.
 */
package com.selrilia.sswf.common.component.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.SystemInfo;

public class UsePreference { 
	/**
	 * Static, so every instance uses the preferences loaded by the most recent LoadConfig call.
	 */
	public static SharedPreferences m_Pref = null;
	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

	public void LoadConfig(Context context) {
		synchronized(this) {
			log.debug("UsePreference.LoadConfig(" + context.getClass().getName() + ")");
			m_Pref = context.getSharedPreferences(SystemInfo.getPackageName(context) + ".preference", Context.MODE_PRIVATE);
		}
	}
	
	public void setValue(String key, String value) {

		// An existing non-empty value is first blanked, so a replacement takes two commits.
		if(!getValue(key).equals("")){
			deleteValue(key);
		}
		synchronized(this) {
			SharedPreferences.Editor ed = m_Pref.edit();
			ed.putString(key, value);
			ed.commit();
		}
	}

	public void setIntValue(String key, int value) {

		synchronized(this) {
			SharedPreferences.Editor ed = m_Pref.edit();
			ed.putInt(key, value);
			ed.commit();
		}
	}

	public void setBooleanValue(String key, boolean value) {

		synchronized(this) {
			SharedPreferences.Editor ed = m_Pref.edit();
			ed.putBoolean(key, value);
			ed.commit();
		}
	}

	public boolean getBooleanValue(String key) {
		synchronized(this) {
			return m_Pref.getBoolean(key, false);
		}
	}
	
	public String getValue(String key) {
		synchronized(this) {
			return m_Pref.getString(key, "");
		}
	}

	public int getIntValue(String key) {
		synchronized(this) {
			return m_Pref.getInt(key, 0);
		}
	}
	
	  public int getIntValue(String key, int defaultValue) {
	    synchronized(this) {
	      return m_Pref.getInt(key, defaultValue);
	    }
	  }
	
	/**
	 * 삭제.
	 * @param key
	 */
	public void deleteValue(String key) {
		synchronized(this) {
			SharedPreferences.Editor ed = m_Pref.edit();
			// Stores "" rather than removing the key, so getValue cannot tell a deleted key from
			// an unset one.
			ed.putString(key, "");
			ed.commit();
		}
	}
	
		
	
}
