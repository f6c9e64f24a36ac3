/*
 * Base for PKCS#7 content types whose payload is kept in an EncryptedContentInfo, with the status
 * field recording which form of the payload is current: a parsed PKCS7Type, its DER-encoded plain
 * bytes, or encrypted bytes. getContent and getPlainContent convert lazily between the parsed and
 * plain forms and cache the result. Each setter replaces the current form and resets status.
 * encryptedContentInfo is never assigned here, so it must be set before getContentType, setContent
 * or setEncryptedContent run, because they dereference it.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;

import java.io.ByteArrayInputStream;

public abstract class PKCS7EncryptedType implements PKCS7Type {

    /**
     * Carries the content type OID and the encrypted bytes; getContentType reads the type from
     * here even while the payload is held in plain form.
     */
    protected EncryptedContentInfo encryptedContentInfo;

    protected PKCS7Type p7content;

    protected byte[] plainContent;

    /**
     * Holds one of the STAT_ constants and says whether p7content, plainContent or the encrypted
     * bytes is the current form of the payload.
     */
    protected int status;

    public final static int STAT_NONE = 0;

    public final static int STAT_PKCS7_TYPE = 1;

    public final static int STAT_PLAIN_CONTENT = 2;

    public final static int STAT_ENCRYPTED_CONTENT = 3;

    /**
     * From STAT_PLAIN_CONTENT, the plain bytes are BER-decoded as the class chosen by the content
     * type OID, then cached with status moved to STAT_PKCS7_TYPE. From STAT_ENCRYPTED_CONTENT,
     * getPlainContent throws, so decrypted bytes must first be stored with setPlainContent.
     */
    public PKCS7Type getContent() throws PKCS7Exception {
        if (status == STAT_PKCS7_TYPE) {
            return p7content;
        }
        if (status == STAT_NONE) {
            throw new PKCS7Exception();
        }

        byte[] p = getPlainContent();
        ASN1OID contentType = getContentType();
        BERDecoder decoder = new BERDecoder(new ByteArrayInputStream(p));
        // The factory throws an unchecked RuntimeException, not a PKCS7Exception, when the OID
        // matches none of its six known types.
        p7content = PKCS7Factory.getInstance(contentType);
        try {
            p7content.decode(decoder);
        } catch (Exception e) {
            e.printStackTrace();
            // On a decode failure status is left unchanged, so the plain bytes stay the current
            // form.
            throw new PKCS7Exception(e.toString());
        }
        status = STAT_PKCS7_TYPE;

        return p7content;
    }

    public ASN1OID getContentType() {
        return encryptedContentInfo.getContentType();
    }

    /**
     * Works only while setEncryptedContent was the last setter called; any later setter changes
     * status, and this then throws.
     */
    public byte[] getEncryptedContent() throws PKCS7Exception {
        if (status != STAT_ENCRYPTED_CONTENT) {
            throw new PKCS7Exception(ECFailed);
        }
        return encryptedContentInfo.getEncryptedContent();
    }

    /**
     * Encodes the parsed content with DER and caches the bytes in plainContent. From STAT_NONE or
     * STAT_ENCRYPTED_CONTENT it throws, because there is no parsed object to encode.
     */
    public byte[] getPlainContent() throws PKCS7Exception {
        if (status == STAT_PLAIN_CONTENT) {
            return plainContent;
        }
        if (status != STAT_PKCS7_TYPE) {
            throw new PKCS7Exception(PCFailed);
        }

        DEREncoder e = new DEREncoder();
        try {
            p7content.encode(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
        status = STAT_PLAIN_CONTENT;
        try {
            plainContent = e.toByteArray();
        } catch (Exception ex) {
            throw new PKCS7Exception(CFailed);
        }
        return plainContent;
    }

    /**
     * Copies the content's own type OID into encryptedContentInfo, so a later getContentType
     * matches the stored object.
     */
    public void setContent(PKCS7Type c) {
        encryptedContentInfo.setContentType(c.getType());
        p7content = c;
        status = STAT_PKCS7_TYPE;
    }

    /**
     * setPlainContent is called first to drop both cached forms; status then ends as
     * STAT_ENCRYPTED_CONTENT.
     */
    public void setEncryptedContent(byte[] content) {
        setPlainContent(null);
        encryptedContentInfo.setEncryptedContent(content);
        status = STAT_ENCRYPTED_CONTENT;

    }

    /**
     * Drops the parsed content so that getContent decodes it again from these bytes. A null
     * argument still sets STAT_PLAIN_CONTENT.
     */
    public void setPlainContent(byte[] content) {
        p7content = null;
        this.plainContent = content;
        status = STAT_PLAIN_CONTENT;
    }
    private final static String ECFailed, PCFailed, CFailed;
    private static final String[] messages;

    // Messages are stored XOR-masked and unmasked when the class is loaded.
    static {
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decodeString(encoded[n]);
        }
        messages = decoded;
        ECFailed = messages[0];
        CFailed = messages[1];
        PCFailed = messages[2];
    }

    /**
     * Each character is XORed with a key picked by its position modulo 5, so the five keys repeat
     * every five characters; intern makes equal results share one String instance.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) { // a blank string has nothing to decode
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
