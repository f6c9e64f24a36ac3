package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralNames;
import com.lordara.asn1.useful.RDN;

/**
 * DistributionPointName ::= CHOICE { fullName [0] GeneralNames,
 * nameRelativeToCRLIssuer [1] RelativeDistinguishedName }. type 0 is fullName, 1 the RDN.
 */
public class DistPointName implements ASN1Type {
	int type = 0;
	GeneralNames fullName = new GeneralNames();
	RDN rdn = new RDN();

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int tag = dec.peekNextTag();
		if ((tag & 0x1f) == 0) {
			type = 0;
			dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
			fullName.decode(dec);
		} else {
			type = 1;
			dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
			rdn.decode(dec);
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		if (type == 0) {
			enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
			fullName.encode(enc);
		} else {
			enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
			rdn.encode(enc);
		}
	}

	public void toString(StringBuffer buf, int indent) {
		for (int i = 0; i < indent; i++)
			buf.append("  ");
		buf.append(type == 0 ? fullName.toString() : rdn.toString());
		buf.append('\n');
	}
}
