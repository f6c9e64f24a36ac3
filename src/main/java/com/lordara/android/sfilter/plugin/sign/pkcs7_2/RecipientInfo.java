/*
 * Holds one PKCS#7 recipient entry: a version, the issuer and serial number of the recipient's
 * certificate, the key-encryption algorithm and the encrypted session key. decode and encode read
 * and write these four fields as one ASN.1 SEQUENCE in the same order, so the two methods must
 * stay in step. The constructor sets version 0, an empty identifier and a default algorithm.
 * decode fills these objects in place, and setters may replace them.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;

import java.security.cert.X509Certificate;

public class RecipientInfo implements ASN1Type {

    private int version;

    private IssuerAndSerialNumber issuerAndSerialNumber;

    private AlgorithmID keyEncryptionAlgorithm;

    private byte[] encryptedKey;

    public RecipientInfo() {
        version = 0;
        issuerAndSerialNumber = new IssuerAndSerialNumber();
        keyEncryptionAlgorithm = new AlgorithmID(algorithmName, null);
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception {
        // The tag from decodeSequence is passed to endOf to close this sequence after the last
        // field.
        int tag = decoder.decodeSequence();
        version = decoder.decodeIntegerAsInt();
        issuerAndSerialNumber.decode(decoder);
        keyEncryptionAlgorithm.decode(decoder);
        encryptedKey = decoder.decodeOctetString();
        decoder.endOf(tag);
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception {
        // Mirrors decode field for field. encryptedKey is set only by decode or setEncryptedKey,
        // so one of them must run before a key can be encoded.
        int tag = encoder.encodeSequence();
        encoder.encodeInteger(version);
        issuerAndSerialNumber.encode(encoder);
        keyEncryptionAlgorithm.encode(encoder);
        encoder.encodeOctetString(encryptedKey);
        encoder.endOf(tag);
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }

    public AlgorithmID getKeyEncryptionAlgorithm() {
        return keyEncryptionAlgorithm;
    }

    public void setEncryptedKey(byte[] is) {
        encryptedKey = is;
    }

    public void setIssuerAndSerialNumber(IssuerAndSerialNumber in) {
        issuerAndSerialNumber = in;
    }

    /**
     * Fills the existing identifier object from the certificate instead of replacing it, so an
     * instance passed earlier to the other overload is changed too.
     */
    public void setIssuerAndSerialNumber(X509Certificate cert) {
        issuerAndSerialNumber.set(cert);
    }

    public void setKeyEncryptionAlgorithm(AlgorithmID in) {
        keyEncryptionAlgorithm = in;
    }
    
    /**
     * Default algorithm name used by the constructor; it is set once in the static block below.
     */
    private static final String algorithmName;

    // The default algorithm name is stored XOR-masked and unmasked when the class is loaded.
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        algorithmName = new String(chars).intern();
    }
}
