package core;

import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's handling of a rendered page: the page map follows the page.
 */
public class RenderHandler implements PDFViewRenderListener {
    private final FormView view;

    public RenderHandler(FormView view) {
        this.view = view;
    }

    @Override
    public void onRendered(int page) {
        FormView.updateMapView(view);
    }
}
