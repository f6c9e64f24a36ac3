/*
 * Encodes and decodes string values for a script bridge. execute matches the action against
 * rebuilt strings and calls encoding or decoding; each reads an option object from args index 1
 * and the value from index 2. The option's mode field selects either Base64 with DEFAULT flags or
 * AES128Crypto with a key from loadStr, and results go back through applyResult. A mode matching
 * neither rebuilt name sends no result. base64EncodingCommons is a separate reflective helper.
 */
package com.garvarel.orchestra.plugin;

import android.util.Base64;

import com.garvarel.orchestra.multiplatform.util.AES128Crypto;
import com.garvarel.orchestra.plugin.core.Plugin;
import com.garvarel.orchestra.plugin.core.PluginResult;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OFEncryption extends Plugin {

	@Override
	public void execute(String action, JSONArray args, JSONObject obj, String callbackId) {
		// key is 0xe6, so first is 2 and both action names are 12 - 2 * 2 = 8 characters long.
		int first = 0xb & key;
		if (decodeString(first, first +4, (first + 4) - 2).equals(action)) {
			encoding(args, callbackId);
		} else {
			first = 0xb & key;
			if (decodeString(first, first -3, (first - 3) + 4).equals(action)) {
				decoding(args, callbackId);
			}
		}
	}

	private void encoding(JSONArray args, String callbackId) {
		try {
			String strOption = args.getString(1);
			String strValue = args.getString(2);
			JSONObject jsonobj = new JSONObject(strOption);
			// The mode field's own name is rebuilt with param1 key & 0x1d = 4, giving a
			// 4-character string; a missing field throws JSONException and yields JSON_EXCEPTION.
			if (decodeString(3, 42, 1).equals(jsonobj.getString(decodeString(key & 0x1d, 18, 19)))) {
				// getBytes here and new String in decoding both use the platform default charset,
				// so a round trip depends on it matching on both sides.
				String strValueResult = new String(Base64.encodeToString(strValue.getBytes(), Base64.DEFAULT));
				applyResult(new PluginResult(PluginResult.Status.OK, strValueResult), callbackId);
			} else if (decodeString(3, 26, 0).equals(jsonobj.getString(decodeString(key & 0x1d, 18, 19)))) {
				try {
					AES128Crypto crypto = new AES128Crypto();
					// This local key hides the static key field for the rest of the branch.
					String key = crypto.loadStr();
					String strValueResult = crypto.encrypt(key, strValue);
					applyResult(new PluginResult(PluginResult.Status.OK, strValueResult), callbackId);
				} catch (Exception e1) {
					e1.printStackTrace();
					// Crypto failures are printed and answered with ERROR and a fixed rebuilt
					// message; the exception text is not returned.
					applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(3, 13, 50419)), callbackId);
				}
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	private void decoding(JSONArray args, String callbackId) {
		try {
			String strOption = args.getString(1);
			String strValue = args.getString(2);
			JSONObject jsonobj = new JSONObject(strOption);
			if (decodeString(3, 42, 1).equals(jsonobj.getString(decodeString(key & 0x1d, 18, 19)))) {
				String strValueResult = new String(Base64.decode(strValue, Base64.DEFAULT));
				applyResult(new PluginResult(PluginResult.Status.OK, strValueResult), callbackId);
			} else if (decodeString(3, 26, 0).equals(jsonobj.getString(decodeString(key & 0x1d, 18, 19)))) {
				try {
					AES128Crypto crypto = new AES128Crypto();
					String key = crypto.loadStr();
					String strValueResult = crypto.decrypt(key, strValue);
					applyResult(new PluginResult(PluginResult.Status.OK, strValueResult), callbackId);
				} catch (Exception e1) {
					e1.printStackTrace();
					applyResult(new PluginResult(PluginResult.Status.ERROR, decodeString(3, 21, 48276)), callbackId);
				}
			}
		} catch (JSONException e) {
			applyResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION), callbackId);
		}
	}

	private static int key;
	/**
	 * Loads a class by name and invokes its public single-byte[] method named by decodeString(0,
	 * 31, 4), a 12-character string; the receiver argument is ignored if that method is static.
	 * Any failure is printed and null is returned.
	 */
	public byte[] base64EncodingCommons(byte[] value) {
		byte[] byteValueResult = null;
		try {
			Class clazz = Class.forName("o.dv");
			Class[] parmTypes = new Class[] { byte[].class };
			Object[] params = new Object[] { value };
			Method method = clazz.getMethod(decodeString(0, 62 >> 1, 8 >> 1), parmTypes);
			byteValueResult = (byte[])method.invoke(clazz, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteValueResult;
	}
	
	static {
		// Every masked argument in execute and in the option lookups depends on this value.
		key = 0xe6;
	}

	private static final short[] encodedData = { 
		29,
		102,
		-96,
		28,
		2489,
		2486,
		2500,
		2477,
		2493,
		2493,
		2481,
		2497,
		2477,
		2500,
		2477,
		2493,
		2493,
		2481,
		6812,
		2516,
		13188,
		-13188,
		6652,
		2493,
		2479,
		2477,
		8955,
		2516,
		13188,
		-13188,
		6652,
		2492,
		2502,
		2422,
		2489,
		2494,
		2497,
		2477,
		2500,
		2477,
		2489,
		2453,
		2519,
		2506,
		2474,
		2441,
		2486,
		2487,
		2506,
		2474,
		2441,
		2486
	};

	// Rebuilds an encoded string from encodedData.
	private static String decodeString(int param1, int param2, int param3) {
		// param1 3 gives 6 characters and 0 gives 12. The first character is 97 + param3; k starts
		// at 4 + param2 and is incremented before each read, so the first delta is
		// encodedData[param2 + 5], and each delta minus 2488 is added.
		char[] data = new char[12 - param1 * 2];

		int i = -1 + data.length;
		int j = 97 + param3;
		int k = 4 + param2;
		int index = -1;

		for (;;) {
			index++;
			data[index] = (char) j;

			if (index == i)
				return new String(data).intern();

			k++;

			j = j + encodedData[k] - 2488;
		}
	}
}
