/*
 * Derives a hex key string from two strings and runs a cipher over bytes with it. getAESKey hashes
 * transkey and splits it into nine 8-character pieces. It folds eight of those pieces with AND, OR
 * and XOR into one array and hashes that as well. It then XORs these results with transkey and
 * pubkey and hashes the outcome into lowercase hex. The digest and cipher names come from
 * decodeString, and encrypt and decrypt carry cipher text as hex through byteArrayToHex and
 * hexToByteArray.
 */
package com.melvivio.nfilter.util;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class NFAESEncryptor {
    private static final byte[] encodedBytes = {80, -19, 53, -41, 9, 15, -4, -14};

    /**
     * The result has the length of the shorter input, so the extra bytes of the longer one are
     * dropped. For example, 32 and 40 bytes give 32 bytes.
     */
    public byte[] XorCalculator(byte[] src, byte[] dst) {
        byte[] result = new byte[(src.length > dst.length) ? //
                dst.length : src.length];

        for (int i = 0; i < src.length && i < dst.length; i++) {
            result[i] = (byte) (src[i] ^ dst[i]);
        }
        return result;
    }

    /**
     * Unlike XorCalculator, this sizes the result to the longer input, so the positions past the
     * shorter one stay 0. For example, 8 and 10 bytes give 10 bytes whose last two are zero.
     */
    public byte[] AndCalculator(byte[] src, byte[] dst) {
        byte[] result = new byte[(src.length < dst.length) ? //
                dst.length : src.length];

        for (int i = 0; i < src.length && i < dst.length; i++) {
            result[i] = (byte) (src[i] & dst[i]);
        }
        return result;
    }

    /**
     * Sized to the longer input like AndCalculator, so the tail past the shorter input is 0 rather
     * than copied from the longer array.
     */
    public byte[] OrCalculator(byte[] src, byte[] dst) {
        byte[] result = new byte[(src.length < dst.length) ? //
                dst.length : src.length];

        for (int i = 0; i < src.length && i < dst.length; i++) {
            result[i] = (byte) (src[i] | dst[i]);
        }
        return result;
    }

    /**
     * Writes each digest byte as two lowercase hex digits. Adding 0x100 turns 0x0a into "10a", and
     * substring(1) keeps "0a", so leading zeros survive.
     */
    public String generatorMD5(byte[] src) {
        MessageDigest md;
        byte[] mdbytes;
        StringBuffer hexString = null;

        try {
            md = MessageDigest.getInstance(decodeString(29, 0, 1).intern());
            md.update(src);
            mdbytes = md.digest();
            hexString = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                hexString.append(Integer.toString(
                        (mdbytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If the digest algorithm is missing, hexString is still null here and this line throws a
        // NullPointerException after the stack trace is printed.
        return hexString.toString();
    }

    /**
     * Same as the byte overload, but it hashes src.getBytes() in the platform default charset.
     */
    public String generatorMD5(String src) {
        MessageDigest md;
        byte[] mdbytes;
        StringBuffer hexString = null;

        try {
            md = MessageDigest.getInstance(decodeString(29, 0, 1).intern());
            md.update(src.getBytes());
            mdbytes = md.digest();
            hexString = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                hexString.append(Integer.toString(
                        (mdbytes[i] & 0xFF) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hexString.toString();
    }

    /**
     * Takes nine consecutive 8-character pieces from the front, so src needs at least 72
     * characters. Shorter input makes substring throw StringIndexOutOfBoundsException, and
     * characters past 72 are ignored.
     */
    public String[] splitPubKey(String src) {
        String[] strings = new String[9];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = src.substring(0, 8);
            src = src.substring(8, src.length());
        }
        return strings;
    }

    /**
     * Uses only keys 0 to 7: pairs (0,1) and (2,3) are ANDed, and pairs (4,5) and (6,7) are ORed.
     * keys[8] is never read. With fewer than eight keys, a pair is read past the end of the array.
     */
    public byte[] generatorNFilterSecretCode(String[] keys) {
        byte[] result = null;
        byte[] from0to1 = null;
        byte[] from2to3 = null;
        byte[] from4to5 = null;
        byte[] from6to7 = null;

        for (int i = 0; i < keys.length; i++) {
            switch (i) {
                case 0:
                    from0to1 = AndCalculator(keys[i].getBytes(),    //
                            keys[i + 1].getBytes());
                    break;
                case 2:
                    from2to3 = AndCalculator(keys[i].getBytes(),    //
                            keys[i + 1].getBytes());
                    break;
                case 4:
                    from4to5 = OrCalculator(keys[i].getBytes(),    //
                            keys[i + 1].getBytes());
                    break;
                case 6:
                    from6to7 = OrCalculator(keys[i].getBytes(),    //
                            keys[i + 1].getBytes());
                    break;

            }
        }

        // The result is (k0&k1&k2&k3) XOR (k4|k5|k6|k7), trimmed to the shorter of the two folds.
        from0to1 = AndCalculator(from0to1, from2to3);
        from2to3 = OrCalculator(from4to5, from6to7);
        result = XorCalculator(from0to1, from2to3);

        return result;
    }

    /**
     * RouK shrinks to the shortest input at each XOR. With transkey at 72 characters and hex
     * digests of n characters, the result is min(n, 72, pubkey length) bytes before the final
     * hash.
     */
    public String getAESKey(String pubkey, String transkey) {
        byte[] hashTransKey = generatorMD5(transkey).getBytes();
        byte[] RouK = XorCalculator(hashTransKey, transkey.getBytes());

        // transkey, not pubkey, is what gets split, so transkey must be at least 72 characters
        // long. pubkey only enters through the last XOR.
        String[] Kn = splitPubKey(transkey);
        byte[] Op = generatorNFilterSecretCode(Kn);
        byte[] hashOp = generatorMD5(Op).getBytes();
        RouK = XorCalculator(RouK, hashOp);
        RouK = XorCalculator(RouK, pubkey.getBytes());

        return generatorMD5(RouK);
    }

    /**
     * Turns each pair of hex characters into one byte, so "0aff" gives {10, -1}. An odd trailing
     * character is dropped, non-hex text throws NumberFormatException, and null or empty input
     * returns null.
     */
    public byte[] hexToByteArray(String hex) {
        if (null == hex || 0 == hex.length()) {
            return null;
        }

        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; ++i) {
            bts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2),
                    16);
        }

        return bts;
    }

    /**
     * Null or empty input returns null rather than an empty string.
     */
    public String byteArrayToHex(byte[] bytes) {
        if (null == bytes || 0 == bytes.length) {
            return null;
        }

        StringBuffer hexSb = new StringBuffer(bytes.length << 1);
        for (int i = 0; i < bytes.length; ++i) {
            // toHexString gives one or two digits. The one-character decodeString(0, 0, 0) prefix
            // followed by keeping the last two characters makes every byte add exactly two
            // characters.
            String currentHex = decodeString(0, 0, 0).intern() + Integer.toHexString(bytes[i] & 0xFF);
            hexSb.append(currentHex.substring(currentHex.length() - 2));
        }

        return hexSb.toString();
    }

    /**
     * encrypto string's Method
     * Clears the plain bytes afterwards and returns the cipher text as hex.
     */
    public String encrypt(byte[] raw, byte[] clear) //
            throws InvalidKeyException, NoSuchAlgorithmException,   //
            BadPaddingException, IllegalBlockSizeException, //
            NoSuchPaddingException {
        // The same decoded name serves as both the key algorithm and the cipher transformation.
        // The length of raw must suit the cipher, or init throws InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, decodeString(17, 1, 1).intern());

        Cipher cipher = Cipher.getInstance(decodeString(17, 1, 1).intern());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        byte[] encrypted = cipher.doFinal(clear);

        // clear is wiped only after doFinal returns, so if encryption throws, the caller's bytes
        // are left unchanged.
        int i = 0;
        while(i < clear.length) {
            clear[i]=0;
            i++;
        }
        return byteArrayToHex(encrypted);
    }

    /**
     * decrypto string's Method
     * Expects the cipher text as hex bytes.
     */
    public String decrypt(byte[] key, byte[] encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, decodeString(17, 1, 1).intern());

        Cipher cipher = Cipher.getInstance(decodeString(17, 1, 1).intern());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // encrypted holds hex text: it goes to a String in the default charset, then to cipher
        // bytes, and the plaintext comes back in the default charset.
        String strEnc = new String(encrypted);
        byte[] enc = hexToByteArray(strEnc);
        byte[] decrypted = cipher.doFinal(enc);
        return new String(decrypted);
    }

    //Singleton Pattern
    private static NFAESEncryptor instance = null;
    /**
     * Created on the first call and reused afterwards; the class has no instance fields, so every
     * instance behaves the same.
     */
    public static NFAESEncryptor getInstance() {
        if(instance == null) {
            instance =  new NFAESEncryptor();
        }
        return instance;
    }

    /**
     * Builds lengthSeed*2+1 bytes: the first is valueSeed+48 and each next one subtracts
     * encodedBytes[index], starting at indexSeed*2+4. So (0,0,0) gives one byte with no table
     * read, (29,0,1) reads entries 4 and 5, and (17,1,1) reads entries 6 and 7.
     */
    private static String decodeString(int valueSeed, int indexSeed, int lengthSeed) {
        int value = valueSeed + 48;
        int length = lengthSeed * 2 + 1;
        int index = indexSeed * 2 + 4;
        int position = 0;
        byte[] decoded = new byte[length];
        while (true) {
            decoded[position] = (byte) value;
            if (position == length - 1) {
                return new String(decoded, 0);
            }
            position++;
            value -= encodedBytes[index];
            index++;
        }
    }
}
