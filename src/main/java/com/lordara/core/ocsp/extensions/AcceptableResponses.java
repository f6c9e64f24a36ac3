/*
 * Models the OCSP AcceptableResponses extension, a DER SEQUENCE OF OBJECT IDENTIFIER listing the
 * response types the client accepts. Types are kept in two places: a list, which fixes the
 * encoding order, and a table keyed by OID string for lookups. addAcceptableType and
 * decodeExtValue fill both, and encodeExtValue writes the list back into extVal. A shared RFC2560
 * instance is built when the class loads, holding one type taken from the key table.
 */
package com.lordara.core.ocsp.extensions;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.OIDDictionary;
import com.lordara.asn1.useful.Extension;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AcceptableResponses extends Extension
{
    private static final byte[] key = {75, 30, -84, -106, -3, 5, -5,
                                8, -8, 3, -3, 7, -7, 7,
                                -7, 9, -9, 6, 4, -10,
                                3, -3, 6, -3, 5, -5,
                                8, -8, 3, -3, 7, -7,
                                7, -7, 9, -9, 6, 4,
                                -10, 3, -3, 3};

    private static int seed = 1;

    // Created after the key table and seed, which its constructor needs.
    public static final AcceptableResponses RFC2560 = new AcceptableResponses();

    public static final String BASIC = "1.3.6.1.5.5.7.48.1.1";

    static {
        // Adds the single type, then encodes once. Any exception from getEncoded is ignored.
        RFC2560.addAcceptableType(decodeString( 18,
                                               seed - 1,
                                               seed - 1))
        ;
        try
        {
            RFC2560.getEncoded();
        }
        catch ( Exception e )
        {
            ;
        }
    }

    public static final String OID = "1.3.6.1.5.5.7.48.1.4";
    private Vector acceptableTypes = new Vector();
    private Hashtable typesByOid = new Hashtable();

    protected void decodeExtValue()
    {
        // Clears the list, then reads OIDs until the sequence ends. Each OID goes into the list
        // and into typesByOid under oid.get().
        DERDecoder der = new DERDecoder(extVal);

        acceptableTypes.clear();
        for (int seq = der.decodeSequenceOf(); !der.endOf(seq); )
        {
            ASN1OID oid = der.decodeObjectIdentifier();

            acceptableTypes.addElement(oid);
            typesByOid.put(oid.get(), oid);
        }
    }

    protected void encodeExtValue()
    {
        DEREncoder der = new DEREncoder();
        // encodeSequenceOf returns a marker, which endOf closes once all OIDs have been written.
        int seq = der.encodeSequenceOf();

        Enumeration types = acceptableTypes.elements();

        while (types.hasMoreElements())
        {
            der.encodeObjectIdentifier((ASN1OID) types.nextElement());
        }
        der.endOf(seq);

        extVal = der.toByteArray();
    }

    protected boolean shouldOmitted()
    {
        // An empty list means the extension is left out.
        return acceptableTypes.size() == 0;
    }

    public AcceptableResponses()
    {
        this(false);
    }

    public AcceptableResponses(boolean isCritical)
    {
        // With seed at 1, this passes -1, 0, 0 to decodeString.
        int a = -seed;
        int b = a + 1;
        setExtensionID( decodeString( a,
                                    b,
                                    b) );

        setCritical(isCritical);
    }

    public AcceptableResponses(byte[] ext)
    {
        this();
        // Copies the input, so later changes to the caller's array do not reach this object.
        extVal = (byte[]) ext.clone();

        decodeExtValue0();
    }

    public void addAcceptableType(String oidOrName)
    {
        // Accepts a dotted OID or a name known to OIDDictionary. An unknown name is dropped
        // without marking the extension modified. Adding the same type twice puts two entries in
        // the list but only one in the table.
        String oid = oidOrName;

        if (!ASN1OID.isOID(oidOrName))
        {
            oid = OIDDictionary.getOIDbyName(oidOrName);
            if (oid == null)
            {
                return;
            }
        }

        modified = true;

        ASN1OID oidVal = new ASN1OID(oid);

        acceptableTypes.addElement(oidVal);
        typesByOid.put(oid, oidVal);
    }

    public String[] getAcceptableTypes()
    {
        String oids[] = new String[acceptableTypes.size()];

        for (int i = 0; i < acceptableTypes.size(); i++)
        {
            ASN1OID oid = (ASN1OID) acceptableTypes.elementAt(i);

            // Names are returned in list order, so a type added twice appears twice.
            oids[i] = oid.getName();
        }
        return oids;
    }

    public boolean isAcceptableType(String oidOrName)
    {
        // Resolves the argument the same way addAcceptableType does, so an unknown name is never
        // acceptable.
        String oid = oidOrName;

        if (!ASN1OID.isOID(oidOrName))
        {
            oid = OIDDictionary.getOIDbyName(oidOrName);
            if (oid == null)
            {
                return false;
            }
        }

        return (typesByOid.get(oid) != null);
    }

    // Rebuilds an obfuscated string from the key table.
    private static String decodeString( int i, int k, int n ) {
        // The output is 20+4*n bytes long. The first byte is 49-4*k, and each later byte adds
        // key[i+5], key[i+6] and so on to the previous one.
        int a = i + 4;
        byte[] buff = key;
        int b = 0 - 1;
        int sum = 49 - 4 * k;
        int S = 20 + 4 * n;
        byte[] cmp = new byte[S];
        int cnt = S - 1;

        if ( buff == null ) {
            sum = a + sum;
        }

        do {
            b++;
            cmp[b] = ( byte ) sum;
            if ( b == cnt ) {
                break;
            }
            a++;
            sum += buff[a];
        } while ( true );
        return new String( cmp, 0 );
    }

}
