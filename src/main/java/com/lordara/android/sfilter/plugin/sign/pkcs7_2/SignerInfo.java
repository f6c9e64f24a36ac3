/*
 * Holds one PKCS#7 signer record and reads or writes it as an ASN.1 sequence in a fixed order:
 * version, issuer and serial number, digest algorithm, optional authenticated attributes,
 * digest-encryption algorithm, encrypted digest, and optional unauthenticated attributes. Both
 * attribute sets start null and are created on first use by the add and setEmpty methods. encode
 * writes a set only when it is non-null, under implicit context tags 0 and 1. The content-type,
 * message-digest and signing-time helpers each DER-encode a value and store it as an authenticated
 * attribute, and the matching getters decode that attribute's first value. getDERAuthAttrs yields
 * the bytes a signer hashes, so every attribute must be in place before it is called.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Time;

import java.util.Date;

public class SignerInfo implements ASN1Type {
	/**
	 * Entries are read by index: 0 to 2 are attribute identifiers for the attribute helpers, 3 is
	 * the signing-time error message, and 4 and 5 are the default algorithm names used by the
	 * constructor.
	 */
	private static final String[] strings;
	/**
	 * Signature bytes stored by SigningSigner or read by decode; null until one of them supplies
	 * it.
	 */
	private byte[] encryptedDigest;
	private SignedData signedData = null;
	private int version = 1;
	/**
	 * Created up front so that decode and SigningSigner.setSigningKey can fill this object in
	 * place.
	 */
	private IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
	private AlgorithmID digestAlgorithm;
	/**
	 * Null means the element is absent. getAuthenticatedAttribute and getDERAuthAttrs need it
	 * non-null, so callers check hasAuthenticatedAttributes first.
	 */
	private Attributes authenticatedAttributes = null;
	private AlgorithmID digestEncryptionAlgorithm;
	private Attributes unauthenticatedAttributes = null;

	// Decodes the XOR-obfuscated string table.
	static {
		String[] result;
		String[] target = result = new String[6];
		int index = 0;
		String encoded = "";
		int state = -1;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int ready;
			if (length <= 1) {
				ready = 0;
			} else {
				ready = 1;
			}
			while (true) {
				if (ready == 0) {
					char[] buffer = chars;
					int at = pos;
					while (true) {
						char ch = chars[at];
						int key;
						switch (pos % 5) {
						case 0:
							key = 77;
							break;
						case 1:
							key = 9;
							break;
						case 2:
							key = 9;
							break;
						case 3:
							key = 34;
							break;
						default:
							key = 2;
							break;
						}
						chars[at] = (char) (ch ^ key);
						pos++;
						if (length != 0) {
							break;
						}
						chars = buffer;
						at = length;
					}
					chars = buffer;
					ready = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (state) {
					case 0:
						target[index] = value;
						encoded = "";
						target = result;
						state = 1;
						index = 2;
						continue outer;
					case 1:
						target[index] = value;
						encoded = "";
						target = result;
						state = 2;
						index = 3;
						continue outer;
					case 2:
						target[index] = value;
						encoded = "";
						target = result;
						state = 3;
						index = 4;
						continue outer;
					case 3:
						target[index] = value;
						encoded = "";
						target = result;
						state = 4;
						index = 5;
						continue outer;
					case 4:
						target[index] = value;
						strings = result;
						break outer;
					default:
						target[index] = value;
						encoded = "";
						target = result;
						state = 0;
						index = 1;
						continue outer;
					}
				}
				ready = 0;
			}
		}
	}

	/**
	 * Creates the set on first use, so adding any attribute also moves SigningSigner onto its
	 * authenticated-attribute path.
	 */
	public void addAuthenticatedAttribute(Attribute attr) {
		if (this.authenticatedAttributes == null)
			this.authenticatedAttributes = new Attributes();
		this.authenticatedAttributes.add(attr);
	}

	public void addUnauthenticatedAttribute(Attribute attr) {
		if (this.unauthenticatedAttributes == null)
			this.unauthenticatedAttributes = new Attributes();
		this.unauthenticatedAttributes.add(attr);
	}

	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		boolean flowFlag = PKCS7Exception.flowFlag;
		// Keeps the value that endOf uses to close this sequence after every field is read.
		int endSignerInfo = decoder.decodeSequence();
		this.version = decoder.decodeIntegerAsInt();
		this.issuerAndSerialNumber.decode(decoder);
		// Decodes into the AlgorithmID already held, so digestAlgorithm must be non-null before
		// decode; the constructor guarantees this unless a setter stored null.
		this.digestAlgorithm.decode(decoder);
		authenticated: {
			// When nextIsOptional reports true, the [0] set is treated as absent, and control
			// skips the decoding below unless PKCS7Exception.flowFlag is set.
			if (decoder.nextIsOptional(ASN1Tag.makeContextTag(0))) {
				this.authenticatedAttributes = null;
				if (!flowFlag)
					break authenticated;
			}
			decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
			this.authenticatedAttributes = new Attributes();
			this.authenticatedAttributes.decode(decoder);
		}
		this.digestEncryptionAlgorithm.decode(decoder);
		this.encryptedDigest = decoder.decodeOctetString();
		// Same handling for the [1] set, except that the sequence is closed here and the method
		// returns early.
		if (decoder.nextIsOptional(ASN1Tag.makeContextTag(1))) {
			this.unauthenticatedAttributes = null;
			if (!flowFlag) {
				decoder.endOf(endSignerInfo);
				return;
			}
		}
		decoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
		this.unauthenticatedAttributes = new Attributes();
		this.unauthenticatedAttributes.decode(decoder);
		decoder.endOf(endSignerInfo);
	}

	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {
		// Fields are written in exactly the order decode reads them, so changing one method means
		// changing the other.
		int endSignerInfo = encoder.encodeSequence();
		encoder.encodeInteger(this.version);
		this.issuerAndSerialNumber.encode(encoder);
		this.digestAlgorithm.encode(encoder);
		if (this.authenticatedAttributes != null) {
			encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
			this.authenticatedAttributes.encode(encoder);
		}
		this.digestEncryptionAlgorithm.encode(encoder);
		encoder.encodeOctetString(this.encryptedDigest);
		if (this.unauthenticatedAttributes != null) {
			encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
			this.unauthenticatedAttributes.encode(encoder);
		}
		encoder.endOf(endSignerInfo);
	}

	/**
	 * Returns null when the content-type attribute is absent. Any failure, including a null
	 * attribute set, is rethrown as PKCS7Exception carrying the cause's text.
	 */
	protected ASN1OID getAttrContentType() throws PKCS7Exception {
		try {
			Attribute contentTypeAttr = this
					.getAuthenticatedAttribute(strings[1]);
			if (contentTypeAttr == null)
				return null;
			DERDecoder contentTypeDecoder = new DERDecoder(
					contentTypeAttr.attributeAt(0));
			ASN1OID contentType = contentTypeDecoder.decodeObjectIdentifier();
			return contentType;
		} catch (Exception ne) {
			throw new PKCS7Exception(ne.toString());
		}
	}

	/**
	 * A missing attribute is not turned into null here: the resulting NullPointerException is
	 * caught and rethrown as PKCS7Exception.
	 */
	protected byte[] getAttrMessageDigest() throws PKCS7Exception {
		try {
			Attribute contentMessageDigestAttr = this
					.getAuthenticatedAttribute(strings[0]);
			DERDecoder contentMessageDigestDecoder = new DERDecoder(
					contentMessageDigestAttr.attributeAt(0));
			byte[] bDigest = contentMessageDigestDecoder.decodeOctetString();
			return bDigest;
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public Attribute getAuthenticatedAttribute(String objectIdentifier) {
		return this.authenticatedAttributes.get(objectIdentifier);
	}

	/**
	 * DER-encodes the whole authenticated set. SigningSigner hashes these bytes, so every
	 * attribute, signing time included, must be added before this call.
	 */
	protected byte[] getDERAuthAttrs() throws ASN1Exception {
		DEREncoder encoder = new DEREncoder();
		this.authenticatedAttributes.encode(encoder);
		return encoder.toByteArray();
	}

	public AlgorithmID getDigestAlgorithm() {
		return this.digestAlgorithm;
	}

	public AlgorithmID getDigestEncryptionAlgorithm() {
		return this.digestEncryptionAlgorithm;
	}

	public byte[] getEncryptedDigest() {
		return this.encryptedDigest;
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return this.issuerAndSerialNumber;
	}

	/**
	 * Decodes the attribute's first value as a Time and returns null when the attribute is absent.
	 * Any failure is reported with the fixed message at strings[3] rather than the cause.
	 */
	public Date getSigningTime() throws PKCS7Exception {
		try {
			Attribute st = this.getAuthenticatedAttribute(strings[2]);
			if (st == null)
				return null;
			DERDecoder stDecoder = new DERDecoder(st.attributeAt(0));
			Time time = new Time();
			time.decode(stDecoder);
			Date date = time.getTime();
			return date;
		} catch (Exception e) {
			throw new PKCS7Exception(strings[3]);
		}
	}

	public Attribute getUnauthenticatedAttribute(String objectIdentifier) {
		// Requires unauthenticatedAttributes to be non-null, meaning addUnauthenticatedAttribute
		// has run or decode found a [1] set.
		return this.unauthenticatedAttributes.get(objectIdentifier);
	}

	public boolean hasAuthenticatedAttributes() {
		return this.authenticatedAttributes != null;
	}

	/**
	 * Sets the default digest algorithm from strings[4] and the digest-encryption algorithm from
	 * strings[5] with a null parameter; setters or setSigningKey may replace both.
	 */
	public SignerInfo() {
		this.digestAlgorithm = new AlgorithmID(strings[4]);
		this.digestEncryptionAlgorithm = new AlgorithmID(strings[5], null);
	}

	protected void setAttrContentType(ASN1OID contentType)
			throws PKCS7Exception {
		try {
			DEREncoder encoder = new DEREncoder();
			encoder.encodeObjectIdentifier(contentType);
			Attribute contentTypeAttr = new Attribute();
			contentTypeAttr.setAttrName(strings[1]);
			contentTypeAttr.add(encoder.toByteArray());
			this.addAuthenticatedAttribute(contentTypeAttr);
		} catch (Exception ne) {
			throw new PKCS7Exception(ne.toString());
		}
	}

	/**
	 * A null digest becomes an empty array, so the stored value is always an OCTET STRING, of
	 * length zero in that case.
	 */
	protected void setAttrMessageDigest(byte[] digest) throws PKCS7Exception {
		try {
			DEREncoder encoder = new DEREncoder();
			if (digest == null) {
				digest = new byte[] {};
			}
			encoder.encodeOctetString(digest);

			Attribute md = new Attribute();
			md.setAttrName(strings[0]);
			md.add(encoder.toByteArray());
			this.addAuthenticatedAttribute(md);
		} catch (Exception ne) {
			throw new PKCS7Exception(ne.toString());
		}

	}

	public void setDigestAlgorithm(AlgorithmID algorithm) {
		this.digestAlgorithm = algorithm;
	}

	public void setDigestEncryptionAlgorithm(AlgorithmID algorithm) {
		this.digestEncryptionAlgorithm = algorithm;
	}

	/**
	 * Makes the set exist without adding entries. encode then emits an empty [0] element, and
	 * SigningSigner takes its authenticated path.
	 */
	public void setEmptyAuthenticatedAttributes() {
		if (this.authenticatedAttributes == null)
			this.authenticatedAttributes = new Attributes();
	}

	public void setEncryptedDigest(byte[] encryptedDigest) {
		this.encryptedDigest = encryptedDigest;
	}

	public void setIssuerAndSerialNumber(
			IssuerAndSerialNumber issuerAndSerialNumber) {
		this.issuerAndSerialNumber = issuerAndSerialNumber;
	}

	public void setSigningTime() throws PKCS7Exception {
		this.setSigningTime(new Date());
	}

	/**
	 * Encodes the date as a Time value and stores it under strings[2], creating the set if needed.
	 */
	public void setSigningTime(Date signingTime) throws PKCS7Exception {
		try {
			DEREncoder encoder = new DEREncoder();
			Time time = new Time(signingTime);
			time.encode(encoder);
			Attribute st = new Attribute();
			st.setAttrName(strings[2]);
			st.add(encoder.toByteArray());
			this.addAuthenticatedAttribute(st);
		} catch (Exception ne) {
			throw new PKCS7Exception(ne.toString());
		}
	}

	public void setVersion(int i) {
		this.version = i;
	}
}
