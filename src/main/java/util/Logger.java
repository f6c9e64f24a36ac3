package util;

import android.util.Log;

/**
 * Logs with a tag at a fixed level.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static String stackTrace(Exception e) {
        return Log.getStackTraceString(e);
    }
}
