package core;

import pdfcore.FormEvents;
import pdfcore.FormViewEvent;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's handling of page and zoom changes: a page move is checked and
 * the app is told.
 */
public class ViewEventHandler implements PDFViewListener {
    private final FormView view;

    public ViewEventHandler(FormView view) {
        this.view = view;
    }

    @Override
    public void onPageChanged(int page) {
        FormView.sendCheckPageMessage(view, false);
        if (FormEvents.instance != null && FormEvents.instance.pageListener != null) {
            FormEvents.instance.pageListener.onPageChanged(new FormViewEvent(page, view.pdfView.document.getZoom()));
        }
    }

    @Override
    public void onZoomChanged(float zoom) {
        FormView.setZoom(view, zoom);
        FormView.updateMapView(view);
        if (FormEvents.instance != null && FormEvents.instance.openListener instanceof FormEvents.ZoomListener) {
            ((FormEvents.ZoomListener) FormEvents.instance.openListener).onZoomChanged(new FormViewEvent(view.pdfView.document.getPage(), zoom));
        }
    }
}
