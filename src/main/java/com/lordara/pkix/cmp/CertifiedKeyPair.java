/*
 * Holds the certificate part of a certificate response, which is either a plain certificate or an
 * encrypted one, together with an optional encrypted private key and optional publication info.
 * The selected field records which certificate form is active and drives encode. encode writes a
 * SEQUENCE with the chosen form under an explicit context tag equal to selected, then the private
 * key under tag 0 and the publication info under tag 1 when each is present. decode sets the same
 * state from its input. EncryptedValue performs the encryption and decryption of the certificate
 * and the key, using keys the caller supplies.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.pkix.cmp.crmf.EncryptedValue;
import com.lordara.pkix.cmp.crmf.control.PKIPublicationInfo;
import com.lordara.x509.X509CertImpl;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class CertifiedKeyPair implements ASN1Type {
    /**
     * The first entry selects the plain certificate branch and the second selects the encrypted
     * one, matching selected values 0 and 1 in encode.
     */
    private static int[] taglist = new int[]{160, 161};
    private X509Certificate cert;
    private EncryptedValue encCert;
    private EncryptedValue encPrivKey;
    private PKIPublicationInfo pubInfo;
    /**
     * Stays -1 until a certificate is set or decoded. A value of 0 means cert holds a plain
     * certificate, and 1 means encCert holds an encrypted one. encode throws while the value is
     * still -1.
     */
    private int selected = -1;

    public EncryptedValue getEncryptedCert() {
        return this.encCert;
    }

    public EncryptedValue getEncryptedPrivKey() {
        return this.encPrivKey;
    }

    public boolean hasCertificate() {
        return (this.selected >= 0 && (this.cert != null || this.encCert != null));
    }

    public boolean hasEncryptedCert() {
        return (this.selected == 1 && this.encCert != null);
    }

    public boolean hasPrivateKey() {
        return (this.encPrivKey != null);
    }

    public boolean hasPublicationInfo() {
        return (this.pubInfo != null);
    }

    /**
     * Returns only a plain certificate. After setEncryptedCert, or after decoding the encrypted
     * branch, selected is 1 and this returns null, so getCertificate(PrivateKey) is the one to use
     * there. The cast to X509CertImpl matches what decode always stores.
     */
    public X509CertImpl getCertificate() {
        return (this.selected == 0 && this.cert != null) ? (X509CertImpl) this.cert : null;
    }

    public void setCertificate(X509Certificate cert) {
        this.selected = 0;
        this.cert = cert;
    }

    public void setEncryptedCert(X509Certificate crt) throws Exception {
        // Uses a fixed default algorithm OID; the overload below takes the OID explicitly.
        setEncryptedCert(new ASN1OID("1.2.840.113549.3.7"), crt);
    }

    /**
     * An existing EncryptedValue is reused and asked to encrypt crt under oid. Any plain
     * certificate is then dropped and the encrypted form is marked as selected, so encode writes
     * branch 1.
     */
    public void setEncryptedCert(ASN1OID oid, X509Certificate crt) throws Exception {
        if (this.encCert == null)
            this.encCert = new EncryptedValue();
        this.encCert.setCertificate(oid, crt);
        this.cert = null;
        this.selected = 1;
    }

    /**
     * A plain certificate already held is returned first. Otherwise, when the encrypted form is
     * selected, it is decrypted with pkey and the result is cached in cert, so later calls skip
     * the decryption. Returns null when neither form is present.
     */
    public X509CertImpl getCertificate(PrivateKey pkey) throws Exception {
        X509CertImpl cert;
        if (this.cert != null) {
            cert = (X509CertImpl) this.cert;
        } else if (this.selected == 1 && this.encCert != null) {
            this.cert = this.encCert.getCertificate(pkey);
            cert = (X509CertImpl) this.cert;
        } else {
            cert = null;
        }
        return cert;
    }

    public void setPrivateKey(PublicKey pubKey, PrivateKey privKey) throws Exception {
        setPrivateKey(new ASN1OID("1.2.840.113549.3.7"), pubKey, privKey);
    }

    /**
     * The private key is encrypted by EncryptedValue using pubKey and oid. This part does not
     * depend on selected and is encoded whenever it is set.
     */
    public void setPrivateKey(ASN1OID oid, PublicKey pubKey, PrivateKey privKey) throws Exception {
        if (this.encPrivKey == null)
            this.encPrivKey = new EncryptedValue();
        this.encPrivKey.setPrivateKey(oid, pubKey, privKey);
    }

    /**
     * Returns null when no encrypted key is held. Otherwise privKey is passed to EncryptedValue to
     * recover the stored key.
     */
    public PrivateKey getPrivateKey(PrivateKey privKey) throws Exception {
        return (this.encPrivKey == null) ? null : this.encPrivKey.getPrivateKey(privKey);
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        try {
            int id, expId;
            id = enc.encodeSequence();
            // The explicit tag number is selected itself, so tag 0 wraps the plain certificate and
            // tag 1 wraps the encrypted one. The default case throws when no certificate form was
            // chosen.
            expId = enc.encodeExplicit(ASN1Tag.makeContextTag(this.selected));
            switch (this.selected) {
                case 0:
                    // The certificate's own encoded bytes are copied in unchanged.
                    enc.encodeAny(this.cert.getEncoded());
                    break;
                case 1:
                    this.encCert.encode(enc);
                    break;
                default:
                    throw new ASN1Exception("Illegal state in CertifiedKeyPair");
            }
            enc.endOf(expId);
            if (this.encPrivKey != null) {
                expId = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
                this.encPrivKey.encode(enc);
                enc.endOf(expId);
            }
            if (this.pubInfo != null) {
                expId = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
                this.pubInfo.encode(enc);
                enc.endOf(expId);
            }
            enc.endOf(id);
        } catch (CertificateEncodingException ex) {
            throw new ASN1Exception(ex);
        }
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        // taglist is passed to decodeChoice, and a result of 0 is treated as neither alternative
        // being present.
        int tag = dec.decodeChoice(taglist);
        if (tag == 0)
            throw new ASN1Exception("Invalid CertifiedKeyPair");
        int choiceId = dec.decodeExplicit(tag);
        // A match on the first taglist entry decodes a plain certificate; any other match is taken
        // as the encrypted form, mirroring selected values 0 and 1 in encode.
        if (tag == taglist[0]) {
            X509CertImpl crt = new X509CertImpl();
            crt.decode(dec);
            this.selected = 0;
            this.cert = crt;
            this.encCert = null;
        } else {
            if (this.encCert == null)
                this.encCert = new EncryptedValue();
            this.encCert.decode(dec);
            this.cert = null;
            this.selected = 1;
        }
        dec.endOf(choiceId);
        // When the decoder reports the tagged key as absent, the field is cleared so a reused
        // object does not keep a key from earlier input. The same applies to pubInfo below.
        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
            this.encPrivKey = null;
        } else {
            int expId = dec.decodeExplicit(ASN1Tag.makeContextTag(0));
            if (this.encPrivKey == null)
                this.encPrivKey = new EncryptedValue();
            this.encPrivKey.decode(dec);
            dec.endOf(expId);
        }
        if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
            this.pubInfo = null;
        } else {
            int expId = dec.decodeExplicit(ASN1Tag.makeContextTag(1));
            if (this.pubInfo == null)
                this.pubInfo = new PKIPublicationInfo();
            this.pubInfo.decode(dec);
            dec.endOf(expId);
        }
        dec.endOf(id);
    }
}
