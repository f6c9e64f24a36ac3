package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

/**
 * Extension ::= SEQUENCE { extnID OBJECT IDENTIFIER, critical BOOLEAN DEFAULT FALSE,
 * extnValue OCTET STRING }. Subclasses keep the value as fields: decodeExtValue reads them from
 * extVal and encodeExtValue writes them back into extVal. Plain Extension objects keep extVal as
 * it is.
 */
public class Extension implements ASN1Type, Cloneable {
	protected ASN1OID extID = new ASN1OID();
	protected boolean critical = false;
	/** DER contents of extnValue. */
	protected byte[] extVal;
	/** Whether the fields changed since extVal was last written. */
	protected boolean modified = false;

	public Extension() {
	}

	public Extension(String oid, boolean critical, byte[] extVal) {
		setExtensionID(oid);
		this.critical = critical;
		setExtension(extVal);
	}

	public void setExtensionID(String oid) {
		extID = new ASN1OID(oid);
	}

	public String getExtOID() {
		return extID.get();
	}

	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	public boolean isCritical() {
		return critical;
	}

	/**
	 * Sets the DER contents of extnValue and reads the fields from it.
	 */
	public void setExtension(byte[] value) {
		extVal = value;
		decodeExtValue0();
	}

	/**
	 * The DER contents of extnValue, rewritten first if the fields changed.
	 */
	public byte[] getExtValue() throws ASN1Exception {
		if (modified || extVal == null) {
			if (!shouldOmitted()) {
				encodeExtValue();
				modified = false;
			}
		}
		return extVal;
	}

	/**
	 * Reads the fields from extVal, when there is one.
	 */
	protected void decodeExtValue0() throws ASN1Exception {
		if (extVal != null) {
			decodeExtValue();
			modified = false;
		}
	}

	protected void decodeExtValue() throws ASN1Exception {
	}

	protected void encodeExtValue() throws ASN1Exception {
	}

	/**
	 * Whether the extension holds nothing to write.
	 */
	protected boolean shouldOmitted() {
		return extVal == null;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int seq = dec.decodeSequence();
		extID = dec.decodeObjectIdentifier();
		critical = false;
		if (!dec.nextIsDefault(1))
			critical = dec.decodeBoolean();
		extVal = dec.decodeOctetString();
		dec.endOf(seq);
		decodeExtValue0();
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		byte[] value = getExtValue();
		int seq = enc.encodeSequence();
		enc.encodeObjectIdentifier(extID);
		if (critical)
			enc.encodeBoolean(true);
		enc.encodeOctetString(value == null ? new byte[0] : value);
		enc.endOf(seq);
	}

	public byte[] getEncoded() throws ASN1Exception {
		DEREncoder enc = new DEREncoder();
		encode(enc);
		return enc.toByteArray();
	}

	protected static void indent(StringBuffer buf, int indent) {
		for (int i = 0; i < indent; i++)
			buf.append("  ");
	}

	public void toString(StringBuffer buf, int indent) {
		indent(buf, indent);
		buf.append(extID.get());
		if (critical)
			buf.append(" critical");
		buf.append('\n');
		indent(buf, indent + 1);
		buf.append(extVal == null ? "<empty>" : com.lordara.core.wrapper.util.Hex.dumpHex(extVal));
		buf.append('\n');
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		toString(buf, 0);
		return buf.toString();
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
