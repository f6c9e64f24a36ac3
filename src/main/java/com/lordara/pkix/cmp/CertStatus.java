/*
 * Carries one certificate confirmation entry: a hash of the issued certificate, the id of the
 * request it answers, and an optional status. The hash can be supplied directly or computed from a
 * certificate; in the latter case the digest is chosen by matching the certificate's signature
 * algorithm name. encode writes the hash, the id and, when set, the status as a SEQUENCE. decode
 * reads them back and reads a status only if the sequence has more content after the id.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class CertStatus implements ASN1Type {
    private byte[] certHash;
    private int reqID;
    private PKIStatusInfo status;

    public CertStatus() {
    }

    public CertStatus(X509Certificate x509certificate) throws CertificateEncodingException, NoSuchAlgorithmException {
        setCertHash(x509certificate);
    }

    /**
     * Returns the internal array itself rather than a copy, so any change the caller makes to it
     * alters what encode writes.
     */
    public byte[] getCertHash() {
        return this.certHash;
    }

    public void setCertHash(byte[] hash) {
        this.certHash = hash.clone();
    }

    /**
     * The digest is chosen by substring match on the signature algorithm name, tested in the order
     * below. For example, a name containing SHA256 gives SHA-256, and the whole encoded
     * certificate is then hashed with that digest.
     */
    public void setCertHash(X509Certificate cert) throws CertificateEncodingException, NoSuchAlgorithmException {
        String alg = cert.getSigAlgName();
        String algName = null;
        if (alg.indexOf("SHA1") >= 0) {
            algName = "SHA1";
        } else if (alg.indexOf("SHA-256") >= 0 || alg.indexOf("SHA256") >= 0) {
            algName = "SHA-256";
        } else if (alg.indexOf("SHA-384") >= 0 || alg.indexOf("SHA384") >= 0) {
            algName = "SHA-384";
        } else if (alg.indexOf("SHA-512") >= 0 || alg.indexOf("SHA512") >= 0) {
            algName = "SHA-512";
        } else if (alg.indexOf("MD5") >= 0) {
            algName = "MD5";
        }
        MessageDigest md = MessageDigest.getInstance(algName);
        this.certHash = md.digest(cert.getEncoded());
    }

    public void setCertReqId(int id) {
        this.reqID = id;
    }

    public int getCertReqId() {
        return this.reqID;
    }

    public void setPKIStatusInfo(PKIStatusInfo info) {
        this.status = info;
    }

    public PKIStatusInfo getPKIStatusInfo() {
        return this.status;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        enc.encodeOctetString(this.certHash);
        enc.encodeInteger(this.reqID);
        // The status is written only when it is set, which matches decode's check for more content
        // after the request id.
        if (this.status != null)
            this.status.encode(enc);
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        this.certHash = dec.decodeOctetString();
        this.reqID = dec.decodeIntegerAsInt();
        // If the sequence ends right after the request id, status keeps whatever value it held
        // before decoding. Otherwise an existing PKIStatusInfo is reused or a new one is created,
        // and the second endOf call closes the sequence after the status.
        if (!dec.endOf(id)) {
            if (this.status == null)
                this.status = new PKIStatusInfo();
            this.status.decode(dec);
            dec.endOf(id);
        }
    }
}
