package core;

import udk.android.reader.pdf.annotation.Annotation;

/**
 * Stand-in for the PDF form SDK's annotation that covers a whole page.
 */
public class PageAnnotation extends Annotation {
    public PageAnnotation(int page, String name) {
        super(page, name);
    }
}
