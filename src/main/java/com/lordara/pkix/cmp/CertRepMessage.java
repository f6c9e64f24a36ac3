/*
 * Models a certificate response message: an optional list of CA certificates plus an ordered list
 * of CertResponse entries. Callers fill it through addCertificate and addResponse. encode then
 * writes a SEQUENCE in which the CA list sits under explicit context tag 1, but only when that
 * list is non-empty, followed by a SEQUENCE OF the responses. decode reverses this and replaces
 * both lists with what it reads.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.x509.Certificates;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

public class CertRepMessage implements ASN1Type {
    private Certificates caPubs = new Certificates();
    private Vector resps = new Vector();

    public Enumeration certElements() {
        return this.caPubs.elements();
    }

    public Enumeration respElements() {
        return this.resps.elements();
    }

    public int nOfCerts() {
        return this.caPubs.size();
    }

    public int nOfResponses() {
        return this.resps.size();
    }

    public void clearCerts() {
        this.caPubs.clear();
    }

    public void clearResponses() {
        this.resps.removeAllElements();
    }

    public X509Certificate certificateAt(int index) {
        return this.caPubs.elementAt(index);
    }

    public Certificates getCACertificates() {
        return this.caPubs;
    }

    /**
     * An index outside 0..size-1 returns null rather than throwing; with two responses, both
     * responseAt(2) and responseAt(-1) give null.
     */
    public CertResponse responseAt(int index) {
        return (index < 0 || index >= this.resps.size()) ? null : (CertResponse) this.resps.elementAt(index);
    }

    public void addCertificate(X509Certificate cert) {
        this.caPubs.add(cert);
    }

    public void addResponse(CertResponse rep) {
        this.resps.addElement(rep);
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        // An empty CA list is left out entirely instead of being written as an empty tagged list,
        // and decoding that output leaves caPubs empty.
        if (this.caPubs.size() > 0) {
            int capid = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
            this.caPubs.encode(enc);
            enc.endOf(capid);
        }
        // The response list is written even when it has zero entries, as an empty SEQUENCE OF, and
        // decode always expects to find it.
        int repid = enc.encodeSequenceOf();
        for (int i = 0; i < this.resps.size(); i++) {
            CertResponse resp = (CertResponse) this.resps.elementAt(i);
            resp.encode(enc);
        }
        enc.endOf(repid);
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequenceOf();
        // When the decoder reports the tagged CA list as absent, the old CA certificates are
        // dropped, so the object reflects only the decoded input.
        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
            this.caPubs.clear();
        } else {
            int capid = dec.decodeExplicit(ASN1Tag.makeContextTag(1));
            this.caPubs.decode(dec);
            dec.endOf(capid);
        }
        // Existing responses are discarded first. Each element up to the end of the inner sequence
        // is then decoded into a fresh CertResponse and appended in input order.
        this.resps.removeAllElements();
        int repid = dec.decodeSequenceOf();
        while (!dec.endOf(repid)) {
            CertResponse resp = new CertResponse();
            resp.decode(dec);
            this.resps.addElement(resp);
        }
        dec.endOf(id);
    }
}
