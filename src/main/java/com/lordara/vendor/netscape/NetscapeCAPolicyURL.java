/*
 * Keeps a single CA policy URL string as an X.509 extension value. Constructors route the string
 * through set; encodeExtValue writes it as a DER IA5String, and decodeExtValue restores it from
 * extVal. A null or empty string makes shouldOmitted return true, which holds for the default
 * instance. The URL overloads store URL.toString, and the AsURL getter parses the string back.
 */
package com.lordara.vendor.netscape;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.x509.extensions.SettableExtension;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.X509Certificate;

import lombok.SneakyThrows;

/** (De)Serializer class for the Netscape CA Policy URL extension (OID:
  * 2.16.840.1.113730.1.8). 
  */
public class NetscapeCAPolicyURL extends Extension implements SettableExtension {
    public final static String OID = "2.16.840.1.113730.1.8";
    private String url = null;

    /** Creates a new instance. critical is true if the extension was marked
      * critical, false otherwise.
      */
    public NetscapeCAPolicyURL(boolean cr, String url){
        // set runs after the OID and critical flag are applied, so even the default instance
        // starts out marked modified.
        super();
        setExtensionID(OID);
        setCritical(cr);
        set(url);
    }

    /** Creates a new instance with default values (i.e. url = "").
      */
    public NetscapeCAPolicyURL(){
        this(false, "");
    }

    /** Creates a new instance with given url and critical.
      */
    public NetscapeCAPolicyURL(boolean critical, URL url){
        this(critical, url.toString());
    }

    /** Creates a new instance with given extension value.
      */
    @SneakyThrows
    public NetscapeCAPolicyURL(byte[] enc) throws ASN1Exception {
        // Defaults come first. The input array is then cloned, so the caller's copy stays
        // independent, and decodeExtValue0 decodes it.
        this();
        extVal = enc.clone();
        decodeExtValue0();
    }

    /** Returns the CA Policy URL.
      * @see #set(String)  
      */
    public String getCAPolicyURL(){
        return url;
    }

    /** Returns the CA Policy URL as URL.
      * @see #getCAPolicyURL()
      */
    public URL getCAPolicyURLAsURL() throws MalformedURLException {
        // The default empty string has no protocol, so this throws MalformedURLException for it.
        return new URL(url);
    }
        
    /** Sets the CA Policy URL.
      * @see #getCAPolicyURL()  
      */
    public void set(String url){
        modified = true;
        this.url = new String(url);
    }

    /** Sets the CA Policy URL using URL.  
      */
    public void set(URL url){
        modified = true;
        // A null URL throws NullPointerException from toString.
        this.url = url.toString();
    }

    protected void encodeExtValue() throws ASN1Exception {
        DEREncoder ec = new DEREncoder();
        ec.encodeIA5String(url);
        extVal = ec.toByteArray();
    }

    protected void decodeExtValue() throws ASN1Exception{
        DERDecoder dc = new DERDecoder(extVal);
        url = dc.decodeIA5String();
    }

    /** Returns true if url is null or "". */
    protected boolean shouldOmitted(){
        if (url == null || url.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * The issuer certificate is ignored and true is always returned.
     */
    public boolean loadExtension(boolean critical, String _url, X509Certificate basicIssuerCert){
        setCritical(critical);
        url = new String(_url);
        return true;
    }
}
