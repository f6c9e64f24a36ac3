package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

/**
 ** This class implements the POPODecKeyRespContent data
 ** structure for CMP.
 **
 ** <p><code><font color="006600">
 ** POPODecKeyRespContent ::= SEQUENCE OF INTEGER<br>
 ** <br>
 ** -- One INTEGER per challenge, in order of challenges<br>
 ** </font></code>
 **
 **/
public class POPODecKeyRespContent implements ASN1Type
{

    /**
     * Holds one BigInteger per challenge, in the same order as the challenges they answer.
     */
    private Vector challs = new Vector ();

    /**
     ** Creates a POPODecKeyRespContent object.
     **
     **/
    public POPODecKeyRespContent () { }


    /**
     ** Adds a response.
     **
     ** @param  rep     the response
     **
     **/
    public void add (BigInteger rep)
    {
        challs.addElement (rep);
    }


    /**
     ** Returns the size of this POPODecKeyRespContent.
     **
     ** @return the size of this POPODecKeyRespContent
     **
     **/
    public int size ()
    {
        return (challs.size ());
    }


    /**
     ** Returns an enumeration of the responses.
     **
     ** @return an enumeration of the responses
     **
     **/
    public Enumeration elements ()
    {
        return (challs.elements ());
    }


    /**
     ** Removes all the responses.
     **
     **/
    public void clear ()
    {
        challs.removeAllElements ();
    }


    /**
     ** Returns the response at specified index.
     **
     ** @param  i       the index
     ** @return the response at the index, or null if the index is invalid
     **
     **/
    public BigInteger elementAt(int i)
    {
        // An out-of-range index, including any index on an empty list, gives null instead of an
        // exception.
        if (i < 0 || i >= challs.size()) { return null; }
        return (BigInteger) challs.elementAt(i);
    }


    // Implements: ASN1Type.encode
    @Override
    public void encode (ASN1Encoder enc)
        throws ASN1Exception
    {
        int id = enc.encodeSequenceOf ();
        for (int i = 0; i < challs.size(); i++) {
            BigInteger num = (BigInteger) challs.elementAt(i);
            // Integers are written in list order, and a reader matches them to challenges by
            // position.
            enc.encodeInteger (num);
        }
        enc.endOf (id);
    } // encode


    // Implements: ASN1Type.decode
    @Override
    public void decode (ASN1Decoder dec)
        throws ASN1Exception
    {
        int id = dec.decodeSequenceOf ();
        // Cleared first so decoding into a reused object replaces the earlier responses.
        challs.removeAllElements();
        while (dec.endOf (id) == false) {
            BigInteger num = dec.decodeInteger();
            challs.addElement(num);
        }
    } // decode

} // class POPODecKeyRespContent
