/*
 * Encrypts and decrypts strings with an AES key and IV that are both derived from the name of the
 * first account of a fixed type on the device. The key is that name hashed 20 times with SHA-256,
 * and the IV is the first 16 bytes after 25 hashes. Ciphertext is written as lowercase hex behind
 * a "v!" prefix. On decryption the prefix selects the current CBC/PKCS5 cipher, while input
 * without a prefix goes to an older path using the bare "AES" transformation. Both entry points
 * return null when no such account exists or a cipher step fails, and throw
 * IllegalArgumentException for a null context or null input.
 */
package com.samsung.android.sdk.samsungpass.operation;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SimpleEncoder {

    /**
     * Results of checkVersion: -1 for input starting with "v" but not "v!", 0 for input with no
     * prefix, 1 for the "v!" prefix.
     */
    private static final int VERSION_WRONG = -1;
    private static final int VERSION_ZERO = 0;
    private static final int VERSION_FIRST = 1;
    /**
     * Written by addVersion and stripped by removerVersion, which cuts at index 2 because the
     * prefix is two characters long.
     */
    private static final String PRESENT_VERSION = "v!";

    private static final String TAG = SimpleEncoder.class.getSimpleName();
    private static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";

    /**
     * Worked size: a 5-byte input is padded by CBC/PKCS5 to one 16-byte block, which gives 32 hex
     * characters and a 34-character result with the prefix. The text is turned into bytes with the
     * platform default charset, and simpleDecrypt rebuilds it with the same default.
     */
    public static String simpleEncrypt(Context context, String inputData) {

        if (context == null) {
            Log.e(TAG, "context data is null");
            throw new IllegalArgumentException("context data is null");
        }

        if (inputData == null) {
            Log.e(TAG, "input data is null");
            throw new IllegalArgumentException("input data is null");
        }

        byte[] samsungAccount = getSamsungAccount(context);
        if (samsungAccount == null) {
            return null;
        }
        byte[] iv = getIv(samsungAccount);
        byte[] keyHash = getKey(samsungAccount);
        if (keyHash == null) {
            Log.e(TAG, "keyHash data is null");
            throw new IllegalArgumentException("keyHash data is null");
        }
        // Despite its name, digest holds the AES ciphertext, not a hash.
        byte[] digest = encrypt(inputData.getBytes(), keyHash, iv);

        if (digest == null) {
            Log.e(TAG, "Decryption fail");
            return null;
        } else {
            return addVersion(toHexString(digest));
        }
    }



    /**
     * The result only decrypts correctly when the same account name is present as at encryption
     * time. An empty input throws StringIndexOutOfBoundsException from checkVersion.
     */
    public static String simpleDecrypt(Context context, String inputData) {
        if (context == null) {
            Log.e("simpleDecrypt", "context data is null");
            throw new IllegalArgumentException("context data is null");
        }

        if (inputData == null) {
            Log.e("simpleDecrypt", "input data is null");
            throw new IllegalArgumentException("input data is null");
        }

        byte[] samsungAccount = getSamsungAccount(context);
        if (samsungAccount == null) {
            return null;
        }
        byte[] iv = getIv(samsungAccount);
        byte[] keyHash = getKey(samsungAccount);
        if (keyHash == null) {
            Log.e(TAG, "keyHash data is null");
            throw new IllegalArgumentException("keyHash data is null");
        }
        byte[] digest = null;
        // VERSION_WRONG and any other code leave digest null, so the method returns null without
        // trying to decrypt.
        switch (checkVersion(inputData)) {
            case VERSION_WRONG:
                break;
            case VERSION_ZERO:
                // Input with no prefix is treated entirely as hex ciphertext of the older format.
                digest = decryptOld(hexToByte(inputData), keyHash, iv);
                break;
            case VERSION_FIRST:
                digest = decrypt(hexToByte(removerVersion(inputData)), keyHash, iv);
                break;
            default:
                break;
        }


        if (digest == null) {
            Log.e(TAG, "decrypt fail");
            return null;
        } else {
            return new String(digest);
        }
    }

    /**
     * Uses only the first account returned for the type, so on a device with several such accounts
     * the key depends on which one is listed first. The name's bytes use the default charset.
     */
    private static byte[] getSamsungAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accountArray = accountManager
                .getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
        if (accountArray == null || accountArray.length == 0) {
            Log.e(TAG, "account is not found");
            return null;
        }
        byte[] sourceByte = accountArray[0].name.getBytes();

        return sourceByte;

    }

    /**
     * Continues the same SHA-256 chain as getKey for five more rounds, then keeps the first 16 of
     * the 32 digest bytes, which is the AES block size an IV needs.
     */
    private static byte[] getIv(byte[] samsungAccount) {
        byte[] keyHash = samsungAccount;
        for (int i = 0; i < 25; i++) {
            keyHash = generateKeyHash(keyHash);
        }
        byte[] iv = Arrays.copyOf(keyHash, 16);
        return iv;
    }

    /**
     * Uses a fresh MessageDigest on each call and returns null only when SHA-256 is unavailable.
     */
    private static byte[] generateKeyHash(byte[] hash) {
        byte[] digest = null;
        MessageDigest mMessageDigest = null;
        try {
            mMessageDigest = MessageDigest.getInstance("SHA-256");
            mMessageDigest.update(hash);
            digest = mMessageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        }

        return digest;
    }

    /**
     * Twenty chained SHA-256 rounds leave a 32-byte digest, which SecretKeySpec uses as a 256-bit
     * AES key.
     */
    private static byte[] getKey(byte[] samsungAccount) {
        byte[] keyHash = samsungAccount;
        for (int i = 0; i < 20; i++) {
            keyHash = generateKeyHash(keyHash);
        }
        return keyHash;
    }

    /**
     * Every JCE exception is logged and turned into null, which simpleEncrypt passes on as a null
     * result.
     */
    private static byte[] encrypt(byte[] sourceAccount, byte[] keyHash, byte[] iv) {

        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyHash, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                    new IvParameterSpec(iv));
            byte[] digest = cipher.doFinal(sourceAccount);
            return digest;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        } catch (BadPaddingException e) {
            Log.e(TAG, "BadPaddingException : " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "IllegalBlockSizeException : " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "NoSuchPaddingException : " + e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException : " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "InvalidAlgorithmParameterException : " + e.getMessage());
        }
        return null;
    }

    /**
     * Handles strings without a version prefix; the bare "AES" transformation leaves the mode and
     * padding to the provider's defaults, while the derived IV is still passed to init.
     */
    private static byte[] decryptOld(byte[] digest, byte[] keyHash, byte[] iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyHash, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,
                    new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(digest);
            return decrypted;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        } catch (BadPaddingException e) {
            Log.e(TAG, "BadPaddingException : " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "IllegalBlockSizeException : " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "NoSuchPaddingException : " + e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException : " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "InvalidAlgorithmParameterException : " + e.getMessage());
        }
        return null;
    }

    private static byte[] decrypt(byte[] digest, byte[] keyHash, byte[] iv) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(keyHash, "AES");

            // The provider registered as "BC" is requested explicitly; if it is absent,
            // NoSuchProviderException makes the method return null.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
            if (cipher == null) {
                Log.e(TAG, "cipher is null");
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,
                    new IvParameterSpec(iv));
            // Ciphertext made with another account's key typically fails the padding check here
            // and surfaces as BadPaddingException, which is turned into null.
            byte[] decrypted = cipher.doFinal(digest);

            return decrypted;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
        } catch (BadPaddingException e) {
            Log.e(TAG, "BadPaddingException : " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e(TAG, "IllegalBlockSizeException : " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.e(TAG, "NoSuchPaddingException : " + e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e(TAG, "InvalidKeyException : " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(TAG, "InvalidAlgorithmParameterException : " + e.getMessage());
        } catch (NoSuchProviderException e) {
            Log.e(TAG, "NoSuchProviderException : " + e.getMessage());
        }

        return null;
    }

    /**
     * Adding 256 and dropping the first character forces two hex digits per byte: 0x0A becomes
     * 266, which gives "10a" and then "0a"; 0xFF becomes 511, which gives "1ff" and then "ff".
     */
    private static String toHexString(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        for (byte asciiCode : digest) {
            sum = asciiCode & 0xff;
            sb.append(Integer.toHexString(sum + 256).substring(1));
        }
        return sb.toString();
    }

    /**
     * Reads two characters per byte: "0aff" becomes {0x0a, (byte)0xff}. With an odd length the
     * last character is ignored. A non-hex pair throws NumberFormatException to the caller rather
     * than producing null.
     */
    private static byte[] hexToByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < result.length; i++)
            result[i] = (byte) Integer.parseInt(
                    hexString.substring(i * 2, i * 2 + 2), 16);
        return result;
    }

    /**
     * Lowercase hex never contains 'v', so any output of toHexString without a prefix lands in
     * VERSION_ZERO. A one-character input "v" throws from substring.
     */
    private static int checkVersion(String sourceAccount) {
        if ('v' != sourceAccount.charAt(0)) {
            return VERSION_ZERO;
        }

        if (sourceAccount
                .substring(0, 2)
                .equals(PRESENT_VERSION)) {
            return VERSION_FIRST;
        }
        Log.e(TAG, "VERSION_WRONG");
        return VERSION_WRONG;
    }

    private static String addVersion(String digest) {
        return PRESENT_VERSION.concat(digest);
    }

    private static String removerVersion(String sourceAccount) {

        return sourceAccount.substring(2, sourceAccount.length());
    }
}
