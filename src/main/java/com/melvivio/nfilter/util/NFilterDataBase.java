/*
 * Stores one boolean as text in an app-private file whose name comes from decodeString.
 * setFileValue writes "true" or "false", logging any failure. getFileValue reads the whole file
 * and parses it, rethrowing any failure unchecked through sneakyThrow. Callers such as
 * NFilterAlert must therefore catch exceptions from getFileValue, for example when the file does
 * not exist yet.
 */
package com.melvivio.nfilter.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class NFilterDataBase {
    private Context context = null;
    private static final short[] encodedChars = {4, -11, 87, 55, -1693, -1618, -1650, -1645, -1668, -1640, -1694, -1616, -1661, -1644, -1744, 12806, -16497, -4929, 16497, -1653, -1653, -1653, -1661, -1618, -1650, -1645, -1668, -1640, -1699, -1624, -1634, -1672, -1684, -1622, -1635, -1667, -1722, -1570, -1667, -1638, -1699, -1618, -1650, -1660, -1668, -1642, -1642, -1644, -1669, -1714, -1652};
    private static int seed = 177;

    public NFilterDataBase(Context context){
        this.context = context;
    }

    public boolean getFileValue(){
        // With seed 177, seed & 92 is 16, so both methods call decodeString(2, 9, 16) and name the
        // same file.
        String fileName = decodeString(2, 9, seed & 92).intern();
        boolean fileValue = false;
        try {
            FileInputStream inputFile = null;
            inputFile = context.openFileInput(fileName);
            // An empty file gives a zero-length buffer. read then returns 0, the loop ends, and
            // parseBoolean("") yields false.
            byte[] buffer = new byte[inputFile.available()];

            while(inputFile.read(buffer) > 0){}
            inputFile.close();
            // parseBoolean returns true only for "true" in any letter case; any other content
            // reads as false.
            fileValue = Boolean.parseBoolean(new String(buffer));
        } catch (Throwable thrown) {
            // passes I/O errors on to the caller without declaring them
            throw sneakyThrow(thrown);
        }
        return fileValue;
    }

    public void setFileValue(boolean param){
        String fileName	= decodeString(2, 9, seed & 92).intern();
        // MODE_PRIVATE replaces any existing content, so the file always holds a single value.
        int mode = Context.MODE_PRIVATE;
        byte[] buffer = (param+"").getBytes();

        try {
            FileOutputStream outputFile = context.openFileOutput(fileName, mode);
            outputFile.write(buffer);
            outputFile.close();
        } catch(Exception e) {
            NFilterLOG.i(decodeString(21, 0, 0).intern(), decodeString(0, encodedChars[0], 25561).intern() + e);
        }
    }

    /**
     * Builds lengthSeed+9 chars: the first is 78 + valueSeed*2 and each next one adds table[index]
     * + 1653, with index starting at 22 - indexSeed*2. The file name call (2, 9, 16) makes 11
     * chars reading entries 4 to 13.
     */
    private static String decodeString(int lengthSeed, int indexSeed, int valueSeed){
        short[] table = encodedChars;
        int index = 22 - (indexSeed*2), position = 0, length = lengthSeed + 9,value = 78+(valueSeed*2);char[] decoded = new char[length];
        while(true){
            decoded[position] = (char) value;
            if (position == length - 1 ){
                return new String(decoded);
            }

            position++;
            value = value + table[index++] + 1653;
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
     * unchanged without a throws clause. The RuntimeException return type only lets callers write
     * throw sneakyThrow(...) so the compiler sees that the branch ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
