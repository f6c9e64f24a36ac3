package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.OIDDictionary;
import com.lordara.asn1.useful.Extension;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Indicates one or more purposes for which the certified public key
 * may be used, in addition to or in place of the basic purposes
 * indicated in the key usage extension.
 * <p>
 * ExtKeyUsage ::= SEQUENCE OF KeyPurposeId<br>
 * KeyPurposeId ::= OBJECT IDENTIFIER
 *  
 */
public class ExtKeyUsage extends Extension implements SettableExtension{
	public static final String OID = "2.5.29.37";
	public static final String ANY_EXTENDED_KEY_USAGE="2.5.29.37.0";
	public static final String SERVER_AUTH="1.3.6.1.5.5.7.3.1";
	public static final String CLIENT_AUTH="1.3.6.1.5.5.7.3.2";
	public static final String CODE_SIGNING="1.3.6.1.5.5.7.3.3";
	public static final String EMAIL_PROTECTION="1.3.6.1.5.5.7.3.4";
	public static final String IPSEC_END_SYSTEM="1.3.6.1.5.5.7.3.5";
	public static final String IPSEC_TUNNEL="1.3.6.1.5.5.7.3.6";
	public static final String IPSEC_USER="1.3.6.1.5.5.7.3.7";
	public static final String TIME_STAMPING="1.3.6.1.5.5.7.3.8";
	public static final String OCSP_SIGNING="1.3.6.1.5.5.7.3.9";
	// KISA HSM extended key usage
	public static final String KISA_HSM="1.2.410.200004.10.1.2";
	public static final ASN1OID anyExtendedKeyUsage = new ASN1OID(ANY_EXTENDED_KEY_USAGE);
	
	// holds all ekus
	private Vector usages;
	/**
	 * Keyed by the OID string from get(), for lookups. The vector keeps insertion order for
	 * encoding, and adding the same OID twice gives two vector entries but one map entry.
	 */
	private Hashtable usageMap;
	
	/**
	 * Creates an initialized ExtKeyUsage extension object.
	 * <br>Critical extension is set to <code>false</code>.
	 */
	public ExtKeyUsage(){
		this(false);
	}
	
	/**
	 * Creates an initialized ExtKeyUsage extension object with the
	 * specified critical flag.
	 * @param critical true to set critical, false not to set critical
	 */
	public ExtKeyUsage(boolean critical) {
		usages = new Vector();
		usageMap = new Hashtable();

		setExtensionID(OID);
		setCritical(critical);
	}
	
	/**
	 * Creates a ExtKeyUsage extension object from a DER encoded
     * value of extension.
     * @param b DER encoded value of the extension value.
	 * @exception CloneNotSupportedException
	 */
	public ExtKeyUsage(byte[] b) throws CloneNotSupportedException {
		this();
		extVal = b.clone();
		decodeExtValue0();
	}
	
	/**
	 * Adds the specified key purpose object identifier to the extension.
	 * @param key_purpose key purpose object identifier to add
	 */
	public void addUsage(ASN1OID key_purpose) {
		// Does not set modified; the String overload sets it before calling here. A null
		// key_purpose throws NullPointerException.
		usages.addElement(key_purpose);
		usageMap.put(key_purpose.get(), key_purpose);
	}

	/**
	 * Adds a new key purpose object identifier to the extension
	 * if the key purpose value is not valid object identifier,
	 * this method checks it whether it is a valid object name
	 * and then retrieve the corresponding object identifier value
	 * before add in the extension.
	 * @exception IllegalArgumentException invalid object identifier or
	 * invalid object name
	 */
	public void addUsage(String key_purpose) {
		String oid = key_purpose;
		// A name that is not in dotted OID form is looked up in OIDDictionary; an unknown name
		// throws before anything is added.
		if(!ASN1OID.isOID(key_purpose)) {
			oid = OIDDictionary.getOIDbyName(key_purpose);
			if(oid==null)
				throw new IllegalArgumentException("Invalid Object Identifier : "+key_purpose);
		}
		modified=true;
		addUsage(new ASN1OID(oid));
	}

