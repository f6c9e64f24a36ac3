/*
 * Common contract for PKCS#7 content objects: ASN.1 coding plus their own type and nested content.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;

public interface PKCS7Type extends ASN1Type {

    ASN1OID getType();

    PKCS7Type getContent() throws PKCS7Exception;

    void setContent(PKCS7Type content);

    ASN1OID getContentType();
}
