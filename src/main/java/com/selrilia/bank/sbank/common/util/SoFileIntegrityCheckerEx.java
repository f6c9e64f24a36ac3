/*
 * Checks native library files in the app's data directory against expected digests. At class load,
 * `mSoFileList` is filled with name/hash pairs decoded from `encodedStrings`. `check` reads each
 * listed file with `getBuffer`, hashes it with `getSHA256` into uppercase hex, and compares the
 * result with `checkHash` against each accepted hash. The result is false only when a file exists,
 * is hashed, and matches none of its hashes. Absent files, digest failures and exceptions all
 * leave the result true.
 */
package com.selrilia.bank.sbank.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * so파일 무결성 체크.
 */
public class SoFileIntegrityCheckerEx {

    /**
     * Delta table shared by every `decodeString` call in this class. Single entries are also read
     * as call arguments, so any edit shifts both decoded text and parameters.
     */
    private static final byte[] encodedStrings = {3, 117, 5, 57, 3, 7, 23, -41, 18, 31, -44, 2, 0, -2, 1, 36, -4, 5, -3, -35, 14, -3,
            -1, -13, 68, -69, 4, 3, 7, 31, 1, -8, -36, 5, 59, -69, 4, 3, 7, 23, 2, -10, 18, -2, -47, -7, 9, -4, 5, 65,
            -69, 4, 3, 7, 13, -13, -7, -2, 6, -20, 47, -36, 5, 59, -69, 4, 3, 7, -13, 2, -1, 5, 40, -52, 1, 12, 58, -69,
            4, -15, -1, 3, -3, 14, 2, -16, 19, -17, 20, -4, -18, 21, -5, 3, 3, -3, -18, 19, 0, -5, 7, -19, 12, 3, 2,
            -15, 17, -19, -1, 13, -14, 14, 6, 0, -21, 13, 0, 3, -13, 11, 6, -16, 16, -20, 0, 18, 2, -15, 12, 5, -6, 0,
            5, 1, -19, -2, 3, 10, -10, 15, 0, -19, 3, 7, 1, 46, 3, -3, 3, 2, -69, 4, 3, -6, -13, 3, 11, 2, -13, 15, -19,
            21, -1, 1, -21, 19, 1, -2, -16, 15, -3, 2, -12, 12, -14, 1, -1, 16, -13, 9, -1, -11, 16, -18, 2, 11, 3, -13,
            17, -7, -12, 3, 10, -11, 18, -3, -5, 1, -12, 0, 18, -18, 18, -15, 11, -13, 14, 4, -3, -2, -3, -11, 3, 9,
            -11, 14, -19, 17, 3, -18, 19, -3, -4, -12, 19, -18, 12, 6, 1, -19, 13, 5, -20, 14, 0, -12, 2, -2, 0, 13,
            -16, 4, 1, -2, 0, 11, -11, 19, -17, -2, 2, -1, 13, -17, 13, -12, 15, -13, 12, -14, 1, 13, -15, 20, -5, -12,
            11, 4, -2, -1, -13, 1, 19, -9, -8, 10, 4, 3, 3, 7, -3, -21, 10, 12, -2, 56, -69, 4, -2, -1, 0, -11, 9, 4,
            -3, -13, 2, 17, -3, -1, -17, 1, 19, -2, -3, 7, -8, -11, 0, 13, 0, -15, 2, 19, -4, -5, 1, -12, -2, 22, -17,
            14, -19, 3, 11, 8, -1, -16, -2, -2, 4, 11, -1, 7, -9, 2, -2, 8, -18, 14, -4, -9, 12, -11, 17, -22, 15, 2, 4,
            -3, -3, 3, 7, 15, -26, 12, -17, 27, -24, -3, 7, 12, -11, -4, 5, 10, 46, -46, 47, -47, 47, 2, -69, 4, 3, 7,
            1, -20, 1, 12, -5, 12, -13, 13, -6, 2, -13, 68, -69, 4, 3, 7, -13, -3, 15, -5, 3, -14, -1, 2, 17, 52, -61,
            -4, 5, 59, -69, 4, -61, 3, 7, 51, 3, 7, -3, -21, 10, 12, -2, 3, -6, -7, 8, 3, -13, 68, -69, 4, 20, -6, -12,
            13, -14, 0, 18, -19, 17, 3, -20, 13, 3, -2, 0, 3, 2, 0, 2, -6, -1, 1, 7, -1, -8, -8, -5, 0, 17, -4, 2, -15,
            16, -13, 2, 9, -13, 14, 5, -19, 21, -21, 16, 4, -7, -9, -2, 19, -9, 2, 6, -18, -1, -1, 13, 8, -5, 3, 1, -2,
            -5, 6, -17, 3, 7, 13, 2, -1, -27, 0, 3, 1, 2, -11, 70, -69, 4, 3, 7, 23, -26, -20, 38, -21, 7, -17, 2, 17,
            30, -45, 10, -14, 3, 6, 5, 5, 28, -44, -3, 13, 55, -69, 4, 3, 7, 31, -34, -13, -2, 32, -30, 17, -13, -5, 13,
            1, -13, 68, -69, 4, 2, -3, 17, -15, 0, 0, 18, -3, 4, -7, 7, -8, 2, -10, 16, -2, -18, 21, -22, 1, 2, -3, 0,
            4, 12, 1, 0, 1, -1, 4, -6, 3, -16, -1, 3, -2, 2, -4, 0, 13, 1, 5, -17, 19, -4, -3, 4, -4, 2, 6, 0, -7, 1, 3,
            -14, 10, -14, 14, 5, -3, 0, -13, 1, 18, 1, -2, -20, 17, 4, -4, -16, 19, 1, -6, 1, 3, -3, 6, -21, 0, -1, 2,
            15, 0, 4, -7, 8, -1, -19, 20, -6, 2, 4, -4, -5, -10, -2, 15, 2, -13, 10, 1, -12, -1, -1, -1, 18, 3, -19, 10,
            -12, 16, 2, 2, -8, -10, 2, 10, -14, 20, -16, 15, -4, 0, 3, -2, 3, 7, 20, -5, -14, -5, 1, -13, 40, -4, 5, 27,
            -69, 4, 12, -10, 18, 0, 1, -8, -9, -5, 13, 9, -17, 14, -5, -1, 0, -9, -3, 20, 1, -1, -6, -2, -8, 16, -5, 6,
            -17, 14, -14, 17, -17, -4, -1, 17, -4, 2, 1, 2, 0, -13, 9, 1, 6, 0, -17, 18, -22, 15, -15, 15, -15, 0, 21,
            -20, 3, 11, -15, 21, -3, -13, 8, 9, -5, -13, -1, -2, -2, 20, -19, 19, -5, 6, -8, 3, -16, 14, -11, 10, -12,
            18, -2, -14, 18, -19, -2, 2, 12, 3, -3, -9, -2, -3, 14, -12, 16, -13, -4, 13, -14, 17, -1, 2, -1, -13, 12,
            4, -2, -4, -12, 19, -2, -15, 9, 8, 0, -2, -14, -3, 17, -4, 3, 4, -18, -1, 19, -20, 1, 12, 5, -18, 21, -3,
            -3, 1, 3, -17, 11, -11, 1, 0, 13, 5, -6, -11, -4, 15, -14, 12, -13, 1, 17, 2, -18, 19, -20, 12, 2, 2, -2,
            -16, 18, -18, 19, -6, -10, 15, 3, -4, 0, -14, 12, 3, -1, 4, -17, 15, -4, -14, 21, -21, 13, 5, 3, -9, 7, -17,
            12, -2, 5, -17, 17, -3, -2, -15, 19, -18, 11, 8, -3, -3, -11, -2, 12, -14, 4, -3, 15, 1, -5, 2, -15, 19, 1,
            -2, -5, 2, -2, 0, 6, 3, -8, 2, -16, 3, 2, 16, 0, -21, 13, 1, 0, -10, -3, 12, 3, 6, 0, -21, 14, -12, -3, 3,
            16, -1, -5, -13, 22, 0, -17, -1, 17, 1, 4, -1, 3, -3, -15, 1, 13, 0, -1, -1, -13, 16, 2, -17, 0, 20, -7, 2,
            -16, 19, -5, 7, -22, 13, 9, -5, -17, 2, -1, 16, 1, 2, -4, 0, -15, 4, -3, 16, -18, 22, -19, -1, 17, -4, -10,
            16, -8, 4, -17, 14, -9, 8, 1, 6, 0, -2, -18, 5, 9, 0, 3, 3, -15, 22, -9, 1, 6, 0, -20, 16, 0, -16, 15, -14,
            4, 0, 9, 0, 3, 2, -1, -15, 19, -5, 0, -17, 21, -16, 0, 0, 11, -1, 4, 0, -14, 16, -5, 4, 1, -20, 2, 10, -8,
            11, 0, -1, 2, 2, 0, -5, 3, 3, -5, 1, 1, 3, 2, -1, -4, -12, 13, -18, 0, 19, -1, 3, 0, 1, 12, -8, 11, -2, 5,
            -19, 19, -1, -2, 3, 0, -16, 16, -1, 1, -6, 5, -15, 1, -1, -2, 17, 2, -7, 5, 0, -18, 20, -20, 13, 2, 5, -17,
            10, 0, -11, 15, -2, -10, 13, -1, -15, -2, 19, -18, 4, 9, 4, 4, -7, 6, -4, -4, -13, 15, 2, 3, -5, 0, 1, -13,
            11, 7, 20, -5, -3, -1, 12, -12, 15, -15, -3, 21, -8, 2, 3, -3, -14, 20, -22, 2, 15, -1, 1, 5, -5, 0, -3, 1,
            -2, 9, -3, -18, 16, -4, -8, 15, 1, -6, -12, 18, 0, -18, 15, -2, -12, 0, 14, -13, -5, 5, 16, -4, 0, 2, 2, -8,
            0, 6, -5, -10, 16, -7, 4, -17, 1, 21, -6, 1, 3
    };

