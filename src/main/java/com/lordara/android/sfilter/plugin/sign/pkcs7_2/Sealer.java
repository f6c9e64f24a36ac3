/*
 * Builds a RecipientInfo for one recipient by encrypting a session key with the public key in the
 * recipient's certificate. setCertificate must run before encryptKey. It records the certificate,
 * fills in the issuer and serial number, and sets the key-encryption algorithm to the key's own
 * algorithm name. encryptKey uses that name to get a Cipher from a fixed provider, and the result
 * is read through getRecipientInfo.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.useful.AlgorithmID;

import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

public class Sealer {

    private RecipientInfo recipientInfo;

    /**
     * Stays null until setCertificate is called, and encryptKey fails with a PKCS7Exception before
     * then.
     */
    private X509Certificate certificate = null;

    private static final String provider;

    public Sealer() {
        recipientInfo = new RecipientInfo();
    }

    public void encryptKey(byte[] sessionKey) throws PKCS7Exception {
        encryptKey(sessionKey, null);
    }

    /**
     * paddingMode is appended exactly as given, so it must carry its own separators. For example,
     * "RSA" plus "/ECB/PKCS1Padding" gives "RSA/ECB/PKCS1Padding", while null appends nothing. Any
     * failure from lookup to encryption is rethrown as a PKCS7Exception with the cause's text.
     */
    public void encryptKey(byte[] sessionKey, String paddingMode) throws PKCS7Exception {
        try {
            Cipher rsa = Cipher.getInstance(recipientInfo.getKeyEncryptionAlgorithm()
                .getAlgName() + (paddingMode == null ? "" : paddingMode),
                provider);

            rsa.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            recipientInfo.setEncryptedKey(rsa.doFinal(sessionKey));
        } catch (Exception e) {
            throw new PKCS7Exception(e.toString());
        }
    }

    public RecipientInfo getRecipientInfo() {
        return recipientInfo;
    }

    /**
     * Overwrites any algorithm set earlier through setKeyEncryptionAlgorithm, so a custom
     * algorithm has to be set after this call.
     */
    public void setCertificate(X509Certificate cert) {
        recipientInfo.setIssuerAndSerialNumber(cert);
        recipientInfo.setKeyEncryptionAlgorithm(new AlgorithmID(
            cert.getPublicKey().getAlgorithm(), null));
        certificate = cert;
    }

    public void setKeyEncryptionAlgorithm(AlgorithmID in) {
        recipientInfo.setKeyEncryptionAlgorithm(in);
    }

    // The provider name is stored XOR-masked and unmasked when the class is loaded.
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        provider = new String(chars).intern();
    }
}
