package o;

/**
 * Path helper: the file name of a URL or path.
 */
public class PathUtil {

    /** The part after the last '/' ("http://h/a/b.pdf" gives "b.pdf"). */
    public static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
