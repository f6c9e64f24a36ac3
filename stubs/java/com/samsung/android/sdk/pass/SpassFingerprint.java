package com.samsung.android.sdk.pass;

import android.content.Context;

/**
 * Stand-in for the fingerprint SDK's sensor class. No sensor can be read here: no finger is
 * registered, and an identify request ends at once with the sensor failure status (7).
 */
public class SpassFingerprint {
    public static final int STATUS_SENSOR_FAILED = 7;

    public interface IdentifyListener {
        void onFinished(int status);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        listener.onFinished(STATUS_SENSOR_FAILED);
        listener.onCompleted();
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean usePassword) {
        startIdentify(listener);
    }

    public void cancelIdentify() {
    }

    public String getGuideForPoorQuality() {
        return "";
    }
}
