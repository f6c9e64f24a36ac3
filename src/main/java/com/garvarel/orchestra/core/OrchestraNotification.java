/*
 * Builds notification payloads, sends them as a JavaScript call to every view from
 * OrchestraViewManager, and keeps notification settings. getInstance looks up a shared instance
 * through a getter and setter found by reflection on the application context, and creates and
 * stores a new one when the lookup fails. For each posted notification a caller-supplied Converter
 * fills a Message, which postNotification turns into JSON and wraps between fixed script
 * fragments. Settings are ints in a SharedPreferences file named by the runtime class name, with
 * keys built by decodeString.
 */
package com.garvarel.orchestra.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

import o.PushToken;

import org.json.JSONObject;

public class OrchestraNotification {
	/**
	 * Suggested values for the type argument; postNotification accepts any string and passes it on
	 * unchecked.
	 */
	public static final String TYPE_PUSH = "PUSH";
	public static final String TYPE_LOCAL = "LOCAL";
	public static final String TYPE_SMS = "SMS";

	/**
	 * Fills the passed Message in place and returns nothing, so only changes to that object reach
	 * the script; type and info arrive exactly as given to postNotification.
	 */
	public interface Converter {
		void notification(Message message, String type, Object info);
	}

	/**
	 * Non-static, so it needs an enclosing instance, which postNotification supplies; a converter
	 * may set fields to null, and those are reset afterwards.
	 */
	public class Message {
		public String title = "";
		public String contents = "";
		public JSONObject commonInfo = new JSONObject();
		public JSONObject originalInfo = new JSONObject();
	}

	/**
	 * Null until setConverter is called; while null, postNotification does nothing.
	 */
	private Converter converter;

	public static OrchestraNotification getInstance(Context context) {
		// Using the application context means every caller does the lookup and the store on the
		// same object, whatever Context it passes.
		Context origin = context.getApplicationContext();
		OrchestraNotification notification = null;

		// A missing method or a throwing invoke is swallowed, leaving notification null so a new
		// instance is created below.
		try {
			Method getObjMethod = origin.getClass().getMethod(
					decodeString(-ENCODED[113], 48, 69),
					String.class);
			Object o = getObjMethod.invoke(origin,
					OrchestraNotification.class.getName());
			// A stored object of another type is ignored and overwritten below.
			if (o instanceof OrchestraNotification) {
				notification = (OrchestraNotification) o;
			}
		} catch (Exception e) {
			// ignore
		}

		if (notification == null) {
			notification = new OrchestraNotification();
			// If storing fails, the new instance is still returned, but the next call creates
			// another one, which has no converter.
			try {
				int offset = ENCODED[19] - 1;
				Method setObjMethod = origin.getClass().getMethod(
						decodeString(offset, (offset | 73),
								(stringBase - 3)), String.class, Object.class);
				setObjMethod.invoke(origin,
						OrchestraNotification.class.getName(), notification);
			} catch (Exception e) {
				// ignore
			}
		}

		return notification;
	}

	public String getDeviceToken(Context context) {
		return PushToken.read(context);
	}

	public void setConverter(Converter converter) {
		this.converter = converter;
	}

	public int getBadgeNumber(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		// Returns 0 when nothing has been stored; setBadgeNumber writes the same key.
		int result = pref.getInt(
				decodeString(ENCODED[27], ENCODED[98],
						(stringBase & 0x1E0)), 0);
		return result;
	}

