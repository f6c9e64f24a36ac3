package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;

import java.util.Enumeration;

/**
 * SubjectAltName (2.5.29.17) ::= GeneralNames
 */
public class SubjectAltName extends Extension {
	public static final String OID = "2.5.29.17";

	private GeneralNames names = new GeneralNames();

	public SubjectAltName() {
		setExtensionID(OID);
		setCritical(false);
	}

	/**
	 * From the DER contents of the extension value.
	 */
	public SubjectAltName(byte[] ev) throws ASN1Exception {
		this();
		extVal = ev.clone();
		decodeExtValue0();
	}

	public void add(GeneralName gn) {
		modified = true;
		names.add(gn);
	}

	public Enumeration elements() {
		return names.elements();
	}

	public int size() {
		return names.size();
	}

	protected void decodeExtValue() throws ASN1Exception {
		names = new GeneralNames();
		names.decode(new DERDecoder(extVal));
	}

	protected void encodeExtValue() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		names.encode(enc);
		extVal = enc.toByteArray();
	}

	protected boolean shouldOmitted() {
		return names.size() == 0;
	}

	public void toString(StringBuffer buf, int indent) {
		indent(buf, indent);
		buf.append("X509v3 Subject Alternative Name:");
		if (critical)
			buf.append(" critical");
		buf.append('\n');
		indent(buf, indent + 1);
		buf.append(names.toString()).append('\n');
	}
}
