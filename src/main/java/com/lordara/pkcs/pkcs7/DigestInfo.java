/*
 * Encodes and decodes a DigestInfo SEQUENCE made of a digest AlgorithmID followed by the digest
 * bytes as an OCTET STRING, with the same field order in both directions.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;

public class DigestInfo implements ASN1Type {

	private static final String algorithmName = "".intern();
	/**
	 * setDigestAlgorithm(String) renames this object in place, while the AlgorithmID overload
	 * replaces it.
	 */
	private AlgorithmID digestAlgorithm = new AlgorithmID(algorithmName);
	private byte[] digest;

	public DigestInfo() {
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int inSeq = dec.decodeSequence();
		digestAlgorithm.decode(dec);
		digest = dec.decodeOctetString();
		dec.endOf(inSeq);
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int inSeq = enc.encodeSequence();
		digestAlgorithm.encode(enc);
		// digest is null until setDigest or decode assigns it.
		enc.encodeOctetString(digest);
		enc.endOf(inSeq);
	}

	public byte[] getDigest() {
		return digest;
	}

	public void setDigest(byte[] digest) {
		this.digest = digest;
	}

	public void setDigestAlgorithm(AlgorithmID id) {
		digestAlgorithm = id;
	}

	public void setDigestAlgorithm(String algName) {
		digestAlgorithm.setAlgorithm(algName);
	}
}
