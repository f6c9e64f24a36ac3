package core;

import java.util.ArrayList;

import udk.android.reader.view.pdf.PDFView;
import udk.ezpdfview.form.framework.doc.CallObject;

/**
 * Stand-in for the PDF form SDK's agent of the form definition loaded for a document. The
 * definition reader is not here, so no form data is ever loaded and every page counts as complete.
 */
public class FormAgent {
    public static FormAgent instance;

    public FormData formData;
    public String pendingField;
    public PDFView pdfView;

    public boolean isPageCompleted(int page) {
        return true;
    }

    /** True when the page (zero-based) has a page-in or page-out action. */
    public boolean hasPageAction(int pageIndex) {
        if (formData == null || pageIndex < 0 || pageIndex >= formData.pages.size()) {
            return false;
        }
        Actions actions = formData.pages.get(pageIndex).actions;
        return actions != null && (actions.pageIn != null || actions.pageOut != null);
    }

    public static class FormData {
        public ArrayList<Page> pages = new ArrayList<Page>();
    }

    public static class Page {
        public Actions actions;
    }

    public static class Actions {
        public CallObject pageIn;
        public CallObject pageOut;
    }
}
