package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

/**
 * PKIFailureInfo ::= BIT STRING. 각 비트 번호가 실패 이유이다.
 */
public class PKIFailureInfo implements ASN1Type {
    public static final int BAD_ALG = 0;
    public static final int BAD_MESSAGE_CHECK = 1;
    public static final int BAD_REQUEST = 2;
    public static final int BAD_TIME = 3;
    public static final int BAD_CERT_ID = 4;
    public static final int BAD_DATA_FORMAT = 5;
    public static final int WRONG_AUTHORITY = 6;
    public static final int INCORRECT_DATA = 7;
    public static final int MISSING_TIME_STAMP = 8;
    public static final int BAD_POP = 9;

    private boolean[] bits = new boolean[0];

    public boolean isClear() {
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean isAReason(int reason) {
        return reason >= 0 && reason < bits.length && bits[reason];
    }

    public void setFailInfo(int reason) {
        if (reason >= bits.length) {
            boolean[] b = new boolean[reason + 1];
            System.arraycopy(bits, 0, b, 0, bits.length);
            bits = b;
        }
        bits[reason] = true;
    }

    public void unsetFailInfo(int reason) {
        if (reason >= 0 && reason < bits.length) {
            bits[reason] = false;
        }
    }

    public void unsetFailInfo() {
        bits = new boolean[0];
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int last = bits.length - 1;
        while (last >= 0 && !bits[last]) {
            last--;
        }
        boolean[] b = new boolean[last + 1];
        System.arraycopy(bits, 0, b, 0, b.length);
        enc.encodeBitString(new ASN1BitString(b));
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        bits = dec.decodeBitString().getAsBooleanArray();
    }
}
