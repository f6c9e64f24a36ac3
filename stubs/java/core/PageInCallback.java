package core;

import pdfcore.ResponseCallback;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's answer to a page-in server call: the answer fills the form and
 * the page is entered. A failure returns to the page that was left.
 */
public class PageInCallback implements ResponseCallback<String, String> {
    private final FormView view;

    public PageInCallback(FormView view) {
        this.view = view;
    }

    @Override
    public void onResponse(final String response) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.applyFieldValue(response)) {
                    view.pushCurrentPage();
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
