/*
 * Wraps a free-text comment certificate extension whose value is a single DER IA5String;
 * encodeExtValue and decodeExtValue convert between the comment field and the raw extension bytes.
 */
package com.lordara.vendor.netscape;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.x509.extensions.SettableExtension;

import java.security.cert.X509Certificate;

public class NetscapeComment
    extends Extension
    implements SettableExtension
{
    public static final String OID = "2.16.840.1.113730.1.13";

    private String comment=null;

    public NetscapeComment(boolean critical, String comment)
    {
        this.setExtensionID(OID);
        this.setCritical(critical);
        this.comment= new String(comment);
    }
    /**
     * The default comment is empty, so shouldOmitted reports true until text is set.
     */
    public NetscapeComment() {this(false, "");}
    public NetscapeComment(byte[] encoded) throws ASN1Exception
    {
        this();
        // The caller's array is cloned so later changes to it do not alter the stored value.
        extVal = encoded.clone();
        decodeExtValue0();
    }

    public String getComment() { return comment; }

    /**
     * cmt must be non-null, since new String throws NullPointerException on null.
     */
    public void set(String cmt)
    {
        modified = true;
        comment = new String(cmt);
    }
    @Override
    protected void   encodeExtValue( ) throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        enc.encodeIA5String(comment);
        extVal = enc.toByteArray();
    }

    @Override
    protected void   decodeExtValue( ) throws ASN1Exception
    {
        DERDecoder dec = new DERDecoder(extVal);
        comment = dec.decodeIA5String();
    }

    @Override
    protected boolean shouldOmitted()
    {
        return comment==null || comment.length()==0;
    }


    @Override
    public boolean loadExtension(boolean critical, String rawValue,
                                 X509Certificate cacert)
    {
        this.setCritical(critical);
        // Replaces the comment with the raw text as given, without setting modified, and always
        // reports success.
        comment = new String(rawValue);
        return true;
    }
}
