package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Lists the certificate policies that the certificate is recognized to
 * be issued under together with optional qualifier information pertaining
 * to those policies.
 *  
 */
public class CertificatePolicies extends Extension
	implements MultiValueExtension {
	public static final String OID = "2.5.29.32";
	/**
	 * Shared instance, used here only as the comparison value in containsAnyPolicy().
	 */
	public static final PolicyInfo anyPolicy = new PolicyInfo(PolicyInfo.anyPolicy);

	private Vector policies = null;

	/**
	 * Creates an initialized CertificatePolicies extension object.
	 */
	public CertificatePolicies() {
		setExtensionID(OID);
		setCritical(false);

		policies = new Vector();
	}
	/**
	 * Creates a CertificatePolicies extension object from a DER encoded
     * value of extension.
     * @param b DER encoded value of the extension value.
	 * @exception CloneNotSupportedException
	 */
	public CertificatePolicies(byte[] b) {
		this();
		// Any failure from cloning or decoding propagates unchanged, checked exceptions included,
		// even though this constructor declares none.
		try {
			extVal = b.clone();
			decodeExtValue0();
		}
		catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Rethrows the given throwable unchanged without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to T is unchecked, so the original throwable is thrown as is. The return type
		// only lets the call site be written as a throw statement.
		throw (T) t;
	}

	/**
	 * Add the specified PolicyInfo to the list of policies.
	 * @param pi PolicyInfo instance to add
	 */
	public void add(PolicyInfo pi) {
		modified=true;
		policies.addElement(pi);
	}

	/**
	 * Empties the CertificatePolicies extension
	 */
	public void clear() {
		modified = true;
		policies.removeAllElements();
	}

	/**
	 * Tests whether the PolicyInfo list contain anyPolicy OID
	 */
	public boolean containsAnyPolicy() {
		for(int i=0; i<policies.size(); i++) {
			if( ((PolicyInfo)policies.elementAt(i)).equals(anyPolicy) )
				return true;
		}

		return false;
	}
    
	/**
	 * @see Extension#decodeExtValue()
	 */
	protected void decodeExtValue() {
		// Clears first so that decoding again does not append to earlier entries.
		policies.removeAllElements();

		DERDecoder d = new DERDecoder(extVal);

		int l = d.decodeSequenceOf();

		PolicyInfo pi = null;
		// Reads PolicyInfo elements until the sequence length from decodeSequenceOf() is used up;
		// an empty sequence leaves the list empty.
		while( !d.endOf(l) ) {
			pi = new PolicyInfo();
			pi.decode(d);
			policies.addElement(pi);
		}
	}

	/**
	 * Returns an enumeration of the CertificatePolicies extension.
     * @see PolicyInfo
     */
    public Enumeration elements() {
		return policies.elements();
    }
    
    /**
	 * @see Extension#encodeExtValue()
	 */
	protected void encodeExtValue() {
		DEREncoder e = new DEREncoder();

		int q = e.encodeSequenceOf();
		for(int i=0; i<policies.size(); i++) {
			PolicyInfo pi = (PolicyInfo) policies.elementAt(i);
			pi.encode(e);
		}
		e.endOf(q);

		extVal = e.toByteArray();
	}

	/**
	 * Returns a PolicyInfo instance with the specified policy identifier.
	 * @param pid ASN1OID object encapsulating policy identifier
	 * @return PolicyInfo instance with the specified policy identifier
	 *         null if no such PolicyInfo exists
	 */
	public PolicyInfo getPolicy(ASN1OID pid) {
		PolicyInfo npi = null;
		for(int i=0; i<policies.size(); i++) {
			npi = (PolicyInfo)policies.elementAt(i);
			
			if( npi.equals(pid) ) {
				return npi;
			}
		}
		return null;
	}

	/**
	 * Returns an array of ASN1OID objects denoting policy identifiers
	 * 
	 * @return ASN1OID[]
	 */
	public ASN1OID[] getPolicyIDs() {
		// The array is sized to the list, so every index is in range and policyAt() never returns
		// null here.
		ASN1OID[] oids = new ASN1OID[policies.size()];

		for(int i=0; i<oids.length; i++) {
			oids[i] = policyAt(i).getPolicyID();
		}

		return oids;
	}

	/**
	 * Loads the CertificatePolicies extension from user's input.<br><br>
     * <b>policyid</b> specifies the policy id<br>
	 * <b>qualifier</b> specifies the qualifiers<br>
	 * 
	 */
	public boolean loadExtension(boolean critical, String name,
		X509Certificate cert, String prefix, Properties prop) {

		// Keys are numbered from 1, and reading stops at the first missing policyid. With prefix
		// "cp.", "cp.1.policyid" and "cp.3.policyid" load only the first, because "cp.2.policyid"
		// is absent.
		int n=1;
		PolicyInfo pi = null;
		
		while( true) {
			pi = new PolicyInfo();

			String p = prop.getProperty(prefix+n+".policyid");
			if( p==null) break;
        
			pi.setPolicyID(p);

			// Qualifiers for entry n are read from keys starting with prefix+n+".qualifier.".
			pi.loadQualifiers(prefix+n+".qualifier.", prop, pi);

			// append in the policies list
			policies.addElement(pi);
			n++;
		}
		
		// Counts every policy in the list, including any present before this call, because the
		// list is not cleared.
		return ((policies.size()>0)? true: false) ;
	}

	/**
	 * Returns the policy at the specified position.
	 * @param i index position
	 */
	public PolicyInfo policyAt(int i) {
		// An out-of-range index gives null rather than an exception.
		if(i<0 || i>=policies.size()) return null;

		return (PolicyInfo) policies.elementAt(i);
	}

	/**
	 * @see Extension#shouldOmitted()
	 */
	protected boolean shouldOmitted() {
		return (policies.size()==0);
	}

	/**
	 * Returns number of the PolicyInfo in the policies vector.
	 */
	public int size() {
		return policies.size();
	}

	/**
	 * @see Extension#toString(StringBuffer, int)
	 */
	public void toString(StringBuffer buf, int indent) {
		indent(buf, indent);
		buf.append("X509v3 Certificate Policies:");

		if(critical) buf.append(" critical");
		buf.append('\n');

		if(shouldOmitted()) {
			indent(buf, indent+1);
			buf.append("<empty>\n");
		}
		else {
			PolicyInfo pi = null;
			for(int i=0; i<policies.size(); i++) {
				pi = (PolicyInfo) policies.elementAt(i);
				
				indent(buf, indent+1);
				buf.append("Policy Information:\n");

				pi.toString(buf, indent+2);
			}
		}
	}
}