	public void setBadgeNumber(Context context, int badgeNumber) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(
				decodeString(ENCODED[27], ENCODED[98],
						(stringBase & 0x1E0)), badgeNumber);
		// commit writes synchronously before the method returns.
		editor.commit();
	}

	public int getAlertEnabled(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		// Alert, sound and badge flags are plain ints that default to 1 when unset; any value the
		// setters get is stored as given.
		int result = pref.getInt(
				decodeString(-ENCODED[104], (ENCODED[19] - 1), ((ENCODED[19] - 1) | 63)),
				1);
		return result;
	}

	public void setAlertEnabled(Context context, int enabled) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(
				decodeString(-ENCODED[104], (ENCODED[19] - 1), ((ENCODED[19] - 1) | 63)),
				enabled);
		editor.commit();
	}

	public int getSoundEnabled(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		int result = pref.getInt(
				decodeString(-ENCODED[104], (-ENCODED[104] | 54),
						(stringBase - 2)), 1);
		return result;
	}

	public void setSoundEnabled(Context context, int enabled) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(
				decodeString(-ENCODED[104], (-ENCODED[104] | 54),
						(stringBase - 2)), enabled);
		editor.commit();
	}

	public int getBadgeEnabled(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		int result = pref.getInt(
				decodeString(-ENCODED[104], (-ENCODED[104] | 112),
						((-ENCODED[104] | 112) & 448)), 1);
		return result;
	}

	public void setBadgeEnabled(Context context, int enabled) {
		SharedPreferences pref = context.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(
				decodeString(-ENCODED[104], (-ENCODED[104] | 112),
						((-ENCODED[104] | 112) & 448)), enabled);
		editor.commit();
	}

	public void postNotification(Context context, String type, Object info) {
		if (converter == null)
			return;

		Message message = new Message();
		converter.notification(message, type, info);

		// Resetting nulls keeps all four keys in the JSON, because JSONObject.put with a null
		// value removes the key instead of adding it.
		if (message.title == null)
			message.title = "";
		if (message.contents == null)
			message.contents = "";
		if (message.commonInfo == null)
			message.commonInfo = new JSONObject();
		if (message.originalInfo == null)
			message.originalInfo = new JSONObject();

		JSONObject json = new JSONObject();
		try {
			json.put(decodeString(ENCODED[61], (ENCODED[85] - 1),
					(stringBase - 1)), message.title);
			json.put(decodeString(-ENCODED[26], -ENCODED[102], (stringBase & 0x1E5)),
					message.contents);
			json.put(decodeString(-ENCODED[67], 39, (stringBase & 0x1E5)),
					message.commonInfo);
			json.put(decodeString(-ENCODED[104], (-ENCODED[104] | 99), 77),
					message.originalInfo);
		} catch (Exception e) {
			// On a JSONException the script is still built and sent, carrying only the keys added
			// before the failure.
			e.printStackTrace();
		}

		String type1 = decodeString(-ENCODED[70], (-ENCODED[70] | 88), 77
		);
		String type2 = decodeString(ENCODED[98], ENCODED[11],
				(ENCODED[11] + 1));
		String json1 = decodeString(-ENCODED[41], (ENCODED[85] - 1),
				-ENCODED[6]);
		// The result is fragment, type, fragment, JSON and fragment joined in order; type is
		// inserted with no quoting or escaping of its own.
		String script = new StringBuilder(type1).append(type).append(type2).
				append(json.toString()).append(json1).toString();

		// broadcast script to all webviews
		for (OrchestraView view : OrchestraViewManager.getInstance(
				context).getViews()) {
			view.evaluatingJavaScript(script);
		}
	}

	// Rebuilds a string from the encoded table: each byte is derived from the previous one.
	private static String decodeString(int lengthOffset, int indexOffset, int valueOffset) {
		// The first byte is valueOffset + 34, and each later byte is the previous value minus
		// ENCODED[index] minus 14, with index starting at indexOffset + 5.
		int position = 0;
		byte[] data = ENCODED;
		int index = indexOffset + 4;
		int value = valueOffset + 34;
		// lengthOffset must be at most 19: 17 gives a 3-byte result, and 20 leaves last at -1, so
		// result[0] throws.
		byte[] result = new byte[20 - lengthOffset];
		int last = result.length - 1;

		if (data == null)
			value = index + -last - 14;
		while (true) {
			result[position] = (byte) value;
			if (position == last)
				break;
			position += 1;
			index += 1;
			// Every index read, up to indexOffset + 4 + last, must fall inside ENCODED.
			value = value + -data[index] - 14;
		}
		// The hibyte constructor maps each byte to a char from 0 to 255; intern returns the pooled
		// instance for equal contents.
		return new String(result, 0).intern();
	}

	/**
	 * Serves both as the byte source for decodeString and as the source of the offsets passed in
	 * at the call sites.
	 */
	final private static byte[] ENCODED = new byte[] { 95, 53, -104,
			66, -24, -25, -7, -27, -16, 33, -55, -1, -15, -24, -7, -13, -26,
			-13, -20, 1, -23, -20, -13, -13, -17, -17, -12, 9, -53, -6, -3,
			-17, -27, -3, -25, -6, -7, -17, -2, -12, -25, -19, -12, -3, -26,
			-12, -14, -16, -13, 23, -51, -6, -23, -12, -29, 31, -51, -17, -1,
			-13, -25, 15, -33, -22, -9, -12, -31, -10, -20, -7, -4, 17, -55,
			-1, -15, -24, -7, -13, -1, -16, -16, -24, -15, 1, -27, 29, -51,
			-17, -1, -13, -25, 15, -33, -22, -9, -12, -31, -13, 18, -47, -19,
			-3, -11, -17, -8, -12, -33, -3, -20, -13, 56, -8, -17, -5, -12,
			-16, -19, -1, -25, 21, -51, -6, -23, -8, -20, -13, -17, -17, -12,
			18, -55, -1, -15, -24, -7, -13 };
	/**
	 * Used in offset arithmetic at several call sites, so changing it changes the keys and script
	 * fragments that are produced.
	 */
	private static int stringBase = 83;
}
