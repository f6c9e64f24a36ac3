/*
 * Names the attribute pair used for certificate request controls; each constructor passes its
 * arguments straight to the parent.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1OID;
import com.lordara.pkix.cmp.crmf.control.PKIXControl;

public class Control extends AttributeTypeAndValue {
    public Control() {
    }


    public Control(ASN1OID OID, PKIXControl control) {
        super(OID, control);
    }


    public Control(ASN1OID oid, String atv) {
        super(oid, atv);
    }


    public Control(ASN1OID oid, byte[] atv) {
        super(oid, atv);
    }
}
