/*
 * Exposes a native cryptographic library to Java: the static initializer builds the library name
 * with decodeString and loads it, and every native method below is then bound to that library.
 * Callers pass values from the public int constants as options, hash types and certificate fields;
 * the XW_SIGN_OPTION values are distinct single bits that can be ORed into one options argument.
 */
package com.garvarel.mwsniper.omniAuth;

public class OmniAuth {

    /**
     * Source bytes for decodeString: the first output byte comes from the start argument alone,
     * and each later byte adjusts the previous one by one entry of this array.
     */
    private static final byte[] encodedBytes = new byte[]{42, -38, 11, 10, 8, 5, 11, 46, -46, 7, 18};
    private static int keySeed = 63;

    static {
        // Runs once, when the class is initialised; if loading fails, the UnsatisfiedLinkError
        // escapes initialisation and any later use of the class throws NoClassDefFoundError.
        System.loadLibrary(decodeString(-1, 0, 0).intern());
    }

    /**
     * Each XW_SIGN_OPTION value is a distinct power of two, so any set of them can be combined
     * with | without overlap, e.g. PKCS1 | ENCODING_BASE64 gives 8388608 + 256 = 8388864.
     */
    public final int XW_SIGN_OPTION_PKCS1 = 8388608;
    public final int XW_SIGN_OPTION_ENCODING_BASE64 = 256;
    public final int XW_SIGN_OPTION_USE_SIGNEDATTRS = 512;
    public final int XW_SIGN_OPTION_NO_CMS = 65536;
    public final int XW_SIGN_OPTION_USE_CERT_SERIAL = 131072;
    public final int XW_SIGN_OPTION_USE_DATA_EX = 262144;
    public final int XW_SIGN_OPTION_USE_DATA_EX2 = 524288;
    public final int XW_SIGN_OPTION_NOT_CONFIRM_WINDOW = 2097152;
    public final int XW_SIGN_OPTION_DATA_DETACHED = 4194304;
    public final int XW_SIGN_OPTION_VID_OPT_VERIFY = 4;
    public final int XW_SIGN_OPTION_VID_OPT_NULL_IDN = 16;
    public final int XW_SIGN_OPTION_VID_OPT_SET_IDN = 8;
    public final int XW_SIGN_OPTION_VIEW_MATCHED_ONLY = 2;
    public final int XW_SIGN_OPTION_VIEW_CONFIRM_WINDOW = 1;
    /**
     * These are not all single bits: CERT_NOTAFTER (3) equals CERT_SERIAL | CERT_NOTBEFORE, so
     * these values cannot be told apart once ORed together. Like the flags above they are instance
     * fields, read through an OmniAuth object.
     */
    public final int NTS_HASH_SHA256 = 1;
    public final int NTS_HASH_SHA1 = 0;
    public final int CERT_SUBJECT = 16384;
    public final int CERT_ISSUER = 8192;
    public final int CERT_NOTAFTER = 3;
    public final int CERT_NOTBEFORE = 2;
    public final int CERT_SERIAL = 1;

    // Decodes an obfuscated string from encodedBytes.
    private static String decodeString(int offset, int start, int sizeFactor) {
        // Output length is 8 - 4 * sizeFactor (8 for the sizeFactor 0 used above), so sizeFactor
        // must be below 2 or the array creation or first store throws. The first byte is 111 - 4 *
        // start; each later byte is the previous minus source[index] plus 6, with index starting
        // at offset + 5.
        int value = start * 4;
        int pos = -1;
        value = 111 - value;
        sizeFactor = sizeFactor * 4 - 8;
        byte[] source = encodedBytes;
        int index = offset + 4;
        byte[] decoded = new byte[-sizeFactor];
        int lastPos = decoded.length - 1;
        int current = value;
        if (source == null) {
            current = value - lastPos + 6;
        }
        index = index + 1;

        while (true) {
            decoded[++pos] = (byte) current;
            if (pos == lastPos) {
                // The hibyte constructor with 0 maps each byte b to the char (b & 0xFF).
                return new String(decoded, 0);
            }

            current = current - source[index] + 6;
            ++index;
        }
    }

    /**
     * Each native method resolves against the library loaded by the static initializer, which
     * always runs before any of them can be called.
     */
    public native String tranx2PemNTS();

    public native String signDataCMS(String input, byte[] data, String text, byte[] extraData, int options);

    public native String signData2CMS(String input, byte[] data, byte[] secondData, String text, byte[] extraData, int options);

    public native String blockEncXW(int mode, String first, String second, String third, byte[] data, String fourth, String fifth, byte[] extraData);

    public native String blockEnc2XW(int mode, String first, String second, String third, byte[] data, byte[] secondData, String fourth, String fifth, byte[] extraData);

    public native byte[] blockDecXW(String input, int mode, String text);

    public native void logOutXW(String value);

    public native String getVidInfoXW(String input, int mode, String text);

    public native int initNTS(int first, int second, String text, int third, int fourth, String extraText);

    public native int logoutNTS();

    public native int setHash(int hashType);

    public native String certAuthNTS(byte[] data, String text, byte[] extraData);

    public native String certAuth2NTS(byte[] data, byte[] secondData, String text, byte[] extraData);

    public native String getRNTS();

    public native String certInfo(String input, byte[] data, byte[] extraData, int field);

    public native String signDataXW(String input, byte[] data, String text, byte[] extraData, String extraText, int options);

    public native String signData2XW(String input, byte[] data, byte[] secondData, String text, byte[] extraData, String extraText, int options);

    public native int setSessionIDNTS(String sessionId);
}
