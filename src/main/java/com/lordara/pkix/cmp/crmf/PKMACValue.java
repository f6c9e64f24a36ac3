package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * PKMACValue ::= SEQUENCE { algId AlgorithmIdentifier, value BIT STRING }
 */
public class PKMACValue extends ASN1Object {
    private AlgorithmID algId = new AlgorithmID();
    private byte[] value = new byte[0];

    public AlgorithmID getAlgorithm() {
        return algId;
    }

    public void setAlgorithm(AlgorithmID algId) {
        this.algId = algId;
        modified = true;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
        modified = true;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        algId.encode(enc);
        enc.encodeBitString(new ASN1BitString(0, value));
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        algId = new AlgorithmID();
        algId.decode(dec);
        value = dec.decodeBitString().getAsByteArray();
        dec.endOf(id);
        modified = true;
    }
}
