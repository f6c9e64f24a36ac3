package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.RDN;
import com.lordara.cryptox.util.StringUtil;

/**
 * The DistributionPoint contains a DistributionPointName which specifies
 * where the information regarding the CRL can be obtained.
 *
 */
public class DistPoint extends ASN1Object {
	/**
	 * pointName.type 0 means the fullName form and 1 the RDN form; only the form named by type is
	 * returned by the getters.
	 */
	private DistPointName pointName;
	private ReasonFlags reasons;
	private GeneralNames issuer;

	/**
	 * Creates an initialized DistPoint object.
	 */
	public DistPoint() {
		pointName = null;
		reasons = null;
		issuer = new GeneralNames();
	}

	/**
	 * Adds a directory name to the DistPoint.
	 * @param name directory name text.
	 */
	public void addDistPointName(String name) {
		modified = true;
		GeneralName gn = new GeneralName();
		// GeneralName choice 4 is directoryName in X.509.
		gn.set(4, name);
		
		if(pointName==null) pointName = new DistPointName();
		pointName.fullName.add(gn);
		// Switches the form to fullName; an RDN set earlier stays in pointName but getRDN() then
		// returns null.
		pointName.type = 0;
	}

	/**
	 * Adds a URI name to the DistPoint.
	 * @param name HTTP or LDAP URI text.
	 */
	public void addDistPointURI(String name) {
		modified = true;
		GeneralName gn = new GeneralName();
		// GeneralName choice 6 is uniformResourceIdentifier in X.509.
		gn.set(6, name);
		
		if(pointName==null) pointName = new DistPointName();
		pointName.fullName.add(gn);
		pointName.type = 0;
	}

	/**
	 * Adds a URI name to the DistPoint.
	 * @param names Array of URI/URL text.
	 */
	public void addDistPointURI(String[] names) {
		// A null array throws NullPointerException; URIs added before a null element stay added.
		for(int i=0; i<names.length; i++) {
			addDistPointURI(names[i]);
		}
	}

	/**
	 * Adds a general Name to the DistPoint.
	 * @param n CRL Issuer Name
	 */
	public void addIssuer(Name n) {
		modified = true;
		GeneralName gn = new GeneralName(n);
		issuer.add(gn);
	}

	/**
	 * Adds a general name to the DistPoint.
	 * @param name String representation of X.500 general name.
	 */
	public void addIssuer(String name) {
		modified = true;
		GeneralName gn = new GeneralName();
		gn.setFromString(name);
		issuer.add(gn);
	}
    
    /**
     * Returns true if DistPoint contains FullName
     * @return <code>true</code> - the DistPoint contains FullName
     *         <code>false</code> - the DistPoint does not contain FullName
     */
    public boolean containsFullName() {
    	return (pointName!=null && pointName.type==0);
    }

	/**
	 * Decode the DER object.
	 * @param dec DER decoder
	 */
	public void decode(ASN1Decoder dec) {
		int l = dec.decodeSequence();

		// The three optional fields are checked in sequence order: [0] distributionPoint as an
		// explicit wrapper, [1] reasons as a primitive implicit tag, and [2] cRLIssuer as a
		// constructed implicit tag.
		if(dec.nextIsOptional(0xa0)) { pointName = null; }
		else {
			pointName = new DistPointName();
			int tmpl = dec.decodeExplicit(0xa0);
			pointName.decode(dec);
			dec.endOf(tmpl);
		}

		if(dec.nextIsOptional(0x81)) { reasons = null; }
		else {
			reasons = new ReasonFlags();
			dec.nextIsImplicit(0x81);
			reasons.decode(dec);
		}

		// An absent cRLIssuer clears names left from earlier use, so decoding the object again
		// keeps no stale issuers.
		if(dec.nextIsOptional(0xa2)) { issuer.clear(); }
		else {
			dec.nextIsImplicit(0xa2);
			issuer.decode(dec);
		}

		dec.endOf(l);
	}

