package com.garvarel.orchestra.core;

import android.os.Environment;
import android.os.StatFs;

/**
 * The external storage the file plugin saves to.
 */
public class OrchestraDirectoryManager {

    public static boolean testSaveLocationExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on the external storage, or on the data partition when there is none. */
    public static long getFreeDiskSpace() {
        String path = testSaveLocationExists()
                ? Environment.getExternalStorageDirectory().getPath()
                : Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        return stat.getAvailableBytes();
    }
}
