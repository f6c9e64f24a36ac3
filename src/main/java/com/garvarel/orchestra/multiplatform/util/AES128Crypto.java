/*
 * Encrypts and decrypts strings with a cipher named by decodeString and carries ciphertext as hex.
 * Both public entry points turn the text key into a 128-bit key through getRawKey before calling
 * the private byte-level cipher methods. getRawKey seeds a SecureRandom with the key bytes and
 * lets a KeyGenerator draw from it. The class also exposes a native key and string through one
 * shared LoadJNI.
 */
package com.garvarel.orchestra.multiplatform.util;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES128Crypto {
    private final String HEX = decodeString(AES128Crypto.encodedBytes[20] + 1, -AES128Crypto.encodedBytes[30], 35).intern();

    /**
     * Key and data become bytes in the platform default charset, and decrypt rebuilds text the
     * same way, so both sides need the same charset.
     */
    public String encrypt(String strKey, String Data) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] src = Data.getBytes();
        byte[] rawKey = this.getRawKey(strKey.getBytes());
        byte[] result = this.encrypt(rawKey, src);
        return this.toHex(result).toString();
    }

    /**
     * Expects hex as produced by encrypt; toByte drops an odd trailing digit.
     */
    public String decrypt(String Key, String EncryptedData) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = this.getRawKey(Key.getBytes());
        byte[] enc = this.toByte(EncryptedData);
        byte[] result = this.decrypt(rawKey, enc);
        return new String(result);
    }

    private byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException,
            NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance(decodeString(-encodedBytes[25], -encodedBytes[25] -4, ( -encodedBytes[25] -4) << 1).intern());
        SecureRandom sr;
        // From API 17 (JELLY_BEAN_4_2) on, the SecureRandom is requested by both algorithm and
        // provider name from decodeString; older releases pass only the algorithm.
        if (Build.VERSION.SDK_INT >= JELLY_BEAN_4_2) {
            sr = SecureRandom.getInstance(decodeString(-encodedBytes[29], -encodedBytes[13], encodedBytes[20] + 1).intern(), decodeString(10, encodedBytes[20] + 1, encodedBytes[24]).intern());
        } else {
            sr = SecureRandom.getInstance(decodeString(-encodedBytes[29], -encodedBytes[13], encodedBytes[20] + 1).intern());
        }
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // The same decoded name serves as both the key algorithm and the cipher transformation,
        // here and in decrypt.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, decodeString(-encodedBytes[25], -encodedBytes[25] -4, ( -encodedBytes[25] -4) << 1).intern());
        Cipher cipher = Cipher.getInstance(decodeString(-encodedBytes[25], -encodedBytes[25] -4, ( -encodedBytes[25] -4) << 1).intern());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal((clear.length == 0) ? null : clear );
        return encrypted;
    }

    private byte[] decrypt(byte[] raw, byte[] encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, decodeString(-encodedBytes[25], -encodedBytes[25] -4, ( -encodedBytes[25] -4) << 1).intern());
        Cipher cipher = Cipher.getInstance(decodeString(-encodedBytes[25], -encodedBytes[25] -4, ( -encodedBytes[25] -4) << 1).intern());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal((encrypted.length == 0) ? null
                : encrypted);
        return decrypted;
    }

    public String toHex(String txt) {
        return this.toHex(txt.getBytes());
    }

    public String fromHex(String hex) {
        return new String(this.toByte(hex));
    }

    /**
     * Reads two hex digits per byte, so the result has length/2 bytes. For example, "0aff" gives
     * {10, -1} because 255 narrows to -1. A non-hex pair throws NumberFormatException, and an odd
     * final digit is ignored.
     */
    public byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * Returns "" for null, otherwise two digits per byte appended by appendHex.
     */
    public String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    /**
     * Masking each nibble with 0x0f keeps negative bytes in range. For example, b = -1 gives
     * (b>>4)&0x0f = 15 and b&0x0f = 15, so position 15 of the decoded digit string is picked
     * twice.
     */
    private void appendHex(StringBuffer sb, byte b) {
        sb.append(decodeString(encodedBytes[20] + 1, -encodedBytes[30], 35).intern().charAt((b >> 4) & 0x0f)).append(
                decodeString(encodedBytes[20] + 1, -encodedBytes[30], 35).intern().charAt(b & 0x0f));
    }

    /**
     * Created when the class initializes, so the native library loads then and one instance serves
     * every AES128Crypto.
     */
    private static LoadJNI loadJNI = new LoadJNI();

    public byte[] loadKey(){
        return loadJNI.keyFromJNI();
    }

    public String loadStr(){
        return loadJNI.stringFromJNI();
    }

    private static final byte[] encodedBytes = new byte[]{114, -69, 107, -59, -14, -14, -14, -14, -14, -14, -14, -14, -14, -7, -14, -14, -14, -14, -14, -11, -1, -26, -22, -31, 16, -13, -19, -22, 32, -8, -24, -11, -20};
    private static int seedValue = 72;

    /**
     * Builds 16-lengthOffset characters, starting at 83-valueOffset and then adding each entry
     * from encodedBytes[28-start] onward plus 15, truncated to a byte.
     */
    private static String decodeString(int lengthOffset, int start, int valueOffset) {
        byte[] source = encodedBytes;
        int size = 16 - lengthOffset;
        int value = 83 - valueOffset;
        int pos = 0;
        int index = 27 - start;
        byte[] result = new byte[size];
        int last = size - 1;
        if(source == null) {
            value = last + value + 15;
        }

        while(true) {
            ++index;
            result[pos] = (byte)value;
            if(pos == last) {
                return (new String(result, 0));
            }

            ++pos;
            value += source[index] + 15;
        }
    }

    protected static int JELLY_BEAN_4_2 = 17;
}