    /**
     * Mixed into arguments: `stringKey | 0x106` = 225 | 262 = 487, and `stringKey & 0x3f` = 33.
     */
    private static int stringKey = 225;

    /**
     * Built in static-initializer order, so `encodedStrings` and `stringKey` must stay declared
     * above it. Every entry uses the two-argument constructor, so only `mHash` can ever match.
     */
    private static final SoFile[] mSoFileList = {
            new SoFile(decodeString(encodedStrings[411]-1, (encodedStrings[411]-1) | 0xc, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+747, encodedStrings[2])),
            new SoFile(decodeString(50-1, stringKey | 0x106, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+75, encodedStrings[5])),
            new SoFile(decodeString(encodedStrings[401]+1, 139-1, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+1131, encodedStrings[86])),
            new SoFile(decodeString(50-1, 671-1, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+873, encodedStrings[14])),
            new SoFile(decodeString(encodedStrings[510]-1, (encodedStrings[510]-1) | 0x1d0, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+999, encodedStrings[6])),
            new SoFile(decodeString(encodedStrings[401]+1, 274, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+810, encodedStrings[319])),
            new SoFile(decodeString(-encodedStrings[517], 386, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+684, encodedStrings[319])),
            new SoFile(decodeString(encodedStrings[401]+1, encodedStrings[6], -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+424, encodedStrings[6])),
            new SoFile(decodeString(50-1, 48, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+284, encodedStrings[26])),
            new SoFile(decodeString(encodedStrings[60], 371-1, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+1062, encodedStrings[6])),
            new SoFile(decodeString(encodedStrings[72], 348-1, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+211, encodedStrings[8])),
            new SoFile(decodeString(encodedStrings[145], 528-1, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+607, encodedStrings[88])),
            new SoFile(decodeString(encodedStrings[60], 409-1, -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+148, encodedStrings[58])),
            new SoFile(decodeString(encodedStrings[60]+1, stringKey & 0x3f, -encodedStrings[402]) ,decodeString(encodedStrings[12], encodedStrings[12]+936, encodedStrings[46])),
            new SoFile(decodeString(encodedStrings[72], encodedStrings[12], -encodedStrings[402]), decodeString(encodedStrings[12], encodedStrings[12]+544, encodedStrings[319]))
    };

