package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Enumeration;
import java.util.Vector;

/**
 * CertConfirmContent is a SEQUENCE OF CertStatus that keeps the order in which entries were added
 * or decoded.
 */
public class CertConfirmContent implements ASN1Type {
    private Vector certStatuses = new Vector(2);

    /**
     * CertStatus 를 추가한다.
     *
     * @param stat 추가할 CertStatus 객체.
     */
    public void add(CertStatus stat) {
        this.certStatuses.addElement(stat);
    }

    /**
     * 이 CertConfirmContent 에 포함되어 있는 CertStatus 의 개수를 반환한다.
     *
     * @return 담고 있는 CertStatus의 개수.
     */
    public int size() {
        return this.certStatuses.size();
    }

    /**
     * 이 CertConfirmContent 에 포함되어 있는 CertStatus 를 모두 제거한다.
     */
    public void clear() {
        this.certStatuses.removeAllElements();
    }

    /**
     * 이 CertConfirmContent 에 포함되어 있는 CertStatus 를 둘러볼 수 있는
     * Enumeration 객체를 반환한다.
     *
     * @return 담고 있는 CertStatus 를 둘러볼 수 있는 Enumeration 객체
     */
    public Enumeration elements() {
        return this.certStatuses.elements();
    }

    /**
     * 주어진 Index 위치에 있는 CertStatus 를 반환한다.
     *
     * @param index 반환받을 CertStatus 의 index 값(0부터 size()-1
     *              까지의 값).
     * @return 지정한 Index 위치에 있는 CertStatus 또는, 범위 오류시 null 값.
     */
    public CertStatus statusAt(int index) {
        // An out-of-range index returns null instead of throwing.
        return (index < 0 || index >= this.certStatuses.size()) ? null : (CertStatus) this.certStatuses.elementAt(index);
    }

    /**
     * 이 CertConfirmContent 객체를 ASN.1 태그 값으로 BER 인코딩하여 enc
     * 객체에 기록한다.
     *
     * @param enc 인코딩 결과를 기록할 Encoder 객체.
     * @throws ASN1Exception 인코딩 오류시 발생.
     */
    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        // An empty list still encodes as an empty SEQUENCE OF.
        int id = enc.encodeSequenceOf();
        for (int i = 0; i < this.certStatuses.size(); i++) {
            CertStatus status = (CertStatus) this.certStatuses.elementAt(i);
            status.encode(enc);
        }
        enc.endOf(id);
    }

    /**
     * 주어진 dec 객체에서 CertConfirmContent 객체를 ASN.1 DER 부호를
     * 해석하여 복구한다.
     *
     * @param dec 복호화를 수행할 Decoder 객체.
     * @throws ASN1Exception 해석 과정 중 오류시 발생.
     */
    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequenceOf();
        // Existing entries are dropped first, so decoding into a reused object replaces its
        // contents rather than appending to them.
        this.certStatuses.removeAllElements();
        // Entries are read until the decoder reports the end of the SEQUENCE OF, so any number of
        // entries, including none, is accepted.
        while (!dec.endOf(id)) {
            CertStatus status = new CertStatus();
            status.decode(dec);
            this.certStatuses.addElement(status);
        }
    }
}
