/*
 * Drives iris authentication through an iris manager service and relays the results to a caller's
 * listener. initialize checks the context, the device and the hardware, then reports whether an
 * iris is enrolled; the other methods reach into the manager's service, handler and request
 * fields, so they need it to run first. startIdentify stores the listener and records the request
 * and an AuthenticationCallback on the shared manager. It then starts authentication either
 * directly on the service or through the manager with a preview view. The callback calls its base
 * class and then forwards each event to the stored listener.
 */
package com.samsung.android.sdk.samsungpass;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.os.UserHandle;
import android.security.keystore.AndroidKeyStoreProvider;
import android.util.Log;
import android.util.Size;
import android.view.View;

import com.samsung.android.sdk.SsdkUnsupportedException;

import o.SIris;
import o.SIrisManager;
import o.SamsungDevice;

public class Iris {

    /**
     * The help codes and error codes below share values, for example 10 is both
     * IRIS_ACQUIRED_EYE_NOT_PRESENT and IRIS_ERROR_AUTH_VIEW_SIZE, so a number alone does not tell
     * which constant is meant.
     */
    public static final int IRIS_ACQUIRED_CHANGE_YOUR_POSITION = 12;

    public static final int IRIS_ACQUIRED_EYE_NOT_PRESENT = 10;

    public static final int IRIS_ACQUIRED_GOOD = 0;

    public static final int IRIS_ACQUIRED_INSUFFICIENT = 2;

    public static final int IRIS_ACQUIRED_MOVE_CLOSER = 3;

    public static final int IRIS_ACQUIRED_MOVE_DOWN = 8;

    public static final int IRIS_ACQUIRED_MOVE_FARTHER = 4;

    public static final int IRIS_ACQUIRED_MOVE_LEFT = 5;

    public static final int IRIS_ACQUIRED_MOVE_RIGHT = 6;

    public static final int IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER = 11;

    public static final int IRIS_ACQUIRED_MOVE_UP = 7;

    public static final int IRIS_ACQUIRED_OPEN_EYES_WIDER = 9;

    public static final int IRIS_ACQUIRED_PARTIAL = 1;

    public static final int IRIS_ERROR_AUTH_VIEW_SIZE = 10;

    public static final int IRIS_ERROR_AUTH_WINDOW_TOKEN = 11;

    public static final int IRIS_ERROR_CANCELED = 4;

    public static final int IRIS_ERROR_EVICTED = 13;

    public static final int IRIS_ERROR_EYE_SAFETY_TIMEOUT = 9;

    public static final int IRIS_ERROR_HW_UNAVAILABLE = 0;

    public static final int IRIS_ERROR_LOCKOUT = 6;

    public static final int IRIS_ERROR_OPEN_IR_CAMERA_FAIL = 8;

    public static final int IRIS_ERROR_PROXIMITY_TIMEOUT = 12;

    public static final int IRIS_ERROR_START_IR_CAMERA_PREVIEW_FAIL = 7;

    public static final int IRIS_ERROR_TIMEOUT = 2;

    /**
     * Value 1 is what startIdentify reports when the service call throws RemoteException.
     */
    public static final int IRIS_ERROR_UNABLE_TO_PROCESS = 1;

    public static final int IRIS_INVISIBLE_PREVIEW = 4;

    public static final int IRIS_VISIBLE_PREVIEW = 5;

    private static final String TAG = Iris.class.getSimpleName();

    /**
     * Set by each startIdentify call and read by AuthenticationCallback on every event, so a newer
     * call redirects the results of an older one.
     */
    private IrisAuthenticateListener mIrisAuthenticateListener = null;

    private SIris mSIris;

    private SIrisManager mSIrisManager;

    public Iris() {
        mSIris = new SIris();
    }

    /**
     * Throws IllegalArgumentException for a null context. It throws SsdkUnsupportedException with
     * code 0 when the device check fails, and with code 1 when the manager is missing or reports
     * no hardware. The boolean result only tells whether an iris is enrolled.
     */
    public boolean initialize(Context context) throws SsdkUnsupportedException {
        mSIrisManager = SIrisManager.getInstance(context);
        mSIris.mContext = context;
        if (context == null) {
            throw new IllegalArgumentException("context may not be null!!");
        }
        if (!SamsungDevice.isSamsungDevice()) {
            throw new SsdkUnsupportedException("This is not Samsung device!!!", 0);
        }
        SIrisManager manager = SIrisManager.getInstance(mSIris.mContext);
        if (manager == null || !manager.isHardwareDetected()) {
            throw new SsdkUnsupportedException("This device is not supported Siris!!!", 1);
        }
        return hasEnrolledIris();
    }

    protected boolean isHardwareDetected(){
        return this.mSIrisManager.isHardwareDetected();
    }

    protected boolean hasEnrolledIris() {
        return mSIrisManager.hasEnrolled();
    }

    public Size getMinimumIrisViewSize() {
        return mSIrisManager.getMinimumViewSize();
    }

    public void setIrisViewType(int type) {
        // When the service is disabled or has no binder, the call does nothing, and a
        // RemoteException is only logged, so the caller gets no sign of whether the type was
        // applied.
        if (mSIrisManager.isServiceEnabled() && mSIrisManager.mService != null) {
            try {
                mSIrisManager.mService.setIrisViewType(UserHandle.myUserId(),
                        mSIrisManager.mContext.getOpPackageName(), type);
            } catch (RemoteException e) {
                Log.v("SIrisManager", "Remote exception in setIrisViewType");
            }
        }
    }

