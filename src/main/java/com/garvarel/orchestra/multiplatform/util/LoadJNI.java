/*
 * Declares native methods for a key and a string and loads their library in every constructor
 * call. System.loadLibrary ignores repeat loads of the same library, and a failure surfaces as
 * UnsatisfiedLinkError from the constructor.
 */
package com.garvarel.orchestra.multiplatform.util;

public class LoadJNI {

    public native byte[] keyFromJNI();
    public native String stringFromJNI();

    public LoadJNI() {
        System.loadLibrary(decodeString(encodedBytes[14], encodedBytes[14], encodedBytes[14]).intern());
    }
    private static final byte[] encodedBytes = new byte[]{49, -46, 100, -72, 1, 19, -1, 7, -10, 3, 6, 21, 56, -57, 0, 9};
    private static int seedValue = 155;

    /**
     * Builds lengthOffset*2+13 characters, starting at 111-valueOffset*4 and then subtracting each
     * entry from encodedBytes[start*4+4] onward and adding 4.
     */
    private static String decodeString(int lengthOffset, int start, int valueOffset) {
        int size = lengthOffset * 2 + 13;
        byte[] source = encodedBytes;
        int pos = 0;
        int index = start * 4 + 4;
        int value = 111 - valueOffset * 4;
        byte[] result = new byte[size];
        if(source == null) {
            int current = index;
            index++;
            value = current + -value + 4;
        }

        while(true) {
            result[pos] = (byte)value;
            if(++pos == size) {
                return (new String(result, 0));
            }

            byte delta = source[index];
            index++;
            value = value + -delta + 4;
        }
    }
}
