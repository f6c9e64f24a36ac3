/*
 * Maps a PKCS#7 content type, given as an OID or as that OID's name, to a new empty instance of
 * the matching content class, ready to be filled by decode. The six OIDs are built once at class
 * loading from a table of stored strings, whose first entry is also the error message for unknown
 * types. Both lookups test the same six OIDs in the same order, so a new type needs both chains
 * and the table extended.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1OID;

public class PKCS7Factory {

    private final static String[] oidNames;
    /**
     * Built in the static block; they are public so callers can compare content types against
     * them.
     */
    public final static ASN1OID data, signedData, envelopedData, signedAndEnvelopedData, digestedData, encryptedData;

    /**
     * Tests each known OID with equals in turn and returns the first match. An unmatched OID
     * throws an unchecked RuntimeException, which callers such as PKCS7EncryptedType.getContent do
     * not convert.
     */
    public static PKCS7Type getInstance(ASN1OID typeID) {
        PKCS7Type p7t;

        if (data.equals(typeID)) {
            p7t = new Data();
        } else if (signedData.equals(typeID)) {
            p7t = new SignedData();
        } else if (envelopedData.equals(typeID)) {
            p7t = new EnvelopedData();
        } else if (digestedData.equals(typeID)) {
            p7t = new DigestedData();
        } else if (encryptedData.equals(typeID)) {
            p7t = new EncryptedData();
        } else if (signedAndEnvelopedData.equals(typeID)) {
            p7t = new SignedAndEnvelopedData();
        } else {
            throw new RuntimeException(e1);
        }

        return p7t;
    }

    /**
     * Same dispatch as the OID overload, but it matches typeStr against each OID's getName() text.
     */
    public static PKCS7Type getInstance(String typeStr) {
        PKCS7Type p7t;

        if (data.getName().equals(typeStr)) {
            p7t = new Data();
        } else if (signedData.getName().equals(typeStr)) {
            p7t = new SignedData();
        } else if (envelopedData.getName().equals(typeStr)) {
            p7t = new EnvelopedData();
        } else if (digestedData.getName().equals(typeStr)) {
            p7t = new DigestedData();
        } else if (encryptedData.getName().equals(typeStr)) {
            p7t = new EncryptedData();
        } else if (signedAndEnvelopedData.getName().equals(typeStr)) {
            p7t = new SignedAndEnvelopedData();
        } else {
            throw new RuntimeException(e1);
        }

        return p7t;
    }
    private static final String e1;

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    static {
        // Entry 0 is the error message and entries 1 to 6 feed the six OIDs; the index assigned to
        // each type below is fixed, so reordering the table changes which class each OID produces.
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decodeString(encoded[n]);
        }
        e1 = decoded[0];
        oidNames = decoded;
        data = new ASN1OID(oidNames[6]);
        signedData = new ASN1OID(oidNames[1]);
        envelopedData = new ASN1OID(oidNames[3]);
        signedAndEnvelopedData = new ASN1OID(oidNames[2]);
        digestedData = new ASN1OID(oidNames[5]);
        encryptedData = new ASN1OID(oidNames[4]);
    }

    /**
     * Uses its own five-key cycle, different from the other classes', so strings stored for this
     * class must match these keys.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
