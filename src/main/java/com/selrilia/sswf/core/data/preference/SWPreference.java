/*
 * Stores settings in a private SharedPreferences file, saving every value of any type as an
 * AESCrypto-encrypted string and decrypting it on read. The numeric getters all read through
 * getString(key, defval) and parse the decrypted text back to their type. The boolean getters
 * compare the text with "true" or "false". A single Editor is made in the constructor and shared
 * by every write, and each write commits at once.
 */
package com.selrilia.sswf.core.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.util.AESCrypto;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

/**
 * SharedPreference wrapper class
 * 1. Encrypt/Decrypt string
 * 2. DataType : int, long, float, double, boolean
 *
 */
public class SWPreference extends Preference {
	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public SWPreference(Context context) {
		super(context);
		this.context = context;
		// The file name is the package name plus ".preferences".
		this.prefs = context.getSharedPreferences(SystemInfo.getPackageName(context) + ".preferences", Context.MODE_PRIVATE);
		// One editor is reused for the object's whole life, and each put commits immediately, so
		// writes are synchronous.
		this.editor = prefs.edit();
	}

	/**
	 * 키값에 해당하는 데이터 삭제
	 */
	public void clearData(String key) {
		// The key is kept with an empty string rather than removed, and the getters treat an empty
		// value like an absent one and return their default.
		editor.putString(key, "");
		editor.commit();
	}
	
	/**
	 * 데이터를 프리퍼런스에 저장
	 */
	public void putData(String key, String value) {
		String enc = value;
		// If encryption throws, the plain value is stored and the error only logged. On read, a
		// failed decrypt in getString(key, defval) falls back to that raw text.
		try { enc = AESCrypto.encrypt(value);  }
		catch (Exception e) { log.error(e); }  
		editor.putString(key, enc);
		editor.commit();
	}

	/**
	 * 데이터를 프리퍼런스에 저장
	 */
	public void putData(String key, int value) {
		// Numbers and booleans are stored as encrypted String.valueOf text, so a key written with
		// putData(key, 5) reads back as 5 from getInt and as "5" from getString.
		String enc = String.valueOf(value);
		try { enc = AESCrypto.encrypt(enc); }
		catch (Exception e) { log.error(e); }  
		editor.putString(key, enc);
		editor.commit();
	}

	/**
	 * 데이터를 프리퍼런스에 저장
	 */
	public void putData(String key, long value) {
		String enc = String.valueOf(value);
		try { enc = AESCrypto.encrypt(enc); }
		catch (Exception e) { log.error(e); }  
		editor.putString(key, enc);
		editor.commit();
		
	}

	/**
	 * 데이터를 프리퍼런스에 저장
	 */
	public void putData(String key, float value) {
		String enc = String.valueOf(value);
		try { enc = AESCrypto.encrypt(enc); }
		catch (Exception e) { log.error(e); }  
		editor.putString(key, enc);
		editor.commit();
		
	}

	/**
	 * 데이터를 프리퍼런스에 저장
	 */
	public void putData(String key, boolean value) {
		String enc = String.valueOf(value);
		try { enc = AESCrypto.encrypt(enc); }
		catch (Exception e) { log.error(e); }  
		editor.putString(key, enc);
		editor.commit();
	}

	/**
	 * 데이터를 프리퍼런스에 저장
	 */
	public void putData(String key, double value) {
		String enc = String.valueOf(value);
		try { enc = AESCrypto.encrypt(enc); }
		catch (Exception e) { log.error(e); }  
		editor.putString(key, enc);
		editor.commit();
	}

	/**
	 * Get[String]
	 */
	public String getString(String key) {
		String value = prefs.getString(key, "");
		// An absent key yields "" and returns without attempting decryption.
		if(StringUtil.isEmptyString(value)) return value;
		
		// If decryption throws, value still holds the stored text, so the undecrypted string is
		// returned.
		try { value = AESCrypto.decrypt(value); }
		catch (Exception e) { log.error(e); }  
		return value;
	}
	
	/**
	 * Get[String]
	 */
	public String getString(String key, String defval) {
		String orgVal = prefs.getString(key, defval);
		// A missing key or an empty stored value returns defval as is. defval must be non-null
		// because equals is called on it.
		if(defval.equals(orgVal) || StringUtil.isEmptyString(orgVal)) {
			return defval;
		}
		String value;
		try { value = AESCrypto.decrypt(orgVal); }
		catch (Exception e) { 
			log.error(e);
			value = orgVal;
		}  
		return value;
	}

	/**
	 * Get[float]
	 */
	public float getFloat(String key) {
		// An absent or empty key reads as "0", giving 0.0. Text that does not parse throws
		// NumberFormatException.
		return Float.parseFloat(getString(key, "0"));
	}

	/**
	 * Get[float]
	 */
	public float getFloat(String key, float defval) {
		return Float.parseFloat(getString(key, String.valueOf(defval)));
	}

	/**
	 * Get[Int]
	 */
	public int getInt(String key) {
		return Integer.parseInt(getString(key, "0"));
	}

	/**
	 * Get[Int]
	 */
	public int getInt(String key, int defval) {
		// Example: with the key absent, getInt("count", 5) gets "5" back from getString and
		// returns 5.
		return Integer.parseInt(getString(key, String.valueOf(defval)));
	}

	/**
	 * Get[boolean]
	 */
	public boolean getBoolean(String key) {
		// Only the exact text "true" gives true, and an absent, empty or any other value gives
		// false.
		if (StringUtil.notNullString(getString(key, "")).equals("true")) 
				return true;
		
		return false;
	}
	
	/**
	 * Get[boolean]
	 */
	public boolean getBoolean(String key, boolean defval) {
		// Uses the one-argument getString, so an absent key yields "" and falls through to defval.
		// Only "true" or "false" override the default.
		String strval = getString(key);
		if (StringUtil.notNullString(strval).equals("true")) 
				return true;
		
		if (StringUtil.notNullString(strval).equals("false")) 
				return false;
		
		return defval;
	}
	
	/**
	 * Get[Long]
	 */
	public long getLong(String key) {
		return Long.parseLong(getString(key,"0"));
	}

	/**
	 * Get[Long]
	 */
	public long getLong(String key, long defval) {
		return Long.parseLong(getString(key, String.valueOf(defval)));
	}

	
	/**
	 * Get[Double]
	 */
	public double getDouble(String key) {
		return Double.parseDouble(getString(key,"0"));
	}
	
	/**
	 * Get[Double]
	 */
	public double getDouble(String key, long defval) {
		// The default is a long, turned into text such as "3" and parsed as 3.0 when the key is
		// absent.
		return Double.parseDouble(getString(key, String.valueOf(defval)));
	}
	
}
