package core;

import android.content.Context;
import android.util.Log;

import udk.ezpdfview.form.framework.conf.FormConfig;

/**
 * Stand-in for the PDF form SDK's form log: writes while the form settings' debug mode is on.
 */
public class FormLog {
    public static void debug(Context context, String message) {
        if (FormConfig.debugMode) {
            Log.d("FormView", message);
        }
    }
}
