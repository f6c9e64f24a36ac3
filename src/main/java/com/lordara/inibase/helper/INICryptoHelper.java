/*
 * Loads certificates and encrypted private keys, and runs a symmetric block cipher with a
 * caller-supplied key and IV. Algorithm, provider and certificate-type names are rebuilt at
 * runtime by decodeString from encodedData. The key factory, cipher and certificate factory all
 * use the same decoded provider name. seedEncrypt and seedDecrypt differ only in the mode number
 * they pass through runSeedCipher to Cipher.init, and the byte-array loadCertificate either
 * Base64-decodes the text between a decoded header and footer or hands the bytes straight to the
 * stream overload.
 */
package com.lordara.inibase.helper;

import com.lordara.core.util.Base64Util;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.cryptox.spec.SecretKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class INICryptoHelper {
    /**
     * Running differences read by decodeString. Several call sites also pass single entries of it
     * as arguments, so changing a byte can alter more than one decoded string.
     */
    private static final byte[] encodedData = new byte[] { 86, -119, 85, 115, 41, -1, 15, -11, 2, 9, -10, 4, 3, -38, 11, -1, 13, -10, 4, 3, -17, 24, 3, 5, -16, 37, -1, -4, 20, -26, 31, 21, 7, 4, 9, 9, -3, 4, 4, 4, 4, 25, 7, 6, 6, 9, -42, 39, 6, 17, 6, -7, 1, 7, -2, 2, 23, -11, -20, 4, 4, 4, 4, 4, 4, 4, 4, 28, 13, -6, -32, 39, 6, 17, 6, -7, 1, 7, -2, 2, 23, -11, -20, 4, 4, 4, 4 };
    /**
     * Mutable static used as the lengthKey for the decoded algorithm name; loadCertificate uses
     * offset minus 1.
     */
    private static int offset = 23;
    public static final String PEM_BEGIN_CERTIFICATE = "-----BEGIN CERTIFICATE-----";
    public static final String PEM_END_CERTIFICATE = "-----END CERTIFICATE-----";

    // Rebuilds a string from the running differences stored in encodedData.
    private static String decodeString(int lengthKey, int positionKey, int startKey) {
        byte[] data = encodedData;
        int count = 0;
        // Length is 27 minus lengthKey, reading starts at 63 minus positionKey, and the first
        // character is startKey plus 45. For example, a lengthKey of 20 gives seven characters.
        int length = 27 - lengthKey;
        int value = startKey + 45;
        int pos = 63 - positionKey;
        byte[] out = new byte[length];
        if (data == null) {
            ++pos;
            value = value + length - 4;
        }

        while(true) {
            out[count++] = (byte)value;
            if (count == length) {
                return new String(out, 0);
            }

            byte delta = data[pos];
            ++pos;
            // Each later character is the previous one plus the table byte minus 4, so a stored 4
            // repeats the previous character.
            value = value + delta - 4;
        }
    }

    private static byte[] runSeedCipher(int mode, byte[] rawKey, byte[] rawIv, byte[] input) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(decodeString(offset, 53, -encodedData[13]), decodeString(encodedData[28], 59, encodedData[67]));
        SecretKeySpec key = new SecretKeySpec(rawKey, decodeString(offset, 53, -encodedData[13]));
        // The raw key is wrapped under the decoded algorithm name and converted through the
        // factory before it reaches the cipher.
        SecretKey secretKey = factory.generateSecret(key);
        byte cipherKey = encodedData[43];
        Cipher cipher = Cipher.getInstance(decodeString(cipherKey, cipherKey | 40, -encodedData[13]), decodeString(encodedData[28], 59, encodedData[67]));
        IvParameterSpec ivParamSpec = new IvParameterSpec(rawIv);
        // mode comes straight from the callers, 1 from seedEncrypt and 2 from seedDecrypt, and the
        // whole input is processed in one doFinal call.
        cipher.init(mode, secretKey, ivParamSpec);
        return cipher.doFinal(input);
    }

    public static X509Certificate loadCertificate(InputStream in) throws NoSuchProviderException, CertificateException {
        // Reads one certificate from the stream using a decoded certificate type and the shared
        // decoded provider, and leaves the stream open.
        CertificateFactory cf = CertificateFactory.getInstance(decodeString(offset - 1, 50, 43), decodeString(encodedData[28], 59, encodedData[67]));
        return (X509Certificate)cf.generateCertificate(in);
    }

    public static X509Certificate loadCertificate(byte[] inBuf) throws NoSuchProviderException, CertificateException {
        // The platform default charset is used here only to test for the text header; binary input
        // goes on as the original bytes.
        String s = new String(inBuf);
        byte[] rawCert = null;
        if (s.startsWith(decodeString(encodedData[52] - 1, -encodedData[29], encodedData[52] - 1))) {
            int beginKey = encodedData[52] - 1;
            // The body starts one character past the header and ends one character before the
            // footer. For a header of n characters, the body starts at index n + 1.
            int beginIndex = decodeString(beginKey, -encodedData[29], beginKey).length() + 1;
            byte endKey = encodedData[8];
            int endIndex;
            endIndex = s.indexOf(decodeString(endKey, endKey - 2, endKey - 2)) - 1;
            s = s.substring(beginIndex, endIndex);
            rawCert = s.getBytes();
            // The sliced text is Base64-decoded and then parsed the same way as binary input.
            rawCert = Base64Util.decode(rawCert);
        } else {
            rawCert = inBuf;
        }

        return loadCertificate((InputStream)(new ByteArrayInputStream(rawCert)));
    }

    public static PrivateKey loadPrivateKey(String filePath, String password) throws IOException {
        PrivateKey result = null;
        FileInputStream in = null;

        try {
            // A missing path is reported as FileNotFoundException before any stream is opened, and
            // a null password fails at toCharArray.
            if (!(new File(filePath)).exists()) {
                throw new FileNotFoundException(filePath);
            }

            char[] pwd = password.toCharArray();
            in = new FileInputStream(filePath);
            DataInputStream dis = new DataInputStream(in);
            // The buffer size comes from available(), which for a file stream estimates the
            // remaining bytes, and readFully then fills exactly that many bytes.
            int len = dis.available();
            if (len > 2147483647 || len < -2147483648) {
                throw new IOException();
            }

            byte[] keyInfoBytes = new byte[len];
            dis.readFully(keyInfoBytes);
            EncryptedPrivateKeyInfo kinfo = new EncryptedPrivateKeyInfo(keyInfoBytes);
            PBEKeySpec keyspec = new PBEKeySpec(pwd);
            // Padding and block-size failures during decryption are printed and leave result null,
            // so callers must check for null.
            result = kinfo.decrypt(keyspec);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                // Closes the stream on every path that opened it, including decryption failures.
                in.close();
            }

        }

        return result;
    }

    public static byte[] seedDecrypt(byte[] rawKey, byte[] rawIv, byte[] cipherText) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Decrypts by passing mode 2 to runSeedCipher, which declares the checked lookup
        // exceptions.
        decodeString(offset, 53, -encodedData[13]);
        byte cipherKey = encodedData[43];
        decodeString(cipherKey, cipherKey | 40, -encodedData[13]);
        return runSeedCipher(2, rawKey, rawIv, cipherText);
    }

    public static byte[] seedEncrypt(byte[] rawKey, byte[] rawIv, byte[] clearText) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Same as seedDecrypt except that it passes mode 1.
        decodeString(offset, 53, -encodedData[13]);
        byte cipherKey = encodedData[43];
        decodeString(cipherKey, cipherKey | 40, -encodedData[13]);
        return runSeedCipher(1, rawKey, rawIv, clearText);
    }
}
