/*
 * A checked exception that carries a separate error code and error message besides Exception's own
 * message. The two-argument constructor builds the message as a prefix, the code, a separator and
 * the text. The other constructors set a default code from decodeString and an empty errMsg.
 */
package com.lordara.cpv.vfsvf;

public class VFSVRException extends Exception {

    private static final byte[] encodedTable = {41, 7, 115, -9, 25, -18, 53, 8, 5, 11, -39, 52, -3, 9, -53, 8, 8};
    private static int seed = 199;
    private String errCode;
    private String errMsg;

    public VFSVRException() {
        int flag;
        // seed & 1 is 1, so decodeString starts at 41 + 7, builds 3 bytes (size 0) and reads from
        // index 15, because entry 9 is 11.
        errCode = decodeString(flag = seed & 1, flag - 1, encodedTable[9]);
        errMsg = "";
    }

    public VFSVRException(String message) {
        super(message);

        int flag;
        errCode = decodeString(flag = seed & 1, flag - 1, encodedTable[9]);
        errMsg = "";
    }

    public VFSVRException(String errCode, String errMsg) {
        // seed & 28 is 4 for 199, giving a 10-byte prefix that reads from index 6. decodeString(0,
        // 0, 0) gives 3 bytes from index 4 as the separator.
        super(decodeString(seed & 28, (seed & 28) - 3, (seed & 28) - 3 + 1) + errCode + decodeString(0, 0, 0) + errMsg);
        int flag;
        this.errCode = decodeString(flag = seed & 1, flag - 1, encodedTable[9]);
        this.errMsg = "";

        // The caller's values, null included, replace the defaults set just above.
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    // Builds a string of 3 + 7 * size bytes, starting at 41 + 7 * first and stepping by the table entries at offset + 4 onwards.
    private static String decodeString(int first, int size, int offset) {
        int index = offset + 4, count = 0;
        byte table[] = encodedTable;
        int value = 41 + (first * 7);
        byte[] strDest = new byte[3 + (size * 7)];
        if (table == null) {
            value = index + value - 8;
            index++;
        }

        while (true) {
            strDest[count] = (byte) value;
            if (++count == strDest.length)
                return new String(strDest, 0);
            // Each next byte is the previous value plus the entry minus 8.
            value = value + table[index] - 8;
            index++;
        }
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
