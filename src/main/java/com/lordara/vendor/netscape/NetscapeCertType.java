/*
 * Holds a one-byte set of certificate-usage flags and converts it to and from a four-byte BIT
 * STRING extension value. Flags are combined with setUsage, removeUsage or the keyword parser
 * loadExtension, tested with isProperUsage, and written by encodeExtValue; a value with no flag
 * set is reported as omittable.
 */
package com.lordara.vendor.netscape;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.Extension;
import com.lordara.x509.extensions.SettableExtension;

import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

public class NetscapeCertType
    extends Extension
    implements SettableExtension
{
    public static final String OID    = "2.16.840.1.113730.1.1";    

    public static final byte OBJECT_SIGNING_CA = (byte)0x01;
    public static final byte SMIME_CA          = (byte)0x02;
    public static final byte SSL_CA            = (byte)0x04;
    public static final byte RESERVED          = (byte)0x08;
    public static final byte OBJECT_SIGNING    = (byte)0x10;
    public static final byte SMIME             = (byte)0x20;
    public static final byte SSL_SERVER        = (byte)0x40;
    /**
     * SSL_CLIENT is the high-order bit of the content byte, which a DER BIT STRING treats as bit
     * 0; the other flags follow toward the low-order bit, ending with OBJECT_SIGNING_CA.
     */
    public static final byte SSL_CLIENT        = (byte)0x80;

    /**
     * Entry n clears the n low-order bits that an unused-bits count of n marks as padding; e.g.
     * with unusedbits 3 the mask is 0xf8, so usage 0xC5 is written as 0xC0, and index 8 clears the
     * whole byte.
     */
    private static final byte [] CLEARMASKS= {
        (byte)0xff,(byte)0xfe,(byte)0xfc,(byte)0xf8,
        (byte)0xf0,(byte)0xe0,(byte)0xc0,(byte)0x80,
        (byte)0x00
    };



    private byte unusedbits = 0x00;
    private byte usage      = 0x00;

    public NetscapeCertType(boolean critical, byte usage)
    {
        this.setExtensionID(OID);
        this.setCritical(critical);
        this.unusedbits = 0;
        this.usage = usage;
    }

    public NetscapeCertType() { this(false, (byte)0x00); }
    public NetscapeCertType(byte[] encoded) throws ASN1Exception
    {
        this();
        extVal = encoded.clone();
        decodeExtValue0();
    }

    /**
     * True when any bit of value is set, not all: testing SSL_CLIENT|SSL_SERVER against usage 0x40
     * returns true.
     */
    public boolean isProperUsage(byte value)
    {
        return (usage & value) != 0;
    }

    public void setUsage(byte value)
    {
        modified = true;
        // Resetting the padding count keeps the full byte in the next encoding.
        unusedbits = 0;
        usage |= value;
    }

    public void removeUsage(byte value)
    {
        modified = true;
        unusedbits = 0;
        usage &= (~value);
    }

    // DER BIT STRING: tag 3, length 2, unused-bits count, one content byte
    @Override
    protected void   encodeExtValue( ) throws ASN1Exception
    {
        byte[] val = new byte[4];
        val[0]     =(byte)3; val[1] = (byte)2;
        val[2]     = unusedbits;
        val[3]     = (byte)(usage & CLEARMASKS[unusedbits]);

        extVal=val;
    }



    @Override
    protected void   decodeExtValue( ) throws ASN1Exception
    {
        byte[] val = extVal;
        int valLen = val[1];

        if (val[0] != 3)
            throw new ASN1Exception("Illegal Encoding");
        // Only the tag byte is checked; bytes 2 and 3 are taken as the unused-bit count and the
        // single content byte.
        unusedbits = val[2];
        usage = val[3];
    }

    @Override
    protected boolean shouldOmitted()
    {
        return usage == 0;
    }


    @Override
    public boolean loadExtension(boolean critical, String rawValue,
                                 X509Certificate cacert)
    {
        setCritical(critical);
        // Tokens split on whitespace and commas are matched case-insensitively, and unknown words
        // are skipped. Matches are ORed into the existing usage rather than replacing it, so
        // "Client, email" adds 0x80|0x20; modified is not touched.
        StringTokenizer st = new StringTokenizer(rawValue, "\t\n\r\f, ");
        String p;

        while (st.hasMoreTokens())
        {
            p = st.nextToken().toLowerCase();
            if (p.equals("client"))         usage |= SSL_CLIENT;
            else if (p.equals("server"))    usage |= SSL_SERVER;
            else if (p.equals("email"))     usage |= SMIME;
            else if (p.equals("object"))    usage |= OBJECT_SIGNING;
            else if (p.equals("sslca"))     usage |= SSL_CA;
            else if (p.equals("emailca"))   usage |= SMIME_CA;
            else if (p.equals("objectca"))  usage |= OBJECT_SIGNING_CA;
            else if (p.equals("reserved"))  usage |= RESERVED;
        }
        return true;
    }

}