	/**
	 * Tests whether the ExtKeyUsage contanis AnyExtendedKeyUsage
	 */
	public boolean containsAnyExtendedKeyUsage() {
		return usageMap.get(anyExtendedKeyUsage.get()) != null;
	}
    
	/**
	 * Decodes the extension value.
	 */
	protected void decodeExtValue() {
		// Decoding adds entries to both the vector and the map.
		DERDecoder dec = new DERDecoder(extVal);	

		usages.removeAllElements();

		int s = dec.decodeSequenceOf();
		while(!dec.endOf(s)) {
			ASN1OID oid = dec.decodeObjectIdentifier();
			
			usages.addElement(oid);
			usageMap.put(oid.get(), oid);
		}
	}
    
	/**
	 * Encodes the extension value.
	 */
	protected void encodeExtValue() {
		DEREncoder enc = new DEREncoder();

		int h = enc.encodeSequenceOf();
		for(Enumeration e=usages.elements(); e.hasMoreElements(); ) {
			enc.encodeObjectIdentifier((ASN1OID)e.nextElement());
		}
		enc.endOf(h);

		extVal = enc.toByteArray();
	}

	/**
	 * Checks whether the key purpose value is ASN.1 object identifier
	 * of a key usage stored in the set of extended key usages for
	 * the certificate
	 * @param key_purpose ASN1OID value with which to compare object identifiers
	 * @return true if object identifier is a part of the set,
	 *         false otherwise
	 */
	public boolean isProperUsage(ASN1OID key_purpose) {
		// A null key_purpose throws NullPointerException.
		return usageMap.get(key_purpose.get()) != null;
	}

	/**
	 * Checks whether the key purpose value is ASN.1 object identifier
	 * of a key usage stored in the set of extended key usages for
	 * the certificate. 
	 * This checks whether the key name is a valid object identifier
	 * and then retrieve the corresponding object identifier value
	 * and compares in the set.
	 * @param key_purpose String value with which to compare object identifiers
	 * @return true if object identifier is a part of the set,
	 *         false otherwise
	 */
	public boolean isProperUsage(String key_purpose) {
		if(!ASN1OID.isOID(key_purpose)) {
			key_purpose = OIDDictionary.getOIDbyName(key_purpose);
			// An unknown name returns false rather than throwing, unlike addUsage(String).
			if(key_purpose==null) return false;
		}
		return usageMap.get(key_purpose) != null;
	}

	/**
	 *  Loads ExtKeyUsage extension data from the text input.
	 */
	public boolean loadExtension(boolean critical, String data, X509Certificate cert) {
		setCritical(critical);
		
		// Tokens are separated by whitespace or commas, so "1.3.6.1.5.5.7.3.1, 1.3.6.1.5.5.7.3.2"
		// adds two usages. Unknown names are skipped silently.
		for(StringTokenizer st = new StringTokenizer(data, "\t\n\r\f, "); st.hasMoreTokens(); ) {
			String t_s = st.nextToken();
			if(!ASN1OID.isOID(t_s)) {
				t_s = OIDDictionary.getOIDbyName(t_s);
				if(t_s==null) continue;
			}
			
			// t_s is already in OID form here, so addUsage(String) does not throw.
			addUsage(t_s);
		}

		// Counts usages present before this call as well.
		return usages.size()>0?true:false ;
	}
	
	/**
	 * @see Extension#shouldOmitted()
	 */
	protected boolean shouldOmitted(){
		return usages.size()==0;
	}

	/**
	 * @see Extension#toString(StringBuffer, int)
	 */
	public void toString(StringBuffer buf, int indent) {
		indent(buf, indent);
		buf.append("X509v3 Extended Key Usage:");

		if(critical) buf.append(" critical");
		buf.append('\n');

		indent(buf, indent+1);

		// An empty list prints "<empty>"; the newline is added after the branch.
		if(usages.size()==0) buf.append("<empty>");
		else {
			for(int i=0; i<usages.size(); i++) {
				buf.append(((ASN1OID)usages.elementAt(i)).getName());
				// ", " goes between names and not after the last one.
				if(i<usages.size()-1) {
					buf.append(',');
					buf.append(' ');
				}
			}
		}

		buf.append('\n');
	}

}
