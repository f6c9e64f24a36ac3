/*
 * Wraps android.util.Log. Both i methods do nothing unless the public static debug flag is true.
 * Otherwise they write one info entry under a fixed tag from decodeString, with the caller's tag
 * and message joined by short decoded strings. The overload that takes a Class puts its simple
 * name first.
 */
package com.melvivio.nfilter.util;

import android.util.Log;

public class NFilterLOG {
    private static final byte[] encodedBytes = {50, 88, -106, 122, 60, 39, -36, -4, -9, 14, -14, -31, -1, 29, -60};
    private static int seed = 54;
    public static boolean debug = false;

    /**
     * encodedBytes[12] is -1, so the fixed tag is decodeString(0, 0, 78), seven bytes. seed & 15
     * with seed 54 is 6, giving a one-byte prefix.
     */
    public static void i(String tag, String message) {
        if(debug){Log.i(decodeString(encodedBytes[12]+1,encodedBytes[12]+1,encodedBytes[12]+1|78).intern(), decodeString(seed & 15,encodedBytes[12],encodedBytes[12]&59).intern() + tag + decodeString(5,encodedBytes[12],encodedBytes[12]&61).intern() + message);}
    }

    /**
     * seed & 11 with seed 54 is 2, so the string after the class name is decodeString(2, 6, 0),
     * five bytes.
     */
    public static void i(Class<?> source, String tag, String message) {
        if(debug){Log.i(decodeString(encodedBytes[12]+1,encodedBytes[12]+1,encodedBytes[12]+1|78).intern(), source.getSimpleName() + decodeString(seed & 11,(seed & 11)+4,encodedBytes[12]+1).intern() + tag + decodeString(5,encodedBytes[12],encodedBytes[12]&61).intern() + message);}
    }
    /**
     * Builds 7 - lengthSeed bytes, so lengthSeed must stay below 7. The first byte is
     * valueSeed+32, and each next one subtracts table[++index] + 1, so the first read is at
     * indexSeed+5. The tag call (0,0,78) reads entries 5 to 10 of the 15-entry table.
     */
    private static String decodeString(int lengthSeed,int indexSeed,int valueSeed){
        int value = valueSeed + 32, position = 0, index = 4 + indexSeed; byte[] table = encodedBytes; byte[] decoded = new byte[7 - lengthSeed];
        while(true){
            decoded[position++] = (byte)value;
            if(position == 7 - lengthSeed){
                return new String(decoded,0);
            }
            value = value - table[++index] - 1;
        }
    }
}
