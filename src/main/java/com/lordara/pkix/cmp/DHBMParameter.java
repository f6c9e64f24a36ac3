/*
 * Carries two algorithm identifiers, a one-way function and a MAC, and exposes them as a JCA
 * AlgorithmParameterSpec. They are encoded and decoded as a two-element SEQUENCE. The byte-array
 * constructor keeps a copy of its input in the inherited encoded field and clears modified, and
 * every setter sets modified.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;

import java.security.spec.AlgorithmParameterSpec;

public class DHBMParameter extends ASN1Object implements AlgorithmParameterSpec {
    private static final String OID = "1.2.840.113533.7.66.30";
    private AlgorithmID owf = new AlgorithmID();
    private AlgorithmID mac = new AlgorithmID();

    /**
     * Defaults to fixed OWF and MAC algorithm OIDs with the MAC parameter set to null. The owf
     * identifier keeps whatever parameter a new AlgorithmID starts with.
     */
    public DHBMParameter() {
        this.owf.setAlgorithm("1.3.14.3.2.26");
        this.mac.setParameter(null);
        this.mac.setAlgorithm("1.3.6.1.5.5.8.1.2");
        this.mac.setParameter(null);
    }

    /**
     * The data is parsed as DER first, so malformed input throws before anything is cached. A copy
     * of data is then stored and the object is marked unmodified.
     */
    public DHBMParameter(byte[] data) throws ASN1Exception {
        DERDecoder dec = new DERDecoder(data);
        decode(dec);
        this.encoded = data.clone();
        this.modified = false;
    }

    public void setOWF(AlgorithmID algId) {
        this.modified = true;
        // A clone is kept, so later changes to algId do not reach this object; getOWF and getMAC
        // likewise return clones.
        this.owf = (AlgorithmID) algId.clone();
    }

    public void setOWF(String alg) {
        this.modified = true;
        // The String setters change only the algorithm of the existing identifier and leave its
        // parameter as it was.
        this.owf.setAlgorithm(alg);
    }

    public void setMAC(AlgorithmID algId) {
        this.modified = true;
        this.mac = (AlgorithmID) algId.clone();
    }

    public void setMAC(String alg) {
        this.modified = true;
        this.mac.setAlgorithm(alg);
    }

    public AlgorithmID getOWF() {
        return (AlgorithmID) this.owf.clone();
    }

    public String getOWFAlg() {
        return this.owf.getAlg();
    }

    public String getOWFAlgName() {
        return this.owf.getAlgName();
    }

    public AlgorithmID getMAC() {
        return (AlgorithmID) this.mac.clone();
    }

    public String getMACAlg() {
        return this.mac.getAlg();
    }

    public String getMACAlgName() {
        return this.mac.getAlgName();
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        this.owf.encode(enc);
        this.mac.encode(enc);
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        this.owf.decode(dec);
        this.mac.decode(dec);
        dec.endOf(id);
    }
}
