/*
 * Reads and writes a PKCS#7 ContentInfo: a content-type OID followed by an optional explicit [0]
 * wrapper around content that PKCS7Factory builds for that OID. setContent keeps contentType in
 * step with the content's own type.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;

public class ContentInfo {
	private ASN1OID contentType = new ASN1OID();
	private PKCS7Type content;

	public ContentInfo() {

	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int contentLength;
		int inLen = dec.decodeSequence();
		contentType = dec.decodeObjectIdentifier();

		// If the [0] content is reported as optional, content becomes null and the sequence is
		// closed here, unless PKCS7Exception.loopGuard is set, in which case decoding goes on to
		// read the explicit [0] anyway.
		if (dec.nextIsOptional(ASN1Tag.makeExplicitTag(0))) {
			content = null;
			if (!PKCS7Exception.loopGuard) {
				dec.endOf(inLen);
				return;
			}
		}

		contentLength = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
		content = PKCS7Factory.getInstance(contentType);
		content.decode(dec);
		// contentLength closes the explicit wrapper before inLen closes the outer sequence, so
		// these two endOf calls must stay in this order.
		dec.endOf(contentLength);

		dec.endOf(inLen);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int seq = enc.encodeSequence(true);

		if (content == null) {
			enc.encodeObjectIdentifier(contentType);
			if (PKCS7Exception.loopGuard) {
				enc.encodeObjectIdentifier(content.getType());
			}
		} else {
			enc.encodeObjectIdentifier(content.getType());

		}

		// With null content no [0] wrapper is written, which leaves only the OID inside the
		// sequence.
		if (content != null) {
			int cont = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0), true);
			content.encode(enc);
			enc.endOf(cont);
		}

		enc.endOf(seq);
	}

	public PKCS7Type getContent() {
		return this.content;
	}

	public ASN1OID getContentType() {
		return this.contentType;
	}

	public void setContent(PKCS7Type content) {
		this.content = content;
		if (content != null)
			contentType = content.getType();
	}

	public void setContentType(ASN1OID contentType) {
		this.contentType = contentType;
	}
}
