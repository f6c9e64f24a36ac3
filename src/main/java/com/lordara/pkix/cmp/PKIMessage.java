package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.pkix.cmp.crmf.CertReqMessages;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

/**
 * <pre>
 * PKIMessage ::= SEQUENCE {
 *     header      PKIHeader,
 *     body        PKIBody,
 *     protection  [0] PKIProtection OPTIONAL,
 *     extraCerts  [1] SEQUENCE SIZE (1..MAX) OF Certificate OPTIONAL }
 * PKIHeader ::= SEQUENCE {
 *     pvno INTEGER, sender GeneralName, recipient GeneralName,
 *     messageTime [0] GeneralizedTime OPTIONAL, protectionAlg [1] AlgorithmIdentifier OPTIONAL,
 *     senderKID [2] KeyIdentifier OPTIONAL, recipKID [3] KeyIdentifier OPTIONAL,
 *     transactionID [4] OCTET STRING OPTIONAL, senderNonce [5] OCTET STRING OPTIONAL,
 *     recipNonce [6] OCTET STRING OPTIONAL, freeText [7] PKIFreeText OPTIONAL,
 *     generalInfo [8] SEQUENCE OF InfoTypeAndValue OPTIONAL }
 * PKIBody ::= CHOICE { ir [0], ip [1], ..., error [23], certConf [24], pollReq [25], pollRep [26] }
 * </pre>
 * 헤더 필드는 EXPLICIT 태그로 쓴다. sender/recipient는 GeneralName 인코딩(TLV) 그대로 둔다.
 * 디코딩한 메시지는 받은 헤더/본문 인코딩을 그대로 보관하므로 보호값 확인에 쓰는 getProtectedPart가
 * 보낸 쪽과 같은 바이트를 준다.
 */
public class PKIMessage extends ASN1Object {
    public static final int IR = 0;
    public static final int IP = 1;
    public static final int CR = 2;
    public static final int CP = 3;
    public static final int P10CR = 4;
    public static final int KUR = 7;
    public static final int KUP = 8;
    public static final int KRR = 9;
    public static final int KRP = 10;
    public static final int RR = 11;
    public static final int RP = 12;
    public static final int PKICONF = 19;
    public static final int GENM = 21;
    public static final int GENP = 22;
    public static final int ERROR = 23;
    public static final int CERT_CONF = 24;
    public static final int POLL_REQ = 25;
    public static final int POLL_REP = 26;

    private int pvno = 2;
    private byte[] sender = emptyDirectoryName();
    private byte[] recipient = emptyDirectoryName();
    private Date messageTime;
    private AlgorithmID protectionAlg;
    private byte[] senderKID;
    private byte[] recipKID;
    private byte[] transactionID;
    private byte[] senderNonce;
    private byte[] recipNonce;
    private PKIFreeText freeText = new PKIFreeText();
    private byte[] generalInfo;

    private int bodyType = -1;
    private ASN1Type bodyContent;
    private byte[] rawBodyContent;

    private byte[] protection;
    private Vector extraCerts = new Vector();

    private byte[] rawHeader;
    private byte[] rawBody;

    public PKIMessage() {
    }

    public PKIMessage(byte[] encoded) {
        decode(new BERDecoder(encoded));
    }

    private static byte[] emptyDirectoryName() {
        return new byte[] { (byte) 0xa4, 0x02, 0x30, 0x00 };
    }

    /** GeneralName directoryName [4] EXPLICIT Name */
    public static byte[] directoryName(X500Principal name) {
        byte[] n = name.getEncoded();
        DEREncoder enc = new DEREncoder();
        int e = enc.encodeExplicit(ASN1Tag.makeContextTag(4));
        enc.encodeAny(n);
        enc.endOf(e);
        return enc.toByteArray();
    }

    /** directoryName GeneralName 인코딩에서 이름을 꺼낸다. 다른 형태이면 null. */
    public static X500Principal getDirectoryName(byte[] generalName) {
        if (generalName == null || (generalName[0] & 0xff) != 0xa4) {
            return null;
        }
        int lenByte = generalName[1] & 0xff;
        int off = lenByte < 0x80 ? 2 : 2 + (lenByte & 0x7f);
        byte[] name = new byte[generalName.length - off];
        System.arraycopy(generalName, off, name, 0, name.length);
        return new X500Principal(name);
    }

    private void changed() {
        rawHeader = null;
        rawBody = null;
        modified = true;
    }

