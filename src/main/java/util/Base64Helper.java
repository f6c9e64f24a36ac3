package util;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Base64Helper {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
