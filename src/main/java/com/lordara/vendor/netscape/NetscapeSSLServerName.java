/*
 * Keeps an SSL server host name for a certificate extension encoded as one DER IA5String,
 * converting between the name field and the raw value bytes in encodeExtValue and decodeExtValue.
 */
package com.lordara.vendor.netscape;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.x509.extensions.SettableExtension;

import java.security.cert.X509Certificate;

public class NetscapeSSLServerName
    extends Extension
    implements SettableExtension
{
    public static final String OID = "2.16.840.1.113730.1.12";

    private String name=null;

    public NetscapeSSLServerName(boolean critical, String host)
    {
        this.setExtensionID(OID);
        this.setCritical(critical);
        // A null host is kept as null rather than copied; the default constructor relies on this,
        // and shouldOmitted treats null like an empty name.
        this.name= (host == null) ? null : new String(host);
    }
    public NetscapeSSLServerName() { this(false, null); }
    public NetscapeSSLServerName(byte[] encoded) throws ASN1Exception
    {
        this();
        extVal = encoded.clone();
        decodeExtValue0();
    }

    public String getSSLServerName() { return name; }

    /**
     * Unlike the constructor, n must be non-null here, since new String rejects null.
     */
    public void set(String n)
    {
        modified = true;
        name = new String(n);
    }
    @Override
    protected void   encodeExtValue( ) throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        enc.encodeIA5String(name);
        extVal = enc.toByteArray();
    }
    
    @Override
    protected void   decodeExtValue( ) throws ASN1Exception
    {
        DERDecoder dec = new DERDecoder(extVal);
        name = dec.decodeIA5String();
    }
      
    @Override
    protected boolean shouldOmitted() 
    {
        return name==null || name.length()==0;
    }

    @Override
    public boolean loadExtension(boolean critical, String rawValue, 
                                 X509Certificate cacert)
    {
        this.setCritical(critical);
        // Overwrites the name with the raw text and returns true without setting modified.
        name = new String(rawValue);
        return true;
    }
}
