package com.lordara.pkix.cmp.crmf.control;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;

import java.util.Vector;

/**
 * <pre>
 * PKIPublicationInfo ::= SEQUENCE {
 *     action     INTEGER { dontPublish (0), pleasePublish (1) },
 *     pubInfos   SEQUENCE SIZE (1..MAX) OF SinglePubInfo OPTIONAL }
 * </pre>
 * SinglePubInfo는 원래 인코딩으로 둔다.
 */
public class PKIPublicationInfo extends ASN1Object implements PKIXControl {
    public static final int DONT_PUBLISH = 0;
    public static final int PLEASE_PUBLISH = 1;

    private int action = DONT_PUBLISH;
    private Vector pubInfos = new Vector();

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
        modified = true;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        enc.encodeInteger(action);
        if (pubInfos.size() > 0) {
            int sid = enc.encodeSequenceOf();
            for (int i = 0; i < pubInfos.size(); i++) {
                enc.encodeAny((byte[]) pubInfos.elementAt(i));
            }
            enc.endOf(sid);
        }
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        action = dec.decodeIntegerAsInt();
        pubInfos.removeAllElements();
        if (!dec.nextIsOptional(16)) {
            int sid = dec.decodeSequenceOf();
            while (!dec.endOf(sid)) {
                pubInfos.addElement(dec.decodeAnyAsByteArray());
            }
        }
        dec.endOf(id);
        modified = true;
    }
}
