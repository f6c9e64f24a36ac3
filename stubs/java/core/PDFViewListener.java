package core;

/**
 * Stand-in for the PDF form SDK's listener of page and zoom changes of a PDF view.
 */
public interface PDFViewListener {
    void onPageChanged(int page);

    void onZoomChanged(float zoom);
}
