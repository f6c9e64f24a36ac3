/*
 * Holds a list of certificate request messages, encoded as a SEQUENCE OF, and hands out request
 * ids in creation order. createNewRequest assigns nextCertReqId and then increments it. clear
 * resets the counter, and decode resets it and then advances it once for each decoded message. add
 * appends a message without touching its id or the counter.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Type;

import java.util.Enumeration;
import java.util.Vector;

public class CertReqMessages implements ASN1Type {
    private Vector requests = new Vector(2);
    private int nextCertReqId = 0;


    public void add(CertReqMsg req) {
        requests.addElement(req);
    }


    public void clear() {
        requests.removeAllElements();
        nextCertReqId = 0;
    }


    /**
     * After clear, three calls give ids 0, 1 and 2; after two messages are decoded the next id is
     * 2, whatever ids those messages carry.
     */
    public CertReqMsg createNewRequest() {
        CertReqMsg req = new CertReqMsg();

        req.setCertReqId(nextCertReqId++);
        requests.addElement(req);

        return req;
    }


    @Override
    public void decode(ASN1Decoder decoder) {
        int myEnd;

        clear();
        myEnd = decoder.decodeSequenceOf();

        while (decoder.endOf(myEnd) != true) {
            CertReqMsg req = new CertReqMsg();

            req.decode(decoder);
            requests.addElement(req);
            nextCertReqId++;
        }
    }


    /**
     * An out-of-range index gives null instead of throwing.
     */
    public CertReqMsg elementAt(int i) {
        if ((i < 0) || (i >= requests.size())) {
            return null;
        } else {
            return (CertReqMsg) requests.elementAt(i);
        }
    }


    public Enumeration elements() {
        return requests.elements();
    }


    @Override
    public void encode(ASN1Encoder encoder) {
        int myEnd;

        myEnd = encoder.encodeSequenceOf();

        for (int i = 0; i < requests.size(); i++) {
            CertReqMsg req = (CertReqMsg) requests.elementAt(i);

            encoder.encodeAny(req.getEncoded());
        }

        encoder.endOf(myEnd);
    }


    public int size() {
        return requests.size();
    }
}
