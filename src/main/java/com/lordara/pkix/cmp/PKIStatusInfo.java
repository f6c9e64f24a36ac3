package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.util.Enumeration;

/**
 ** This class implements the PKIStatusInfo type for CMP.
 **
 ** <p><code><font color="006600">
 ** PKIStatusInfo ::= SEQUENCE {<br>
 **    status        PKIStatus,<br>
 **    statusString  PKIFreeText OPTIONAL,<br>
 **    failInfo      PKIFailureInfo OPTIONAL<br>
 ** }<br>
 ** </font></code></p>
 **/
public class PKIStatusInfo implements ASN1Type
{

    /**
     * Both start non-null, so strings and reason bits can be added without calling a setter first.
     */
    private PKIFreeText ststr = new PKIFreeText ();
    private PKIFailureInfo failInfo = new PKIFailureInfo ();
    /**
     * Stays 0 after the no-argument constructor until it is set or decoded.
     */
    private int status;

    /**
     ** Creates a PKIStatusInfo object.
     **
     **/
    public PKIStatusInfo () { }

    /**
     ** Creates a PKIStatusInfo object.
     **
     ** @param  st      the PKIStatus
     **
     **/
    public PKIStatusInfo (int st)
    {
        status = st;
    }

    /**
     ** Creates a PKIStatusInfo object from DER encoded bytes.
     **
     ** @param  data    the DER encoded bytes
     ** @exception   ASN1Exception  if fails to decode
     **
     **/
    public PKIStatusInfo (byte[] data)
        throws ASN1Exception
    {
        DERDecoder dec = new DERDecoder (data);
        // Decoding happens during construction, so a malformed buffer fails here with
        // ASN1Exception.
        decode (dec);
    }


    /**
     ** Returns the status string.
     **
     ** @return the status string
     **
     **/
    public PKIFreeText getStatusString ()
    {
        return (ststr);
    }

    /**
     ** Sets the status string.
     **
     ** @param  text    the status string object
     **
     **/
    public void setStatusString (PKIFreeText text)
    {
        // The given object is held, not copied, and later add, clear and decode calls change it in
        // place.
        ststr = text;
    }

    /**
     ** Adds a status string.
     **
     ** @param  s       the status string
     **
     **/
    public void addStatusString (String s)
    {
        ststr.add (s);
    }

    /**
     ** Clears out all status strings.
     **
     **/
    public void clearStatusString ()
    {
        ststr.clear ();
    }

    /**
     ** Returns the number of status strings.
     **
     ** @return the number of status strings
     **
     **/
    public int sizeStatusString ()
    {
        return (ststr.size ());
    }

    /**
     ** Returns the enumeration of status strings.
     **
     ** @return the enumeration of status strings
     **
     **/
    public Enumeration statusStrings ()
    {
        return (ststr.elements ());
    }

    /**
     ** Returns all status strings as an array.
     **
     ** @return an array of status strings
     **
     **/
    public String[] getAllStatusString ()
    {
        return (ststr.getAllTexts ());
    }

    /**
     ** Returns the PKIStatus.
     **
     ** @return the PKIStatus
     **
     **/
    public int getStatus ()
    {
        return (status);
    }

    /**
     ** Sets the PKIStatus.
     **
     ** @param  v       the PKIStatus
     **
     **/
    public void setStatus (int v)
    {
        status = v;
    }


    /**
     ** Checks if this PKIStatusInfo has a failure
     ** information or not. If there is a failure
     ** information, then at least one bit field
     ** of <i>PKIFailureInfo</i> must be set.
     **
     ** @return <b>true </b>if there is a failure information,
     **          <b>false </b>otherwise
     **
     **/
    public boolean hasFailInfo ()
    {
        // Uses the same test as encode, so this is true exactly when failInfo will be written.
        return (!failInfo.isClear ());
    }

    /**
     ** Checks if the query reason is in this PKIStatusInfo or not.
     **
     ** @param  i       the reason code (defined in PKIFailureInfo)
     ** @return <b>true </b>if the query reason is in this PKIStatusInfo,
     **         <b>false </b>otherwise
     **
     **/
    public boolean isAReason (int i)
    {
        return (failInfo.isAReason (i));
    }

    /**
     ** Sets a reason bit field by its integer value.
     **
     ** @param  r       a reason code (refer to PKIFailureInfo)
     **
     **/
    public void setFailInfo (int r)
    {
        failInfo.setFailInfo (r);
    }

    /**
     ** Clears a reason bit field by its integer value.
     **
     ** @param  r       a reason code (refer to PKIFailureInfo)
     **
     **/
    public void unsetFailInfo (int r)
    {
        failInfo.unsetFailInfo (r);
    }

    /**
     ** Sets a PKIFailureInfo object.
     **
     ** @param  pfi     a PKIFailureInfo object
     **
     **/
    public void setFailInfo (PKIFailureInfo pfi)
    {
        failInfo = pfi;
    }


    // Implements: ASN1Type.encode
    @Override
    public void encode (ASN1Encoder enc)
        throws ASN1Exception
    {
        // Field order must match decode: status, then statusString, then failInfo.
        int id = enc.encodeSequence ();
        enc.encodeInteger (status);
        // An empty PKIFreeText is left out instead of being written as an empty SEQUENCE.
        if (ststr.size () > 0) {
            ststr.encode (enc);
        }
        // When no reason bit is set, the optional failInfo is left out entirely.
        if (!failInfo.isClear ()) {
            failInfo.encode (enc);
        }
        enc.endOf (id);
    } // encode


    /**
     ** Converts this PKIStatusInfo to DER encoded bytes.
     **
     ** @return the DER encoded bytes
     ** @exception   ASN1Exception  if fails to encode
     **
     **/
    public byte[] getEncoded ()
        throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder ();
        encode (enc);
        return (enc.toByteArray ());
    }


    // Implements: ASN1Type.decode
    @Override
    public void decode (ASN1Decoder dec)
        throws ASN1Exception
    {
        int id = dec.decodeSequence ();
        status = dec.decodeIntegerAsInt ();
        // 16: SEQUENCE tag of the optional statusString
        if (dec.nextIsOptional (16)) {
            // Absent fields are reset so a reused object does not keep values from an earlier
            // decode.
            ststr.clear ();
        } else {
            ststr.decode (dec);
        }
        // 3: BIT STRING tag of the optional failInfo
        if (dec.nextIsOptional (3)) {
            // Clears every reason bit, which matches how encode leaves failInfo out.
            failInfo.unsetFailInfo ();
        } else {
            failInfo.decode (dec);
        }
        dec.endOf (id);
    } // decode

} // class PKIStatusInfo
