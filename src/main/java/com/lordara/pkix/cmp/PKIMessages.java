package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.util.Enumeration;
import java.util.Vector;

/**
 ** This class implements the PKIMessages type, a sequence of
 ** PKIMessage objects.
 **
 **/
public class PKIMessages implements ASN1Type
{

    /**
     * Messages are kept in insertion order, which is also the order they are encoded in.
     */
    private Vector msgs = new Vector ();


    /**
     ** Adds a PKIMessage to this PKIMessages object.
     **
     **/
    public void add (PKIMessage msg)
    {
        msgs.addElement (msg);
    }

    /**
     ** Returns the number of PKIMessage objects in this PKIMessages object.
     **
     **/
    public int size ()
    {
        return (msgs.size ());
    }

    /**
     ** Returns an enumeration of the PKIMessage objects in this PKIMessages
     ** object.
     **
     **/
    public Enumeration elements ()
    {
        // The enumeration is backed by the live vector, not a copy.
        return (msgs.elements ());
    }

    /**
     ** Clears out all the PKIMessage objects in this PKIMessages object.
     **
     **/
    public void clear ()
    {
        msgs.removeAllElements ();
    }


    // Implements: ASN1Type.encode
    @Override
    public void encode (ASN1Encoder enc)
        throws ASN1Exception
    {
        int id = enc.encodeSequenceOf ();
        for (int j = 0; j < msgs.size (); j++) {
            PKIMessage msg = (PKIMessage) msgs.elementAt (j);
            // Each message is written from its own DER bytes, so PKIMessage decides its encoding.
            enc.encodeAny (msg.getEncoded ());
        }
        enc.endOf (id);
    } // encode


    // Implements: ASN1Type.decode
    @Override
    public void decode (ASN1Decoder dec)
        throws ASN1Exception
    {
        int id = dec.decodeSequenceOf ();
        // Cleared first so that decoding into a reused object replaces its messages instead of
        // appending to them.
        msgs.removeAllElements ();
        while (dec.endOf (id) == false) {
            PKIMessage msg = new PKIMessage ();
            msg.decode (dec);
            msgs.addElement (msg);
        }
    } // decode

} // class PKIMessages
