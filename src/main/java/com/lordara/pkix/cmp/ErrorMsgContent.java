/*
 * Represents an error message body: a required status, an optional error code and optional
 * free-text details. encode writes the status, then the code only when it is positive, and then
 * the details only when at least one text exists. decode restores a missing code as -1 and missing
 * details as an empty text list.
 */
package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

public class ErrorMsgContent implements ASN1Type {
    private PKIStatusInfo status = new PKIStatusInfo();
    private int errorCode;
    private PKIFreeText detail;

    public ErrorMsgContent() {
        this.errorCode = -1;
        this.detail = new PKIFreeText();
    }

    public void setStatus(PKIStatusInfo v) {
        this.status = v;
    }

    public PKIStatusInfo getStatus() {
        return this.status;
    }

    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void addErrorDetail(String s) {
        // Null strings are ignored rather than added.
        if (s != null)
            this.detail.add(s);
    }

    public String[] getErrorDetail() {
        return this.detail.getAllTexts();
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        this.status.encode(enc);
        // Codes of 0 or below are not written, so setErrorCode(0) encodes the same as having no
        // code and decodes back as -1.
        if (this.errorCode > 0)
            enc.encodeInteger(this.errorCode);
        if (this.detail.size() > 0)
            this.detail.encode(enc);
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        this.status.decode(dec);
        // Tag 2 is the universal INTEGER tag. When no INTEGER follows the status, errorCode is
        // reset to -1.
        if (dec.nextIsOptional(2)) {
            this.errorCode = -1;
        } else {
            this.errorCode = dec.decodeIntegerAsInt();
        }
        // Details are read when a SEQUENCE follows. Otherwise the existing texts are cleared, so
        // entries from earlier input are not kept.
        if (dec.nextIsOptional(16)) {
            this.detail.clear();
        } else {
            this.detail.decode(dec);
        }
        dec.endOf(id);
    }
}
