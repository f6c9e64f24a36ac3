package udk.android.reader.pdf;

/**
 * Stand-in for the PDF engine's error.
 */
public class PDFException extends Exception {
    public PDFException(String message) {
        super(message);
    }
}
