package com.melvivio;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native library libNSaferJNI.so and its JNI class (the tree's JNI declaration
 * is kept aside in src/main/jni/com/melvivio/NSaferJNI.java, out of the build, since its natives
 * cannot be bound here). Written from its callers (NSafer, NFilterIP, NFilterUtils, CryptoEngine):
 * - key pair: EC P-256, public key as X.509 SubjectPublicKeyInfo DER, private key as PKCS#8 DER;
 *   DeriveKey is ECDH and gives the 32-byte shared secret;
 * - Sign/Verify: HMAC-SHA256 keyed with the password;
 * - Encrypt/Decrypt: a keyed byte substitution. The callers decrypt a buffer both whole and one
 *   byte at a time and expect the same result, so each byte is enciphered on its own;
 * - GenPermutation, GenRandFromSeed, GenPadString, GenKeyGapString: SHA-256 counter streams of
 *   the seed, so both ends of a session can derive the same values. GenPadString gives one
 *   [length, position] pair per pad (NFilterNum reads both); GenKeyGapString gives one position
 *   more than asked (NFilterSerialNumUtil lays its 12 keys around two gaps from (1, 11)).
 * A status code other than 0 tells why the last call returned null.
 */
public class NSaferJNI {

    public static final int OK = 0;
    public static final int ERR_ARGUMENT = 1001;
    public static final int ERR_KEY = 1002;
    public static final int ERR_ENCODING = 1003;

    private int statusCode = OK;

    public byte[] N_GenPadString(byte[] pin, int PinLength, int PadLength) {
        // PinLength pads, each as [pad length 1..PadLength, position of the real value in it].
        if (pin == null || PinLength < 0 || PadLength < 1 || PadLength > 255) {
            return fail(ERR_ARGUMENT);
        }
        byte[] stream = stream(pin, "pad", PinLength * 2);
        byte[] out = new byte[PinLength * 2];
        for (int i = 0; i < PinLength; i++) {
            int len = (stream[i * 2] & 0xff) % PadLength + 1;
            out[i * 2] = (byte) len;
            out[i * 2 + 1] = (byte) ((stream[i * 2 + 1] & 0xff) % len);
        }
        statusCode = OK;
        return out;
    }