    /**
     * A null `context` returns true at once.
     */
    public static boolean check(Context context) {
        boolean isSoCheckOK = true;
        if(context == null) return true;

        try {
            for(SoFile file : mSoFileList) {
                byte[] bytes = getBuffer(context, file.mName);
                // A null buffer means the file is missing or could not be read. The entry is
                // skipped rather than failed, and so is a null digest.
                if(bytes != null) {
                    String hash = getSHA256(bytes);
                    if(hash == null) continue;
                    // Fails only when all three stored hashes differ. `checkHash` returns false
                    // for null, so the unset alternatives never match. The first failure ends the
                    // loop.
                    if(!checkHash(file.mHash, hash) && !checkHash(file.mHashV7, hash) && !checkHash(file.mHash64V8, hash)) {
                        isSoCheckOK = false;
                        break;
                    }
                }
            }
        } catch(Exception e) {
            // ignore the exception
        }

        return isSoCheckOK;
    }


    /**
     * Holds one file name and up to three accepted digests. Any one of them passes the check.
     */
    static class SoFile {
        public String mName;
        public String mHash;
        public String mHashV7;
        public String mHash64V8;


        public SoFile(String name, String hash) {
            mName = name;
            mHash = hash;
            mHashV7 = null;
            mHash64V8 = null;
        }

