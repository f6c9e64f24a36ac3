package support;

import android.view.View;

/**
 * Waits until the view has been laid out (has a size), then runs the task on the view's thread.
 */
public class ViewLayoutWaitThread extends Thread {
    private final View view;
    private final Runnable toRun;

    public ViewLayoutWaitThread(View view, Runnable toRun) {
        this.view = view;
        this.toRun = toRun;
    }

    @Override
    public void run() {
        while (view.getWidth() <= 0 || view.getHeight() <= 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        view.post(toRun);
    }
}