    public int getPvno() { return pvno; }
    public void setPvno(int pvno) { this.pvno = pvno; changed(); }
    public byte[] getSender() { return sender; }
    public void setSender(byte[] generalName) { this.sender = generalName; changed(); }
    public void setSender(X500Principal name) { setSender(directoryName(name)); }
    public byte[] getRecipient() { return recipient; }
    public void setRecipient(byte[] generalName) { this.recipient = generalName; changed(); }
    public void setRecipient(X500Principal name) { setRecipient(directoryName(name)); }
    public Date getMessageTime() { return messageTime; }
    public void setMessageTime(Date time) { this.messageTime = time; changed(); }
    public AlgorithmID getProtectionAlg() { return protectionAlg; }
    public void setProtectionAlg(AlgorithmID alg) { this.protectionAlg = alg; changed(); }
    public byte[] getSenderKID() { return senderKID; }
    public void setSenderKID(byte[] kid) { this.senderKID = kid; changed(); }
    public byte[] getRecipKID() { return recipKID; }
    public void setRecipKID(byte[] kid) { this.recipKID = kid; changed(); }
    public byte[] getTransactionID() { return transactionID; }
    public void setTransactionID(byte[] id) { this.transactionID = id; changed(); }
    public byte[] getSenderNonce() { return senderNonce; }
    public void setSenderNonce(byte[] nonce) { this.senderNonce = nonce; changed(); }
    public byte[] getRecipNonce() { return recipNonce; }
    public void setRecipNonce(byte[] nonce) { this.recipNonce = nonce; changed(); }
    public PKIFreeText getFreeText() { return freeText; }
    public void setFreeText(PKIFreeText text) { this.freeText = text; changed(); }

    /** 본문 종류 (PKIBody 선택 번호) */
    public int getContentType() {
        return bodyType;
    }

    /** 본문 내용. 알 수 없는 종류는 null (getRawBodyContent 사용). */
    public ASN1Type getBody() {
        return bodyContent;
    }

    public byte[] getRawBodyContent() {
        return rawBodyContent;
    }

    public void setBody(int type, ASN1Type content) {
        this.bodyType = type;
        this.bodyContent = content;
        this.rawBodyContent = null;
        changed();
    }

    /** 본문 내용을 인코딩된 형태로 둔다 (genm/genp 등) */
    public void setBody(int type, byte[] contentEncoding) {
        this.bodyType = type;
        this.bodyContent = null;
        this.rawBodyContent = contentEncoding;
        changed();
    }

    public byte[] getProtection() {
        return protection;
    }

    public void setProtection(byte[] protection) {
        this.protection = protection;
        modified = true;
    }

    public void addExtraCert(X509Certificate cert) {
        extraCerts.addElement(cert);
        modified = true;
    }

    public Vector getExtraCerts() {
        return extraCerts;
    }

    private byte[] headerEncoding() {
        if (rawHeader != null) {
            return rawHeader;
        }
        DEREncoder enc = new DEREncoder();
        int id = enc.encodeSequence();
        enc.encodeInteger(pvno);
        enc.encodeAny(sender);
        enc.encodeAny(recipient);
        if (messageTime != null) {
            int e = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
            enc.encodeGeneralizedTime(messageTime);
            enc.endOf(e);
        }
        if (protectionAlg != null) {
            int e = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
            protectionAlg.encode(enc);
            enc.endOf(e);
        }
        writeOctets(enc, 2, senderKID);
        writeOctets(enc, 3, recipKID);
        writeOctets(enc, 4, transactionID);
        writeOctets(enc, 5, senderNonce);
        writeOctets(enc, 6, recipNonce);
        if (freeText.size() > 0) {
            int e = enc.encodeExplicit(ASN1Tag.makeContextTag(7));
            freeText.encode(enc);
            enc.endOf(e);
        }
        if (generalInfo != null) {
            int e = enc.encodeExplicit(ASN1Tag.makeContextTag(8));
            enc.encodeAny(generalInfo);
            enc.endOf(e);
        }
        enc.endOf(id);
        return enc.toByteArray();
    }

    private static void writeOctets(ASN1Encoder enc, int n, byte[] value) {
        if (value != null) {
            int e = enc.encodeExplicit(ASN1Tag.makeContextTag(n));
            enc.encodeOctetString(value);
            enc.endOf(e);
        }
    }

    private byte[] bodyEncoding() {
        if (rawBody != null) {
            return rawBody;
        }
        if (bodyType < 0) {
            throw new ASN1Exception("PKIMessage has no body");
        }
        DEREncoder enc = new DEREncoder();
        int e = enc.encodeExplicit(ASN1Tag.makeContextTag(bodyType));
        if (bodyContent != null) {
            bodyContent.encode(enc);
        } else if (rawBodyContent != null) {
            enc.encodeAny(rawBodyContent);
        } else {
            enc.encodeNull();
        }
        enc.endOf(e);
        return enc.toByteArray();
    }

    /**
     * ProtectedPart ::= SEQUENCE { header PKIHeader, body PKIBody } 의 DER 인코딩. 보호값은 이 바이트로 계산한다.
     */
    public byte[] getProtectedPart() {
        DEREncoder enc = new DEREncoder();
        int id = enc.encodeSequence();
        enc.encodeAny(headerEncoding());
        enc.encodeAny(bodyEncoding());
        enc.endOf(id);
        return enc.toByteArray();
    }

