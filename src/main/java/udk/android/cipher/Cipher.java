/*
 * Loads the native cipher library during class initialisation and exposes its functions as static
 * native methods that take an int handler for decrypting, encrypting, finishing and closing, plus
 * a header-size query.
 */
package udk.android.cipher;

public class Cipher {

    private static Boolean loaded = false;

    static {
        synchronized (loaded) {
            if (!loaded) {
                int failcount = 0;
                // Tries at most three times, 100 ms apart: failcount becomes 1, then 2, each
                // followed by a retry, and the third failure makes it 3, which is rethrown and
                // fails class initialisation.
                while (true) {
                    try {
                        System.loadLibrary("ezpdfcipher");
                        loaded = true;
                        break;
                    } catch (Error e) {
                        failcount++;
                        if (failcount > 2) {
                            throw e;
                        }
                        // sleep 100 and retry
                        try {
                            // An interrupted sleep is ignored and the next attempt starts at once.
                            Thread.sleep(100);
                        } catch (Exception e2) {
                        }
                    }
                }
            }
        }
    }

    public static native void close(int handler);

    public static native int dec(int handler, byte[] out, int offset, int length, int position);

    public static native int decFinal(int handler, byte[] out, int toWrite, int offset, int position);

    public static native int enc(int handler, byte[] in, int offset, int length, int position);

    public static native int encFinal(int handler, byte[] in, int toWrite, int offset, int position);

    public static native int headerSize();

    public static native int openDec(byte[] header, String docId);

    public static native int openEnc(byte[] header, String docId, String key, int algorithm,
            int blockSize, int fileSize);

}
