package util;

import android.content.Context;

import java.io.File;

/**
 * The app's own files directory, under which installed web contents live.
 */
public class AppFiles {

    public static File directory;

    public static void init(Context context) {
        directory = context.getFilesDir();
    }
}
