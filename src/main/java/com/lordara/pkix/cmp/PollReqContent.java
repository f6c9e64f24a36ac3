package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Vector;

/**
 ** This class implements the PollReqContent type, a sequence
 ** of certification request IDs.
 **
 **/
public class PollReqContent implements ASN1Type
{

    /** Invalid certification request ID. */
    public static final int INVALID_CERTREQ_ID = -1;
    /**
     * IDs are boxed Integers kept in insertion order.
     */
    private Vector ids = new Vector (2);


    /**
     ** Creates a PollReqContent object.
     **
     **/
    public PollReqContent()
    {
    }


    /**
     ** Creates a PollReqContent object.
     **
     ** @param  i       an array of certification request IDs
     **
     **/
    public PollReqContent(int[] i)
    {
        for (int j = 0; j < i.length; j++) {
            ids.addElement(new Integer(i[j]));
        }
    }


    /**
     ** Returns the number of certification request IDs in
     ** this PollReqContent object.
     **
     ** @return the number of certification request IDs in
     **          this PollReqContent object
     **
     **/
    public int size ()
    {
        return (ids.size());
    }


    /**
     ** Returns the certification request ID at specified
     ** index.
     **
     ** @param  idx     the index
     ** @return the certification request ID at the index, or
     **         INVALID_CERTREQ_ID if the index is invalid
     **
     **/
    public int getCertReqID (int idx)
    {
        // -1 is returned for an out-of-range index, so a stored ID of -1 looks the same as a
        // missing one.
        if (idx < 0 || idx > (ids.size() - 1)) {
            return (INVALID_CERTREQ_ID);
        }
        return ((Integer)ids.elementAt(idx)).intValue();
    }


    /**
     ** Adds a certification request ID.
     **
     ** @param  v       the certification request ID
     **
     **/
    public void addCertReqID (int v)
    {
        ids.addElement(new Integer(v));
    }


    // Implements: ASN1Type.encode
    @Override
    public void encode (ASN1Encoder enc)
        throws ASN1Exception
    {
        int id = enc.encodeSequenceOf ();
        for (int i = 0; i < ids.size(); i++) {
            // Each ID sits in its own inner SEQUENCE, giving SEQUENCE OF SEQUENCE { INTEGER }, and
            // decode reads the same nesting.
            int id2 = enc.encodeSequence ();
            Integer v = (Integer) ids.elementAt(i);
            enc.encodeInteger(v.intValue());
            enc.endOf (id2);
        }
        enc.endOf (id);
    } // encode


    // Implements: ASN1Type.decode
    @Override
    public void decode (ASN1Decoder dec)
        throws ASN1Exception
    {
        int id = dec.decodeSequenceOf ();
        // Cleared first so a reused object holds only the IDs just decoded.
        ids.removeAllElements();
        while (dec.endOf (id) == false) {
            int id2 = dec.decodeSequence ();
            int v = dec.decodeIntegerAsInt();
            ids.addElement(new Integer(v));
            // Closes this ID's inner SEQUENCE before the next one is read.
            dec.endOf (id2);
        }
    } // decode

} // class PollReqContent
