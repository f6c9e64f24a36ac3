package com.samsung.android.sdk.healthdata;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the Samsung Health SDK's data store (the SDK is not served by a registry). The
 * caller binds serviceConnection to the Samsung Health app's service (package healthPackage) or
 * posts an error code to errorHandler;
 * either way the listener hears of it: onConnected, onConnectionFailed with the code, or
 * onDisconnected. No signature is known here, so a signature check never passes.
 */
public class HealthDataStore extends HealthStore {

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    /** The Samsung Health app's package. */
    public static String healthPackage = "com.sec.android.app.shealth";
    /** When the last connection was asked for. */
    public static long connectRequestTime = 0L;

    private final ConnectionListener listener;
    /** Error codes posted by the caller end in onConnectionFailed. */
    public final Handler errorHandler;
    /** Binds to the Samsung Health app's service. */
    public final ServiceConnection serviceConnection;
    /** When this store's connection was made. */
    public long connectTime;

    public HealthDataStore(Context context, ConnectionListener connectionListener) {
        super(context);
        this.listener = connectionListener;
        this.errorHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                listener.onConnectionFailed(new HealthConnectionErrorResult(msg.what));
            }
        };
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                connected = true;
                listener.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                connected = false;
                listener.onDisconnected();
            }
        };
    }

    /** Whether signatures are the Samsung Health app's. */
    public static boolean isValidSignature(Signature[] signatures) {
        return false;
    }
}
