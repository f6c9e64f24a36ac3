package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.security.auth.x500.X500Principal;

/**
 * <pre>
 * CertTemplate ::= SEQUENCE {
 *     version      [0] Version               OPTIONAL,
 *     serialNumber [1] INTEGER               OPTIONAL,
 *     signingAlg   [2] AlgorithmIdentifier   OPTIONAL,
 *     issuer       [3] Name                  OPTIONAL,
 *     validity     [4] OptionalValidity      OPTIONAL,
 *     subject      [5] Name                  OPTIONAL,
 *     publicKey    [6] SubjectPublicKeyInfo  OPTIONAL,
 *     issuerUID    [7] UniqueIdentifier      OPTIONAL,
 *     subjectUID   [8] UniqueIdentifier      OPTIONAL,
 *     extensions   [9] Extensions            OPTIONAL }
 * </pre>
 * serialNumber, issuer, subject, publicKey를 값으로 다루고, 나머지 필드는 받은 인코딩 그대로 다시 쓴다.
 */
public class CertTemplate extends ASN1Object {
    private BigInteger serialNumber;
    private byte[] issuer;
    private byte[] subject;
    private byte[] publicKey;
    /** [n] 필드 번호 -> 원래 TLV (다루지 않는 필드) */
    private byte[][] others = new byte[10][];

    public boolean hasChanged() {
        return modified;
    }

    public BigInteger getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(BigInteger serial) {
        this.serialNumber = serial;
        modified = true;
    }

    public X500Principal getIssuer() {
        return issuer == null ? null : new X500Principal(issuer);
    }

    public void setIssuer(X500Principal name) {
        this.issuer = name.getEncoded();
        modified = true;
    }

    public X500Principal getSubject() {
        return subject == null ? null : new X500Principal(subject);
    }

    public void setSubject(X500Principal name) {
        this.subject = name.getEncoded();
        modified = true;
    }

    public void setSubject(String dn) {
        setSubject(new X500Principal(dn));
    }

    public PublicKey getPublicKey() throws Exception {
        if (publicKey == null) {
            return null;
        }
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKey);
        try {
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            return KeyFactory.getInstance("EC").generatePublic(spec);
        }
    }

    public void setPublicKey(PublicKey key) {
        this.publicKey = key.getEncoded();
        modified = true;
    }

    /**
     * 인증서의 일련번호, 발급자, 주체, 공개키로 채운다.
     */
    public void setFromCertificate(X509Certificate cert) {
        serialNumber = cert.getSerialNumber();
        issuer = cert.getIssuerX500Principal().getEncoded();
        subject = cert.getSubjectX500Principal().getEncoded();
        publicKey = cert.getPublicKey().getEncoded();
        modified = true;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        writeOther(enc, 0);
        if (serialNumber != null) {
            enc.encodeAny(retag(integerTLV(serialNumber), 0x81));
        }
        writeOther(enc, 2);
        if (issuer != null) {
            int e = enc.encodeExplicit(0x83);
            enc.encodeAny(issuer);
            enc.endOf(e);
        }
        writeOther(enc, 4);
        if (subject != null) {
            int e = enc.encodeExplicit(0x85);
            enc.encodeAny(subject);
            enc.endOf(e);
        }
        if (publicKey != null) {
            enc.encodeAny(retag(publicKey, 0xa6));
        }
        writeOther(enc, 7);
        writeOther(enc, 8);
        writeOther(enc, 9);
        enc.endOf(id);
    }

    private void writeOther(ASN1Encoder enc, int n) {
        if (others[n] != null) {
            enc.encodeAny(others[n]);
        }
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        serialNumber = null;
        issuer = null;
        subject = null;
        publicKey = null;
        others = new byte[10][];
        int id = dec.decodeSequence();
        while (!dec.endOf(id)) {
            int tag = dec.peekNextTag();
            byte[] tlv = dec.decodeAnyAsByteArray();
            int n = tag & 0x1f;
            if ((tag & 0xc0) != 0x80 || n > 9) {
                throw new ASN1Exception("Unexpected tag in CertTemplate");
            }
            switch (n) {
                case 1:
                    serialNumber = new BigInteger(content(tlv));
                    break;
                case 3:
                    issuer = content(tlv);
                    break;
                case 5:
                    subject = content(tlv);
                    break;
                case 6:
                    publicKey = retag(tlv, 0x30);
                    break;
                default:
                    others[n] = tlv;
            }
        }
        modified = true;
    }

    private static byte[] retag(byte[] tlv, int tag) {
        byte[] b = tlv.clone();
        b[0] = (byte) tag;
        return b;
    }

    private static byte[] integerTLV(BigInteger v) {
        byte[] content = v.toByteArray();
        byte[] header = header(0x02, content.length);
        byte[] b = Arrays.copyOf(header, header.length + content.length);
        System.arraycopy(content, 0, b, header.length, content.length);
        return b;
    }

    private static byte[] header(int tag, int len) {
        if (len < 0x80) {
            return new byte[] { (byte) tag, (byte) len };
        }
        int n = len > 0xffffff ? 4 : len > 0xffff ? 3 : len > 0xff ? 2 : 1;
        byte[] h = new byte[2 + n];
        h[0] = (byte) tag;
        h[1] = (byte) (0x80 | n);
        for (int i = 0; i < n; i++) {
            h[2 + i] = (byte) (len >>> (8 * (n - 1 - i)));
        }
        return h;
    }

    /** TLV에서 값 부분 */
    private static byte[] content(byte[] tlv) {
        int lenByte = tlv[1] & 0xff;
        int off = lenByte < 0x80 ? 2 : 2 + (lenByte & 0x7f);
        return Arrays.copyOfRange(tlv, off, tlv.length);
    }
}
