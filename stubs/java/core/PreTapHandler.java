package core;

import android.view.MotionEvent;

import pdfcore.FormEvents;

import udk.android.reader.view.pdf.PDFView;
import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's first look at a touch on the document: the app may take it.
 */
public class PreTapHandler implements PDFView.OnPreTapListener {
    private final FormView view;

    public PreTapHandler(FormView view) {
        this.view = view;
    }

    @Override
    public boolean onPreTap(MotionEvent e) {
        if (FormEvents.instance != null && FormEvents.instance.touchListener != null) {
            return FormEvents.instance.touchListener.onTouchFormViewEvent(e, e.getX(), e.getY());
        }
        return false;
    }
}
