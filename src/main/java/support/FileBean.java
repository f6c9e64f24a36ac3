package support;

import java.io.File;

/**
 * The app's files directory, set when the application starts.
 */
public class FileBean {

    public static File filesDir;
}
