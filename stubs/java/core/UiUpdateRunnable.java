package core;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's redraw of a form view on the UI thread.
 */
public class UiUpdateRunnable implements Runnable {
    private final FormView view;

    public UiUpdateRunnable(FormView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.markDocumentDirty();
        view.invalidate();
    }
}
