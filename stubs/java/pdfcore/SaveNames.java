package pdfcore;

import java.io.File;

/**
 * Stand-in for the PDF form SDK's naming of saved documents: a document is saved under its own
 * file name.
 */
public class SaveNames {
    public static String fromPath(String path) {
        return new File(path).getName();
    }
}
