/*
 * Models the OCSP ArchiveCutoff extension, whose value is a single DER GeneralizedTime.
 * encodeExtValue writes the Date held in cutoff, and decodeExtValue reads it back. While cutoff is
 * null, the extension is omitted.
 */
package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.util.Date;

public class ArchiveCutoff extends Extension
{
    public static final String          OID = "1.3.6.1.5.5.7.48.1.6";
    private Date cutoff;
    private static final byte[] key = {80, 49, 7, 99, -3, 5, -5, 8, -8,
                                3, -3, 7, -7, 7, -7, 9,
                                -9, 6, 4, -10, 3, -3,
                                8};

    // Rebuilds an obfuscated string from the key table.
    private static String decodeString( int loit, int input, int p )
    {
        // Always produces 20 bytes, starting at 49 and adding key[loit+4] onward; input and p are
        // never read.
        int a = loit + 3;
        int cnt = 0;
        byte[] buff = key;
        int sum = 50 - 1;
        byte[] chk = new byte[20];
        int testIdx = 20 - 1;

        if ( buff == null ) {
            sum = 3 + testIdx;
        }
        do {
            a++;
            chk[cnt] = ( byte ) sum;
            if ( cnt == testIdx ) {
                break;
            }
            cnt++;
            sum += buff[a];
        } while ( true );
        return new String( chk, 0 );
    }

    protected void decodeExtValue()
    {
        DERDecoder der = new DERDecoder(extVal);

        cutoff = der.decodeGeneralizedTime();
    }

    protected void encodeExtValue()
    {
        DEREncoder der = new DEREncoder();

        der.encodeGeneralizedTime(cutoff);
        extVal = der.toByteArray();
    }

    protected boolean shouldOmitted()
    {
        return (cutoff == null);
    }

    public ArchiveCutoff()
    {
        setExtensionID( decodeString( 0, 0, 0) );
        setCritical(false);
        cutoff = null;
    }

    public ArchiveCutoff(byte[] ext)
    {
        this();
        extVal = (byte[]) ext.clone();

        decodeExtValue0();
    }

    public ArchiveCutoff(Date time)
    {
        this();
        // This constructor keeps a copy of the given Date, while setCutoff keeps the caller's own
        // object.
        cutoff = (Date) time.clone();
    }

    public Date getCutoff()
    {
        // Returns a copy. A cutoff must be set first, because a null cutoff throws
        // NullPointerException here.
        return new Date(cutoff.getTime());
    }

    public void setCutoff(Date time)
    {
        cutoff = time;
        modified = true;
    }
}