    @Override
    public void encode(ASN1Encoder enc) throws ASN1Exception {
        int id = enc.encodeSequence();
        enc.encodeAny(headerEncoding());
        enc.encodeAny(bodyEncoding());
        if (protection != null) {
            int e = enc.encodeExplicit(ASN1Tag.makeContextTag(0));
            enc.encodeBitString(new ASN1BitString(0, protection));
            enc.endOf(e);
        }
        if (extraCerts.size() > 0) {
            int e = enc.encodeExplicit(ASN1Tag.makeContextTag(1));
            int s = enc.encodeSequenceOf();
            try {
                for (int i = 0; i < extraCerts.size(); i++) {
                    enc.encodeAny(((X509Certificate) extraCerts.elementAt(i)).getEncoded());
                }
            } catch (Exception ex) {
                throw new ASN1Exception(ex);
            }
            enc.endOf(s);
            enc.endOf(e);
        }
        enc.endOf(id);
    }

    @Override
    public void decode(ASN1Decoder dec) throws ASN1Exception {
        int id = dec.decodeSequence();
        byte[] header = dec.decodeAnyAsByteArray();
        byte[] body = dec.decodeAnyAsByteArray();
        decodeHeader(header);
        decodeBody(body);
        protection = null;
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
            int e = dec.decodeExplicit(ASN1Tag.makeContextTag(0));
            protection = dec.decodeBitString().getAsByteArray();
            dec.endOf(e);
        }
        extraCerts.removeAllElements();
        if (!dec.nextIsOptional(ASN1Tag.makeExplicitTag(1))) {
            int e = dec.decodeExplicit(ASN1Tag.makeContextTag(1));
            int s = dec.decodeSequenceOf();
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                while (!dec.endOf(s)) {
                    byte[] c = dec.decodeAnyAsByteArray();
                    extraCerts.addElement(cf.generateCertificate(new ByteArrayInputStream(c)));
                }
            } catch (java.security.cert.CertificateException ex) {
                throw new ASN1Exception(ex);
            }
            dec.endOf(e);
        }
        dec.endOf(id);
        rawHeader = header;
        rawBody = body;
        modified = true;
    }

    private void decodeHeader(byte[] header) {
        BERDecoder dec = new BERDecoder(header);
        int id = dec.decodeSequence();
        pvno = dec.decodeIntegerAsInt();
        sender = dec.decodeAnyAsByteArray();
        recipient = dec.decodeAnyAsByteArray();
        messageTime = null;
        protectionAlg = null;
        senderKID = recipKID = transactionID = senderNonce = recipNonce = generalInfo = null;
        freeText = new PKIFreeText();
        while (!dec.endOf(id)) {
            int n = dec.peekNextTag() & 0x1f;
            int e = dec.decodeExplicit(ASN1Tag.makeContextTag(n));
            switch (n) {
                case 0:
                    messageTime = dec.decodeGeneralizedTime();
                    break;
                case 1:
                    protectionAlg = new AlgorithmID();
                    protectionAlg.decode(dec);
                    break;
                case 2:
                    senderKID = dec.decodeOctetString();
                    break;
                case 3:
                    recipKID = dec.decodeOctetString();
                    break;
                case 4:
                    transactionID = dec.decodeOctetString();
                    break;
                case 5:
                    senderNonce = dec.decodeOctetString();
                    break;
                case 6:
                    recipNonce = dec.decodeOctetString();
                    break;
                case 7:
                    freeText.decode(dec);
                    break;
                default:
                    generalInfo = dec.decodeAnyAsByteArray();
            }
            dec.endOf(e);
        }
    }

    private void decodeBody(byte[] body) {
        BERDecoder dec = new BERDecoder(body);
        bodyType = dec.peekNextTag() & 0x1f;
        int e = dec.decodeExplicit(ASN1Tag.makeContextTag(bodyType));
        bodyContent = null;
        rawBodyContent = null;
        switch (bodyType) {
            case IR:
            case CR:
            case KUR:
            case KRR:
                bodyContent = new CertReqMessages();
                break;
            case IP:
            case CP:
            case KUP:
            case KRP:
                bodyContent = new CertRepMessage();
                break;
            case ERROR:
                bodyContent = new ErrorMsgContent();
                break;
            case CERT_CONF:
                bodyContent = new CertConfirmContent();
                break;
            case POLL_REQ:
                bodyContent = new PollReqContent();
                break;
            case POLL_REP:
                bodyContent = new PollRepContent();
                break;
            default:
        }
        if (bodyContent != null) {
            bodyContent.decode(dec);
        } else {
            rawBodyContent = dec.decodeAnyAsByteArray();
        }
        dec.endOf(e);
    }
}
