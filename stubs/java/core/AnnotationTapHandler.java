package core;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.view.pdf.PDFView;
import udk.ezpdfview.form.framework.view.FormView;

/**
 * Stand-in for the PDF form SDK's handling of a tapped annotation: it becomes the selected one.
 */
public class AnnotationTapHandler implements PDFView.OnAnnotationTapListener {
    private final FormView view;

    public AnnotationTapHandler(FormView view) {
        this.view = view;
    }

    @Override
    public boolean onAnnotationTap(Annotation annotation) {
        view.pdfView.document.getAnnotationService().select(annotation);
        return true;
    }
}
