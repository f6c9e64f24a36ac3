package o;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Size;
import android.view.View;

/**
 * Stand-in for the device's iris recognition manager (a camera HAL behind a system service). This
 * machine has no iris camera and no such service: isHardwareDetected is false, nothing is
 * enrolled, the service is off and mService stays null, so the wrapper's authenticate paths are
 * never entered.
 */
public class SIrisManager {

    /** The calls the wrapper makes on the iris system service. */
    public interface IrisService {
        void setIrisViewType(int userId, String opPackageName, int type) throws RemoteException;

        void sendCommand(int userId, String opPackageName, int command) throws RemoteException;

        void authenticate(IBinder token, Bundle crypto, int left, int top, int width, int height, long operationHandle, int userId,
                Object receiver, int flags, String opPackageName, Bundle attributes, byte[] requestData) throws RemoteException;
    }

    public static class AuthRequest {
        public Object mCrypto = null;
        public byte[] mRequestData;
        public byte[] mResultData = null;

        public AuthRequest(byte[] challenge) {
            this.mRequestData = challenge;
        }
    }

    public static class AuthResult {
        public AuthRequest mAuthRequest;

        public AuthResult(AuthRequest request) {
            this.mAuthRequest = request;
        }
    }

    public static abstract class AuthCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthResult result) {
        }

        public void onAuthenticationFailed() {
        }

        public void onIRImage(byte[] image, int width, int height) {
        }
    }

    public class MyHandler extends Handler {
        public MyHandler(Looper looper, byte unused) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    public class OnAuthenticationCancelListener implements CancellationSignal.OnCancelListener {
        private final AuthRequest request;

        public OnAuthenticationCancelListener(AuthRequest request) {
            this.request = request;
        }

        @Override
        public void onCancel() {
            if (mAuthRequest == request) {
                mAuthRequest = null;
                mAuthenticationCallback = null;
            }
        }
    }

    public Context mContext;
    public IrisService mService = null;
    public Handler mHandler;
    public IBinder mToken = null;
    public Object mServiceReceiver = null;
    public long mStartTime = 0L;
    public AuthCallback mAuthenticationCallback = null;
    public AuthRequest mAuthRequest = null;

    private SIrisManager(Context context) {
        this.mContext = context;
        this.mHandler = new MyHandler(Looper.getMainLooper(), (byte) 0);
    }

    public static SIrisManager getInstance(Context context) {
        return context == null ? null : new SIrisManager(context);
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean hasEnrolled() {
        return false;
    }

    public boolean isServiceEnabled() {
        return mService != null;
    }

    public Size getMinimumViewSize() {
        return new Size(0, 0);
    }

    public void authenticate(AuthRequest request, CancellationSignal cancel, int flags, AuthCallback callback, Handler handler,
            int userId, Bundle attributes, View view, long operationHandle, byte[] requestData) throws RemoteException {
        throw new RemoteException("no iris service on this device");
    }

    public CharSequence getErrorString(int errorCode) {
        return "Iris error " + errorCode;
    }
}
