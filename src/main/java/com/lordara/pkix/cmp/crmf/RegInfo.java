package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1OID;
import com.lordara.pkix.cmp.crmf.reginfo.PKIXRegInfo;

/**
 * 등록 정보 하나: OID와 값.
 */
public class RegInfo extends AttributeTypeAndValue {
    public RegInfo() {
    }


    public RegInfo(ASN1OID OID, PKIXRegInfo info) {
        super(OID, info);
    }


    public RegInfo(ASN1OID oid, String atv) {
        super(oid, atv);
    }


    public RegInfo(ASN1OID oid, byte[] atv) {
        super(oid, atv);
    }
}
