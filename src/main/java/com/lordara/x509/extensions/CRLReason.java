package com.lordara.x509.extensions;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

/**
 * The Reason code extension providing information about suspected 
 * reasons for certificate revocation and CRL entry. 
 *  
 */
public class CRLReason extends Extension {
	/**
	 * Value written into the DER ENUMERATED; the constants must keep these numbers for encoded
	 * extensions to stay readable.
	 */
	public static final String OID="2.5.29.21";
	public static final int UNSPECIFIED=0;
	public static final int KEY_COMPROMISE=1;
	public static final int CA_COMPROMISE=2;
	public static final int AFFILIATION_CHANGED=3;
	public static final int SUPERSEDED=4;
	public static final int CESSATION_OF_OPERATION=5;
	public static final int CERTIFICATE_HOLD=6;
	/**
	 * No constant has the value 7; the numbering goes from CERTIFICATE_HOLD straight to 8.
	 */
	public static final int REMOVE_FROM_CRL=8;
	public static final int PRIVILEGE_WITHDRAWN=9;
	public static final int AA_COMPROMISE=10;
					
	/**
	 * Starts as UNSPECIFIED, which shouldOmitted() treats as nothing to write.
	 */
	private int reason = UNSPECIFIED;

	/**
	 * Creates an initialized CRLReason extension object.
	 * 
	 */
	public CRLReason(){
		setExtensionID(OID);
		setCritical(false);
	}
	
	/**
	 * Creates a CRLReason extension object with the specified reason.
	 * @param reason integer value of one of the CRLReason constants
	 */
	public CRLReason(int reason){
		// Runs the no-argument constructor first so the OID and critical flag are set before the
		// reason.
		this();
		this.reason = reason;
	}

	/**
	 * Creates a CRLReason extension object from a DER encoded
     * value of extension.
     * @param b DER encoded value of the extension value.
	 */
	public CRLReason(byte[] b) throws CloneNotSupportedException {
		this();
		// Keeps a copy so later changes to the caller's array do not alter the stored value; a
		// null array throws NullPointerException.
		extVal = b.clone();
		decodeExtValue0();
	}

	/**
	 * Returns the CRLReason integer value for the specified CRL Reason string
	 * (compared case-insensitively).
	 * @param s CRL Reason in {KEYCOMPROMISE|CACOMPROMISE|
	 * AFFILIATIONCHANGED|SUPERSEDED|CESSATIONOFOPERATION|
	 * CERTIFICATEHOLD|REMOVEFROMCRL|PRIVILEGEWITHDRAWN|AACOMPROMISE}
	 * @return integer value of one of the CRLReason constants,
	 *         UNSPECIFIED for any other string
	 * @see CRLReason#getCRLReason()
	 */
	public static int getCRLReason(String s) {
		// A null string throws NullPointerException. Names are matched without underscores:
		// "keyCompromise" matches, "KEY_COMPROMISE" gives UNSPECIFIED.
		if(s.equalsIgnoreCase("KEYCOMPROMISE")) return KEY_COMPROMISE;
		else if(s.equalsIgnoreCase("CACOMPROMISE")) return CA_COMPROMISE;
		else if(s.equalsIgnoreCase("AFFILIATIONCHANGED")) return AFFILIATION_CHANGED;
		else if(s.equalsIgnoreCase("SUPERSEDED")) return SUPERSEDED;
		else if(s.equalsIgnoreCase("CESSATIONOFOPERATION")) return CESSATION_OF_OPERATION;
		else if(s.equalsIgnoreCase("CERTIFICATEHOLD")) return CERTIFICATE_HOLD;
		else if(s.equalsIgnoreCase("REMOVEFROMCRL")) return REMOVE_FROM_CRL;
		else if(s.equalsIgnoreCase("PRIVILEGEWITHDRAWN")) return PRIVILEGE_WITHDRAWN;
		else if(s.equalsIgnoreCase("AACOMPROMISE")) return AA_COMPROMISE;
		else return UNSPECIFIED;
	}

	/**
	 * @see Extension#decodeExtValue()
	 */
	protected void decodeExtValue(){
		DERDecoder d = new DERDecoder(extVal);
		reason = d.decodeEnumeration();
	}

    /**
     * @see Extension#encodeExtValue()
     */
	protected void encodeExtValue(){
		DEREncoder e = new DEREncoder();
		e.encodeEnumeration(reason);
		extVal = e.toByteArray();
	}

	/**
	 * Returns integer value of one of CRLReason(UNSPECIFIED|KEY_COMPROMISE|CA_COMPROMISE|
	 * AFFILIATION_CHANGED|SUPERSEDED|CESSATION_OF_OPERATION|
	 * CERTIFICATE_HOLD|REMOVE_FROM_CRL|PRIVILEGE_WITHDRAWN|AA_COMPROMISE).
	 * @return integer value of one of the CRLReason constants
	 * @see CRLReason#getCRLReason(String)
	 */
	public int getCRLReason(){
		return reason;
	}

	/**
	 * Sets the CRLReason value with the specified integer value.
	 * @param i integer value of one of the CRLReason constants
	 * @see CRLReason#getCRLReason(String)
	 */
	public void setCRLReason(int i){
		modified=true;
		reason = i;
	}

	/**
	 * @see Extension#shouldOmitted()
	 */
	protected boolean shouldOmitted(){
		// An UNSPECIFIED reason counts as empty, so an extension holding reason 0 is left out.
		return reason==UNSPECIFIED;
	}

	/**
	 * @see Extension#toString(StringBuffer, int)
	 */
	public void toString(StringBuffer buf, int indent){
		indent(buf, indent);
		buf.append("X509v3 CRL Reason:");

		if(critical) buf.append(" critical");
		buf.append('\n');

		indent(buf, indent+1);

		// The case labels repeat the constant values. A value with no case, such as 7, leaves only
		// the indentation with no text and no newline.
		switch (reason) {
    	case 0:	// UNSPECIFIED
			buf.append("Unspecified\n");
			break;
		case 1:	// KEY_COMPROMISE
			buf.append("Key Compromise\n");
			break;
		case 2:	// CA_COMPROMISE
			buf.append("CA Compromise\n");
			break;
		case 3:	// AFFILIATION_CHANGED
			buf.append("Affiliation Changed\n");
			break;
		case 4:	// SUPERSEDED
			buf.append("Superseded\n");
			break;
		case 5:	// CESSATION_OF_OPERATION
			buf.append("Cessation Of Operation\n");
			break;
		case 6:	// CERTIFICATE_HOLD
			buf.append("Certificate Hold\n");
			break;
		case 8:	// REMOVE_FROM_CRL
			buf.append("Remove From CRL\n");
			break;
		case 9:	// PRIVILEGE_WITHDRAWN
			buf.append("Privilege Withdrawn\n");
			break;
		case 10:	// AA_COMPROMISE	
			buf.append("AA Compromise\n");
			break;
		default:
			break;
		}
	}

}
