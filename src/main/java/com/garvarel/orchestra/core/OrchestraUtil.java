/*
 * Static helpers that turn display, device and color-string input into values for layout: the
 * screen size in pixels from an Activity, a device identifier with two fallbacks, a packed ARGB
 * int from one of five color-string forms, and pixel scaling from dp or a percent. Every string
 * these helpers compare, strip or split on is rebuilt by decodeString from encodedBytes at each
 * call, so that table must stay unchanged for the helpers to keep matching their input.
 */
package com.garvarel.orchestra.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

public class OrchestraUtil {

	// 화면크기 가져오기
	public static PointF getScreenSize(Context context) {
		// The point starts at (0, 0) and stays there for any Context that is not an Activity, such
		// as an application context, so callers get a zero size rather than an error.
		PointF screenSize = new PointF();
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			DisplayMetrics dm = new DisplayMetrics();
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getMetrics(dm);
			screenSize.x = dm.widthPixels;
			screenSize.y = dm.heightPixels;
		}
		return screenSize;
	}

	// 단말고유 UDID 가져오기
	public static String getUDID(Context context) {
		// The sources are tried in order and the first usable one wins: the telephony device ID,
		// then the Wi-Fi MAC address with one built substring removed, then a fixed built value
		// used only when Build.MODEL matches a built model name; otherwise the result is null.
		String udid = null;
		// android device
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(decodeString(decodeSeed & 0x1e, encodedBytes[5], -encodedBytes[21]));
		if (telephonyManager != null) {
			String deviceId = telephonyManager.getDeviceId();
			// An empty ID is skipped and one whose hex value is zero falls through to Wi-Fi, but
			// Long.parseLong throws NumberFormatException for an ID that is not hex or does not
			// fit a signed long, and nothing here catches it.
			if (deviceId != null && deviceId.length() > 0
					&& Long.parseLong(deviceId, 16) != 0L) {
				return deviceId;
			}
		}

		// wifi mac address
		WifiManager wm = (WifiManager) context.getSystemService(decodeString(encodedBytes[24], 29, encodedBytes[25]));
		if (wm != null) {
			WifiInfo wi = wm.getConnectionInfo();
			if (wi != null) {
				String macAdress = wi.getMacAddress();
				if (macAdress != null) {
					return macAdress.replace(decodeString(encodedBytes[11], encodedBytes[24], encodedBytes[24] | 0x40), "");
				}
			}
		}

		if (Build.MODEL.equals(decodeString(encodedBytes[24] - 1, encodedBytes[6], encodedBytes[22]))) {
			return decodeString(-encodedBytes[21], -encodedBytes[21] + 3, (-encodedBytes[21] + 3) | 0x2c);
		}
		return udid;
	}

	public static int getCSSColor(String cssString) {
		if (cssString == null) {
			return 0;
		}
		// Upper-casing first makes every prefix check ignore letter case; each later branch
		// removes its prefix and three more built substrings, then splits the rest on another.
		String colorString = cssString.toUpperCase();
		if (colorString.startsWith(decodeString(encodedBytes[11], encodedBytes[24], 90))) {
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[24], 90), "");
			// A six-digit body gets a built suffix appended, and any body that is not then eight
			// characters long yields 0, which is fully transparent black.
			if (colorString.length() == 6) {
				colorString += decodeString(encodedBytes[10], encodedBytes[25], encodedBytes[25] | 0x31);
			}

			if (colorString.length() != 8) {
				return 0;
			}

			long color = Long.parseLong(colorString, 16);
			// The eight digits are read as RRGGBBAA, with alpha in the low byte: FF000080 gives
			// alpha 0x80 (128), red 255, green 0 and blue 0.
			return Color.argb((int) ((color >> 0) & 0xFF),
					(int) ((color >> 24) & 0xFF), (int) ((color >> 16) & 0xFF),
					(int) ((color >> 8) & 0xFF));

		} else if (colorString.startsWith(decodeString(encodedBytes[24], encodedBytes[24], encodedBytes[24] | 0x28))) {
			colorString = colorString.replace(decodeString(encodedBytes[24], encodedBytes[24], encodedBytes[24] | 0x28), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[5] - 5), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[11]), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[24], 66), "");
			String[] colorCompoment = colorString.split(decodeString(encodedBytes[11], encodedBytes[24], 81));
			int red = colorCompoment.length > 0 ? Integer
					.parseInt(colorCompoment[0]) : 0;
			int green = colorCompoment.length > 1 ? Integer
					.parseInt(colorCompoment[1]) : 0;
			int blue = colorCompoment.length > 2 ? Integer
					.parseInt(colorCompoment[2]) : 0;
			// A missing fourth component gives alpha 0, so a three-part value in this form comes
			// out fully transparent; a fourth of 0.5 gives (int) 127.5 = 127.
			int alpha = colorCompoment.length > 3 ? (int) (Float
					.parseFloat(colorCompoment[3]) * 255) : 0;
			return Color.argb(alpha, red, green, blue);

		} else if (colorString.startsWith(decodeString(encodedBytes[24] - 1, encodedBytes[10], encodedBytes[10] | 0x2a))) {
			colorString = colorString.replace(decodeString(encodedBytes[24] - 1, encodedBytes[10], encodedBytes[10] | 0x2a), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[5] - 5), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[11]), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[24], 66), "");
			String[] colorComponet = colorString.split(decodeString(encodedBytes[11], encodedBytes[24], 81));
			int red = colorComponet.length > 0 ? Integer
					.parseInt(colorComponet[0]) : 0;
			int green = colorComponet.length > 1 ? Integer
					.parseInt(colorComponet[1]) : 0;
			int blue = colorComponet.length > 2 ? Integer
					.parseInt(colorComponet[2]) : 0;
			// This form always returns an opaque color and has no alpha component.
			return Color.argb(255, red, green, blue);
		} else if (colorString.startsWith(decodeString(encodedBytes[24] - 1, encodedBytes[27], encodedBytes[27] & 0x35))) {
			colorString = colorString.replace(decodeString(encodedBytes[24] - 1, encodedBytes[27], encodedBytes[27] & 0x35), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[5] - 5), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[11]), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[24], 66), "");
			String[] colorCompoment = colorString.split(decodeString(encodedBytes[11], encodedBytes[24], 81));
			float hue = colorCompoment.length > 0 ? Float
					.parseFloat(colorCompoment[0]) : 0;
			// Saturation and value arrive as percentages and are divided by 100 for HSVToColor, so
			// 50 becomes 0.5; hue is passed on as given.
			float saturation = colorCompoment.length > 1 ? Float
					.parseFloat(colorCompoment[1]) / 100 : 0;
			float value = colorCompoment.length > 2 ? Float
					.parseFloat(colorCompoment[2]) / 100 : 0;
			int alpha = colorCompoment.length > 3 ? (int) (Float
					.parseFloat(colorCompoment[3]) * 255) : 0;
			return Color.HSVToColor(alpha, new float[] { hue, saturation, value });
		} else if (colorString.startsWith(decodeString(encodedBytes[24], -encodedBytes[21], 53))) {
			colorString = colorString.replace(decodeString(encodedBytes[24], -encodedBytes[21], 53), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[5] - 5), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[5], encodedBytes[11]), "");
			colorString = colorString.replace(decodeString(encodedBytes[11], encodedBytes[24], 66), "");
			String[] colorCompoment = colorString.split(decodeString(encodedBytes[11], encodedBytes[24], 81));
			float hue = colorCompoment.length > 0 ? Float
					.parseFloat(colorCompoment[0]) : 0;
			float saturation = colorCompoment.length > 1 ? Float
					.parseFloat(colorCompoment[1]) / 100 : 0;
			float value = colorCompoment.length > 2 ? Float
					.parseFloat(colorCompoment[2]) / 100 : 0;
			// The single-argument HSVToColor gives an opaque color, and any fourth component is
			// ignored.
			return Color.HSVToColor(new float[] { hue, saturation, value });
		}

		// A string with none of the five prefixes returns 0, the same value as null or bad-length
		// hex input.
		return 0;
	}

	public static float pxFromDp(float dp, float orientationWidth,float orientationHeight) {
		// The shorter side is scaled against a 320-unit reference, so the result does not change
		// with orientation: dp 10 on 1080 by 1920 gives 10 * 1080 / 320 = 33.75.
		float reqWidth = 320;
		float tempPx = 0f;
		if (orientationWidth > orientationHeight)
			tempPx = orientationHeight;
		else
			tempPx = orientationWidth;

		return dp * tempPx / reqWidth;
	}

	public static float pxFromPercent(float percent, float daedAreaLength) {
		// Example: 5 and 200 give 1000 / 100 = 10.
		return (percent * daedAreaLength) / 100;
	}
	
	private final static byte[] encodedBytes = {41,63,108,-25,-11,7,11,5,11,5,1,0,8,-7,1,9,15,-7,-11,7,11,-13,10,-14,3,6,5,-1,-8,-8,9,11,-14,-3,14,3,-3};
	private static int decodeSeed = 197;
	
	// Builds a string from the encoded byte table.
	private static String decodeString(int seed, int seed2, int seed3) {
		// Output is seed + 1 bytes, starting at 125 - seed3, and each later byte subtracts the
		// next entry of encodedBytes from index seed2 + 5 onward; seed must be at least 0, or the
		// allocation or first write throws.
		int pos = 125 - seed3;
		int i = seed2 + 4;
		int count = 0;
		byte[] data = encodedBytes;
		int length = seed + 1;
		byte[] result = new byte[length];
		if (data == null) {
			pos = length + -i;
		}
		while (true) {
			result[count] = (byte) pos;
			i++;
			if (++count == length) {
				// The String(byte[], int) constructor uses each byte as the low eight bits of a
				// char, and intern returns the pooled instance for equal results.
				return new String(result, 0).intern();
			}
			pos += -data[i];
		}
	}
}