        public SoFile(String name, String hash, String hashV7) {
            mName = name;
            mHash = hash;
            mHashV7 = hashV7;
            mHash64V8 = null;
        }

        public SoFile(String name, String hash, String hashV7, String hashV8) {
            mName = name;
            mHash = hash;
            mHashV7 = hashV7;
            mHash64V8 = hashV8;
        }
    }

    /**
     * True only when both values are non-null and equal ignoring case, so stored hashes may be
     * written in either case.
     */
    private static boolean checkHash(String hash1, String hash2) {
        if(hash1 != null && hash2 != null) {
            return hash1.equalsIgnoreCase(hash2);
        }
        return false;
    }

    /**
     * The path is the parent of `getFilesDir()` (the app's data directory), plus a decoded path
     * segment, plus `filename`. The buffer is sized by `available()` and filled by one `read`. It
     * returns null when the path is not a regular file or the stream cannot be opened.
     */
    private static byte[] getBuffer(Context context, String filename) {
        if(context == null || filename == null) return null;

        String path = new StringBuilder(String.valueOf(context.getFilesDir().getParent())).append(decodeString(encodedStrings[34], 404, encodedStrings[12])).append(filename).toString();
        File  file = null;
        FileInputStream input = null;
        byte[] bytes = null;

        try {
            file = new File(path);
            if( file.isFile() ) {
                input = new FileInputStream(file);
                int size = input.available();
                bytes = new byte[size];
                input.read(bytes);
            }

        } catch(Exception e) {
            // ignore the exception
        } finally {
            // Closing in `finally` releases the stream on both the success path and the error
            // path. A failure while closing is ignored.
            if(input != null) {
                try { input.close(); } catch (Exception e) { // ignore the exception
                }
            }
        }

        return bytes;
    }

    /**
     * The digest algorithm name is decoded at call time. Both a missing algorithm and any other
     * failure return null, which `check` then skips.
     */
    private static String getSHA256(byte[] in) {
        if(in == null) return null;

        String algorithm = decodeString(encodedStrings[3], 1125, encodedStrings[15]);
        String sha256 = null;

        try {
            MessageDigest sh = MessageDigest.getInstance(algorithm);
            sh.update(in);

            byte byteData[] = sh.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits, and `substring(1)` keeps the last two,
                // which zero-pads each byte. For example, 0x0A gives 266, which is "10a" and
                // becomes "0a". A byte of -1 gives 255 + 256 = 511, which is "1ff" and becomes
                // "ff".
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }

            sha256 = sb.toString();
            // Uppercased for a consistent form. `checkHash` compares ignoring case anyway.
            sha256 = sha256.toUpperCase();

        } catch (NoSuchAlgorithmException e) {
            // ignore the exception
        } catch(Exception e2) {
            // ignore the exception
        }
        return sha256;
    }



    /**
     * Decodes a string from the encoded byte table.
     */
    private static String decodeString(int lengthOffset, int start, int seed) {
        int value = seed + 47;
        int length = 64 - lengthOffset;
        int position = start + 4;
        byte[] data = encodedStrings;
        int index = 0;
        byte[] result = new byte[length];
        if (data == null) {
            value += -position++;
        }
        while (true) {
            result[index++] = (byte) value;
            if (index == length) {
                // Each value keeps only its low 8 bits and becomes a char in the range 0–255. The
                // result is interned.
                return new String(result, 0).intern();
            }
            byte delta = data[position];
            position++;
            value += -delta;
        }
    }


}
