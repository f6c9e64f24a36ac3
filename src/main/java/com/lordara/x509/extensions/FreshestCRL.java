/*
 * Holds a certificate extension value as an ordered list of DistPoint entries and converts between
 * that list and the DER bytes in extVal. Entries arrive through add, through decodeExtValue, which
 * reads a SEQUENCE OF from extVal, or through loadExtension, which reads URIs from numbered
 * property keys. encodeExtValue writes the list back as a SEQUENCE OF. add and clear set the
 * inherited modified flag, and an empty list makes shouldOmitted report true.
 */
package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.cryptox.util.StringUtil;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Freshest CRL Extension
 */
public class FreshestCRL extends Extension implements MultiValueExtension {
    /**
     * Computed by decodeString when the class is initialised, and set as the extension ID by every
     * constructor through this().
     */
    public static final String OID = decodeString("");
    /**
     * Every insertion path adds a DistPoint, and readers cast elements back without checking.
     */
    private Vector points;

    public FreshestCRL() {
        setExtensionID(OID);
        setCritical(false);
        points = new Vector(4);
    }

    /**
     * The byte array is cloned, so later changes to the caller's array do not alter extVal; a null
     * array fails here with a NullPointerException.
     */
    public FreshestCRL(byte[] bytes) throws ASN1Exception {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void add(DistPoint distpoint) {
        modified = true;
        points.addElement(distpoint);
    }

    /**
     * All given URIs go into one new DistPoint, so an empty array still appends a point that has
     * no URIs.
     */
    public void add(String[] strings) {
        modified = true;
        DistPoint distpoint = new DistPoint();
        for (int i = 0; i < strings.length; ++i)
            distpoint.addDistPointURI(strings[i]);
        points.addElement(distpoint);
    }

    public void clear() {
        modified = true;
        points.removeAllElements();
    }

    protected void decodeExtValue() throws ASN1Exception {
        // Clearing first makes decoding replace the list rather than append to it.
        points.removeAllElements();
        DERDecoder derdecoder = new DERDecoder(extVal);
        for(int j = derdecoder.decodeSequenceOf(); !derdecoder.endOf(j); ) {
            DistPoint distpoint = new DistPoint();
            distpoint.decode(derdecoder);
            points.addElement(distpoint);
        }

    }

    /**
     * An out-of-range index returns null instead of throwing; with three points, index 3 or -1
     * gives null.
     */
    public DistPoint elementAt(int i) {
        if(i >= 0 && i <= points.size() - 1)
            return (DistPoint)points.elementAt(i);
        else
            return null;
    }

    public Enumeration elements() {
        return points.elements();
    }

    /**
     * An empty list still encodes as an empty SEQUENCE OF.
     */
    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder derencoder = new DEREncoder();
        int i = derencoder.encodeSequenceOf();
        for(int j = 0; j < points.size(); ++j)
            ((DistPoint)points.elementAt(j)).encode(derencoder);

        derencoder.endOf(i);
        extVal = derencoder.toByteArray();
    }

    /**
     * Reads URIs from keys built as prefix, point number k, a fixed infix, then URI number j, both
     * counting from 1. Keys for k=1 with j=1,2 and k=2 with j=1 give two points, holding two URIs
     * and one URI. A missing j=2 hides j=3. Points already in the list are kept, so the result can
     * be true even when no key is found.
     */
    public boolean loadExtension(boolean flag, String s, X509Certificate x509certificate,
            String prefix, Properties properties) {
        int k = 1;
        boolean found;
        do {
            DistPoint distpoint = new DistPoint();
            found = false;
            int j = 1;
            do {
                String uri = properties.getProperty(new StringBuffer().append(prefix).
                        append(k).append(decodedStrings[0]).append(j).toString());
                if(uri != null) {
                    distpoint.addDistPointURI(uri);
                    found = true;
                    j++;
                    continue;
                }
                if(found) {
                    points.addElement(distpoint);
                    found = false;
                    k++;
                    break;
                }
                break;
            } while(true);
            // j above 1 means the point for this k had at least one URI, so the next k is tried;
            // otherwise the scan ends.
            if(j > 1)
                found = true;
            else
                found = false;
        } while(found);
        return points.size() > 0;
    }

    protected boolean shouldOmitted() {
        return points.size() == 0;
    }

    public int size() {
        return points.size();
    }

    /**
     * An empty list prints one placeholder line one level deeper. Each point gets a label line at
     * i+1 and its own content at i+2.
     */
    public void toString(StringBuffer stringbuffer, int i) {
        indent(stringbuffer, i);
        stringbuffer.append(decodedStrings[4]);
        if(critical)
            stringbuffer.append(decodedStrings[3]);
        stringbuffer.append('\n');
        if(points.size() == 0) {
            indent(stringbuffer, i + 1);
            stringbuffer.append(decodedStrings[1]);
        }
        for(int j = 0; j < points.size(); ++j) {
            DistPoint distpoint = (DistPoint)points.elementAt(j);
            StringUtil.indent(stringbuffer, i + 1);
            stringbuffer.append(decodedStrings[2]);
            distpoint.toString(stringbuffer, i + 2);
        }

    }

    /**
     * Reverses the XOR masking applied to the string constants.
     */
    private static String decodeString(String s) {
        // Each character is XORed with one of five keys, chosen by its position modulo 5. The
        // result is interned, so equal constants share one instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * toString and loadExtension use these strings by index, so their order must not change.
     */
    private final static String[] decodedStrings = {
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
    };

}
