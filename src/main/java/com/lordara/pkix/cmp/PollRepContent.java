package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Vector;

/**
 ** This class implements the PollRepContent type, a sequence
 ** of SinglePollRep objects.
 **
 **/
public class PollRepContent implements ASN1Type
{

    /** Invalid certification request ID. */
    public static final int INVALID_CERTREQ_ID = -1;
    /**
     * Replies are kept, and encoded, in the order they were added.
     */
    private Vector reps = new Vector (2);



    /**
     ** Creates a PollRepContent object.
     **
     **/
    public PollRepContent()
    {
    }


    /**
     ** Creates a PollRepContent object.
     **
     ** @param  rep     an array of SinglePollRep objects
     **
     **/
    public PollRepContent(SinglePollRep[] rep)
    {
        // Array order is preserved, and the elements are stored as given, not copied.
        for (int i = 0; i < rep.length; i++) {
            reps.addElement(rep[i]);
        }
    }


    /**
     ** Creates a PollRepContent object.
     **
     ** @param  rep     a SinglePollRep object
     **
     **/
    public PollRepContent (SinglePollRep rep)
    {
        reps.addElement(rep);
    }

    /**
     ** Returns the number of SinglePollRep objects in
     ** this PollRepContent object.
     **
     ** @return the number of SinglePollRep objects in
     **          this PollRepContent object
     **
     **/
    public int size ()
    {
        return (reps.size());
    }


    /**
     ** Returns the SinglePollRep object at specified index.
     **
     ** @param  idx     the index
     ** @return the SinglePollRep object at the index, or null if the
     **         index is invalid
     **
     **/
    public SinglePollRep getPollRep (int idx)
    {
        // idx > size-1 is the same as idx >= size. On an empty list size-1 is -1, so every index
        // returns null.
        if (idx < 0 || idx > (reps.size() - 1)) { return (null); }
        return ((SinglePollRep)reps.elementAt(idx));
    }


    /**
     ** Adds a SinglePollRep object.
     **
     ** @param  r       the SinglePollRep object to be added
     **
     **/
    public void add (SinglePollRep r)
    {
        reps.addElement (r);
    }


    // Implements: ASN1Type.encode
    @Override
    public void encode (ASN1Encoder enc)
        throws ASN1Exception
    {
        int id = enc.encodeSequenceOf ();
        for (int i = 0; i < reps.size(); i++) {
            SinglePollRep spr = (SinglePollRep) reps.elementAt(i);
            spr.encode (enc);
        }
        enc.endOf (id);
    } // encode


    // Implements: ASN1Type.decode
    @Override
    public void decode (ASN1Decoder dec)
        throws ASN1Exception
    {
        int id = dec.decodeSequenceOf ();
        // Cleared first so a reused object holds only the replies just decoded.
        reps.removeAllElements();
        while (dec.endOf (id) == false) {
            SinglePollRep spr = new SinglePollRep();
            spr.decode (dec);
            reps.addElement(spr);
        }
    } // decode

} // class PollRepContent
