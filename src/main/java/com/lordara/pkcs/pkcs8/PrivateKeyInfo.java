/*
 * Holds a PKCS#8 PrivateKeyInfo: a version, the key's algorithm identifier, the raw private key
 * octets and optional attributes tagged [0]. decode and encode read and write these fields in that
 * order. The setters record changes through the inherited modified flag, and the accessors hand
 * out copies of the key bytes.
 */
package com.lordara.pkcs.pkcs8;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;

/**
 * PKCS8 implementation, Class PrivateKeyInfo
 */
public class PrivateKeyInfo extends ASN1Object {
	private AlgorithmID algorithmID;
	private Attributes attributes;
	private int version;
	private byte[] privateKey;

	public PrivateKeyInfo() {
		algorithmID = new AlgorithmID();
		attributes = new Attributes();
		version = 0;
		privateKey = null;
	}

	public PrivateKeyInfo(java.io.InputStream in) {
		algorithmID = new AlgorithmID();
		attributes = new Attributes();
		decode(new BERDecoder(in));
		modified = true;
	}

	public PrivateKeyInfo(java.security.PrivateKey privateKey) throws java.lang.CloneNotSupportedException {
		algorithmID = new AlgorithmID();
		attributes = new Attributes();
		version = 0;
		// The key's full encoding is cloned and parsed as a PrivateKeyInfo, so the key must be
		// PKCS#8-encoded. Afterward, decode replaces this field with the inner key octets and the
		// version with the encoded one.
		this.privateKey = privateKey.getEncoded().clone();
		decode(new BERDecoder(this.privateKey));
	}

	/*
	 * Construct a PrivateKeyInfo from a byte[].
	 */
	public PrivateKeyInfo(byte[] encoded) {
		algorithmID = new AlgorithmID();
		attributes = new Attributes();
		decode(new BERDecoder(encoded));
		this.encoded = encoded.clone();
		modified = false;
	}

	public void addAttribute(Attribute attribute) {
		modified = true;
		attributes.add(attribute);
	}

	@Override
	public void decode(ASN1Decoder dec) {
		int contentLengthMarker = dec.decodeSequence();
		version = dec.decodeIntegerAsInt();
		algorithmID.decode(dec);
		privateKey = dec.decodeOctetString();
		// The attributes, implicitly tagged [0], are decoded only when nextIsOptional returns
		// false for that tag.
		if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0))) {
			dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
			attributes.decode(dec);
		}
		dec.endOf(contentLengthMarker);
	}

	@Override
	public void encode(ASN1Encoder enc) {
		int contentLengthMarker = enc.encodeSequence();
		enc.encodeInteger(version);
		algorithmID.encode(enc);
		enc.encodeOctetString(privateKey);
		// An empty attribute set is left out entirely, so the encoding never holds an empty [0]
		// element.
		if (attributes.size() > 0) {
			enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
			attributes.encode(enc);
		}
		enc.endOf(contentLengthMarker);
	}

	/*
	 * Zero out the encoded form of this object when it is finalized.
	 */
	@Override
	protected void finalize() {
		// Wipes the cached encoding when the object is finalized.
		if (encoded != null) {
			for (int i = 0; i < encoded.length; i++) {
				encoded[i] = 0;
			}
		}
	}

	public String getAlgorithm() {
		return algorithmID.getAlg();
	}

	public Attribute getAttribute(String idStr) {
		return attributes.get(idStr);
	}

	public Attributes getAttributes() {
		return attributes;
	}

	public byte[] getParameters() {
		return algorithmID.getParameter();
	}

	public byte[] getPrivateKey() {
		// Returns a copy, so callers cannot change the stored key bytes. After the no-argument
		// constructor the field is null, and this call throws a NullPointerException.
		return privateKey.clone();
	}

	public void setAttributes(Attributes attrs) {
		modified = true;
		attributes = attrs;
	}

	public void setPrivateKey(byte[] privateKey) {
		modified = true;
		this.privateKey = privateKey.clone();
	}

	public void setPrivateKeyAlgorithm(AlgorithmID algID) {
		modified = true;
		// Stores a clone, so later changes to algID do not affect this object.
		algorithmID = (AlgorithmID)algID.clone();
	}

	public void setVersion(int v) {
		modified = true;
		version = v;
	}

}
