/*
 * Reports feature-usage events as a broadcast to a context-log provider package, but only when a
 * device floating-feature flag enables survey mode. The flag is read once, when the class is
 * initialised, so later changes are not seen. Each event carries the app id, a feature name, and
 * an optional extra and value in a ContentValues bundle.
 */
package com.samsung.android.sdk.samsungpass.operation;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import o.FloatingFeature;

public class SurveyLog {
    private static final String TAG = SurveyLog.class.getSimpleName();
    private static final String PACKAGE_NAME = "com.samsung.android.pass";

    /**
     * Evaluated during static initialisation, so the FloatingFeature lookup runs once per process,
     * before insertEventLog's first use.
     */
    private static final boolean FLAG_IS_ENABLE_SURVEY_MODE = isSurveyModeEnabled();

    public static final String SURVEY_FEATURE = "PSSU";
    public static final String SURVEY_INITIALIZE = "Initialize";
    public static final String SURVEY_ISSUE_CERTIFICATION = "IssueCertification";
    public static final String SURVEY_REVOKE_CERTIFICATION = "RevokeCertification";

    public static final String SURVEY_SIGN = "DeviceSign";
    public static final String SURVEY_P7_SIGN = "CertificationSign";

    public static final String SURVEY_AUTHENTICATE = "Authenticate";

    private static boolean isSurveyModeEnabled() {
        FloatingFeature floatingFeature = FloatingFeature.getInstance();

        return floatingFeature.isEnabled("SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE");
    }

    /**
     * A null extra and a negative value are each left out of the bundle, so a value of -1 sends no
     * value while 0 is still sent. setPackage limits delivery to receivers in the one named
     * provider package.
     */
    public static void insertEventLog(Context context, String feature, String extra, long value) {
        if (FLAG_IS_ENABLE_SURVEY_MODE) {
            Log.d(TAG, "insertEventLog feature : " + feature + " extra : " + extra + " value : " + value);
            ContentValues cv = new ContentValues();
            cv.put("app_id", PACKAGE_NAME);
            cv.put("feature", feature);

            if (extra != null) {
                cv.put("extra", extra);
            }

            if (value >= 0) {
                cv.put("value", value);
            }

            Intent intent = new Intent();
            intent.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
            intent.putExtra("data", cv);
            intent.setPackage("com.samsung.android.providers.context");
            context.sendBroadcast(intent);
        }
    }
}
