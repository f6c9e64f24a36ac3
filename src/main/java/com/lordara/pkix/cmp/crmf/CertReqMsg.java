/*
 * Models one certificate request message: an inner request holding the id, the template and the
 * controls, followed by an optional proof of possession and optional registration info.
 * getCertRequest DER-encodes the inner request and caches it in certRequest. The cache is rebuilt
 * when it is missing, when the template reports a change, or when modified is set. encode embeds
 * the cached bytes, and decode fills the same fields, reusing existing template and proof objects.
 * A template must be set or decoded before encoding, because getCertRequest calls it directly.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.pkix.cmp.crmf.control.PKIXControl;
import com.lordara.pkix.cmp.crmf.reginfo.PKIXRegInfo;

public class CertReqMsg extends ASN1Object {
    private int certReqId;
    private CertTemplate certTemplate;
    private Controls controls = new Controls();
    private ProofOfPossession proofOfPossession = null;
    private RegInfos regInfos = new RegInfos();

    private byte[] certRequest = null;


    /**
     * Sets modified because controls sit inside the cached inner request; every overload adds a
     * Control, which replaces an existing control of the same type.
     */
    public void addControl(ASN1OID OID, PKIXControl control) {
        modified = true;
        controls.add(new Control(OID, control.getEncoded()));
    }


    public void addControl(ASN1OID OID, String control) {
        modified = true;
        controls.add(new Control(OID, control));
    }


    public void addControl(ASN1OID OID, byte[] control) {
        modified = true;
        controls.add(new Control(OID, control));
    }


    public void addControl(Control control) {
        modified = true;
        controls.add(control);
    }


    public void addControl(String OID, PKIXControl control) {
        modified = true;
        controls.add(new Control(new ASN1OID(OID), control));
    }


    public void addControl(String OID, String control) {
        modified = true;
        controls.add(new Control(new ASN1OID(OID), control));
    }


    public void addControl(String OID, byte[] control) {
        modified = true;
        controls.add(new Control(new ASN1OID(OID), control));
    }


    /**
     * Registration info lies outside the cached inner request and is written by encode on each
     * call, so these adds leave modified unchanged.
     */
    public void addRegInfo(ASN1OID OID, PKIXRegInfo info) {
        regInfos.add(new RegInfo(OID, info.getEncoded()));
    }


    public void addRegInfo(ASN1OID OID, String info) {
        regInfos.add(new RegInfo(OID, info));
    }


    public void addRegInfo(ASN1OID OID, byte[] info) {
        regInfos.add(new RegInfo(OID, info));
    }


    public void addRegInfo(RegInfo info) {
        regInfos.add(info);
    }


    public void addRegInfo(String OID, PKIXRegInfo info) {
        regInfos.add(new RegInfo(new ASN1OID(OID), info));
    }


    public void addRegInfo(String OID, String info) {
        regInfos.add(new RegInfo(new ASN1OID(OID), info));
    }


    public void addRegInfo(String OID, byte[] info) {
        regInfos.add(new RegInfo(new ASN1OID(OID), info));
    }


    public boolean containsPOP() {
        return (proofOfPossession != null);
    }


    @Override
    public void decode(ASN1Decoder decoder) {
        int myEnd;
        int templateEnd;

        myEnd = decoder.decodeSequence();
        // The inner request is a nested sequence of id, template and optional controls, closed by
        // templateEnd.
        templateEnd = decoder.decodeSequence();
        certReqId = decoder.decodeIntegerAsInt();

        if (certTemplate == null) {
            certTemplate = new CertTemplate();
        }

        certTemplate.decode(decoder);
        controls.clear();

        // Controls are read only when nextIsOptional(16) is false, where 16 is the universal
        // SEQUENCE tag number; the clear above leaves them empty otherwise.
        if (!decoder.nextIsOptional(16)) {
            controls.decode(decoder);
        }

        decoder.endOf(templateEnd);

        // a context-specific tag marks the optional proof of possession
        if ((decoder.peekNextTag() & 0x80) > 0) {
            // An existing proof object is reused; when no such tag follows, an earlier proof is
            // kept rather than cleared.
            if (proofOfPossession == null) {
                proofOfPossession = new ProofOfPossession();
            }

            proofOfPossession.decode(decoder);
        }

        regInfos.clear();

        if (!decoder.nextIsOptional(16)) {
            regInfos.decode(decoder);
        }

        decoder.endOf(myEnd);
    }


    @Override
    public void encode(ASN1Encoder encoder) {
        int myEnd;

        myEnd = encoder.encodeSequence();
        // Writes the inner request as cached bytes, rebuilding them first when needed.
        encoder.encodeAny(getCertRequest());

        if (proofOfPossession != null) {
            proofOfPossession.encode(encoder);
        }

        if (regInfos.size() > 0) {
            regInfos.encode(encoder);
        }

        encoder.endOf(myEnd);
    }


    public int getCertReqId() {
        return certReqId;
    }


    public byte[] getCertRequest() {
        // On a new message certRequest is null, so the first call builds it; setCertReqId(5) sets
        // modified, and the next call then rebuilds with id 5.
        if ((certRequest == null) || certTemplate.hasChanged() || modified) {
            try {
                DEREncoder myEncoder = new DEREncoder();
                int myEnd;

                myEnd = myEncoder.encodeSequence();
                myEncoder.encodeInteger(certReqId);
                myEncoder.encodeAny(certTemplate.getEncoded());

                if (controls.size() > 0) {
                    controls.encode(myEncoder);
                }

                myEncoder.endOf(myEnd);
                certRequest = myEncoder.toByteArray();
            } catch (ASN1Exception e) {
                e.printStackTrace();
                certRequest = null;
            }
        }

        return certRequest;
    }


    public CertTemplate getCertTemplate() {
        return certTemplate;
    }


    public byte[] getControlValue(String OIDorName) {
        return controls.getControlValue(OIDorName);
    }


    /**
     * Edits made through this reference do not set modified.
     */
    public Controls getControls() {
        return controls;
    }


    /**
     * Unlike containsPOP, this creates an empty proof on first use, after which containsPOP is
     * true and encode writes the proof.
     */
    public ProofOfPossession getProofOfPossession() {
        if (proofOfPossession == null) {
            proofOfPossession = new ProofOfPossession();
        }

        return proofOfPossession;
    }


    public byte[] getRegInfoValue(String OIDorName) {
        return regInfos.getRegInfoValue(OIDorName);
    }


    public RegInfos getRegistrationInfo() {
        return regInfos;
    }


    public void setCertReqId(int id) {
        modified = true;
        certReqId = id;
    }


    public void setCertTemplate(CertTemplate template) {
        modified = true;
        certTemplate = template;
    }


    public void setProofOfPossession(ProofOfPossession pop) {
        modified = true;
        proofOfPossession = pop;
    }
}
