/*
 * Models the OCSP ServiceLocator extension, a DER SEQUENCE holding the issuer Name followed by the
 * authority information access data. The AuthorityInfoAccess superclass encodes and decodes that
 * second part. In both directions the inner part passes through extVal, so the superclass only
 * ever sees its own bytes.
 */
package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Name;
import com.lordara.x509.extensions.AuthorityInfoAccess;

public class ServiceLocator extends AuthorityInfoAccess
{
    public static final String       OID = "1.3.6.1.5.5.7.48.1.7";
    private static final byte[] key = {88, -108, 46, 107, -3, 5, -5, 8, -8,
                                3, -3, 7, -7, 7, -7, 9,
                                -9, 6, 4, -10, 3, -3,
                                9};
    protected Name                   issuer;

    // Rebuilds an obfuscated string from the key table.
    private static String decodeString( int MIN, int x0, int r )
    {
        // Always produces 20 bytes, starting at 49 and adding key[4] onward; the parameters are
        // never read.
        int b = 4;
        byte[] ref = key;
        int cnt = 0;
        int c = 49;
        byte[] out = new byte[20];

        if ( ref == null ) {
            b++;
            c = 49 + 4;
        }
        do {
            out[cnt] = ( byte ) c;
            if ( cnt++ == 20 - 1 ) {
                break;
            }
            c += ref[b];
            b++;
        } while ( true );
        return new String( out, 0 );
    }

    public ServiceLocator()
    {
        setExtensionID( decodeString( 0, 0, 0));
        setCritical(false);
        issuer = new Name();
    }

    public ServiceLocator(byte[] ext)
    {
        this();
        extVal = (byte[]) ext.clone();

        decodeExtValue0();
    }

    public Name getIssuer()
    {
        return this.issuer;
    }

    public void setIssuer(Name name)
    {
        this.issuer = name;
    }

    public void setIssuer(String dn)
    {
        // Changes the current Name in place, so a Name handed to setIssuer(Name) earlier changes
        // too.
        this.issuer.set(dn);
    }

    protected void decodeExtValue()
    {
        // extVal is swapped to the inner element for the superclass decode and restored
        // afterwards, so the stored value remains the whole extension.
        byte[] targetExt = extVal;

        DERDecoder der = new DERDecoder(extVal);

        int seq = der.decodeSequence();
        issuer.decode(der);
        extVal = der.decodeAnyAsByteArray();
        der.endOf(seq);

        super.decodeExtValue();
        extVal = targetExt;
    }

    protected void encodeExtValue()
    {
        // The superclass must encode first, because its output in extVal becomes the second
        // element here.
        super.encodeExtValue();

        DEREncoder der = new DEREncoder();
        int seq = der.encodeSequence();

        issuer.encode(der);
        der.encodeAny(extVal);
        der.endOf(seq);

        extVal = der.toByteArray();
    }

    protected boolean shouldOmitted()
    {
        // Omission depends only on the superclass state; the issuer is not considered.
        return super.shouldOmitted();
    }
}
