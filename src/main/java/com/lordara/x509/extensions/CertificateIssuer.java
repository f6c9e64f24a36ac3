package com.lordara.x509.extensions;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;

import java.util.Enumeration;

/** 
 * Identifies the certificate issuer associated with an entry in an
 * indirect CRL, i.e., a CRL that has the indirectCRL 
 * indicator set in its issuing distribution point extension. 
 *  
 */
public class CertificateIssuer extends Extension {

	public static final String OID="2.5.29.29";
	private GeneralNames names = null;
	
	/**
	 * Creates an initialized CertificateIssuer extension object
	 *
	 */
	public CertificateIssuer(){
		setExtensionID(OID);
		setCritical(false);
		names = new GeneralNames();
	}

	/**
	 * Creates an CertificateIssuer extension object.
	 * @param gns general names
	 */
	public CertificateIssuer(GeneralNames gns){
		// Stores gns as given. names is used with no null check by add(), size() and the codec
		// methods, so gns must not be null.
		setExtensionID(OID);
		setCritical(false);
		names = gns;
	}
	
	/**
	 * Creates a CertificateIssuer extension object from a DER encoded
     * value of extension.
     * @param b DER encoded value of the extension value.
	 */
	public CertificateIssuer(byte[] b) throws CloneNotSupportedException {
		// The GeneralNames created by this() must exist before decodeExtValue0() fills it.
		this();
		extVal = b.clone();
		decodeExtValue0();
	}

	/**
	 * Adds a name to the CertificateIssuer extension by specifying the integer 
	 * value of one of GeneralName and a String representation of the GeneralName. 
	 * @param i_name integer value of one of the GeneralName types
	 * @param v_name String representation of the GeneralName
	 * @see GeneralName
	 */
	public void add(int i_name, String v_name){
		modified = true;
		GeneralName gn = new GeneralName();
		gn.set(i_name, v_name);
		names.add(gn);
	}

	/**
	 * Adds a GeneralName to the CertificateIssuer extension.
	 * @param gn GeneralName instance to add
	 */
	public void add(GeneralName gn){
		modified = true;
		names.add(gn);
	}

	/**
	 * Remove all the GeneralName's from the sequence.
	 */
	public void clear(){
		names.clear();
	}

	/**
	 * Decodes the DER encoded extension value into the CertificateIssuer.
	 * @see Extension#decodeExtValue()
	 */
	protected void decodeExtValue(){
		DERDecoder dec = new DERDecoder(extVal);
		// Decodes into the existing names object.
		names.decode(dec);
	}
	
	/**
	 * Returns an enumeration of the GeneralNames in the encoded
	 * <code>CertificateIssuer</code>
     * @see GeneralNames#elements()
     */
    public Enumeration elements() {
		return names.elements();
    }
    
	/**
	 * Encodes the CertificateIssuer into the DER encoded extension value.
	 * @see Extension#encodeExtValue()
	 */
	protected void encodeExtValue() {
		DEREncoder enc = new DEREncoder();
		names.encode(enc);
		extVal = enc.toByteArray();
	}

	/**
	 * @see Extension#shouldOmitted()
	 */
	protected boolean shouldOmitted(){
		// An empty name list means nothing is written; toString then prints "<empty>".
		return names.size()==0;
	}

	/**
	 * Return the number of general names in the CertificateIssuer.
	 * @return number of General names
	 */
	public int size() {
		return names.size();
	}

	/**
	 * @see Extension#toString(StringBuffer, int)
	 */
	public void toString(StringBuffer buf, int indent){
		indent(buf, indent);
		buf.append("X509v3 Certificate Issuer:");

		if(critical) buf.append(" critical");
		buf.append('\n');

		if(shouldOmitted()) {
			indent(buf, indent+1);
			buf.append("<empty>\n");
		}
		else {
			names.toString(buf, indent+1, true);
		}
	}
}
