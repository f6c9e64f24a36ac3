package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1OID;
import com.lordara.pkix.cmp.crmf.reginfo.PKIXRegInfo;

/**
 * regInfo SEQUENCE SIZE(1..MAX) OF AttributeTypeAndValue
 */
public class RegInfos extends AttributeTypeAndValueList {
    public void add(ASN1OID OID, PKIXRegInfo info) {
        super.add(OID, info);
    }


    /**
     * An entry with the same OID as an existing one replaces it in place.
     */
    public void add(RegInfo info) {
        super.add(info);
    }


    public byte[] getRegInfoValue(ASN1OID OID) {
        return getAttributeTypeAndValue(OID);
    }


    public byte[] getRegInfoValue(String OIDorName) {
        return getAttributeTypeAndValue(OIDorName);
    }
}
