/*
 * Holds the error-code strings that VFSVRClient passes to VFSVRException. Each is a 3-byte string
 * built by decodeString from encodedBytes while the class initializes.
 */
package com.lordara.cpv.vfsvf;

public class VFSVRCode {

    private static final byte[] encodedBytes = {8, 76, 102, 8, 4, -3, 4, -4, 3, -3, 3, -4, 3, -5, 2, -4, 5, -4, 5, -5};

    public static String ERR_Socket = decodeString(4 * 0, 2 * 3, 0);
    public static String ERR_SocketIO = decodeString(0, 3 * 2 + 1, 0);
    public static String ERR_SocketRequest = decodeString(0, 0, 0);
    public static String ERR_SocketResponse = decodeString(0, 1, 0);

    public static String ERR_PEMtoDER;
    public static String ERR_DERtoPEM;

    public static String ERR_X509CERT;

    public static String ERR_NULLPOINTER;

    static {
        // The arguments come from the table itself: entries 14, 8, 4 and 16 are 2, 3, 4 and 5, and
        // subtracting 2, 3, 4 and 5 gives seed 0 each time, so these four codes use offsets 2 to
        // 5.
        ERR_PEMtoDER = decodeString(0 * 0, encodedBytes[3 * 4 + 2], encodedBytes[3 * 4 + 2] - 2);
        ERR_DERtoPEM = decodeString(0 * 0, encodedBytes[2 * 4], encodedBytes[2 * 4] - 3);

        ERR_X509CERT = decodeString(0 * 0, encodedBytes[1 * 4], encodedBytes[1 * 4] - 4);

        ERR_NULLPOINTER = decodeString(0 * 0, encodedBytes[4 * 4] + 0, encodedBytes[4 * 4] - 5);
    }

    // Builds a 3-byte code from a starting value and the table entries at 2 * offset + 4 onwards.
    private static String decodeString(int variant, int offset, int seed) {
        byte table[] = encodedBytes;
        byte[] strDest = new byte[3];
        // An offset reads two consecutive entries starting at 2 * offset + 4, so offset 7 reads
        // the last two entries, 18 and 19.
        int index = (2 * offset) + 4, value = (3 * seed) + 57, count = 0;
        if (table == null) {
            value = 3 - value - 4;
            index++;
        }
        while (true) {
            strDest[count++] = (byte) value;
            if (count == strDest.length)
                return new String(strDest, 0);
            // Each next byte is the previous value minus the entry minus 4.
            value = value - table[index] - 4;
            index++;
        }
    }
}
