package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Enumeration;
import java.util.Vector;

/**
 * PKIFreeText ::= SEQUENCE SIZE (1..MAX) OF UTF8String
 */
public class PKIFreeText implements ASN1Type {
    private Vector texts = new Vector();

    public void add(String s) {
        texts.addElement(s);
    }

    public void clear() {
        texts.removeAllElements();
    }

    public int size() {
        return texts.size();
    }

    public Enumeration elements() {
        return texts.elements();
    }

    public String[] getAllTexts() {
        String[] all = new String[texts.size()];
        texts.copyInto(all);
        return all;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequenceOf();
        for (int i = 0; i < texts.size(); i++) {
            enc.encodeUTF8String((String) texts.elementAt(i));
        }
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        texts.removeAllElements();
        int id = dec.decodeSequenceOf();
        while (!dec.endOf(id)) {
            texts.addElement(dec.decodeUTF8String());
        }
    }
}
