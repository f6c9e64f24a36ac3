package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.pkix.cmp.crmf.control.CertId;

import java.math.BigInteger;
import java.util.Date;

/**
 ** This class implements the RevAnnContent type for CMP.
 **
 ** <p><code><font color="006600">
 **  RevAnnContent ::= SEQUENCE {<br>
 **    status              PKIStatus,<br>
 **    certId              CertId,<br>
 **    willBeRevokedAt     GeneralizedTime,<br>
 **    badSinceDate        GeneralizedTime,<br>
 **    crlDetails          Extensions  OPTIONAL<br>
 ** }<br>
 ** </font></code>
 **/
public class RevAnnContent implements ASN1Type
{

    private CertId id = new CertId();
    private int status;
    /**
     * Both dates default to the moment of construction until they are set or decoded.
     */
    private Date revAt = new Date();
    private Date badSince = new Date();
    /**
     * Kept non-null so extensions can be added directly; it is encoded only when it is not empty.
     */
    private Extensions detail = new Extensions();


    /**
     *  Gets the status for this revocation
     *
     *  @return the status
     **/
    public int getStatus()
    {
        return status;
    }

    /**
     *  Sets the status for this revocation
     *
     *  @param  v    the status
     **/
    public void setStatus(int v)
    {
        status = v;
    }


    /**
     *  Gets the revoking certificate's serial number.
     *
     *  @return the serial number.
     **/
    public BigInteger getSerialNumber()
    {
        return id.getSerial();
    }

    /**
     *  Sets the revoking certificate's serial number.
     *
     *  @param  serial  the serial number.
     **/
    public void setSerialNumber(BigInteger serial)
    {
        id.setSerialNumber(serial);
    }

    /**
     *  Gets the revoking certificate's issuer DN.
     *
     *  @return the revoking certificate's issuer DN
     **/
    public GeneralName getIssuer()
    {
        return id.getIssuer();
    }

    /**
     *  Sets the revoking certificate's issuer DN.
     *
     *  @param  issuer  the revoking certificate's issuer DN
     **/
    public void setIssuer(String issuer)
    {
        id.setIssuer(issuer);
    }

    /**
     *  Sets the revoking certificate's issuer DN.
     *
     *  @param  issuer  the revoking certificate's issuer DN
     **/
    public void setIssuer(GeneralName issuer)
    {
        id.setIssuer(issuer);
    }


    /**
     *  Returns the date this certificate is scheduled to be revoked.
     *
     *  @return the date this certificate is scheduled to be revoked
     **/
    public Date getRevokeAt()
    {
        // Returns a copy, so changing the result does not change this object.
        return new Date(revAt.getTime());
    }

    /**
     *  Sets the date this certificate is scheduled to be revoked.
     *
     *  @param  t  the date this certificate is scheduled to be revoked
     **/
    public void setRevokeAt(Date t)
    {
        // Stores a copy of t, which must be non-null.
        revAt = new Date(t.getTime());
    }


    /**
     *  Returns the date since which the certificate is known to
     *  have been compromised.
     *
     *  @return the date this certificate is known to have been
     *          compromised
     **/
    public Date getBadSince()
    {
        return new Date(badSince.getTime());
    }

    /**
     *  Sets the date since which the certificate is suspected to
     *  have been compromised.
     *
     *  @param  t   the suspect time of the compromise.
     **/
    public void setBadSince(Date t)
    {
        badSince = new Date(t.getTime());
    }


    /**
     *  Returns the extra CRL details.
     *
     *  @return the extensions
     **/
    public Extensions getCRLDetails()
    {
        // Returns the live Extensions, so changes made to it are encoded.
        return detail;
    }

    /**
     *  Adds an extension to the CRL details.
     *
     *  @param  ext     the extension to be added
     **/
    public void addExtension(Extension ext)
    {
        detail.add (ext);
    }

    /**
     *  Returns an extension of the CRL details.
     *
     *  @param  oid     the extension oid
     *  @return the extension
     **/
    public Extension getExtension(String oid)
    {
        return detail.getExtension (oid);
    }

    /**
     *  Returns the value of an extension of the CRL details.
     *
     *  @param  oid     the extension oid
     *  @return the extension value in bytes
     **/
    public byte[] getExtensionValue(String oid)
    {
        return detail.getExtensionValue (oid);
    }


    // Implements: ASN1Type.encode
    @Override
    public void encode(ASN1Encoder enc)
        throws ASN1Exception
    {
        // Field order must match decode and the type definition: status, certId, willBeRevokedAt,
        // badSinceDate, crlDetails.
        int seq = enc.encodeSequence();
        enc.encodeInteger(status);
        // certId is written from its DER bytes but read back in place by id.decode.
        enc.encodeAny(id.getEncoded());
        enc.encodeGeneralizedTime(revAt);
        enc.encodeGeneralizedTime(badSince);
        // An empty Extensions is left out instead of being written as an empty SEQUENCE.
        if (detail.size() > 0) {
            detail.encode(enc);
        }
        enc.endOf(seq);
    } // encode


    // Implements: ASN1Type.decode
    @Override
    public void decode(ASN1Decoder dec)
        throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        status = dec.decodeIntegerAsInt();
        id.decode(dec);
        // The decoder's Date objects are stored without copying, while the getters still hand out
        // copies.
        revAt = dec.decodeGeneralizedTime();
        badSince = dec.decodeGeneralizedTime();
        // 16: SEQUENCE tag of the optional crlDetails
        if (dec.nextIsOptional (16)) {
            // Absent crlDetails clear any extensions left from earlier use of this object.
            detail.clear();
        } else {
            detail.decode(dec);
        }
        dec.endOf(seq);
    } // decode


} // class RevAnnContent
