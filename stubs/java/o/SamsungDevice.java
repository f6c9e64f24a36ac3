package o;

import android.os.Build;

/**
 * Stand-in for the device SDK's maker check: true when the device reports the maker as its
 * manufacturer.
 */
public class SamsungDevice {
    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.BRAND);
    }
}
