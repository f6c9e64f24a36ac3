package pdfcore;

/**
 * Stand-in for the PDF form SDK's event of the form view (page or zoom change, open).
 */
public class FormViewEvent {
    public int page;
    public float zoom;

    public FormViewEvent(int page, float zoom) {
        this.page = page;
        this.zoom = zoom;
    }
}
