package pdfcore;

/**
 * Stand-in for the PDF form SDK's table of form fields.
 */
public class FormFieldTable {
    public static class Entry {
        public String name;
        public int order;
    }
}
