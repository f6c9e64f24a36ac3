package core;

import pdfcore.ResponseCallback;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's answer to a page-out server call: the answer fills the form,
 * then the page-in of the new page runs. A failure returns to the page that was left.
 */
public class PageOutCallback implements ResponseCallback<String, String> {
    private final FormView view;

    public PageOutCallback(FormView view) {
        this.view = view;
    }

    @Override
    public void onResponse(final String response) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.applyFieldValue(response)) {
                    FormView.checkPageIn(view);
                } else {
                    view.gotoStackPage();
                }
            }
        });
    }

    @Override
    public void onFailure() {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.gotoStackPage();
            }
        });
    }
}
