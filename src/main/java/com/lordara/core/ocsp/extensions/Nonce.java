/*
 * Models the OCSP Nonce extension, which carries raw bytes. The nonce array is used directly as
 * extVal, with no DER wrapping in either direction, so the two share one array. A null nonce omits
 * the extension.
 */
package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.useful.Extension;

public class Nonce extends Extension
{
    public static final String OID = "1.3.6.1.5.5.7.48.1.2";

    private byte[] nonce;
    private static final byte[] key = {124, -60, -61, -3, 3, -5, 5, -8, 8,
                                -3, 3, -7, 7, -7, 7, -9, 9,
                                -6, -4, 10, -3, 3, -4};

    public Nonce()
    {
        setExtensionID( decodeString( 0, 0, 0) );
        setCritical(false);
    }

    public Nonce(byte[] ext)
    {
        this();
        extVal = (byte[]) ext.clone();

        decodeExtValue0();
    }

    // Rebuilds an obfuscated string from the key table.
    private static String decodeString( int b, int k, int loit ) {
        // Always produces 20 bytes, starting at 49 and subtracting key[b+4] onward; k and loit are
        // never read.
        int cnt = 0;
        int a = b + 3;
        int sum = 48 + 1;
        byte[] buff = key;
        byte[] decoded = new byte[20];
        int boundary = 20;

        if ( buff == null ) {
            sum = a - 20;
        }
        do {
            a++;
            decoded[cnt++] = ( byte ) sum;
            if ( cnt == boundary ) {
                break;
            }
            sum -= buff[a];
        } while ( true );
        return new String( decoded, 0 );
    }

    protected void decodeExtValue()
    {
        nonce = extVal;
    }

    protected void encodeExtValue()
    {
        extVal = nonce;
    }

    protected boolean shouldOmitted()
    {
        return (nonce == null);
    }

    public byte[] getNonce()
    {
        return nonce;
    }

    public void setNonce(byte[] newNonce)
    {
        // The array is kept, not copied, so later edits by the caller change what gets encoded.
        nonce = newNonce;
        modified = true;
    }
}
