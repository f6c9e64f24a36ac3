/*
 * Represents PKCS#7 digested data: a version, a digest AlgorithmID, an inner ContentInfo and the
 * digest of that content. digest() DER-encodes the inner content and hashes only its contents
 * octets, skipping the tag and length header that contentOffset locates. checkDigest repeats these
 * steps for a given object and compares the result. decode and encode handle the four fields in
 * the same order, so the digest must be set or computed before encode.
 */
package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestedData implements PKCS7Type {
	private int version = 0;
	private AlgorithmID digestAlgorithm = new AlgorithmID(algorithmName);
	private ContentInfo content = new ContentInfo();
	private byte[] digest;
	private static final String algorithmName = "".intern();

	public DigestedData() {
	}

	/**
	 * Finds where the contents start from the second, length byte: a short length such as 0x05
	 * gives 2, and 0x82 gives 2+2=4 (the tag, 0x82 and two length bytes).
	 */
	private int contentOffset(byte[] dat) {
		if (dat[1] == 0x80)
			return 1;

		// short form
		if ((dat[1] & 0x80) == 0)
			return 2;

		return (dat[1] & 0x7f) + 2;
	}

	/**
	 * Hashes the DER encoding of input without its header, using the digest algorithm's name, and
	 * compares the result with the stored digest by MessageDigest.isEqual. Any failure, including
	 * an unknown algorithm name, becomes a PKCS7Exception.
	 */
	public boolean checkDigest(PKCS7Type input) throws PKCS7Exception {
		try {

			DEREncoder encoder = new DEREncoder();
			input.encode(encoder);
			byte[] dat = encoder.toByteArray();
			int off = contentOffset(dat);

			MessageDigest md = MessageDigest.getInstance(digestAlgorithm
					.getAlgName());
			md.update(dat, off, dat.length - off);

			return MessageDigest.isEqual(md.digest(), digest);
		} catch (NoSuchAlgorithmException nsae) {
			throw new PKCS7Exception(nsae.toString());
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void decode(ASN1Decoder dec) throws ASN1Exception {
		int inSeq = dec.decodeSequence();
		version = dec.decodeIntegerAsInt();
		digestAlgorithm.decode(dec);
		content.decode(dec);
		digest = dec.decodeOctetString();
		dec.endOf(inSeq);
	}

	/**
	 * Computes digest from the current inner content, which setContent or decode must have
	 * supplied; with null content the resulting NullPointerException is wrapped in a
	 * PKCS7Exception.
	 */
	public void digest() throws PKCS7Exception {
		try {

			DEREncoder encoder = new DEREncoder();
			content.getContent().encode(encoder);
			byte[] dat = encoder.toByteArray();
			int off = contentOffset(dat);

			MessageDigest md = MessageDigest.getInstance(digestAlgorithm
					.getAlgName());
			md.update(dat, off, dat.length - off);
			digest = md.digest();
		} catch (NoSuchAlgorithmException nsae) {
			throw new PKCS7Exception(nsae.toString());
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void encode(ASN1Encoder enc) throws ASN1Exception {
		int inSeq = enc.encodeSequence(true);
		enc.encodeInteger(version);
		digestAlgorithm.encode(enc);
		content.encode(enc);
		enc.encodeOctetString(digest);
		enc.endOf(inSeq);
	}

	/**
	 * Returns the inner PKCS7Type, not its ContentInfo wrapper.
	 */
	public PKCS7Type getContent() {
		return content.getContent();
	}

	public ASN1OID getContentType() {
		return content.getContentType();
	}

	public byte[] getDigest() {
		return digest;
	}

	public ASN1OID getType() {
		return PKCS7Factory.digestedData;
	}

	public void setContent(PKCS7Type content) {
		this.content.setContent(content);
	}

	public void setDigest(byte[] digest) {
		this.digest = digest;
	}

	public void setDigestAlgorithm(AlgorithmID algID) {
		digestAlgorithm = algID;
	}

	/**
	 * Renames the existing AlgorithmID in place, so an object passed in earlier through the other
	 * overload is changed as well.
	 */
	public void setDigestAlgorithm(String algID) {
		digestAlgorithm.setAlgorithm(algID);
	}
}
