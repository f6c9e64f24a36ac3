package core;

import pdfcore.FormEvents;
import pdfcore.FormViewEvent;

import udk.android.reader.view.pdf.PDFView;
import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's handling of a ready document: the canvas gets its pages, the page
 * stack starts at the first page and the app is told the document is open.
 */
public class PDFReadyHandler implements PDFView.OnPDFReadyListener {
    private final FormView view;

    public PDFReadyHandler(FormView view) {
        this.view = view;
    }

    @Override
    public void onPDFReady() {
        FormView.initCanvasPages(view);
        if (FormView.getPageStack(view) == null) {
            FormView.setPageStack(view, new java.util.Stack<Integer>());
            FormView.setSkippedPages(view, new java.util.ArrayList<Integer>());
        }
        view.pushCurrentPage();
        FormView.updateMapView(view);
        if (FormEvents.instance != null && FormEvents.instance.openListener != null) {
            FormEvents.instance.openListener.onOpenCompleted(new FormViewEvent(view.pdfView.document.getPage(), view.pdfView.document.getZoom()));
        }
    }
}
