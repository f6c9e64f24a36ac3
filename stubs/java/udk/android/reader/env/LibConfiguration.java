package udk.android.reader.env;

/**
 * Stand-in for the PDF engine's feature switches.
 */
public class LibConfiguration {
    public static boolean USE_FORM = true;
    public static boolean USE_ANNOTATION_HANDLE = true;
    public static boolean FLATTEN_WAIT_NEWRENDER = false;
}
