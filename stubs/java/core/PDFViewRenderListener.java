package core;

/**
 * Stand-in for the PDF form SDK's listener of finished page rendering.
 */
public interface PDFViewRenderListener {
    void onRendered(int page);
}
