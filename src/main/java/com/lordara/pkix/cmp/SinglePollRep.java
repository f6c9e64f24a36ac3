package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

/**
 * SinglePollRep ::= SEQUENCE { certReqId INTEGER, checkAfter INTEGER, reason PKIFreeText OPTIONAL }
 */
public class SinglePollRep implements ASN1Type {
    private int certReqId;
    private int checkAfter;
    private PKIFreeText reason = new PKIFreeText();

    public SinglePollRep() {
    }

    public SinglePollRep(int certReqId, int checkAfter) {
        this.certReqId = certReqId;
        this.checkAfter = checkAfter;
    }

    public int getCertReqId() {
        return certReqId;
    }

    public int getCheckAfter() {
        return checkAfter;
    }

    public PKIFreeText getReason() {
        return reason;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        enc.encodeInteger(certReqId);
        enc.encodeInteger(checkAfter);
        if (reason.size() > 0) {
            reason.encode(enc);
        }
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        certReqId = dec.decodeIntegerAsInt();
        checkAfter = dec.decodeIntegerAsInt();
        reason.clear();
        if (!dec.nextIsOptional(16)) {
            reason.decode(dec);
        }
        dec.endOf(id);
    }
}
