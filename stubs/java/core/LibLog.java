package core;

import android.util.Log;

/**
 * Stand-in for the PDF form SDK's library log.
 */
public class LibLog {
    public static void info(String message) {
        Log.i("PDFLib", message);
    }
}
