package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's message handler of the form view: 101 checks a page move, 102
 * refreshes the view.
 */
public class FormViewHandler extends Handler {
    private final FormView view;

    public FormViewHandler(FormView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            FormView.checkPage(view, Boolean.TRUE.equals(msg.obj));
        } else if (msg.what == 102) {
            FormView.updateOnUiThread(view);
        }
    }
}