	/**
	 * Encode the DistPoint in DER format.
	 * @param enc DER encoder
	 */
	public void encode(ASN1Encoder enc) {
		int seq = enc.encodeSequence();	

		if(pointName!=null) {
			int s = enc.encodeExplicit(0xa0);
			pointName.encode(enc);
			enc.endOf(s);
		}

		if(reasons!=null) {
			enc.nextIsImplicit(0x81);
			reasons.encode(enc);
		}

		// An empty issuer list is not written, which matches decode() treating an absent issuer as
		// empty.
		if(issuer.size()>0) {
			enc.nextIsImplicit(0xa2);
			issuer.encode(enc);
		}

		enc.endOf(seq);
	}

	/**
	 * Returns an GeneralNames instance which holds a FullName
	 */
	public GeneralNames getFullName() {
		return ((pointName==null || pointName.type==1)?
			null: pointName.fullName);
	}

	/**
	 * Returns an GeneralNames instance which holds a CRL Issuer.
	 */
	public GeneralNames getIssuer() {
		return issuer;
	}

	/**
	 * Returns an RDN instance which holds a DistributionPointName.
	 */
	public RDN getRDN() {
		return ((pointName==null || pointName.type==0)?
			null: pointName.rdn);
	}
	
	/**
	 * Returns true if the specified reason is in the allowed reason of
	 * this distribution point.
	 */
	public boolean isAReason(int resn) {
		// With no reasons field, every reason is covered.
		if(reasons==null) return true;

		return reasons.isAReason(resn);
	}

	/**
	 * Sets the RDN to the DistPoint.
	 * @param rdnStr RDN in String format.
	 */
	public void setDistPointRDN(String rdnStr) {
		modified = true;
		
		if(pointName==null) pointName = new DistPointName();
		pointName.rdn.set(rdnStr);
		// Switches the form to RDN; names already in fullName stay but getFullName() returns null.
		pointName.type = 1;
	}

	/**
	 * Sets the CRL Reason flag.
	 * @param resn CRL Revocation reason.
	 */
	public void setReason(int resn) {
		modified=true;
		if(reasons==null) {
			reasons=new ReasonFlags();
		}
		reasons.set(resn);
	}

	/**
	 * Sets the CRL Reasons flag.
	 * @param resn CRL Revocation reasons in string
	 */
	public void setReasons(String resn) {
		modified=true;
		if(reasons==null) {
			reasons=new ReasonFlags();
		}
		reasons.setReasons(resn);
	}

	/**
	 * Tests whether the DistPoint instance should be encoded in the
	 * DER format.
	 * @return <code>true</code> - no data to encode
	 *         <code>false</code> - has data to encode
	 */
	protected boolean shouldOmitted() {
		return (pointName==null && reasons==null && issuer.size()==0);
	}

	/**
	 * Returns a String representation of DistPoint info.
	 * @see #toString(StringBuffer, int)
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(40);

		toString(sb, 0);

		return new String(sb);
	}

	/**
	 * Returns a String rerpesentation of DistPoint info.
	 * @param buf String rerpesentation of DistPoint info.
	 * @param indent Currnet indentation of buffer.
	 */
	public void toString(StringBuffer buf, int indent) {
		if(pointName!=null) {
			StringUtil.indent(buf, indent);
			buf.append("Distribution Point Name:\n");
			pointName.toString(buf, indent+1);
		}
		// Reasons are printed only when isClean() is false.
		if(reasons!=null && !reasons.isClean()) {
			StringUtil.indent(buf, indent);
			buf.append("Reasons :\n");
			StringUtil.indent(buf, indent+1);
			buf.append(reasons.toString());
			buf.append('\n');
		}
		if(issuer.size()>0) {
			StringUtil.indent(buf, indent);
			buf.append("CRL Issuer :\n");
			issuer.toString(buf, indent+1, true);
		}
	}

	/**
	 * Creates an empty ReasonFlags when none exists, so afterwards isAReason() consults the flags
	 * instead of returning true, and encode() writes the reasons field.
	 */
	public void unsetReason(int resn) {
		modified=true;
		if(reasons==null) {
			reasons=new ReasonFlags();
		}
		reasons.unset(resn);
	}
}
