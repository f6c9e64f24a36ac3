/*
 * Holds the three certificates of a CA key update announcement and converts them to and from an
 * ASN.1 SEQUENCE in the fixed order old-with-new, new-with-old, new-with-new. The setters and
 * getters only store and return references. encode writes each certificate's own encoded bytes as
 * an opaque element. decode rebuilds each certificate as an X509CertImpl read from the decoder.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.x509.X509CertImpl;

import java.security.cert.X509Certificate;

public class CAKeyUpdAnnContent implements ASN1Type {
    private X509Certificate oldWithNew;
    private X509Certificate newWithOld;
    private X509Certificate newWithNew;

    public void setOldWithNew(X509Certificate cert) {
        oldWithNew = cert;
    }

    public void setNewWithOld(X509Certificate cert) {
        newWithOld = cert;
    }

    public void setNewWithNew(X509Certificate cert) {
        newWithNew = cert;
    }

    public X509Certificate getOldWithNew() {
        return oldWithNew;
    }

    public X509Certificate getNewWithOld() {
        return newWithOld;
    }

    public X509Certificate getNewWithNew() {
        return newWithNew;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        // All three certificates must be set before encoding, and every exception is caught here.
        // A null field or a getEncoded failure therefore surfaces as an ASN1Exception that wraps
        // the original exception.
        try {
            int id = enc.encodeSequence();
            enc.encodeAny(oldWithNew.getEncoded());
            enc.encodeAny(newWithOld.getEncoded());
            enc.encodeAny(newWithNew.getEncoded());
            enc.endOf(id);
        } catch (Exception ex) {
            throw new ASN1Exception(ex);
        }
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        // The elements are read in the same order encode writes them. Each field is replaced right
        // after its certificate is decoded, so a failure partway through leaves the earlier fields
        // already overwritten.
        X509CertImpl oldWithNew = new X509CertImpl();
        oldWithNew.decode(dec);
        this.oldWithNew = oldWithNew;
        X509CertImpl newWithOld = new X509CertImpl();
        newWithOld.decode(dec);
        this.newWithOld = newWithOld;
        X509CertImpl newWithNew = new X509CertImpl();
        newWithNew.decode(dec);
        this.newWithNew = newWithNew;
        dec.endOf(id);
    }
}
