package core;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's last step of destroying a form view: its child views go.
 */
public class CleanupRunnable implements Runnable {
    private final FormView view;

    public CleanupRunnable(FormView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.removeAllViews();
    }
}
