package support;

import udk.android.util.ThreadUtil;

/**
 * Runs the worker, then hides the custom progress and runs the callback on the UI thread.
 */
public class CustomProgressThread extends Thread {
    private final Runnable worker;
    private final Runnable callback;

    public CustomProgressThread(Runnable worker, Runnable callback) {
        this.worker = worker;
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
                    if (ThreadUtil.customProgress != null) {
                        ThreadUtil.customProgress.hideProgress();
                    }
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        }
    }
}
