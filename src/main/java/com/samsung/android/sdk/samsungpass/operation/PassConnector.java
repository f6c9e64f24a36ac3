/*
 * Keeps one process-wide handle to the IPassService binder and reconnects it on demand. getService
 * runs ensureServiceConnected. That method looks the binder up by name through reflection on the
 * hidden ServiceManager and checks that it responds with getPassVersion. If it doesn't respond, it
 * starts the service by explicit intent and polls the lookup for up to two seconds. A handle found
 * by polling gets this object as its death recipient, so binderDied clears the cache and the next
 * call looks it up again.
 */
package com.samsung.android.sdk.samsungpass.operation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.samsung.android.pass.IPassService;
import com.samsung.android.sdk.samsungpass.PassUnsupportedException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PassConnector implements IBinder.DeathRecipient {
    private static final String TAG = PassConnector.class.getSimpleName();
    private static final String PASS_SERVICE_PACKAGE = "com.samsung.android.pass";
    private static final String PASS_SERVICE_CLASS = "com.samsung.android.pass.PassJavaFramework";
    private static final String PASS_SERVICE_NAME = "com.samsung.android.pass.IPassService";
    private static final String PASS_SERVICE_ACTION = "com.samsung.android.pass.IPassService";
    /**
     * Polled every SLEEP_TIME_MILLI, so 2000 / 100 gives roughly 20 lookups before waitForService
     * gives up.
     */
    private static final long MAX_BIND_TIMEOUT_MILLI = 2000;
    private static final long SLEEP_TIME_MILLI = 100;
    private IPassService mIPassService;
    private Context mContext = null;
    private boolean isServiceConnected = false;
    /**
     * Used only as the monitor for the timed wait in waitForService; nothing here calls notify on
     * it, so each wait lasts the full sleep time.
     */
    private static Object mWaitLock = new Object();

    /**
     * Stores the context that the private start() reuses whenever getService must start the
     * service, so this should run before getService.
     */
    public void start(Context context) throws PassUnsupportedException {
        mContext = context;
        if (!ensureServiceConnected(context, true)) {
            Log.e(TAG, "start : ensureServiceConnected failed");
            throw new PassUnsupportedException(
                    "PassManager connection Failed",
                    PassUnsupportedException.SERVICE_CONNECTION_FAILED);
        }
    }

    /**
     * Same check as the public start, but failure surfaces as RemoteException so getService
     * callers see a binder-style error.
     */
    private void start() throws RemoteException {
        if (!ensureServiceConnected(mContext, true)) {
            Log.e(TAG, "start : ensureServiceConnected failed");
            throw new RemoteException("PassManager connection Failed");
        }
    }

    /**
     * Synchronized so concurrent callers do not each start and poll the service. It returns true
     * at once when the cached or freshly looked-up binder answers the check.
     */
    private synchronized boolean ensureServiceConnected(Context context, boolean shouldWait) {
        if (mIPassService == null) {
            mIPassService = getPassService();
        }
        if (!isPassServiceAlive()) {
            if (!startPassService(context)) {
                Log.e(TAG, "startPassService failed");
                return false;
            }
            // Both callers pass true; with false, success would be reported while mIPassService
            // may still be null.
            if (shouldWait && !waitForService()) {
                Log.e(TAG, "waitForService failed");
                return false;
            }
        }
        Log.v(TAG, "ensureServiceConnected succeeded");
        return true;
    }

    private boolean startPassService(Context context) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(PASS_SERVICE_PACKAGE, PASS_SERVICE_CLASS);
        intent.setComponent(componentName);
        intent.setAction(PASS_SERVICE_ACTION);
        ComponentName curCompName = null;
        try {
            Log.v(TAG, "Start Pass Service");
            // startService returns null when no service matches the explicit component, and throws
            // SecurityException when the caller may not start it.
            curCompName = context.startService(intent);
            if (curCompName == null) {
                Log.e(TAG, "Failed to startService");
                return false;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "SecurityException occurred");
            return false;
        }
        Log.v(TAG, "startPassService Done");
        return true;
    }

    private IPassService getPassService() {
        IBinder binder;
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManager.getMethod("getService", String.class);
            // getService is static, so the receiver passed to invoke is ignored. An unregistered
            // name yields a null binder, which asInterface turns into null.
            Object invokeObj = getServiceMethod.invoke(this, PASS_SERVICE_NAME);
            binder = (IBinder) invokeObj;
            return IPassService.Stub.asInterface(binder);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "getPassService failed");
            return null;
        }
    }

    /**
     * Any RemoteException other than DeadObjectException still counts as alive, because only a
     * dead object means the remote process is gone.
     */
    private boolean isPassServiceAlive() {
        if (mIPassService == null) {
            return false;
        }
        try {
            mIPassService.getPassVersion();
            Log.v(TAG, "PassManager is alive");
            return true;
        } catch (RemoteException e) {
            if (e instanceof DeadObjectException) {
                Log.v(TAG, "isPassServiceAlive : PassManager died");
                return false;
            } else {
                Log.v(TAG, "PassManager is alive");
                return true;
            }
        }
    }

    private boolean waitForService() {
        // elapsedRealtime is monotonic, so wall-clock changes cannot shorten or stretch the
        // two-second deadline.
        long endTime = SystemClock.elapsedRealtime() + MAX_BIND_TIMEOUT_MILLI;
        while (true) {
            synchronized (mWaitLock) {
                mIPassService = getPassService();
                if (mIPassService != null) {
                    Log.v(TAG, "waitForService : Pass Service started");
                    try {
                        // linking fails if the binder has already died
                        mIPassService.asBinder().linkToDeath(this, 0);
                    }catch (RemoteException | NullPointerException e ){
                        Log.e(TAG, "linkToDeath failed");
                    }
                    // Reports success even when linking failed; a later dead binder is then caught
                    // by the getPassVersion check instead of binderDied.
                    return true;
                }
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime < endTime) {
                    try {
                        Log.v(TAG, "try to timed wait");
                        // The timed wait releases mWaitLock while sleeping. An interrupt is
                        // swallowed, which just starts the next lookup early.
                        mWaitLock.wait(SLEEP_TIME_MILLI);
                    } catch (InterruptedException e) {
                    }
                } else {
                    Log.e(TAG, "waitForService : timeout");
                    return false;
                }
            }
        }
    }

    public static PassConnector getInstance() {
        // Holder idiom: the singleton is built on first call, under the JVM's class-initialization
        // locking.
        return OperationsHolder.INSTANCE;
    }

    @Override
    public void binderDied() {
        // Clearing the handle makes the next ensureServiceConnected look the binder up again.
        mIPassService = null;
        Log.w(TAG, "binderDied : Pass Service died");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (isServiceConnected) {
            isServiceConnected = false;
        }
    }

    public IPassService getService() throws RemoteException {
        // Revalidates on every call, so each getService costs at least one getPassVersion round
        // trip.
        start();
        return mIPassService;
    }

    static class OperationsHolder {
        private static final PassConnector INSTANCE = new PassConnector();

        private OperationsHolder() {
        }
    }

}
