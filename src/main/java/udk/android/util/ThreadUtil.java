/*
 * Decides which thread runs a Runnable by comparing the current thread's Looper with the main
 * Looper. It wraps blocking calls so that interruptions are logged instead of thrown. Background
 * work with a progress display uses a ProgressDialog or, once setCustomProgress has stored one,
 * the shared ProgressCallback. It also lists live threads and their stack traces.
 */
package udk.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import support.ErrorLogger;
import support.ProgressDialogThread;
import support.ViewLayoutWaitThread;
import support.CustomProgressThread;
import support.ProgressBackgroundRunnable;

import udk.android.code.KeepName;

@KeepName
public class ThreadUtil {

    /**
     * Null by default and shared by the whole process. When set,
     * uiBackgroundExecuteWithProgressDialog shows progress through it instead of a dialog.
     */
    public static ProgressCallback customProgress;


    public static void asyncUiExecuteAfterViewLayouted(final View view, final Runnable toRun) {
        final Thread viewLayoutWaitThread = new ViewLayoutWaitThread(view, toRun);
        viewLayoutWaitThread.setDaemon(true);
        viewLayoutWaitThread.start();
    }

    public static void backgroundExecuteWithProgressDialog(final Context context, final String message,
                                                           final Runnable backgroundWorker, final Runnable callback) {
        checkAndRunOnUiThread(new ProgressBackgroundRunnable(context, message, backgroundWorker, callback));
    }

    public static void checkAndRunOnBackgroundThread(final Runnable toRun) {
        // Off the UI thread the runnable runs inline and this call blocks until it ends. On the UI
        // thread it runs on a new thread and the call returns at once.
        if (!ThreadUtil.isUiThread()) {
            toRun.run();
        }
        else {
            new Thread(toRun).start();
        }
    }

    /***
     * if UI thread, then run in a new thread and block until it joins, else run directly <br>
     * NOTE: may cause deadlock and ANR
     */
    public static void checkAndRunOnBackgroundThreadWithJoin(final Runnable toRun) {
        if (ThreadUtil.isUiThread()) {
            Thread thread = new Thread(toRun);
            thread.start();
            ThreadUtil.joinQuietly(thread);
        }
        else {
            toRun.run();
        }
    }

    public static void checkAndRunOnUiThread(final Runnable toRun) {
        final Looper mainLooper = Looper.getMainLooper();

        // On the main thread the runnable finishes before this returns. From any other thread it
        // is posted and runs later.
        if (mainLooper == Looper.myLooper()) {
            toRun.run();
        }
        else {
            new Handler(mainLooper).post(toRun);
        }
    }

    public static Map<Thread, StackTraceElement[]> getAllRunningThreadStackTrace() {
        return Thread.getAllStackTraces();
    }


    public static List<Thread> getAllRunningThreads() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        ThreadGroup parent = null;

        while ((parent = root.getParent()) != null) {
            root = parent;
        }

        Thread[] threads = new Thread[root.activeCount()];

        // enumerate returns how many threads it copied. A full array may mean some threads were
        // cut off, so the array is doubled and the listing redone: 8 slots with 8 copied retries
        // with 16.
        while (root.enumerate(threads, true) == threads.length) {
            threads = new Thread[threads.length * 2];
        }

        List<Thread> all = new ArrayList<Thread>();

        for (Thread aThread : threads) {
            // Slots past the copied count stay null and are skipped.
            if (aThread != null) {
                all.add(aThread);
            }
        }

        return all;
    }

    @KeepName
    public static boolean isUiThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void joinQuietly(final Thread th) {
        try {
            // On interrupt the exception is logged and this returns, possibly before the thread
            // has finished.
            th.join();
        } catch (final InterruptedException e) {
            ErrorLogger.log(e);
        }
    }

    public static void setCustomProgress(final ProgressCallback progress) {
        customProgress = progress;
    }


    public static void sleepQuietly(final long timeLen) {
        try {
            Thread.sleep(timeLen);
        } catch (final InterruptedException e) {
            ErrorLogger.log(e);
        }
    }

    public static void uiBackgroundExecuteWithProgressDialog(final Context context, final String message, final Runnable backgroundWorker, final Runnable callback) {
        // Progress is shown in the calling thread before the worker thread starts, so with a
        // dialog this must run on the UI thread.
        if (customProgress == null) {
            //noinspection deprecation
            final ProgressDialog dialog = ProgressDialog.show(context, null, message, true, false);
            (new ProgressDialogThread(backgroundWorker, dialog, callback)).start();
        }
        else {
            customProgress.showProgress();

            (new CustomProgressThread(backgroundWorker, callback)).start();
        }
    }

    public static void waitQuietly(final Object object, final long timeLen) {
        try {
            // The caller must hold the object's monitor, or wait throws
            // IllegalMonitorStateException, which is not caught here.
            object.wait(timeLen);
        } catch (final InterruptedException e) {
            ErrorLogger.log(e);
        }
    }

    public interface ProgressCallback {

        public void hideProgress();

        public void showProgress();
    }
}
