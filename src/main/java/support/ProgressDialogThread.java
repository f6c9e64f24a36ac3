package support;

import android.app.ProgressDialog;

import udk.android.util.ThreadUtil;

/**
 * Runs the worker, then closes the progress dialog and runs the callback on the UI thread.
 */
public class ProgressDialogThread extends Thread {
    private final Runnable worker;
    private final ProgressDialog dialog;
    private final Runnable callback;

    public ProgressDialogThread(Runnable worker, ProgressDialog dialog, Runnable callback) {
        this.worker = worker;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            worker.run();
        } finally {
            ThreadUtil.checkAndRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        }
    }
}
