/*
 * Wraps the fingerprint SDK so that callers get identification results through their own listener.
 * initialize builds the SDK objects and one adapter listener, and it must run before the other
 * methods, because they all use fields it sets. Each startIdentify call stores the caller's
 * listener in a shared field. The adapter reads that field whenever a callback arrives, remaps
 * some status codes and forwards the event.
 */
package com.samsung.android.sdk.samsungpass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public class FingerPrint {

    public interface FingerPrintAuthenticateListener {
        void onFinished(int status);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public static final int STATUS_AUTHENTIFICATION_FAILED = 16;

    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;

    public static final int STATUS_OPERATION_DENIED = 51;

    public static final int STATUS_QUALITY_FAILED = 12;

    public static final int STATUS_SENSOR_FAILED = 7;

    public static final int STATUS_TIMEOUT_FAILED = 4;

    public static final int STATUS_USER_CANCELLED = 8;

    private static final String TAG = FingerPrint.class.getSimpleName();

    private Spass mSpass;

    private SpassFingerprint mSpassFingerPrint;

    private FingerPrintAuthenticateListener mAuthenticateListener;

    private SpassFingerprint.IdentifyListener mFingerPrintListener;

    public FingerPrint() {
        mSpass = new Spass();
    }

    /**
     * Returns whether a finger is enrolled, not whether setup succeeded; if the SDK initialize
     * throws, the adapter listener is never created.
     */
    public boolean initialize(Context context) throws SsdkUnsupportedException {
        mSpassFingerPrint = new SpassFingerprint(context);
        mSpass.initialize(context);
        mFingerPrintListener = FingerPrintListener();
        return hasEnrolledFinger();
    }

    protected boolean hasEnrolledFinger() {
        return mSpassFingerPrint.hasRegisteredFinger();
    }

    public void cancelIdentify() {
        mSpassFingerPrint.cancelIdentify();
    }

    public void startIdentify(FingerPrintAuthenticateListener listener) {
        // Replaces any earlier listener, so callbacks still pending from a previous identify go to
        // this one.
        mAuthenticateListener = listener;
        mSpassFingerPrint.startIdentify(mFingerPrintListener);
    }

    public void startIdentifyWithDialog(Context context, FingerPrintAuthenticateListener listener) {
        mAuthenticateListener = listener;
        mSpassFingerPrint.startIdentifyWithDialog(context, mFingerPrintListener, false);
    }

    public String getGuideForPoorQuality() {
        return mSpassFingerPrint.getGuideForPoorQuality();
    }

    /**
     * Builds the single adapter that every identify call reuses; it holds no listener itself and
     * reads mAuthenticateListener each time a callback fires.
     */
    private SpassFingerprint.IdentifyListener FingerPrintListener() {

        return new SpassFingerprint.IdentifyListener() {
            @Override
            public void onFinished(int status) {
                // Statuses 9, 13 and 100 are all reported as STATUS_AUTHENTIFICATION_FAILED (16);
                // any other value, such as 0 or 8, passes through as is, so callers can compare it
                // with the STATUS_ constants.
                switch (status) {
                    case 9:
                    case 13:
                    case 100:
                        mAuthenticateListener.onFinished(STATUS_AUTHENTIFICATION_FAILED);
                        break;
                    default:
                        mAuthenticateListener.onFinished(status);
                        break;
                }
            }

            @Override
            public void onReady() {
                mAuthenticateListener.onReady();
            }

            @Override
            public void onStarted() {
                mAuthenticateListener.onStarted();
            }

            @Override
            public void onCompleted() {
                mAuthenticateListener.onCompleted();
            }
        };
    }
}
