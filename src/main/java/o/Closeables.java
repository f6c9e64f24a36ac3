package o;

import java.io.Closeable;

/**
 * The e-form SDK's quiet close: closes each Closeable given and ignores nulls, other objects and
 * the errors closing throws.
 */
public class Closeables {

    public static void closeQuietly(Object[] objects) {
        if (objects == null) return;
        for (Object o : objects) {
            if (o instanceof Closeable) {
                try {
                    ((Closeable) o).close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }
}
