/*
 * Stores a revocation URL as text and carries it in a certificate extension encoded as one DER
 * IA5String. Strings and java.net.URL objects are both accepted and kept in string form;
 * getRevocationURLAsURL parses the text back on demand.
 */
package com.lordara.vendor.netscape;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.x509.extensions.SettableExtension;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.X509Certificate;

public class NetscapeRevocationURL 
    extends Extension
    implements SettableExtension
{
    public static final String OID = "2.16.840.1.113730.1.3";

    private String url = null;

    public NetscapeRevocationURL(boolean critical, String url)
    {
        this.setExtensionID(OID);
        this.setCritical(critical);
        // Going through set marks a freshly built instance as modified; url must be non-null.
        this.set(url);
    }
    public NetscapeRevocationURL() { this(false, ""); }
    public NetscapeRevocationURL(boolean critical, URL url)
    {
        this(critical, url.toString());
    }
    public NetscapeRevocationURL(byte[] encoded) throws ASN1Exception
    {
        this();
        extVal = encoded.clone();
        decodeExtValue0();
    }

    public String getRevocationURL() { return url; }

    /**
     * Throws MalformedURLException when the stored text is not a valid URL, including the empty
     * default.
     */
    public URL getRevocationURLAsURL() throws MalformedURLException
    {
        return new URL(url);
    }

    public void set(String url)
    {
        modified = true;
        this.url = new String(url);
    }
    public void set(URL url)
    {
        modified = true;
        this.url = url.toString();
    }
    @Override
    protected void   encodeExtValue( ) throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        enc.encodeIA5String(url);
        extVal = enc.toByteArray();
    }

    @Override
    protected void   decodeExtValue( ) throws ASN1Exception
    {
        DERDecoder dec = new DERDecoder(extVal);
        url = dec.decodeIA5String();
    }

    @Override
    protected boolean shouldOmitted()
    {
        return url==null || url.length()==0;
    }

    @Override
    public boolean loadExtension(boolean critical, String rawValue,
                                 X509Certificate cacert)
    {
        this.setCritical(critical);
        // Replaces the URL text without parsing it as a URL and without setting modified.
        url = new String(rawValue);
        return true;
    }
}