    public byte[] N_GenKeyGapString(byte[] pin, int PinLength, int KeysecLength) {
        // PinLength + 1 distinct gap positions in 0..KeysecLength-1 (the keypads place a gap at
        // each, and some read the extra last one as an end mark).
        if (pin == null || PinLength < 0 || KeysecLength > 256 || PinLength + 1 > KeysecLength) {
            return fail(ERR_ARGUMENT);
        }
        int[] order = shuffle(pin, "gap", KeysecLength);
        byte[] out = new byte[PinLength + 1];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) order[i];
        }
        statusCode = OK;
        return out;
    }

    public byte[] N_GenPermutation(byte[] pin, int PinLength) {
        // A shuffle of 0..PinLength-1, one unsigned byte each.
        if (pin == null || PinLength < 1 || PinLength > 256) {
            return fail(ERR_ARGUMENT);
        }
        int[] order = shuffle(pin, "perm", PinLength);
        byte[] out = new byte[PinLength];
        for (int i = 0; i < PinLength; i++) {
            out[i] = (byte) order[i];
        }
        statusCode = OK;
        return out;
    }

    public byte[] N_GenRandFromSeed(byte[] pin, int PrngLen) {
        if (pin == null || PrngLen < 0) {
            return fail(ERR_ARGUMENT);
        }
        statusCode = OK;
        return stream(pin, "rand", PrngLen);
    }

    public String N_Base64Encode(byte[] pin) {
        if (pin == null) {
            statusCode = ERR_ARGUMENT;
            return null;
        }
        statusCode = OK;
        return Base64.getEncoder().encodeToString(pin);
    }

    public byte[] N_Base64Decode(String pin) {
        if (pin == null) {
            return fail(ERR_ARGUMENT);
        }
        try {
            byte[] out = Base64.getMimeDecoder().decode(pin.trim());
            statusCode = OK;
            return out;
        } catch (IllegalArgumentException e) {
            return fail(ERR_ENCODING);
        }
    }

    public byte[] N_Encrypt(int nShan, byte[] pPlainData, byte[] pSessionKey) {
        // The callers pass the key first and the data second.
        return substitute(pPlainData, pSessionKey, false);
    }

    public byte[] N_Decrypt(int nShan, byte[] pPlainData, byte[] pSessionKey) {
        return substitute(pPlainData, pSessionKey, true);
    }

    public byte[] N_Sign(int nShan, byte[] pPlainData, byte[] pSessionKey) {
        // pPlainData is the password (the MAC key), pSessionKey the data signed.
        if (pPlainData == null || pPlainData.length == 0 || pSessionKey == null) {
            return fail(ERR_ARGUMENT);
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(pPlainData, "HmacSHA256"));
            statusCode = OK;
            return mac.doFinal(pSessionKey);
        } catch (Exception e) {
            return fail(ERR_KEY);
        }
    }

    public int N_Verify(int nShan, byte[] pPassword, byte[] pPublicKey, byte[] pSignature) {
        // 0 when pSignature is the MAC of the public key under the password.
        byte[] expected = N_Sign(nShan, pPassword, pPublicKey);
        if (expected == null || pSignature == null) {
            return statusCode == OK ? ERR_ARGUMENT : statusCode;
        }
        return MessageDigest.isEqual(expected, pSignature) ? OK : ERR_KEY;
    }

    public byte[][] N_GenerateKeypair(int nRSALength, int nKeyLength) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            statusCode = OK;
            return new byte[][] { pair.getPublic().getEncoded(), pair.getPrivate().getEncoded() };
        } catch (Exception e) {
            statusCode = ERR_KEY;
            return new byte[2][];
        }
    }

    public int N_GetStatusCode() {
        return statusCode;
    }

    public byte[] N_DeriveKey(int nST, int nCipherType, byte[] iv, byte[] pPassword) {
        // iv is the peer's public key, pPassword the own private key.
        if (iv == null || pPassword == null) {
            return fail(ERR_ARGUMENT);
        }
        try {
            KeyFactory factory = KeyFactory.getInstance("EC");
            PublicKey publicKey = factory.generatePublic(new X509EncodedKeySpec(iv));
            PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(pPassword));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);
            statusCode = OK;
            return agreement.generateSecret();
        } catch (Exception e) {
            return fail(ERR_KEY);
        }
    }

    public void N_FHexDump(byte[] Data, String DispStr, String FilePath) {
        StringBuilder dump = new StringBuilder();
        dump.append(DispStr == null ? "" : DispStr).append(" (").append(Data == null ? 0 : Data.length).append(" bytes)\n");
        for (int i = 0; Data != null && i < Data.length; i++) {
            dump.append(String.format("%02X", Data[i] & 0xff)).append((i % 16 == 15) ? '\n' : ' ');
        }
        dump.append('\n');
        if (FilePath == null || FilePath.length() == 0) {
            System.out.print(dump);
            return;
        }
        try (PrintStream out = new PrintStream(new FileOutputStream(FilePath, true))) {
            out.print(dump);
        } catch (Exception e) {
            statusCode = ERR_ARGUMENT;
        }
    }

    private byte[] fail(int code) {
        statusCode = code;
        return null;
    }

    private byte[] substitute(byte[] key, byte[] data, boolean inverse) {
        if (key == null || key.length == 0 || data == null) {
            return fail(ERR_ARGUMENT);
        }
        int[] box = shuffle(key, "sbox", 256);
        int[] table = box;
        if (inverse) {
            table = new int[256];
            for (int i = 0; i < 256; i++) {
                table[box[i]] = i;
            }
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) table[data[i] & 0xff];
        }
        statusCode = OK;
        return out;
    }

    private static int[] shuffle(byte[] seed, String label, int size) {
        int[] order = new int[size];
        for (int i = 0; i < size; i++) {
            order[i] = i;
        }
        byte[] stream = stream(seed, label, size * 4);
        for (int i = size - 1; i > 0; i--) {
            int r = ((stream[i * 4] & 0xff) << 24 | (stream[i * 4 + 1] & 0xff) << 16
                    | (stream[i * 4 + 2] & 0xff) << 8 | (stream[i * 4 + 3] & 0xff)) & 0x7fffffff;
            int j = r % (i + 1);
            int t = order[i];
            order[i] = order[j];
            order[j] = t;
        }
        return order;
    }

    private static byte[] stream(byte[] seed, String label, int length) {
        byte[] out = new byte[length];
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            int pos = 0;
            for (int counter = 0; pos < length; counter++) {
                digest.reset();
                digest.update(label.getBytes("US-ASCII"));
                digest.update(seed);
                digest.update(new byte[] { (byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter });
                byte[] block = digest.digest();
                int n = Math.min(block.length, length - pos);
                System.arraycopy(block, 0, out, pos, n);
                pos += n;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
