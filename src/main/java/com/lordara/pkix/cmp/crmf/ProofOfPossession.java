package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;

import java.security.PrivateKey;
import java.security.Signature;

/**
 * <pre>
 * ProofOfPossession ::= CHOICE {
 *     raVerified      [0] NULL,
 *     signature       [1] POPOSigningKey,
 *     keyEncipherment [2] POPOPrivKey,
 *     keyAgreement    [3] POPOPrivKey }
 * POPOSigningKey ::= SEQUENCE { poposkInput [0] POPOSigningKeyInput OPTIONAL,
 *     algorithmIdentifier AlgorithmIdentifier, signature BIT STRING }
 * </pre>
 * raVerified와 signature(poposkInput 없이)를 만들고 읽는다. POPOPrivKey는 원래 바이트로 둔다.
 */
public class ProofOfPossession extends ASN1Object {
    public static final int RA_VERIFIED = 0;
    public static final int SIGNATURE = 1;
    public static final int KEY_ENCIPHERMENT = 2;
    public static final int KEY_AGREEMENT = 3;

    private int type = RA_VERIFIED;
    private AlgorithmID signatureAlg;
    private byte[] signature;
    private byte[] privKey;

    public int getType() {
        return type;
    }

    public void setRAVerified() {
        type = RA_VERIFIED;
        modified = true;
    }

    /**
     * certRequest(CertReqMsg.getCertRequest())에 서명하여 signature POP를 만든다.
     */
    public void sign(byte[] certRequest, PrivateKey key, String sigAlgName, String sigAlgOID) throws Exception {
        Signature sig = Signature.getInstance(sigAlgName);
        sig.initSign(key);
        sig.update(certRequest);
        signature = sig.sign();
        signatureAlg = new AlgorithmID(sigAlgOID);
        type = SIGNATURE;
        modified = true;
    }

    public AlgorithmID getSignatureAlgorithm() {
        return signatureAlg;
    }

    public byte[] getSignature() {
        return signature;
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        switch (type) {
            case RA_VERIFIED:
                enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
                enc.encodeNull();
                break;
            case SIGNATURE:
                enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
                int id = enc.encodeSequence();
                signatureAlg.encode(enc);
                enc.encodeBitString(new ASN1BitString(0, signature));
                enc.endOf(id);
                break;
            default:
                enc.encodeAny(privKey);
        }
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int tag = dec.peekNextTag();
        type = tag & 0x1f;
        if (type == RA_VERIFIED) {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            dec.decodeNull();
        } else if (type == SIGNATURE) {
            dec.nextIsImplicit(ASN1Tag.makeExplicitTag(1));
            int id = dec.decodeSequence();
            if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
                dec.decodeAnyAsByteArray();
            }
            signatureAlg = new AlgorithmID();
            signatureAlg.decode(dec);
            signature = dec.decodeBitString().getAsByteArray();
            dec.endOf(id);
        } else {
            privKey = dec.decodeAnyAsByteArray();
        }
        modified = true;
    }
}
