package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.x509.X509CertImpl;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <pre>
 * EncryptedValue ::= SEQUENCE {
 *     intendedAlg [0] AlgorithmIdentifier OPTIONAL,
 *     symmAlg     [1] AlgorithmIdentifier OPTIONAL,
 *     encSymmKey  [2] BIT STRING          OPTIONAL,
 *     keyAlg      [3] AlgorithmIdentifier OPTIONAL,
 *     valueHint   [4] OCTET STRING        OPTIONAL,
 *     encValue        BIT STRING }
 * </pre>
 * 값(인증서 또는 PKCS#8 개인키)을 새 대칭키로 CBC 암호화하고, 대칭키는 받는 쪽 RSA 공개키로 암호화한다.
 * 대칭 알고리즘 매개변수는 IV(OCTET STRING)이다.
 */
public class EncryptedValue extends ASN1Object {
    private static final String DES_EDE3_CBC = "1.2.840.113549.3.7";
    private static final String AES128_CBC = "2.16.840.1.101.3.4.1.2";
    private static final String RSA_ENCRYPTION = "1.2.840.113549.1.1.1";

    private AlgorithmID intendedAlg;
    private AlgorithmID symmAlg;
    private byte[] encSymmKey;
    private AlgorithmID keyAlg;
    private byte[] valueHint;
    private byte[] encValue = new byte[0];

    public void setCertificate(ASN1OID symmOID, X509Certificate cert) throws Exception {
        encryptValue(symmOID.get(), cert.getPublicKey(), cert.getEncoded());
    }

    public X509CertImpl getCertificate(PrivateKey key) throws Exception {
        return new X509CertImpl(decryptValue(key));
    }

    public void setPrivateKey(ASN1OID symmOID, PublicKey recipient, PrivateKey privKey) throws Exception {
        encryptValue(symmOID.get(), recipient, privKey.getEncoded());
    }

    public PrivateKey getPrivateKey(PrivateKey key) throws Exception {
        byte[] pkcs8 = decryptValue(key);
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(pkcs8);
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (Exception e) {
            return KeyFactory.getInstance("EC").generatePrivate(spec);
        }
    }

    private static String cipherName(String oid) {
        if (DES_EDE3_CBC.equals(oid)) {
            return "DESede";
        }
        if (AES128_CBC.equals(oid)) {
            return "AES";
        }
        throw new IllegalArgumentException("unsupported symmetric algorithm " + oid);
    }

    private void encryptValue(String symmOID, PublicKey recipient, byte[] value) throws Exception {
        String name = cipherName(symmOID);
        KeyGenerator kg = KeyGenerator.getInstance(name);
        if (name.equals("AES")) {
            kg.init(128);
        }
        SecretKey sk = kg.generateKey();
        byte[] iv = new byte[name.equals("AES") ? 16 : 8];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance(name + "/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, sk, new IvParameterSpec(iv));
        encValue = c.doFinal(value);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, recipient);
        encSymmKey = rsa.doFinal(sk.getEncoded());
        byte[] ivParam = new byte[iv.length + 2];
        ivParam[0] = 0x04;
        ivParam[1] = (byte) iv.length;
        System.arraycopy(iv, 0, ivParam, 2, iv.length);
        symmAlg = new AlgorithmID(symmOID, ivParam);
        keyAlg = new AlgorithmID(RSA_ENCRYPTION);
        modified = true;
    }

    private byte[] decryptValue(PrivateKey key) throws Exception {
        if (symmAlg == null || encSymmKey == null) {
            throw new IllegalStateException("EncryptedValue without symmetric key");
        }
        String name = cipherName(symmAlg.getAlg());
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        byte[] sk = rsa.doFinal(encSymmKey);
        byte[] ivParam = symmAlg.getParameter();
        byte[] iv = Arrays.copyOfRange(ivParam, 2, ivParam.length);
        Cipher c = Cipher.getInstance(name + "/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sk, name), new IvParameterSpec(iv));
        return c.doFinal(encValue);
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        if (intendedAlg != null) {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
            intendedAlg.encode(enc);
        }
        if (symmAlg != null) {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
            symmAlg.encode(enc);
        }
        if (encSymmKey != null) {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(2));
            enc.encodeBitString(new ASN1BitString(0, encSymmKey));
        }
        if (keyAlg != null) {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(3));
            keyAlg.encode(enc);
        }
        if (valueHint != null) {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(4));
            enc.encodeOctetString(valueHint);
        }
        enc.encodeBitString(new ASN1BitString(0, encValue));
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        intendedAlg = decodeAlg(dec, 0);
        symmAlg = decodeAlg(dec, 1);
        encSymmKey = null;
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(2))) {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(2));
            encSymmKey = dec.decodeBitString().getAsByteArray();
        }
        keyAlg = decodeAlg(dec, 3);
        valueHint = null;
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(4))) {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(4));
            valueHint = dec.decodeOctetString();
        }
        encValue = dec.decodeBitString().getAsByteArray();
        dec.endOf(id);
        modified = true;
    }

    private static AlgorithmID decodeAlg(ASN1Decoder dec, int n) {
        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(n))) {
            return null;
        }
        dec.nextIsImplicit(ASN1Tag.makeContextTag(n));
        AlgorithmID alg = new AlgorithmID();
        alg.decode(dec);
        return alg;
    }
}
