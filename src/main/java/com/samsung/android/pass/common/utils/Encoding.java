/*
 * Static helpers for SHA-256 hashing and for standard and URL-safe Base64 text, which is written
 * without line breaks or '=' padding.
 */
package com.samsung.android.pass.common.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encoding {
    private static final String TAG = Encoding.class.getSimpleName();

    /**
     * Returns the 32-byte SHA-256 digest of the input, or null when the platform has no SHA-256,
     * so callers must handle a null result.
     */
    public static byte[] hash(byte[] in) {
        byte[] b = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(in);
            b = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException");
        }
        return b;
    }

    public static class Base64 {
        public static String encode(byte[] in) {
            // With NO_PADDING, encoding one byte gives two characters instead of four ending in
            // ==.
            return android.util.Base64.encodeToString(in, android.util.Base64.NO_WRAP
                    | android.util.Base64.NO_PADDING);
        }

        public static byte[] decode(String in) {
            return android.util.Base64.decode(in, android.util.Base64.DEFAULT);
        }
    }

    public static class Base64Url {
        public static String encode(byte[] in) {
            return android.util.Base64.encodeToString(in, android.util.Base64.NO_WRAP
                    | android.util.Base64.NO_PADDING
                    | android.util.Base64.URL_SAFE);
        }

        public static byte[] decode(String in) {
            // The URL_SAFE flag makes decode read '-' and '_' where standard Base64 uses '+' and
            // '/'.
            return android.util.Base64.decode(in, android.util.Base64.URL_SAFE);
        }
    }

}
