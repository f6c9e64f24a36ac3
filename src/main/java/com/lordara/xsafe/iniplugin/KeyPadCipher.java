/*
 * Decrypts values typed into an on-screen keypad. Callers enter through decryptIfNeeded,
 * decryptIfEnabled, decryptPair or getCharsByMode, and every decrypting path except SPINPAD builds
 * its key with deriveKey. deriveKey mixes the NFilterXSafePublicKey public key through digests and
 * bitwise AND, OR and XOR with a fixed part from stringTable, then the hex-encoded ciphertext goes
 * to aesDecrypt or INICipher. Every algorithm name, error code and message comes from
 * decodeString, so stringTable and each argument triple must change together. Failures surface as
 * INIXSAFEException or INIXSAFEProtocolException, and the Unchecked wrappers rethrow them
 * undeclared.
 */
package com.lordara.xsafe.iniplugin;

import com.lordara.core.crypto.INICipher;
import com.lordara.core.util.Base64Util;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.cert.INIXSAFEProtocolException;
import com.lordara.xsafe.util.NFilterXSafePublicKey;
import com.lordara.xsafe.util.SPinPadUtil;
import com.lordara.xsafe.util.mlog.IniSafeLog;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class KeyPadCipher {
    /**
     * Values tested by getCharsByMode; any other int, MODE_NONE included, falls through to
     * returning the input's chars unchanged.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_NFILTER = 1;
    public static final int MODE_SPINPAD = 2;
    /**
     * Read only by decodeString, where each entry minus 910 is added to the running char, so
     * changing one entry changes every decoded string whose span covers it.
     */
    private static final short[] stringTable = { 88, -95, -26, -5, 912, 907, 917, 897, 905, 911, 923, -17256,
            18994, -12372, -364, 15466, -14970, 16790, -14028, 125, -3167, 938, 20696, 915, 899, 905, 875, 956, 902,
            945, 913, 918, 895, 923, 828, -16730, 4070, 498, 15802, -16285, 7377, 938, 11610, -14766, 5074, 906, 909,
            908, 916, 956, 865, 954, 864, 909, 954, 911, 866, 954, 864, 905, 915, 908, 909, 959, 864, 913, 904, 960,
            858, 919, 908, 953, 862, 911, 957, 867, 909, 910, 911, 914, 924, 914, 924, 859, -14150, -5342, 4186,
            4986, 314, 15466, -12372, -364, 15466, -14970, 16790, -14028, 125, -3167, 938, 20696, 907, 910, 910, 907,
            910, 917, -2383, -785, 20370, -10602, -3318, 1974, -3682, 20178, -13581, -4399, 938, 20696, 906, 910,
            910, 906, 910, 911, 901, 895, 906, 910, 916, 941, 928, 896, 863, 908, 890, -18302, 7630, -5789, 5173,
            15838, -14766, 5074, 1470, -3018, 67, -3167, 938, 20696, -2383, -785, 20370, -11246, 13066, -13581, -4399,
            938, 20696, 936, 930, -20697, 7920, 15418, -12170, -6986, 11186, 11610, -18554, 5438, 123, -3167, 938,
            20696, 904, 948, 917, 901, 910, 875, -6769, 20101, -14150, -5342, 4186, 4986, 314, 15466, -12372, -364,
            15466, -14970, 16790, -14028, 125, -3167, 938, 20696 };
    /**
     * Combined with fixed masks it forms several decodeString keys and indexes, so changing it
     * changes the error code, some messages and the static key part together.
     */
    private static int xorSeed = 101;

    /**
     * Keeps the failure as the cause and sets a code and message taken from stringTable;
     * decryptPair, decryptIfEnabled and getDecryptedCharXSafeException all report errors through
     * it.
     */
    private static INIXSAFEException toXSafeException(Exception exception) {
        INIXSAFEException exp = new INIXSAFEException(exception);
        exp.setErrorCode(decodeString(3, xorSeed | 0xffffd290, 75));
        exp.setErrorMessage(decodeString(22, -11558, 155));
        return exp;
    }

    /**
     * Thrown by decryptIfNeeded with the fixed code 6000 and the same message as toXSafeException,
     * but with no cause attached.
     */
    static INIXSAFEProtocolException newProtocolException() {
        INIXSAFEProtocolException exp = new INIXSAFEProtocolException();
        exp.setErrorCode(6000);
        exp.setErrorMessage(decodeString(22, -11558, 155));
        return exp;
    }

    // Rebuilds a string from stringTable: each char is the previous one plus a table offset.
    private static String decodeString(int length, int key, int index) {
        // The first char depends only on the key, as -11480 minus key; only the later chars read
        // the table.
        int ivalue = -11480 - key;
        short[] sdata = stringTable;
        // position is advanced before each read, so index 155 gives position 22 and the first
        // entry read is stringTable[23]; with length 22 the reads run through stringTable[44].
        int position = 177 - index;
        // The first char needs no table entry, so length n reads n entries and yields n + 1 chars;
        // length 0 yields one char and reads nothing.
        int count = length + 1;
        int written = 0;
        char[] decodeData = new char[count];
        if (sdata == null) {
            ivalue = count + position - 910;
        }
        while (true) {
            decodeData[written++] = (char) ivalue;
            position++;
            if (written == count) {
                return new String(decodeData);
            }
            // Entries are biased by 910: an entry of 912 adds 2 to the previous char, and 910
            // repeats it.
            ivalue = ivalue + sdata[position] - 910;
        }
    }

    /**
     * Digests the default-charset bytes of data with the algorithm named by decodeString(2,
     * -11557, 54) and returns lowercase hex, two digits per digest byte; hashBytesToHex uses the
     * same algorithm on raw bytes.
     */
    private static String hashStringToHex(String data) throws NoSuchAlgorithmException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(decodeString(2, -11557, 54));
        } catch (NoSuchAlgorithmException ex) {
            throw ex;
        }
        digest.update(data.getBytes());
        byte[] array1 = digest.digest();
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < array1.length; ++i) {
            // Adding 0x100 forces three hex digits so substring(1) keeps a leading zero: byte 0x0a
            // becomes 0x10a, "10a", then "0a".
            strBuf.append(Integer.toString((array1[i] & 0xff) + 0x100, 16).substring(1));
        }
        return strBuf.toString();
    }

    /**
     * With bDecrypt false the input comes back as is; otherwise any failure, from key derivation,
     * bad hex or padding, is replaced by the cause-less exception from newProtocolException.
     */
    static String decryptIfNeeded(String data, boolean bDecrypt) throws INIXSAFEProtocolException {
        String decData = data;
        if (bDecrypt) {
            try {
                decData = aesDecrypt(deriveKey(), data);
                return decData;
            } catch (Exception e) {
                throw newProtocolException();
            }
        }
        return decData;
    }

    /**
     * The key is derived once and used for both values. Index 1 keeps dummy unchanged when it is
     * null or when bDecrypt is false, and a failure on either value aborts the whole pair through
     * toXSafeException.
     */
    static String[] decryptPair(String data, String dummy, boolean bDecrypt) throws INIXSAFEException {
        String[] decData = { data, dummy };
        if (bDecrypt) {
            try {
                String key = deriveKey();
                decData[0] = aesDecrypt(key, data);
                if (dummy != null) {
                    decData[1] = aesDecrypt(key, dummy);
                }
            } catch (Exception e) {
                throw toXSafeException(e);
            }
        }
        return decData;
    }

    /**
     * SPINPAD takes its key from SPinPadUtil and Base64 input, NFILTER uses the derived key and
     * hex input, and every other mode returns the text as chars.
     */
    static char[] getCharsByMode(String data, int mode) throws INIXSAFEException {
        if (mode == MODE_SPINPAD) {
            return decryptToChars(SPinPadUtil.getKey(), data);
        } else if (mode == MODE_NFILTER) {
            return getDecryptedCharXSafeException(data);
        }
        return data.toCharArray();
    }

    /**
     * Behaves like decryptIfNeeded, but failures keep their cause and carry toXSafeException's
     * code instead of 6000.
     */
    static String decryptIfEnabled(String data, boolean bDecrypt) throws INIXSAFEException {
        String decData = data;
        if (bDecrypt) {
            try {
                decData = aesDecrypt(deriveKey(), data);
            } catch (Exception e) {
                throw toXSafeException(e);
            }
        }
        return decData;
    }

    /**
     * SPINPAD path: Base64-decodes the input, then decrypts through INICipher with the key
     * string's bytes passed as both of its first two arguments. Each checked failure maps to its
     * own INIXSAFEException message and code from stringTable.
     */
    private static char[] decryptToChars(String publicKey, String encryptData) throws INIXSAFEException {
        byte[] encBytes = null;
        try {
            if (false) {
                throw (IOException) null;
            }
            encBytes = Base64Util.decode(encryptData.getBytes());
        } catch (IOException e) {
            IniSafeLog.error(e.getMessage());
            throw new INIXSAFEException(decodeString(19, -11546, 49), decodeString(3, -11532, 52));
        }

        // The key is checked only after the Base64 step, so malformed input is reported before a
        // missing key.
        if (publicKey == null || "".equals(publicKey)) {
            throw new INIXSAFEException(decodeString(21, -11555, 21), decodeString(3, xorSeed | 0xffffd290, 78));
        }

        try {
            INICipher ic = new INICipher();

            byte[] decBytes = ic.Symmetric_decrypt(publicKey.getBytes(), publicKey.getBytes(),
                    decodeString(2, -11545, 99), encBytes);
            // Once copied into the char array, the plaintext bytes are overwritten with zeros.
            int length = decBytes.length;
            String decData = new String(decBytes);
            char[] retData = decData.toCharArray();
            for (int idx = 0; idx < length; idx++) {
                decBytes[idx] = 0;
            }

            return retData;
        } catch (NoSuchAlgorithmException e) {
            int key = xorSeed | 0xffffd282;
            throw new INIXSAFEException(decodeString(19, key, key & 0x179), decodeString(3, -11532, 57));
        } catch (NoSuchPaddingException e) {
            throw new INIXSAFEException(decodeString(18, 0, 0), decodeString(3, -11532, 57));
        } catch (NoSuchProviderException e) {
            throw new INIXSAFEException(decodeString(19, -11592, 174));
        } catch (InvalidKeyException e) {
            throw new INIXSAFEException(decodeString(9, 2960, 30), decodeString(3, -11532, 60));
        } catch (BadPaddingException e) {
            throw new INIXSAFEException(decodeString(12, 2960, 72), decodeString(3, -11532, 60));
        } catch (IllegalStateException e) {
            throw new INIXSAFEException(decodeString(12, 2960, 72), decodeString(3, -11532, 60));
        } catch (Exception e) {
            // Any other failure keeps only its message text, not the exception itself.
            throw new INIXSAFEException(e.getMessage(), decodeString(3, -11529, 102));
        }
    }

    /**
     * key1 is the public key XORed with its own hex digest, key2 comes from deriveKeyBytes, and
     * staticKeyPart is XORed with key1 ^ key2. The hex digest of that result is the key string
     * used by aesDecrypt and INICipher. Every XOR truncates to its shorter input.
     */
    private static String deriveKey() throws NoSuchAlgorithmException {
        String key = NFilterXSafePublicKey.getPublicKey();
        String key1 = new String(xorWithHash(key));
        String key2 = new String(deriveKeyBytes(key));
        byte[] staticBytes = staticKeyPart().getBytes();
        byte[] xoredKey = bitwiseXor(key1, key2);
        return hashBytesToHex(bitwiseXor(new String(staticBytes), new String(xoredKey)));
    }

    /**
     * XORs the hex digest of str with str itself, truncated to the shorter of the two.
     */
    private static byte[] xorWithHash(String str) throws NoSuchAlgorithmException {
        return bitwiseXor(hashStringToHex(str), str);
    }

    /**
     * rawKey must hold at least 72 characters or substring throws StringIndexOutOfBoundsException.
     * Chunks 0&1 and 2&3 are ANDed, 4&5 and 6&7 are ORed, the two AND results are ANDed, the two
     * OR results are ORed, and those are XORed and hashed to hex bytes. Chunk 8 and anything past
     * character 72 never affect the result.
     */
    private static byte[] deriveKeyBytes(String rawKey) throws NoSuchAlgorithmException {
        String[] keyChunks = new String[9];
        byte[] key1 = null, key2 = null, key3 = null, key4 = null, derivedKey = null;

        for (int idx = 0; idx < 9; idx++) {
            keyChunks[idx] = rawKey.substring(0, 8);
            rawKey = rawKey.substring(8);
        }

        for (int idx = 0; idx < 9; idx++) {
            switch (idx) {
            case 0:
                key1 = bitwiseAnd(keyChunks[idx].getBytes(), keyChunks[idx + 1].getBytes());
                break;
            case 2:
                key2 = bitwiseAnd(keyChunks[idx].getBytes(), keyChunks[idx + 1].getBytes());
                break;
            case 4:
                key3 = bitwiseOr(keyChunks[idx].getBytes(), keyChunks[idx + 1].getBytes());
                break;
            case 6:
                key4 = bitwiseOr(keyChunks[idx].getBytes(), keyChunks[idx + 1].getBytes());
                break;
            }
        }
        key2 = bitwiseAnd(key1, key2);
        key4 = bitwiseOr(key3, key4);
        derivedKey = bitwiseXor(new String(key2), new String(key4));
        return hashBytesToHex(derivedKey).getBytes();
    }

    /**
     * The result takes the longer length but only the common prefix is filled, leaving the tail
     * zero; deriveKeyBytes always passes equal 8-byte chunks, so there it is a plain bytewise AND.
     */
    private static byte[] bitwiseAnd(byte[] arg1, byte[] arg2) {
        int size = arg1.length < arg2.length ? arg2.length : arg1.length;
        byte[] andArray = new byte[size];
        for (int idx = 0; idx < arg1.length && idx < arg2.length; idx++) {
            andArray[idx] = (byte) (arg1[idx] & arg2[idx]);
        }
        return andArray;
    }

    /**
     * Same length rule as bitwiseAnd: the longer size, with zeros past the shorter input.
     */
    private static byte[] bitwiseOr(byte[] arg1, byte[] arg2) {
        int size = arg1.length < arg2.length ? arg2.length : arg1.length;
        byte[] orArray = new byte[size];
        for (int idx = 0; idx < arg1.length && idx < arg2.length; idx++) {
            orArray[idx] = (byte) (arg1[idx] | arg2[idx]);
        }
        return orArray;
    }

    /**
     * Unlike the AND and OR helpers, it takes Strings, converts them with the default charset and
     * returns only the shorter length.
     */
    private static byte[] bitwiseXor(String arg1, String arg2) {
        byte[] arg1Bytes = arg1.getBytes();
        byte[] arg2Bytes = arg2.getBytes();

        int size = arg1Bytes.length > arg2Bytes.length ? arg2Bytes.length : arg1Bytes.length;
        byte[] xorArray = new byte[size];

        for (int idx = 0; idx < arg1Bytes.length && idx < arg2Bytes.length; idx++) {
            xorArray[idx] = (byte) (arg1Bytes[idx] ^ arg2Bytes[idx]);
            // results are discarded
            decodeString(0, -11528, 155);
            decodeString(0, -11528, 155);
            decodeString(0, -11528, 155);
        }
        return xorArray;
    }

    private static String hashBytesToHex(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(decodeString(2, -11557, 54));
        } catch (NoSuchAlgorithmException ex) {
            throw ex;
        }
        digest.update(data);
        byte[] digestBytes = digest.digest();
        StringBuffer strBuf = new StringBuffer();
        for (int idx = 0; idx < digestBytes.length; ++idx) {
            strBuf.append(Integer.toString((digestBytes[idx] & 0xff) + 0x100, 16).substring(1));
        }
        return strBuf.toString();
    }

    /**
     * Yields 32 chars from stringTable; both key and index are built from xorSeed, so this part
     * stays fixed only while xorSeed does.
     */
    private static String staticKeyPart() {
        int key = xorSeed | 0xffffd28a;
        return decodeString(31, key, key & 0x195);
    }

    /**
     * The key string's bytes are the raw key material, and the same decoded name serves as both
     * the key algorithm and the cipher transformation; data must be hex text.
     */
    private static String aesDecrypt(String key, String data) throws GeneralSecurityException {
        SecretKeySpec sks = new SecretKeySpec(key.getBytes(), decodeString(2, -11545, 99));
        Cipher cipher = null;
        byte[] decData = null;
        cipher = Cipher.getInstance(decodeString(2, -11545, 99));
        cipher.init(Cipher.DECRYPT_MODE, sks);
        decData = cipher.doFinal(hexToBytes(data));
        return new String(decData);
    }

    /**
     * Returns null for null or empty input, drops a trailing odd digit because length / 2 rounds
     * down, and throws NumberFormatException on non-hex pairs; "0aff" gives {10, -1}.
     */
    private static byte[] hexToBytes(String hexData) {
        if (hexData == null || hexData.length() == 0) {
            return null;
        } else {
            byte[] buffByte = new byte[hexData.length() / 2];
            for (int idx = 0; idx < buffByte.length; idx++) {
                buffByte[idx] = (byte) Integer.parseInt((hexData.substring(2 * idx, (2 * idx) + 2)), 16);
            }
            return buffByte;
        }
    }

    /**
     * NFILTER path: decrypts hex input through INICipher with the derived key as both of its first
     * two arguments, zeroes the plaintext byte copy, and routes every failure through
     * toXSafeException.
     */
    public static char[] getDecryptedCharXSafeException(String encryptData) throws INIXSAFEException {
        try {
            String key = deriveKey();
            INICipher ic = new INICipher();

            byte[] decBytes = ic.Symmetric_decrypt(key.getBytes(), key.getBytes(),
                    decodeString(2, -11545, 99), hexToBytes(encryptData));
            int length = decBytes.length;
            String decData = new String(decBytes);
            char[] retData = decData.toCharArray();
            for (int idx = 0; idx < length; idx++) {
                decBytes[idx] = 0;
            }

            return retData;
        } catch (Exception e) {
            throw toXSafeException(e);
        }
    }


    // The certificate handler's callers declare none of these methods' checked exceptions: these
    // pass them on undeclared.
    static char[] getCharsByModeUnchecked(String data, int mode) {
        try {
            return getCharsByMode(data, mode);
        } catch (INIXSAFEException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same undeclared rethrow as getCharsByModeUnchecked, but for the protocol exception.
     */
    static String decryptIfNeededUnchecked(String data, boolean bDecrypt) {
        try {
            return decryptIfNeeded(data, bDecrypt);
        } catch (INIXSAFEProtocolException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so the checked exception is thrown as it is; the RuntimeException
     * return type lets callers write throw, and the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
