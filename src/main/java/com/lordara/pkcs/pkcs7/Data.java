/*
 * Holds the raw bytes of PKCS#7 data content. decode accepts either a plain OCTET STRING or a
 * constructed one, whose segments it joins. encode writes the bytes with one encodeOctetString
 * call and uses an empty array when none are set.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;

import java.io.ByteArrayOutputStream;

public class Data implements PKCS7Type {
	private byte[] content;
	final byte[] emptyContent = new byte[0];

	public Data() {
	}

	public Data(byte[] content) {
		this.content = content;
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		boolean ex = PKCS7Exception.loopGuard;
		// Tag bit 0x20 marks a constructed encoding, whose OCTET STRING segments are appended in
		// order; for example, segments of 3 and 2 bytes give 5 content bytes. With loopGuard set,
		// only the first segment is read, and one more OCTET STRING is then decoded that replaces
		// content.
		if ((dec.peekNextTag() & 0x20) != 0) {

			int outSeq;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			// 4 is the OCTET STRING tag, so the constructed string is read as a sequence of
			// segments.
			dec.nextIsImplicit(4);

			outSeq = dec.decodeSequence();
			while (!dec.endOf(outSeq)) {
				byte[] octets = dec.decodeOctetString();
				try {
					bos.write(octets);
				} catch (Exception e) {
				}
				if (ex)
					break;
			}

			content = bos.toByteArray();
			if (!ex)
				return;
		}

		content = dec.decodeOctetString();
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		if (content == null)
			enc.encodeOctetString(emptyContent);
		else
			enc.encodeOctetString(content);

	}

	/**
	 * Data has no nested PKCS#7 content, so these return null and setContent(PKCS7Type) does
	 * nothing.
	 */
	public PKCS7Type getContent() throws PKCS7Exception {
		return null;
	}

	public ASN1OID getContentType() {
		return null;
	}

	public byte[] getRawContent() {
		return content;
	}

	public ASN1OID getType() {
		return PKCS7Factory.data;
	}

	public void setContent(PKCS7Type content) {
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * Converts with the platform default charset and throws NullPointerException when no content
	 * has been set.
	 */
	public String toString() {
		return new String(content);
	}
}
