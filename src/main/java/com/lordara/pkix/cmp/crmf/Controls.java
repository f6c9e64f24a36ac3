/*
 * Exposes the attribute list under control-specific names: adds go to the parent list, and lookups
 * return the encoded value of the first control matching an OID or dictionary name.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1OID;
import com.lordara.pkix.cmp.crmf.control.PKIXControl;

public class Controls extends AttributeTypeAndValueList {
    public void add(ASN1OID OID, PKIXControl control) {
        super.add(OID, control);
    }


    /**
     * Goes through the replacing add, so a control of an existing type overwrites it.
     */
    public void add(Control crmfControl) {
        super.add(crmfControl);
    }


    public byte[] getControlValue(ASN1OID OID) {
        return getAttributeTypeAndValue(OID);
    }


    public byte[] getControlValue(String OIDorName) {
        return getAttributeTypeAndValue(OIDorName);
    }
}
