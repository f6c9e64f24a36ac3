package o;

import android.util.Log;

/**
 * Stand-in for the spinpad SDK log.
 */
public class SpinpadLog {
	private static final String TAG = "Spinpad";

	/** Debug output on. */
	public static boolean debug = false;

	public static void print(String msg) {
		Log.d(TAG, msg);
	}

	public static void trace(String msg) {
		Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void write(String msg) {
		Log.d(TAG, msg);
	}

	/** Debug output on (the name some callers use). */
	public static boolean debugEnabled = false;
}
