/*
 * Represents one answer to a certificate request. It holds the id of the request it refers to, a
 * status, an optional CertifiedKeyPair with the issued certificate and key material, and optional
 * opaque response bytes. encode writes these in that order as a SEQUENCE and skips the optional
 * parts that are null. decode restores them and sets any absent optional part back to null.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.security.cert.X509Certificate;

public class CertResponse implements ASN1Type {
    private int reqId;
    private PKIStatusInfo status = new PKIStatusInfo();
    private CertifiedKeyPair ckp;
    private byte[] rspInfo;

    public void setCertReqId(int id) {
        this.reqId = id;
    }

    public int getCertReqId() {
        return this.reqId;
    }

    public void setStatus(PKIStatusInfo stat) {
        this.status = stat;
    }

    public PKIStatusInfo getStatusInfo() {
        return this.status;
    }

    /**
     * Delegates to the held status info, so it fails if setStatus was given null.
     */
    public int getStatus() {
        return this.status.getStatus();
    }

    public void setResponseInfo(byte[] info) {
        // Stores a copy, so later changes to the caller's array do not alter this response. A null
        // argument throws NullPointerException; the field starts as null, which means no response
        // info is encoded.
        this.rspInfo = info.clone();
    }

    public byte[] getResponseInfo() {
        return (this.rspInfo == null) ? null : this.rspInfo.clone();
    }

    public boolean hasIssuedCert() {
        return (this.ckp != null);
    }

    /**
     * Unlike getIssuedCert, this creates an empty CertifiedKeyPair on its first call. After that,
     * hasIssuedCert returns true and encode writes the pair, so calling it only to inspect still
     * changes the encoded output.
     */
    public CertifiedKeyPair getCertifiedKeyPair() {
        if (this.ckp == null)
            this.ckp = new CertifiedKeyPair();
        return this.ckp;
    }

    public void setCertifiedKeyPair(CertifiedKeyPair kp) {
        this.ckp = kp;
    }

    public X509Certificate getIssuedCert() {
        return (this.ckp == null) ? null : this.ckp.getCertificate();
    }

    public void setIssuedCert(X509Certificate cert) {
        if (this.ckp == null)
            this.ckp = new CertifiedKeyPair();
        this.ckp.setCertificate(cert);
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        enc.encodeInteger(this.reqId);
        this.status.encode(enc);
        if (this.ckp != null)
            this.ckp.encode(enc);
        if (this.rspInfo != null)
            enc.encodeOctetString(this.rspInfo);
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        this.reqId = dec.decodeIntegerAsInt();
        this.status.decode(dec);
        // Tag 16 is the universal SEQUENCE tag, which is the form a CertifiedKeyPair takes. When
        // no SEQUENCE is next, the key pair is cleared to null.
        if (dec.nextIsOptional(16)) {
            this.ckp = null;
        } else {
            if (this.ckp == null)
                this.ckp = new CertifiedKeyPair();
            this.ckp.decode(dec);
        }
        // Tag 4 is the universal OCTET STRING tag. The decoded bytes are stored as returned,
        // without the copy that setResponseInfo makes.
        if (dec.nextIsOptional(4)) {
            this.rspInfo = null;
        } else {
            this.rspInfo = dec.decodeOctetString();
        }
        dec.endOf(id);
    }
}
