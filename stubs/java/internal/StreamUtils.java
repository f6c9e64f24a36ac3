package internal;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the PDF form SDK's stream helper: closes a stream and ignores the failure.
 */
public class StreamUtils {

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
