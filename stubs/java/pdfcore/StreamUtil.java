package pdfcore;

import java.io.Closeable;

/**
 * Stand-in for the PDF form SDK's stream helper; it closes through {@link internal.StreamUtils}.
 */
public class StreamUtil {
    public static void closeQuietly(Closeable c) {
        internal.StreamUtils.closeQuietly(c);
    }
}
