package com.lordara.android.skey.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the keypad image.
 */
public class BitmapUtil {

	/**
	 * A transparent bitmap.
	 */
	public static Bitmap createClearBitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}

	public static Bitmap generateResizeBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
