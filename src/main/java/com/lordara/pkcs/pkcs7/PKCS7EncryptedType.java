package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;

import java.io.ByteArrayInputStream;

public abstract class PKCS7EncryptedType implements PKCS7Type
{
    private static final String[] strings;
    public static boolean loopGuard;
    public static final int STAT_NONE = 0;
    public static final int STAT_PKCS7_TYPE = 1;
    public static final int STAT_PLAIN_CONTENT = 2;
    public static final int STAT_ENCRYPTED_CONTENT = 3;
    protected int status;
    protected PKCS7Type p7content;
    protected byte[] plainContent;
    protected EncryptedContentInfo encryptedContentInfo;
    
    @Override
    public PKCS7Type getContent() throws PKCS7Exception {
        if (this.status == 1) {
            return this.p7content;
        }
        if (this.status == 0) {
            throw new PKCS7Exception();
        }
        final byte[] plainContent = this.getPlainContent();
        final ASN1OID contentType = this.getContentType();
        final BERDecoder berDecoder = new BERDecoder(new ByteArrayInputStream(plainContent));
        this.p7content = PKCS7Factory.getInstance(contentType);
        try {
            this.p7content.decode(berDecoder);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
        this.status = 1;
        return this.p7content;
    }
    
    @Override
    public void setContent(final PKCS7Type p7content) {
        this.encryptedContentInfo.setContentType(p7content.getType());
        this.p7content = p7content;
        this.status = 1;
    }
    
    public byte[] getPlainContent() throws PKCS7Exception {
        if (this.status == 2) {
            return this.plainContent;
        }
        if (this.status != 1) {
            throw new PKCS7Exception(PKCS7EncryptedType.strings[2]);
        }
        final DEREncoder derEncoder = new DEREncoder();
        try {
            this.p7content.encode(derEncoder);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new PKCS7Exception(ex.toString());
        }
        this.status = 2;
        try {
            this.plainContent = derEncoder.toByteArray();
        }
        catch (Exception ex2) {
            throw new PKCS7Exception(PKCS7EncryptedType.strings[1]);
        }
        return this.plainContent;
    }
    
    public void setPlainContent(final byte[] plainContent) {
        this.p7content = null;
        this.plainContent = plainContent;
        this.status = 2;
    }
    
    public byte[] getEncryptedContent() throws PKCS7Exception {
        if (this.status != 3) {
            throw new PKCS7Exception(PKCS7EncryptedType.strings[0]);
        }
        return this.encryptedContentInfo.getEncryptedContent();
    }
    
    public void setEncryptedContent(final byte[] array) {
        this.setPlainContent(null);
        this.encryptedContentInfo.setEncryptedContent(array);
        this.status = 3;
    }
    
    @Override
    public ASN1OID getContentType() {
        return this.encryptedContentInfo.getContentType();
    }
    
    static {
        PKCS7EncryptedType.loopGuard = false;
        final String[] array = new String[3];
        int index = 0;
        String s = "";
        int state = -1;
    Label_0036:
        while (true) {
            final char[] charArray = s.toCharArray();
            final int length = charArray.length;
            int position = 0;
            // each character is XORed with a key that repeats every five positions
            while (position < length) { // a blank string has nothing to decode
                char key;
                switch (position % 5) {
                    case 0: {
                        key = 'C';
                        break;
                    }
                    case 1: {
                        key = 'c';
                        break;
                    }
                    case 2: {
                        key = '\f';
                        break;
                    }
                    case 3: {
                        key = '\u000f';
                        break;
                    }
                    default: {
                        key = '5';
                        break;
                    }
                }
                charArray[position] = (char) (charArray[position] ^ key);
                ++position;
            }
            final String intern = new String(charArray).intern();
            switch (state) {
                default: {
                    array[index++] = intern;
                    state = 0;
                    s = "";
                    continue;
                }
                case 0: {
                    array[index++] = intern;
                    state = 1;
                    s = "";
                    continue;
                }
                case 1: {
                    array[index] = intern;
                    strings = array;
                    break Label_0036;
                }
            }
        }
    }
}
