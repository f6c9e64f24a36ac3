package com.lordara.pkix.cmp.crmf.control;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.Name;

import java.math.BigInteger;

/**
 * CertId ::= SEQUENCE { issuer GeneralName, serialNumber INTEGER }
 */
public class CertId extends ASN1Object implements PKIXControl {
    private GeneralName issuer = new GeneralName();
    private BigInteger serial = BigInteger.ZERO;

    public GeneralName getIssuer() {
        return issuer;
    }

    public void setIssuer(GeneralName issuer) {
        this.issuer = issuer;
        modified = true;
    }

    public void setIssuer(String issuerDN) {
        this.issuer = new GeneralName(new Name(issuerDN));
        modified = true;
    }

    public BigInteger getSerial() {
        return serial;
    }

    public void setSerialNumber(BigInteger serial) {
        this.serial = serial;
        modified = true;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        issuer.encode(enc);
        enc.encodeInteger(serial);
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        issuer = new GeneralName();
        issuer.decode(dec);
        serial = dec.decodeInteger();
        dec.endOf(id);
        modified = true;
    }
}