    public void enableIRImageCallback(boolean enable) {
        if (mSIrisManager.isServiceEnabled() && mSIrisManager.mService != null) {
            try {
                // Command 6 turns IR image delivery on, 7 turns it off
                if (enable) {
                    mSIrisManager.mService.sendCommand(UserHandle.myUserId(),
                            mSIrisManager.mContext.getOpPackageName(), 6);
                    // Returning here after the on command keeps the off command from also being
                    // sent.
                    return;
                }
                mSIrisManager.mService.sendCommand(UserHandle.myUserId(),
                        mSIrisManager.mContext.getOpPackageName(), 7);
            } catch (RemoteException e) {
                Log.v("SIrisManager", "Remote exception in enableIRImageCallback");
            }
        }
    }

    /**
     * The challenge is only passed to the AuthRequest constructor; what reaches the service is
     * that request's mRequestData. Results arrive only through the listener, since nothing is
     * returned.
     */
    public void startIdentify(byte[] challenge, CancellationSignal cancelSignal, IrisAuthenticateListener listener, View view) {
        mIrisAuthenticateListener = listener;
        SIrisManager.AuthRequest authRequest = new SIrisManager.AuthRequest(challenge);
        SIrisManager.AuthCallback callback = new AuthenticationCallback();
        int userId = UserHandle.myUserId();
        if (cancelSignal != null) {
            // An already canceled signal ends the call with no callback at all, so the listener
            // hears nothing.
            if (cancelSignal.isCanceled()) {
                Log.w("SIrisManager", "authentication already canceled");
                return;
            }
            // Canceling the signal later invokes a manager listener built for this particular
            // authRequest.
            cancelSignal.setOnCancelListener(mSIrisManager.new OnAuthenticationCancelListener(authRequest));
        }
        // If the service is disabled or has no binder, nothing starts and no callback fires.
        if (mSIrisManager.isServiceEnabled() && mSIrisManager.mService != null) {
            try {
                // Results are delivered on the main looper
                if (mSIrisManager.mHandler.getLooper() != mSIrisManager.mContext.getMainLooper()) {
                    // Only a handler bound to another looper is replaced; one already on the main
                    // looper is kept.
                    mSIrisManager.mHandler = mSIrisManager.new MyHandler(mSIrisManager.mContext.getMainLooper(), (byte) 0);
                }
                // These values are stored on the manager rather than here, so each call overwrites
                // the callback and request of the previous one.
                mSIrisManager.mAuthenticationCallback = callback;
                mSIrisManager.mAuthRequest = authRequest;
                long operationHandle;
                // Without a crypto object the operation handle is 0; with one, the keystore
                // provider's handle for that object is passed.
                if (authRequest.mCrypto != null) {
                    operationHandle = AndroidKeyStoreProvider.getKeyStoreOperationHandle(authRequest.mCrypto);
                } else {
                    operationHandle = 0L;
                }
                byte[] requestData = mSIrisManager.mAuthRequest.mRequestData;
                // Without a view, the service is called directly, with null and 0 for most
                // arguments, and no start time is recorded. With a view, mStartTime is stamped and
                // the manager's own authenticate is used.
                if (view == null) {
                    mSIrisManager.mService.authenticate(mSIrisManager.mToken, null, 0, 0, 0, 0, operationHandle, userId,
                            mSIrisManager.mServiceReceiver, 0, mSIrisManager.mContext.getOpPackageName(), null, requestData);
                    return;
                }
                mSIrisManager.mStartTime = System.currentTimeMillis();
                mSIrisManager.authenticate(authRequest, cancelSignal, 0, callback, null, userId, null, view,
                        operationHandle, requestData);
            } catch (RemoteException e) {
                Log.w("SIrisManager", "Remote exception while authenticating");
                // The error goes through the callback, so the listener receives
                // IRIS_ERROR_UNABLE_TO_PROCESS (1) with the manager's text for it.
                callback.onAuthenticationError(1, mSIrisManager.getErrorString(1));
            }
        }
    }

    /**
     * In onIRImage, i and h receive the width and height that AuthenticationCallback gets.
     */
    public interface IrisAuthenticateListener {
        void onAuthenticationError(int i, CharSequence charSequence);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int i, CharSequence charSequence);

        void onAuthenticationSucceeded(byte[] b);

        void onIRImage(byte[] image, int i, int h);
    }

    /**
     * Only Iris can create it because the constructor is private; as an inner class it reaches the
     * outer mIrisAuthenticateListener, which startIdentify sets before any event can arrive.
     */
    public final class AuthenticationCallback extends SIrisManager.AuthCallback {
        private AuthenticationCallback() {
        }

        public final void onAuthenticationError(int errorCode, CharSequence charSequence) {
            super.onAuthenticationError(errorCode, charSequence);
            mIrisAuthenticateListener.onAuthenticationError(errorCode, charSequence);
        }

        public final void onAuthenticationHelp(int helpMessageId, CharSequence charSequence) {
            super.onAuthenticationHelp(helpMessageId, charSequence);
            mIrisAuthenticateListener.onAuthenticationHelp(helpMessageId, charSequence);
        }

        public final void onAuthenticationSucceeded(SIrisManager.AuthResult authResult) {
            super.onAuthenticationSucceeded(authResult);
            byte[] result = authResult.mAuthRequest.mResultData;
            // A success with no result data is turned into onAuthenticationFailed, so the
            // listener's success method never receives null.
            if (result == null) {
                com.samsung.android.sdk.samsungpass.operation.Log.e(TAG, "wrappedObject is null");
                mIrisAuthenticateListener.onAuthenticationFailed();
                return;
            }
            mIrisAuthenticateListener.onAuthenticationSucceeded(result);
        }

        public final void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            mIrisAuthenticateListener.onAuthenticationFailed();
        }

        public final void onIRImage(byte[] image, int width, int height) {
            super.onIRImage(image, width, height);
            mIrisAuthenticateListener.onIRImage(image, width, height);
        }
    }
}
