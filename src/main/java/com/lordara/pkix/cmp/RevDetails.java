package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.pkix.cmp.crmf.CertTemplate;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.ReasonFlags;

import java.math.BigInteger;
import java.util.Date;

/**
 ** This class implements the ASN.1 <i>RevDetails</i> data
 ** structure for CMP.
 **
 ** <p><code><font color="006600">
 ** RevDetails ::= SEQUENCE {<br>
 **   certDetails         CertTemplate,<br>
 **   revocationReason    ReasonFlags      OPTIONAL,<br>
 **   badSinceDate        GeneralizedTime  OPTIONAL,<br>
 **   crlEntryDetails     Extensions       OPTIONAL<br>
 ** }<br>
 ** </font></code>
 **/
public class RevDetails extends ASN1Object
{

    CertTemplate tmpl = new CertTemplate();
    /**
     * null means revocationReason is absent; it is created on the first setReason or when one is
     * decoded.
     */
    ReasonFlags reason = null;
    /**
     * null means badSinceDate is absent, and it is then omitted from the encoding.
     */
    Date bdate = null;
    Extensions extns = new Extensions();


    /**
     **  Sets the invalidity date.
     **/
    public void setBadSinceDate( Date d )
    {
        modified = true;
        // Stores a copy of d, which must be non-null.
        bdate = new Date(d.getTime());
    }


    /**
     **  Get invalidity date
     **/
    public Date getBadSinceDate()
    {
        return bdate == null ? null : new Date(bdate.getTime());
    }


    /**
     ** Gets the Extensions section.
     **/
    public Extensions getExtensions()
    {
        // Returns the live Extensions, and changes made through it do not set modified.
        return extns;
    }


    /**
     **  Returns the value of the extension with the given oid.
     **/
    public byte[] getExtensionValue( String ext )
    {
        return extns.getExtensionValue (ext);
    }


    /**
     **  Adds an extension.
     **
     **  @param  extn    the extension to be added.
     **/
    public void addExtension( Extension extn )
    {
        modified = true;
        extns.add( extn );
    }


    /**
     **     sets reason bits
     **
     ** @param val the reason code
     **
     **/
    public void setReason( int val )
    {
        modified = true;
        // Created on first use, so the field stays absent until a reason is set.
        if( reason == null ) reason = new ReasonFlags();
        reason.set( val );
    }


    /**
     **     Poses the query if the given reason
     **     is in the ReasonFlags
     **
     ** @param query the reason code
     **
     ** @return true if the given reason is a reason
     **/
    public boolean isAReason( int query )
    {
        return reason==null ? false : reason.isAReason( query );
    }


    /**
     **     Returns the array of boolean values
     **     representing the ReasonFlags.
     **
     ** @return the reason bits, or null if no reason is set
     **
     **/
    public boolean[] getReason()
    {
        return reason == null ? null : reason.getReason();
    }


    /**
     ** Returns the binary value of the reason as integer value.
     ** Each bit of the returning value matches each index of
     ** the boolean value of <i>getReason</i> method.
     **
     ** @return the integer representation of the reason
     **/
    public int getReasonAsInt()
    {
        // Gives 0 when no reason is set, and so does getFirstReason.
        return reason==null ? 0 : reason.getReasonAsInt();
    }


    /**
     **     Returns the first reason if there are several.
     **
     ** @return the first reason.
     **/
    public int getFirstReason()
    {
        return reason == null ? 0 : reason.getFirstReason();
    }


    /**
     **     Sets the template fields from the given certificate.
     **/
    public void setFromCertificate( X509CertImpl cert )
    {
        modified = true;
        tmpl.setFromCertificate( cert );
    }


    /**
     **     Sets the serialNumber field from the given
     **     serial number.
     **/
    public void setSerial( BigInteger serial )
    {
        modified = true;
        tmpl.setSerialNumber( serial );
    }


    /**
     **     Returns the CertTemplate describing the
     **     certificate to be revoked.
     **/
    public CertTemplate getDetail(){ return tmpl; }


    /**
     **     Returns the serial number specified by the
     **     detail CertTemplate.
     **/
    public BigInteger getSerial(){ return tmpl.getSerialNumber(); }


    // Implements: ASN1Type.encode
    @Override
    public void encode(ASN1Encoder enc)
        throws ASN1Exception
    {
        int id = enc.encodeSequence();
        // The template is written from its DER bytes but read back in place by tmpl.decode.
        enc.encodeAny(tmpl.getEncoded());
        // Optional fields are written in the order decode checks them: reason, bad-since date,
        // extensions.
        if( reason != null ) reason.encode( enc );
        if( bdate != null ) enc.encodeGeneralizedTime( bdate );
        if( extns.size() > 0 ) extns.encode( enc );
        enc.endOf(id);
    } // encode


    // Implements: ASN1Type.decode
    @Override
    public void decode(ASN1Decoder dec)
        throws ASN1Exception
    {
        // Decoding does not change modified.
        int id = dec.decodeSequence();
        tmpl.decode(dec);
        // 3: BIT STRING tag of the optional reason
        if (dec.nextIsOptional (3)) {
            // An absent reason resets to null, so isAReason then returns false and getReason
            // returns null.
            reason = null;
        } else {
            if( reason == null ) reason = new ReasonFlags();
            reason.decode( dec );
        }
        // 24: GeneralizedTime tag of the optional bad-since date
        if (dec.nextIsOptional (24)) {
            bdate = null;
        } else {
            // The decoder's Date is stored without copying, while getBadSinceDate hands out a
            // copy.
            bdate = dec.decodeGeneralizedTime();
        }
        // 16: SEQUENCE tag of the optional extensions
        if (dec.nextIsOptional (16)) {
            // Absent extensions clear any left from earlier use of this object.
            extns.clear();
        } else {
            extns.decode( dec );
        }
        dec.endOf(id);
    } // decode

} // class RevDetails
