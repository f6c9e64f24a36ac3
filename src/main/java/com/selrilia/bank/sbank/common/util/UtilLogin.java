/*
 * Fills a request DataSet with app, device and SIM details before a service call. The two
 * listener-taking overloads run the filling on an AsyncTask background thread and can show and
 * close the activity's loading bar around it. When filling finishes, they hand the same params
 * object, now filled, to the listener on the UI thread. The Context overloads settle the rooting
 * value and service code. Every path then ends in the private four-argument method, which writes
 * each entry with setData. Keys and some constant values are rebuilt at run time by decodeString
 * from stringTable.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.a3030.SBa3030;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.base.BaseFragmentActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.data.parser.DataParser;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import o.DeviceIdLookup;

public class UtilLogin {
	
	/**
	 * Receives the same DataSet instance the caller passed in, after it has been filled, and is
	 * called on the UI thread from onPostExecute.
	 */
	public interface UtilLoginListener {
		void resultAddDataSetKTB(DataSet requestData);
	}
	
	/**
	 * Delegates with isLoading true, so the loading bar is shown by default.
	 */
	public static void addDataSetKTB(final BaseFragmentActivity activity, final String svcCode, final DataSet params, final UtilLoginListener listener) {
		addDataSetKTB(activity, svcCode, params, listener, true);
	}	
	
	/**
	 * params is changed on the background thread and then handed to the listener, so callers
	 * should leave it alone until the callback runs. listener must not be null, because
	 * onPostExecute calls it without a check.
	 */
	public static void  addDataSetKTB(final BaseFragmentActivity activity, final String svcCode, final DataSet params, final UtilLoginListener listener, final boolean isLoading) {
		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPreExecute() {
				// The same flag guards both showing and closing, so this task never closes a bar
				// it did not open.
				if(isLoading) {
					activity.showLoadingBar();
				}
			}
			
			@Override
			protected Void doInBackground(Void... arg0) {
				// Resolves to the public Context overload, so the rooting check runs before any
				// entry is written.
				addDataSetKTB(activity.getContext(), svcCode, params);
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				if(isLoading) {
					activity.closeLoadingBar();
				}
				
				// An exception thrown while filling propagates out of doInBackground, and this
				// method is then never reached.
				listener.resultAddDataSetKTB(params);
			}
		}.execute();
	}
	
	/**
	 * Same flow as the BaseFragmentActivity overload, but the loading bar is always shown and
	 * closed.
	 */
	public static void addDataSetKTB(final BaseActivity activity, final String svcCode, final DataSet params, final UtilLoginListener listener) {
		new AsyncTask<Void, Void, Void>() {
			
			@Override
			protected void onPreExecute() {
				activity.showLoadingBar();
			}
			
			@Override
			protected Void doInBackground(Void... arg0) {
				addDataSetKTB(activity.getContext(), svcCode, params);
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				activity.closeLoadingBar();
				listener.resultAddDataSetKTB(params);
			}
		}.execute();
	}
	
	/**
	 * When SBa3030.isRooting returns a non-empty string, the caller's svcCode is replaced by a
	 * decoded constant, and that same constant becomes the rooting value. Otherwise svcCode is
	 * kept and rootYN stays empty.
	 */
	public static void addDataSetKTB(final Context context, String svcCode, final DataSet params) {
		String rootYN = "";
		if(!StringUtil.isEmptyString(SBa3030.isRooting(context))) {
			byte start = stringTable[4];
			svcCode = decodeString(start, start | 0x52, stringTable[43]);
			rootYN = svcCode;
		}
		addDataSetKTB(context, svcCode, rootYN, params);
	}
	
	/**
	 * Same rooting check as the overload above. The service code passed on is empty, so the
	 * private method skips the service-code entry.
	 */
	public static void addDataSetKTBNoService(final Context context, final DataSet params) {
		String rootYN = "";
		if(!StringUtil.isEmptyString(SBa3030.isRooting(context))) {
			byte start = stringTable[4];
			rootYN = decodeString(start, start | 0x52, stringTable[43]);
		}
		
		addDataSetKTB(context, "", rootYN, params);
	}
	
	/**
	 * Writes entries into params in a fixed order. These are the service code when non-empty, the
	 * version name, values from reflective static calls, the OS release, the line-1 number,
	 * Build.MODEL, the rooting value, the first reflective result and the push registration id.
	 * Any Throwable goes through rethrow, so checked exceptions escape without a throws clause and
	 * params may be left partly filled.
	 */
	private static void addDataSetKTB(final Context context, final String svcCode, final String rootYN, final DataSet params) {
		try {
			// The host string is used only as the first argument of the first reflective call,
			// together with 7070, true and the application context.
			String defaultHost = context.getString(R.string.ktb_url);
			Context applicationContext = context.getApplicationContext();
			String wifiMac;
			try {
				// The slots are filled last-first, but index order must match the getMethod
				// signature String, int, boolean, Context.
				Object[] args = new Object[4];
				args[3] = applicationContext;
				args[2] = true;
				args[1] = 7070;
				args[0] = defaultHost;
				wifiMac = (String) DeviceIdLookup.loadClass("o.\u02d1")
						.getMethod("\u02ca", String.class, int.class, boolean.class, Context.class).invoke(null, args);
			} catch (Throwable e) {
				// Method.invoke wraps an exception thrown by the called method in
				// InvocationTargetException. getCause throws the underlying exception, which the
				// outer catch passes to rethrow; the later reflective blocks use the same pattern.
				throw e.getCause();
			}
			
			// The service name is decoded at run time, and the result is cast to TelephonyManager,
			// so the decoded name must name that service.
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decodeString(129, 80, stringTable[117]));
			
			// An empty service code, as from addDataSetKTBNoService, leaves this entry out rather
			// than writing an empty value.
			if(!StringUtil.isEmptyString(svcCode)) {
				params.setData(decodeString(149, keyOffset - 5, stringTable[5]), svcCode);
			}
			params.setData(decodeString(keyOffset | 0x80, 33, stringTable[19]), SystemInfo.getVersionName(context));
			byte keyStart = stringTable[19];
			params.setData(decodeString(keyStart, keyStart | 0x29, stringTable[43]), decodeString(stringTable[117], 33, stringTable[0]));
			
			byte deviceIdKeyStart = stringTable[117];
			String deviceIdKey = decodeString(deviceIdKeyStart, deviceIdKeyStart | 0x21, stringTable[19]);
			
			String deviceId;
			try {
				Object[] args = {context};
				deviceId = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			
			params.setData(deviceIdKey, deviceId);
			
			String imeiKey = decodeString(stringTable[40] - 1, 45, stringTable[19]);
			String imei;
			try {
				Object[] args = {context};
				imei = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			params.setData(imeiKey, imei);
			
			// The value joins DataParser.DEVICE_TYPE, a decoded string and the version name.
			params.setData(decodeString(76, keyOffset - 5, stringTable[5]), DataParser.DEVICE_TYPE+decodeString(stringTable[19], stringTable[4], stringTable[0])+SystemInfo.getVersionName(context));
			// Several keys derive their decode arguments from keyOffset (here keyOffset & 0xe0,
			// elsewhere keyOffset - 5 or + 2), so changing keyOffset changes all of them.
			int osKeyStart = keyOffset & 0xe0;
			params.setData(decodeString(osKeyStart, osKeyStart | 0x13, stringTable[5]), Build.VERSION.RELEASE);
			
			// getLine1Number can return null, and the value is stored as returned without a check.
			String myPhoneNumber = telephonyManager.getLine1Number();
			params.setData(decodeString(45, keyOffset - 5, stringTable[5]), myPhoneNumber);
			
			String simOperatorKey = decodeString(162, keyOffset - 5, stringTable[37]);
			String simOperator;
			try {
				Object[] args = {context};
				simOperator = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02cf", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			params.setData(simOperatorKey, simOperator);
			
			params.setData(decodeString(133, keyOffset - 5, stringTable[4]), Build.MODEL);
			
			String brandKey = decodeString(keyOffset + 2, keyOffset - 5, stringTable[10]);
			String brandValue;
			try {
				Object[] args = {context};
				brandValue = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c8", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			params.setData(brandKey, brandValue);
			
			String modelKey = decodeString(67, keyOffset - 5, stringTable[10]);
			String modelValue;
			try {
				Object[] args = {context};
				modelValue = (String) DeviceIdLookup.loadClass("o.\u02d1").getMethod("\u02c9", Context.class).invoke(null, args);
			} catch (Throwable e) {
				throw e.getCause();
			}
			params.setData(modelKey, modelValue);
			
			String rootKey = decodeString(stringTable[1] + 1, keyOffset - 5, stringTable[18]);
			// rootYN is empty when the check found nothing, so this key is written in every case,
			// possibly with an empty value.
			params.setData(rootKey, rootYN);
			
			String wifiKey = decodeString(114, keyOffset - 5, stringTable[18]);
			params.setData(wifiKey, wifiMac);
			
			params.setData(decodeString(176, 48, stringTable[6]), decodeString(stringTable[117], 39, stringTable[0]));
			
			String pushRegIdKey = decodeString(104, keyOffset - 5, stringTable[19]);
			// Read from the application context as the last entry, after all device values.
			String pushRegId = SBGCMUtils.getResigtrationId(context.getApplicationContext()); 
			
			params.setData(pushRegIdKey, pushRegId);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	
	/**
	 * Serves as the delta source for decodeString. Callers also read single entries, such as
	 * stringTable[4], [19] and [117], as starts, ends and sizes, so editing one byte can change
	 * several decoded strings.
	 */
	private static final byte[] stringTable = {16, 88, 18, 25, 0, 3, 8, -8, 8, -4, 7, 15, -8, 8, -6, -8, -9, 5, 1, 6, 3, 17, -10,
			17, 3, -31, -9, 5, 1, 6, 3, 17, -10, 17, 3, -30, -14, 2, 16, 0, 23, -12, -5, 10, 2, -6, 29, -13, 7, -14, 2,
			16, 0, 23, -12, -5, 10, 2, -6, 29, -14, 4, -14, 2, 16, 0, 23, -7, -9, -2, -16, -14, 2, 16, 0, 23, -15, -9,
			5, -15, -14, 2, 16, 0, 23, -9, -14, 2, 16, 0, 14, -14, 16, -14, 2, 16, 0, 23, -12, -5, 10, 2, -6, 29, -23,
			18, -14, -15, -14, 2, 16, 0, 23, -8, -2, -1, -3, 12, -14, 2, 16, 0, 23, -12, -5, 10, 2, -6, 29, -19, 8, -5,
			12, -5, 10, 2, -6, -14, 2, 16, 0, 23, -12, -5, 10, 2, -6, 29, -15, 5, -8, 4, 10, -14, 2, 16, 0, 23, -9, 6,
			-16, 31, -25, 15, -8, 4, -14, 2, 16, 0, 23, -12, -5, 10, 2, -6, 29, -25, 15, 1, 8, 1, -8, 26, -15, -5, 18,
			-9, 18, 3, 18, -6, -14, 16, 4, -7, 9, 2};
	/**
	 * Read but never written in this class; it feeds start and end arguments for many keys.
	 */
	private static int keyOffset = 56;

	/**
	 * Builds 17 - cipherSize bytes. The first byte is cipherEnd + 32, and each later byte adds
	 * stringTable[j] - 3 to the one before, with j starting at cipherStart + 4. For example,
	 * cipherSize 14 gives three bytes and reads two table entries. cipherSize must be under 17,
	 * and j must stay inside the table.
	 */
	private static String decodeString(final int cipherStart, final int cipherEnd, final int cipherSize) {
		byte[] cipher = stringTable;
		int value = cipherEnd + 32;
		int k = 0;
		int length = 17 - cipherSize;
		int j = cipherStart + 4;
		byte[] out = new byte[length];
		int last = length - 1;

		if (cipher == null) {
			int start = j;
			j++;
			value = start + last - 3;
		}
		while (true) {
			out[k] = (byte) value;
			// The check comes after the write and before the table read, so an n-byte result reads
			// only n - 1 entries.
			if (k == last) {
				// With hibyte 0, each byte maps to a char from 0 to 255. The interned result means
				// repeated calls share one String instance.
				return new String(out, 0).intern();
			}
			byte delta = cipher[j];
			k++;
			j++;
			value = value + delta - 3;
		}
	}

	/** 검사 예외를 선언 없이 그대로 다시 던진다. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
