package core;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's step after the app handled a page-out itself: the view goes
 * back to the page it left until the app moves on.
 */
public class CustomPageOutTask implements Runnable {
    private final FormView view;

    public CustomPageOutTask(FormView view) {
        this.view = view;
        view.post(this);
    }

    @Override
    public void run() {
        view.gotoStackPage();
    }
}
