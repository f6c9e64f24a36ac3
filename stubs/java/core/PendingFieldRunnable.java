package core;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's focus on the field still to fill in.
 */
public class PendingFieldRunnable implements Runnable {
    private final FormView view;

    public PendingFieldRunnable(FormView view) {
        this.view = view;
    }

    @Override
    public void run() {
        String field = FormView.getPendingField(view);
        if (field != null && view.pdfView != null) {
            FormUtil.focusField(view.pdfView, field, view.pdfView.document.getZoom());
        }
    }
}
