package core;

import java.io.File;

/**
 * Stand-in for the PDF form SDK's document path check: an existing, readable file.
 */
public class PathValidator {
    public static boolean isValid(String path) {
        return path != null && new File(path).canRead();
    }
}
