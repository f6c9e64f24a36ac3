/*
 * Turns incoming push messages into status-bar notifications for the app. onPushMessageReceived
 * first lets the parent class accept the push. It then reads the message, sound, type, id, arg and
 * url extras from the intent and bundles them into JSON for logging. It resets a stored push
 * indicator and calls NodifyCall. NodifyCall builds the Notification, derives a launch URI from
 * the url and the JSON arguments, may hand the push to the foreground activity, and posts the
 * notification under the shared, increasing mNotiID. Most fixed strings are produced at run time
 * by decryptString from the encodedStrings table.
 */
package com.selrilia.bank.sbank.common.component.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selrilia.pushlib.PushInfo;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.push.PushCallBackListener;
import com.selrilia.sswf.common.component.push.PushEvent;
import com.selrilia.sswf.common.component.push.SBGCMIntentService;
import com.selrilia.sswf.common.component.push.UsePreference;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.LifecycleLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends SBGCMIntentService {

	private static Logger log = new Logger(GCMIntentService.class.getClass(), Constants.LOG_LEVEL);

	/**
	 * Serves as both the notification id and the PendingIntent request code. It starts at 1001 and
	 * is raised after each notify, so each push gets its own notification and pending intent
	 * instead of replacing the previous one. Being static, it is shared by all instances.
	 */
	public static int mNotiID = 1001;

	private static NotificationManager mNotificationManager = null;

	@Override
	public void NodifyCall(Context context, String message, int badgeCnt, String title, String sound, String arg, String url, boolean sndPush) {

		Intent intent = null;
		// Fetched again on every call before use, so the static field is always set from the
		// current context when notify runs.
		mNotificationManager = (NotificationManager) context.getSystemService(decryptString(13, 11, 11));

		Notification noti = new Notification();
		noti.icon = R.drawable.ic_launcher;
		noti.tickerText = message;
		noti.when = System.currentTimeMillis();
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		noti.flags |= Notification.FLAG_SHOW_LIGHTS;

		// Example: a count of 3 sets number to 3, while 0 or 1 leaves number at its default.
		if (badgeCnt > 1) {
			noti.number = badgeCnt;
		}

		// DEFAULT_ALL requests the platform's default sound, vibration and lights.
		noti.defaults |= Notification.DEFAULT_ALL;
		try {
			// A sound equal to a fixed marker (ignoring case), or an empty sound, leaves
			// noti.sound unset. Any other value gets a fixed prefix unless it already starts with
			// it. A null sound throws here, and the empty catch keeps the defaults.
			if (!sound.equalsIgnoreCase(decryptString(23, encodedStrings[2], 29)) && !sound.equals("")) {
				if (!sound.startsWith(decryptString(21, encodedStrings[2] + 1, 260))) {
					sound = decryptString(21, encodedStrings[2] + 1, 260) + sound;
				}
				noti.sound = Uri.parse(sound);
			}
		} catch (Exception e) {

		}

		intent = new Intent(decryptString(26, 25, 77));
		intent.addCategory(decryptString(26, 32, 318));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		// Normalised to empty so the concatenation below never inserts the text null.
		if (url == null) {
			url = "";
		}

		// The base URI is a fixed prefix followed by the url extra. The argument handling below
		// can extend or replace it.
		String uri = decryptString(8, 13, 341) + url;

		// Use the extra link from the arguments, or append the arguments as key/value pairs
		if (!StringUtil.isEmptyString(arg)) {
			try {
				String extraLink = "";

				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(arg);

					// encodedStrings[2] is 6, so the key decodes with base 6, length 2 and
					// position 2 | 0x6d, which is 111.
					short offset = encodedStrings[2];
					int length = offset - 4;
					extraLink = jsonObj.optString(decryptString(offset, length, length | 0x6d));

				} catch (JSONException e1) {
				}

				// A link containing a fixed marker replaces the whole URI, dropping the url extra.
				// If arg is not JSON, extraLink stays empty and the else branch parses arg again.
				// That parse throws, and the outer catch logs it and keeps the base URI.
				if (extraLink != null && extraLink.contains(decryptString(8, encodedStrings[2], 347))) {
					uri = extraLink;
				} else {
					List<String> keyList = new ArrayList<String>();

					JSONObject jsonObject = new JSONObject(arg);
					Iterator<String> iKeys = jsonObject.keys();

					// Values that getString cannot return are skipped. Each kept pair is the key,
					// a fixed separator, then the value.
					while (iKeys.hasNext()) {
						String key = iKeys.next();
						String val = null;

						try {
							val = jsonObject.getString(key);
						} catch (JSONException ignore) {
							continue;
						}

						keyList.add(key + decryptString(62, 0, 328) + val);
					}

					StringBuffer app = new StringBuffer();

					// Joins the pairs with a second fixed separator, with none after the last:
					// pairs a and b give a, separator, b.
					for (int ii = 0; ii < keyList.size(); ii++) {
						app.append(keyList.get(ii));

						if (ii < keyList.size() - 1) {
							app.append(decryptString(85, 0, 341));
						}
					}

					// A third fixed separator goes between the base URI and the pairs. An object
					// with no usable keys leaves the URI unchanged.
					if (app.length() > 0) {
						uri = uri + decryptString(60, 0, 341) + app.toString();
					}
				}
			} catch (JSONException e) {
				log.error(e);
			}
		}


		if (!StringUtil.isEmptyString(uri)) {
			// For URIs with the decoded prefixes, a flag is stored in the preferences and the URI
			// is replaced by a fixed one. Both the listener and the notification then get that URI
			// rather than the pushed link.
			if (uri.startsWith(decryptString(8, 10, 121)) && uri.startsWith(decryptString(8, 18, 99))) {
				UsePreference prefAuth = new UsePreference();
				prefAuth.LoadConfig(context);
				prefAuth.setValue(decryptString(40, 9, 130), decryptString(45, 2, 101));
				uri = decryptString(8, 19, 286);
			}
		}



		/**
		 * Forwards the push to the current activity when it listens for pushes.
		 */
		if (sndPush == true) {
			// Forwarding needs every check to pass. The application must implement
			// SWFApplicationInterface, and its current activity must implement
			// PushCallBackListener, be an Activity and not be finishing. The notification is still
			// posted afterwards.
			Application app = (Application) context.getApplicationContext();

			if (app != null) {
				if (app instanceof SWFApplicationInterface) {
					SWFApplicationInterface swfGApp = (SWFApplicationInterface) app;
					if (swfGApp != null) {
						if (swfGApp.getCurrentActivity() != null) {
							if (swfGApp.getCurrentActivity() instanceof PushCallBackListener) {
								if (swfGApp.getCurrentActivity() instanceof Activity) {
									PushCallBackListener callback = (PushCallBackListener) swfGApp.getCurrentActivity();

									if (swfGApp.getCurrentActivity().isFinishing() == false) {
										callback.onPush(new PushEvent(message, uri));
									}
								}
							}
						}
					}
				}
			}
		}
		// Set only after forwarding, so the listener and the notification use the same final URI.
		intent.setData(Uri.parse(uri));

		// FLAG_UPDATE_CURRENT with the per-push request code gives each notification an intent
		// carrying this push's data.
		PendingIntent pendingIntent =
				PendingIntent.getActivity(context, mNotiID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		String appName = context.getString(R.string.app_name);

		// Only an empty title falls back to the app name; a null title is passed through as is.
		noti.setLatestEventInfo(context, !"".equals(title) ? title : appName, message, pendingIntent);

		mNotificationManager.notify(mNotiID, noti);
		// Raising the id after notify keeps the next push from replacing this notification.
		++mNotiID;

	}

	@Override
	public boolean onPushMessageReceived(final Context pContext,
                                            final Intent pIntent, final PushInfo pPushInfo) {

		log.debug(decryptString(12, 23, 370));

		// The parent class decides first whether the push is handled. When it refuses, nothing is
		// shown and no preference changes.
		if (!super.onPushMessageReceived(pContext, pIntent, pPushInfo)) {
			return false;
		}

		getPushCallBackListener(pContext);

		LifecycleLogger.logIntent(decryptString(43, 3, 321), pIntent);

		// Each extra defaults to empty when absent, except arg, which falls back to a fixed
		// decoded string.
		String message = "";
		String sId = "";
		String sType = "";
		String arg;
		String url = "";
		String alertSound = "";
		int badgeCnt = 0;

		// decodeSeed & 0x1f is 4 (196 is 6 × 32 + 4), so these keys decode with length 4.
		if (pIntent.hasExtra(decryptString(26, decodeSeed & 0x1f, 81)))
		{
			message = pIntent.getStringExtra(decryptString(26, decodeSeed & 0x1f, 81));
		}
		if (pIntent.hasExtra(decryptString(25, decodeSeed & 0x1f, 42)))
		{
			alertSound = pIntent.getStringExtra(decryptString(25, decodeSeed & 0x1f, 42));
		}
		if (pIntent.hasExtra(decryptString(14, 4, 105)))
		{
			sType = pIntent.getStringExtra(decryptString(14, 4, 105));
		}
		if (pIntent.hasExtra(decryptString(8, 4, 109)))
		{
			sId = pIntent.getStringExtra(decryptString(8, 4, 109));
		}
		if (pIntent.hasExtra(decryptString(24, 9, 0)))
		{
			arg = pIntent.getStringExtra(decryptString(24, 9, 0));
		} else {
			arg = decryptString(0, 1, 38);
		}
		if (pIntent.hasExtra(decryptString(11, 8, 37))) {
			url = pIntent.getStringExtra(decryptString(11, 8, 37));
		}

		// A push without message text is dropped before any notification or preference change.
		if (StringUtil.isEmptyString(message)) {
			return false;
		}

		if (!alertSound.equals("")) {
			// A non-numeric value leaves badgeCnt at 0.
			try {
				badgeCnt = Integer.parseInt(alertSound);
			} catch (NumberFormatException e) {
				badgeCnt = 0;
			}
		}

		// arg is parsed before any put. When it is not JSON, resultJson stays empty, pushData is
		// an empty object, and argData stays null because getJSONObject then throws.
		JSONObject resultJson = new JSONObject();
		try {
			JSONObject argJson = new JSONObject(arg);

			resultJson.put(decryptString(26, decodeSeed & 0x1f, 81), message);
			resultJson.put(decryptString(25, decodeSeed & 0x1f, 42), alertSound);
			resultJson.put(decryptString(14, 4, 105), sType);
			resultJson.put(decryptString(8, 4, 109), sId);
			resultJson.put(decryptString(11, 8, 37), url);
			resultJson.put(decryptString(24, 9, 0), argJson);
		} catch (JSONException e) {
		}

		String pushData = resultJson.toString();

		UsePreference prefAuth = new UsePreference();
		prefAuth.LoadConfig(pContext);

		String argData = null;
		try {
			log.debug(decryptString(88, 61, 253));
			log.debug(decryptString(91, 10, 52) + pushData);
			log.debug(decryptString(88, 62, decodeSeed - 4));
			argData = resultJson.getJSONObject(decryptString(24, 9, 0)).toString();
		} catch (JSONException ex) {
		}

		log.debug(decryptString(26, encodedStrings[2] + 1, 377) + message);
		log.debug(decryptString(25, encodedStrings[2] + 1, 328) + alertSound);
		log.debug(decryptString(8, 7, 267) + sId);
		log.debug(decryptString(11, 8, 37) + url);
		log.debug(decryptString(24, 12, 23) + argData);

		// The indicator is read with a null key and set to -1 when missing, empty or below -1. For
		// example, -5 becomes -1, while 3 or -1 stay as they are.
		String pushIndicator = prefAuth.getValue(null);
		if (pushIndicator == null || pushIndicator.equals("")) {
			prefAuth.setValue(null, "-1");
		} else if (new Long(pushIndicator) < -1L) {
			prefAuth.setValue(null, "-1");
		}

		// Passes the type extra as title, the id extra as sound, the serialized arg object as arg,
		// and the badge count parsed from the sound extra. The true flag offers the push to the
		// foreground listener.
		NodifyCall(pContext, message, badgeCnt, sType, sId, argData, url, true);


		// Returns false even after a notification is shown, the same value as the early exits.
		return false;
	}

	/**
	 * Delta table read by decryptString, where each entry plus 2311 is added to the previous
	 * character. Calls read overlapping slices, so changing one entry alters every string whose
	 * slice covers it.
	 */
	private static short[] encodedStrings = { 68, -113, 6, -69, -2300, -2318, -2298, -2309, -2395, -2285, -2337, -2312, -2341,
			-2274, -2313, -2322, -2338, -2287, -2297, -2311, -2329, -2305, -2313, -2330, -2292, -2313, -2309, -2307,
			-2298, -2328, -2312, -2365, -2311, -2311, -2314, -2318, -2306, -2309, -2326, -2308, -2328, -2312, -2298,
			-2314, -2321, -2298, -2321, -2301, -2310, -2308, -2367, -2322, -2311, -2312, -2308, -2308, -2313, -2380,
			-2285, -2337, -2306, -2313, -2322, -2298, -2321, -2297, -2314, -2317, -2316, -2365, -2252, -2306, -2305,
			-2326, -2302, -2305, -2381, -2258, -2313, -2292, -2326, -2309, -2303, -2308, -2304, -2386, -2291, -2295,
			-2314, -2303, -2315, -2329, -2310, -2301, -2318, -2328, -2312, -2298, -2314, -2321, -2298, -2321, -2301,
			-2310, -2308, -2367, -2322, -2311, -2293, -2300, -2342, -2308, -2304, -2317, -2315, -2305, -2318, -2321,
			-2379, -2285, -2337, -2308, -2308, -2318, -2354, -2322, -2311, -2311, -2311, -2311, -2311, -2311, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2314, -2252, -13546, -6931, 13546, -2372, -2308, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311,
			-2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2311, -2317, -2323,
			-2294, -2309, -2300, -2339, -2313, -2294, -2324, -2328, -2312, -2298, -2314, -2321, -2298, -2321, -2301,
			-2310, -2308, -2314, -2317, -2315, -2305, -2318, -2321, -2310, -2324, -2299, -2319, -2320, -2293, -2328,
			-2312, -2298, -2314, -2321, -2298, -2321, -2301, -2310, -2308, -2367, -2322, -2311, -2275, -2317, -2293,
			-2358, -2305, -2300, -2318, -2298, -2309, -2298, -2321, -2297, -2314, -2317, -2316, -2365, -2252, -2306,
			-2305, -2326, -2302, -2305, -2381, -2260, -2309, -2294, -2322, -2305, -2312, -2375, -2271, -2324, -2315,
			-2293, -2281, -2311, -2311, -2341, -2234, -2305, -2323, -2382, -2285, -2337, -2312, -2308, -2308, -2313,
			-2309, -2306, -2313, -2322, -2320, -2307, -2299, -2322, -2310, -2310, -2310, -2316, -2291, -2320, -2303,
			-2293, -2313, -2310, -2316, -2313, -2352, -2282, -2292, -2330, -2376, -2285, -2337, -2310, -2306, -2322,
			-2314, -2308, -2317, -2313, -2292, -2322, -2305, -2312, -2293, -2313, -2310, -2316, -2313, -2352, -2282,
			-2292, -2330 };

	/**
	 * Used only in derived form: its low five bits give 4 as a length, and 196 minus 4 gives 192
	 * as a position.
	 */
	private static int decodeSeed = 196;

	// Decodes a string of (length + 1) chars from the encoded table, starting at (381 - position)
	private static String decryptString(int base, int length, int position) {
		// Position 381 starts at entry 0, and position 370 at entry 11. The first character is 123
		// minus base and reads no table entry.
		int index = 381 - position;
		int count = 0;
		int size = length + 1;
		short[] data = encodedStrings;
		int current = 123 - base;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			int previous = index;
			index++;
			current = previous + last + 2311;
		}
		// Reads one table entry per remaining character, so length entries in all. The table must
		// hold at least 381 - position + length entries, or indexing throws
		// ArrayIndexOutOfBoundsException.
		while (true) {
			chars[count] = (char) current;
			if (count == last) {
				// Interning makes repeated decodes of the same text return one shared String
				// instance.
				return new String(chars).intern();
			}
			count++;
			short delta = data[index];
			index++;
			current = current + delta + 2311;
		}
	}
}
