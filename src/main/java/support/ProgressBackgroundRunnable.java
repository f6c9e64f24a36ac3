package support;

import android.content.Context;

import udk.android.util.ThreadUtil;

/**
 * Runs the worker in the background behind a progress indicator; the callback runs afterwards.
 */
public class ProgressBackgroundRunnable implements Runnable {
    private final Context context;
    private final String message;
    private final Runnable worker;
    private final Runnable callback;

    public ProgressBackgroundRunnable(Context context, String message, Runnable worker, Runnable callback) {
        this.context = context;
        this.message = message;
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        ThreadUtil.uiBackgroundExecuteWithProgressDialog(context, message, worker, callback);
    }
}
