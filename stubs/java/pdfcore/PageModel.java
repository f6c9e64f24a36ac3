package pdfcore;

/**
 * Stand-in for the PDF form SDK's model of one page of a form definition.
 */
public class PageModel {
    /** Zero-based page index. */
    public int pageIndex;

    public PageModel(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
