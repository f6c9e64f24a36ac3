package core;

import udk.android.reader.view.pdf.PDFView;
import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's handling of an image annotation added to the document: the view
 * is marked changed.
 */
public class AddImageAnnotationHandler implements PDFView.OnAddImageAnnotationListener {
    private final FormView view;

    public AddImageAnnotationHandler(FormView view) {
        this.view = view;
    }

    @Override
    public void onAddImageAnnotation() {
        view.modified = true;
        view.markDocumentDirty();
    }
}
