package core;

/**
 * Stand-in for the PDF form SDK's listener of taps on form fields.
 */
public interface PDFViewFormListener {
    void onFieldTapped(FormFieldEvent event);
}
