package core;

import java.util.ArrayList;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;

/**
 * Stand-in for the PDF form SDK's annotation list of a document.
 */
public class AnnotationService {
    public final PDF document;
    public Annotation selected;
    private final ArrayList<Annotation> annotations = new ArrayList<Annotation>();

    public AnnotationService(PDF document) {
        this.document = document;
    }

    public PageAnnotation getPageAnnotation(int page) {
        for (Annotation a : annotations) {
            if (a instanceof PageAnnotation && a.page == page) {
                return (PageAnnotation) a;
            }
        }
        return null;
    }

    public void select(Annotation annotation) {
        selected = annotation;
    }

    public void removePageAnnotation(PageAnnotation annotation) {
        annotations.remove(annotation);
    }

    public Annotation find(int page, String name) {
        for (Annotation a : annotations) {
            if (a.page == page && a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    public void deleteAnnotation(Annotation annotation) {
        annotations.remove(annotation);
        if (selected == annotation) {
            selected = null;
        }
    }

    public void add(Annotation annotation) {
        annotations.add(annotation);
    }
}
