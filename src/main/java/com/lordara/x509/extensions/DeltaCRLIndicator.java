package com.lordara.x509.extensions;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.math.BigInteger;

/**
 * Identifies a CRL as being a delta CRL.
 * 
 */
public class DeltaCRLIndicator extends Extension {
	public static final String OID = "2.5.29.27";

	/**
	 * null means no base CRL number is set; shouldOmitted() then reports the extension as empty.
	 */
	private BigInteger indicator = null;

	/**
	 * Create an initialized DeltaCRLIndicator extension object.
	 */
	public DeltaCRLIndicator() {
		setExtensionID(OID);
		setCritical(false);
	}

	/**
	 * Creates a DeltaCRLIndicator extension object with the specified
	 * BigInteger object
	 */
	public DeltaCRLIndicator(BigInteger rn) {
		this();
		indicator = rn;
	}

	/**
	 * Creates a DeltaCRLIndicator extension object from a DER encoded
     * value of extension.
     * @param ev DER encoded value of the extension value.
	 * @exception CloneNotSupportedException
	 */
	public DeltaCRLIndicator(byte[] ev) throws CloneNotSupportedException {
		this();
		extVal = ev.clone();
		decodeExtValue0();
	}
    
	/**
	 * @see Extension#decodeExtValue()
	 */
	protected void decodeExtValue() {
		DERDecoder dec = new DERDecoder(extVal);
		indicator = dec.decodeInteger();
	}

    /**
     * @see Extension#encodeExtValue()
     */
	protected void encodeExtValue() {
		DEREncoder enc = new DEREncoder();
		enc.encodeInteger(indicator);
		extVal = enc.toByteArray();
	}

	/**
	 * Returns a BigInteger object that holds base CRL number, the CRL number
	 * of the base CRL from which the current delta CRL was generated.
	 */
	public BigInteger getDeltaCRLIndicator() {
		return indicator;
	}

	/**
	 * Sets the DeltaCRLIndicator with the specified BigInteger object
	 * 
	 */
	public void setDeltaCRLIndicator(BigInteger rn) {
		modified = true;
		indicator = rn;
	}

	/**
	 * @see Extension#shouldOmitted()
	 */
	protected boolean shouldOmitted() {
		return (indicator==null);
	}

	/**
	 * @see Extension#toString(StringBuffer, int)
	 */
	public void toString(StringBuffer buf, int indent) {
		indent(buf, indent);
		buf.append("X509v3 Delta CRL Indicator:");
		if(critical) buf.append(" critical");
		buf.append('\n');

		// Indents before the branch so that both the empty marker and the value are indented.
		indent(buf, indent+1);
		if(shouldOmitted()) {
			buf.append("<empty>\n");
		}
		else {
			buf.append("0x");
			// Printed in hex, so a value of 255 appears as "0xff".
			buf.append(indicator.toString(16));
			buf.append('\n');
		}
	}
}
