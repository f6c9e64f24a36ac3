/*
 * Encrypts an asset file and decrypts byte arrays with the KISA library's SEEDCBC, using a key
 * fetched from native code at construction and the fixed 16-byte iv. Both methods reset
 * outputTextLen and then store the count reported by process, so getOutputTextLen describes only
 * the latest call on this instance. The static block loads a native library and only logs if that
 * fails.
 */
package com.garvarel.orchestra.multiplatform.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import logging.LifecycleLogger;

import org.kisa.SEEDCBC;

public class KISACrypto {
    public static final String TAG = "OrchestraActivity";

    public static final byte iv[] = { 0x26, (byte) 0x8D, 0x66, (byte) 0xA7, 0x35, (byte) 0xA8, 0x1A, (byte) 0x81,
            0x6F, (byte) 0xBA, (byte) 0xD9, (byte) 0xFA, 0x36, 0x16, 0x25, 0x01 };

    private LoadJNI orchestraJNI = null;
    private byte key[] = null;
    private Context context;
    private int outputTextLen = 0;

    // KISACrypto class 생성자
    public KISACrypto(Context _context) {
        context = _context;
        orchestraJNI = new LoadJNI();
        // jni를 이용한 key값 얻음.
        key = orchestraJNI.keyFromJNI();
    }

    public byte[] enCodeByte(String name) {
        outputTextLen = 0;
        byte[] plainText = null;
        byte[] cypherText = null;
        SEEDCBC seedCbc = new SEEDCBC();
        try {

            InputStream is = context.getAssets().open(name);

            plainText = new byte[is.available()];

            // one extra block for padding
            int plaintextplus_blocksize = plainText.length + 16;
            cypherText = new byte[plaintextplus_blocksize];

            is.read(plainText);

            // Round-tripping through a String in the default charset means the encrypted length
            // can differ from the asset's byte size.
            byte[] inputBuff2 = new String(plainText).getBytes();
            plainText = inputBuff2;

            // The first init argument is 1 here and 0 in deCodeByte; both use the same key and iv.
            seedCbc.init(1, key, iv);

            outputTextLen = seedCbc.process(plainText, plainText.length, cypherText);
            seedCbc.finish(cypherText, outputTextLen);

            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // If opening or reading the asset fails before the buffer exists, null is returned and
        // outputTextLen stays 0.
        return cypherText;

    }

    public byte[] deCodeByte(byte[] enText) {
        outputTextLen = 0;
        SEEDCBC seedCbc = new SEEDCBC();
        // The output buffer is enText.length plus 16, and a null enText throws
        // NullPointerException here.
        byte[] deText = new byte[enText.length + 16];

        seedCbc.init(0, key, iv);
        outputTextLen = seedCbc.process(enText, enText.length, deText);
        seedCbc.finish(deText, outputTextLen);

        return deText;
    }

    public int getOutputTextLen() {
        return outputTextLen;
    }

    public void setOutputTextLen(int outputTextLen) {
        this.outputTextLen = outputTextLen;
    }

    private static byte[] encodedBytes;
    private static int seedValue = 228;


    /**
     * Builds 17-lengthOffset characters, starting at start+75 and then subtracting each entry from
     * encodedBytes[4+indexOffset] onward and adding 7.
     */
    private static String decodeString(int indexOffset, int start, int lengthOffset) {
        int index = 4 + indexOffset;
        int value = start + 75;
        byte[] source = encodedBytes;
        int size = 17 - lengthOffset;
        int pos = 0;
        byte[] result = new byte[size];
        int last = size - 1;
        if(source == null) {
            value = last + -value + 7;
            ++index;
        }

        while(true) {
            result[pos] = (byte)value;
            if(pos++ == last) {
                return (new String(result, 0));
            }

            value += -source[index] + 7;
            ++index;
        }
    }

    static {
        try {
            // The table must be assigned first because decodeString reads it and the library name
            // below comes from it.
            encodedBytes = new byte[]{114, -7, 124, 55, 34, -28, 22, 2, 10, -7, 6, 9, 24, 39, -27, -10, 18, -6, 20, -4, 2, 9, -3, 25, 5, -40, 0, 16, 3, 12};
            seedValue = 228;
            System.loadLibrary(decodeString(KISACrypto.encodedBytes[16] - 1, KISACrypto.encodedBytes[26], -KISACrypto.encodedBytes[1]).intern());
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is logged with the error appended and not rethrown, so the
            // class still initializes.
            LifecycleLogger.logError(decodeString(KISACrypto.encodedBytes[7] - 1, -KISACrypto.encodedBytes[19], KISACrypto.encodedBytes[26]).intern(), new StringBuilder(decodeString(KISACrypto.encodedBytes[26], KISACrypto.encodedBytes[26] | 13, (KISACrypto.encodedBytes[26] | 13) + 2).intern()).append(e).toString());
        }

    }
}
