/*
 * Keeps an ordered list of attribute pairs and reads or writes them as a SEQUENCE OF. The add
 * methods that take a type and a value always append, even when that type is already present.
 * Adding a whole AttributeTypeAndValue instead replaces an entry with the same type OID. A lookup
 * by OID or by dictionary name returns the encoded value of the first matching entry.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.OIDDictionary;

import java.util.Enumeration;
import java.util.Vector;

public class AttributeTypeAndValueList implements ASN1Type {
    private Vector values = new Vector(4);


    /**
     * Takes the bytes from getEncoded and stores them through the raw-bytes constructor.
     */
    protected void add(ASN1OID OID, AttributeTypeAndValueContent atv) {
        values.addElement(new AttributeTypeAndValue(OID, atv.getEncoded()));
    }


    public void add(ASN1OID OID, String atv) {
        values.addElement(new AttributeTypeAndValue(OID, atv));
    }


    public void add(ASN1OID OID, byte[] atv) {
        values.addElement(new AttributeTypeAndValue(OID, atv));
    }


    /**
     * Replaces the first entry whose type OID matches, keeping its position, and appends only when
     * nothing matches. For example, adding B' to [A, B] gives [A, B'], not [A, B, B'].
     */
    protected void add(AttributeTypeAndValue attr) {
        String myOID = attr.getTypeOID();

        for (int i = 0; i < values.size(); i++) {
            if (myOID.equals(((AttributeTypeAndValue)values.elementAt(i)).getTypeOID()) == true) {
                values.setElementAt(attr, i);

                return;
            }
        }

        values.addElement(attr);
    }


    public void clear() {
        values.removeAllElements();
    }


    @Override
    public void decode(ASN1Decoder decoder) {
        int myEnd;

        // Clearing first keeps a reused list from holding entries from an earlier decode.
        values.removeAllElements();
        myEnd = decoder.decodeSequenceOf();

        while (decoder.endOf(myEnd) != true) {
            AttributeTypeAndValue atv = new AttributeTypeAndValue();

            atv.decode(decoder);
            values.addElement(atv);
        }
    }


    public Enumeration elements() {
        return values.elements();
    }


    @Override
    public void encode(ASN1Encoder encoder) {
        int myEnd;

        myEnd = encoder.encodeSequenceOf();

        for (int i = 0; i < values.size(); i++) {
            // Each entry goes in as its own complete encoding.
            encoder.encodeAny(
                ((AttributeTypeAndValue)values.elementAt(i)).getEncoded());
        }

        encoder.endOf(myEnd);
    }


    public byte[] getAttributeTypeAndValue(ASN1OID OID) {
        return getAttributeTypeAndValue(OID.get());
    }


    public byte[] getAttributeTypeAndValue(String name) {
        String OID;

        // A string that is not an OID is looked up as a name; an unknown name returns null, the
        // same result as no match.
        if (ASN1OID.isOID(name) == false) {
            OID = OIDDictionary.getOIDbyName(name);

            if (OID == null) {
                return null;
            }
        } else {
            OID = name;
        }

        for (Enumeration e = values.elements(); e.hasMoreElements();) {
            AttributeTypeAndValue atvNode = (AttributeTypeAndValue)
                    e.nextElement();

            if (OID.equals(atvNode.getTypeOID()) == true) {
                return atvNode.getValueAsByteArray();
            }
        }

        return null;
    }


    public int size() {
        return values.size();
    }
}
