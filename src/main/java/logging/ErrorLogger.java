package logging;

import android.util.Log;

/**
 * Logs caught exceptions while enabled.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static boolean enabled = true;

    public static void log(Throwable t) {
        if (enabled && t != null) {
            Log.e(TAG, t.toString(), t);
        }
    }
}
