package udk.android.reader.pdf.annotation;

/**
 * Stand-in for the PDF engine's annotation: its page and name.
 */
public class Annotation {
    public int page;
    public String name;

    public Annotation(int page, String name) {
        this.page = page;
        this.name = name;
    }
}
