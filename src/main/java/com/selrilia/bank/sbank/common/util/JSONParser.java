/*
 * Wraps org.json getters so that a missing key, a value of the wrong type or a null JSONObject
 * gives a fallback value instead of an exception. Every getter catches any Exception, including
 * the NullPointerException from a null jObject, and returns null, "", 0, 0.0 or the caller's
 * default.
 */
package com.selrilia.bank.sbank.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Built for each new instance by decodeString from the static table. The static array is
	 * already set by then, because static fields are initialised before any instance field.
	 */
	private final String LOG_TAG = decodeString(encodedBytes[0], -encodedBytes[7], encodedBytes[0]).intern();

	public JSONArray getArrayList(JSONObject jObject, String key) {
		JSONArray aJsonArry = null;
		try {
			aJsonArry = jObject.getJSONArray(key);
		} catch (Exception e) {
			aJsonArry = null;
		}
		return aJsonArry;
	}

	public String getStr(JSONObject jObject, String key) {
		String JSONStr = "";
		try {
			JSONStr = jObject.getString(key);
		} catch (Exception e) {
			JSONStr = "";
		}
		return JSONStr;
	}

	public String getStr(JSONObject jObject, String key, String defStr) {
		String JSONStr = "";
		try {
			JSONStr = jObject.getString(key);
			// Only this overload maps a value that is present but empty to defStr. The
			// two-argument getStr returns "" both for a missing key and for an empty value.
			if (JSONStr.equals("")) {
				JSONStr = defStr;
			}
		} catch (Exception e) {
			JSONStr = defStr;
		}
		return JSONStr;
	}

	public int getInt(JSONObject jObject, String key) {
		int JSONStr = 0;
		try {
			// org.json's getInt also converts a numeric string, so a stored "12" yields 12 rather
			// than the fallback.
			JSONStr = jObject.getInt(key);
		} catch (Exception e) {
			JSONStr = 0;
		}
		return JSONStr;
	}

	public int getInt(JSONObject jObject, String key, int defInt) {
		int JSONInt = defInt;
		try {
			JSONInt = jObject.getInt(key);
		} catch (Exception e) {
			JSONInt = defInt;
		}
		return JSONInt;
	}

	public double getDouble(JSONObject jObject, String key) {
		double JSONStr = 0.000;
		try {
			JSONStr = jObject.getDouble(key);
		} catch (Exception e) {
			JSONStr = 0.000;
		}
		return JSONStr;
	}

	public double getDouble(JSONObject jObject, String key, double defDouble) {
		double JSONDouble = defDouble;
		try {
			JSONDouble = jObject.getDouble(key);
		} catch (Exception e) {
			JSONDouble = defDouble;
		}
		return JSONDouble;
	}

	private static final byte[] encodedBytes = { 0, -20, -66, 113, 8, -5, -2, 1, 16, 16, 0, -15, 12 };
	private static int decodeKey = 41;

	// Decodes an obfuscated string from encodedBytes.
	private static String decodeString(int lengthKey, int indexKey, int valueKey) {
		byte[] source = encodedBytes;
		// Emits lengthKey*3+10 bytes. The first byte is 74 - valueKey*3, and each later byte adds
		// source[index]+1 to the previous one, reading the table from indexKey+5 onward.
		int length = lengthKey * 3 + 10;
		int value = 74 - valueKey * 3;
		int index = indexKey + 4;
		int pos = -1;
		byte[] out = new byte[length];
		int last = length - 1;
		if (source == null) {
			value = value + last + 1;
		}
		while (true) {
			pos++;
			index++;
			out[pos] = (byte) value;
			if (pos == last) {
				// String(byte[], int hibyte) with hibyte 0 widens each byte to a char with a zero
				// high byte, so no charset is involved.
				return new String(out, 0);
			}
			value = value + source[index] + 1;
		}
	}
}
