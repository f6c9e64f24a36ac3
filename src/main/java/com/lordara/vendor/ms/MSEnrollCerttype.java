/*
 * Holds a certificate template name as an X.509 extension value. The name is kept as a string;
 * encodeExtValue writes it as a DER BMPString and decodeExtValue reads it back from extVal.
 * shouldOmitted reports true for a null or empty name, so the default instance counts as
 * omittable.
 */
package com.lordara.vendor.ms;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.x509.extensions.SettableExtension;

import java.security.cert.X509Certificate;

import lombok.SneakyThrows;

/** (De)Serialization class for the Microsoft V1 Certificate Template
  * Extension (OID: 1.3.6.1.4.1.311.20.2).
  */
public class MSEnrollCerttype extends Extension implements SettableExtension {
    public final static String OID = "1.3.6.1.4.1.311.20.2";
    private String certtype = null;

    /** Creates a new instance. critical is true if the extension was marked
      * critical, false otherwise.
      */
    public MSEnrollCerttype(boolean cr, String type){
        super();
        setExtensionID(OID);
        setCritical(cr);
        // A null type throws NullPointerException here, as it does in set and loadExtension.
        certtype = new String(type);
    }

    /** Creates a new instance with default values (i.e. certtype = "").
      */
    public MSEnrollCerttype(){
        this(false, "");
    }

    /** Creates a new instance with given extension value.
      */
    @SneakyThrows
    public MSEnrollCerttype(byte[] enc) throws ASN1Exception{
        // Defaults are set first. The caller's array is then cloned, so later changes to it do not
        // reach extVal, and decodeExtValue0 decodes it.
        this();
        extVal = enc.clone();
        decodeExtValue0();
    }

    /** Returns the Certificate Template Name.
      * @see #set(String)  
      */
    public String getCertType(){
        return certtype;
    }
    
    /** Sets the Certificate Template Name.
      * @see #getCertType()  
      */
    public void set(String type){
        modified = true;
        certtype = new String(type);
    }

    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder ec = new DEREncoder();
        // BMPString encodes each character as two bytes.
        ec.encodeBMPString(certtype);
        extVal = ec.toByteArray();
    }

    protected void decodeExtValue() throws ASN1Exception{
        DERDecoder dc = new DERDecoder(extVal);
        certtype = dc.decodeBMPString();
    }

    /** Returns true if certtype is null or "". 
      */
    protected boolean shouldOmitted(){
        if (certtype == null || certtype.length() == 0){
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * basicIssuerCert is not read and the result is always true; critical and value replace the
     * current settings.
     */
    public boolean loadExtension(boolean critical, String value, X509Certificate basicIssuerCert){
        setCritical(critical);
        certtype = new String(value);
        return true;
    }
}
