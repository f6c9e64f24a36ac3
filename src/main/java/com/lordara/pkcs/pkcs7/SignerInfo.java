/*
 * Models one PKCS#7 signer record and converts it to and from DER. Its fields are read and written
 * in one fixed order: version, issuer and serial number, digest algorithm, optional [0]
 * authenticated attributes, digest-encryption algorithm, encrypted digest and optional [1]
 * unauthenticated attributes. The two attribute sets are created on first use, and a null set
 * stands for an absent field. Helpers store the content type, message digest and signing time as
 * single DER-encoded values in the authenticated set and decode them back. Attribute names,
 * default algorithm names and one message come from a string table built once when the class
 * loads.
 */
package com.lordara.pkcs.pkcs7;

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
import java.util.Vector;

public class SignerInfo implements ASN1Type {
	/**
	 * Built once by the static block below and read by fixed index: 0, 2 and 4 name the
	 * message-digest, signing-time and content-type attributes, 5 and 6 seed the two algorithm
	 * fields, 1 is the signing-time error message and 3 is printed during encode.
	 */
	private static final String[] lookupStrings;
	static {
		// each string is XOR-decoded with a repeating five-value key
		String[] encodedStrings = { "", "", "", "", "", "", "" };
		String[] strings = new String[encodedStrings.length];
		for (int count = 0; count < encodedStrings.length; count++) {
			char[] tempCharArray = encodedStrings[count].toCharArray();
			int keyIndex = 0;
			while (keyIndex < tempCharArray.length) { // a blank string has nothing to decode
				int key;
				// The key cycles with the character position modulo 5, so position 7 takes case 2
				// and is XORed with 28, and position 5 starts the cycle again with 114.
				switch (keyIndex % 5) {
				case 0:
					key = 114;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 76;
					break;
				default:
					key = 95;
					break;
				}

				tempCharArray[keyIndex] = (char) (tempCharArray[keyIndex] ^ key);
				keyIndex++;
			}
			// intern() returns the pooled instance, so equal table strings share one object.
			strings[count] = new String(tempCharArray).intern();
		}
		lookupStrings = strings;
	}

	/**
	 * Written first by encode and overwritten by decode; a new signer starts at 1.
	 */
	private int version = 1;
	private IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
	private AlgorithmID digestAlgorithm = new AlgorithmID(lookupStrings[5]);
	/**
	 * Null means the optional [0] set is absent: encode omits it, hasAuthenticatedAttributes
	 * reports false, and the sign methods in SigningSigner take their no-attribute path.
	 */
	private Attributes authenticatedAttributes = null;
	private AlgorithmID digestEncryptionAlgorithm = new AlgorithmID(
			lookupStrings[6], null);
	/**
	 * Holds the signature value; it stays null until a signer method or decode sets it.
	 */
	private byte[] encryptedDigest = null;
	private Attributes unauthenticatedAttributes = null;

	/**
	 * Creates the set on first use, so the first added attribute also switches SigningSigner to
	 * the authenticated-attribute signing path.
	 */
	public void addAuthenticatedAttribute(Attribute attribute) {
		if (authenticatedAttributes == null) {
			authenticatedAttributes = new Attributes();
		}
		authenticatedAttributes.add(attribute);
	}

	public void addUnauthenticatedAttribute(Attribute attribute) {
		if (unauthenticatedAttributes == null) {
			unauthenticatedAttributes = new Attributes();
		}
		unauthenticatedAttributes.add(attribute);
	}

	/**
	 * Decodes this object from ASN.1 DER source using the specified decoder.
	 * 
	 * @param decoder
	 *            An ASN.1 decoder object.
	 * 
	 * @throws ASN1Exception
	 *             if a decoding error occurs.
	 * 
	 * @see com.lordara.asn1.ASN1Exception
	 */
	@Override
	public void decode(ASN1Decoder decoder) throws ASN1Exception {
		// Read once so that both optional fields below are handled with the same flag value.
		boolean loopGuard = PKCS7EncryptedType.loopGuard;

		// dataend marks where the SEQUENCE content ends; endOf at the bottom closes it after the
		// last field, so the reads must follow the exact order that encode writes.
		int dataend = decoder.decodeSequence();

		version = decoder.decodeIntegerAsInt();

		issuerAndSerialNumber.decode(decoder);

		digestAlgorithm.decode(decoder);

		// authenticated attributes may not be present
		if (decoder.nextIsOptional(ASN1Tag.makeContextTag(0)) && !loopGuard) {
			authenticatedAttributes = null;
		} else {
			// Reached when nextIsOptional returned false or loopGuard is set; the element is then
			// read as an Attributes set carrying the implicit [0] tag.
			decoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
			authenticatedAttributes = new Attributes();
			authenticatedAttributes.decode(decoder);
		}

		digestEncryptionAlgorithm.decode(decoder);

		encryptedDigest = decoder.decodeOctetString();

		// unauthenticated attributes may not be present
		if (decoder.nextIsOptional(ASN1Tag.makeContextTag(1)) && !loopGuard) {
			unauthenticatedAttributes = null;
		} else {
			// Same rule as the authenticated set, with the implicit tag [1].
			decoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
			unauthenticatedAttributes = new Attributes();
			unauthenticatedAttributes.decode(decoder);
		}

		decoder.endOf(dataend);

	}

	/**
	 * Encodes this object to ASN.1 DER source using the specified encoder.
	 * 
	 * @param encoder
	 *            the ASN.1 encoder object.
	 * 
	 * @throws ASN1Exception
	 *             if an encoding error occurs.
	 * 
	 * @see com.lordara.asn1.ASN1Exception
	 */
	@Override
	public void encode(ASN1Encoder encoder) throws ASN1Exception {

		// Fields go out in the order decode reads them, and each attribute set is emitted only
		// when it is non-null.
		int tmp = encoder.encodeSequence();

		encoder.encodeInteger(version);

		issuerAndSerialNumber.encode(encoder);

		digestAlgorithm.encode(encoder);

		if (authenticatedAttributes != null) {
			System.out.println(lookupStrings[3]);
			// The implicit [0] replaces the SET tag only inside SignerInfo; getDERAuthAttrs
			// encodes the same set without it, and that untagged form is what the signers hash.
			encoder.nextIsImplicit(ASN1Tag.makeContextTag(0));
			authenticatedAttributes.encode(encoder);
		}

		digestEncryptionAlgorithm.encode(encoder);

		encoder.encodeOctetString(encryptedDigest);

		if (unauthenticatedAttributes != null) {
			encoder.nextIsImplicit(ASN1Tag.makeContextTag(1));
			unauthenticatedAttributes.encode(encoder);
		}

		encoder.endOf(tmp);

	}

	/**
	 * Returns null when the content-type attribute is absent, otherwise decodes its first value as
	 * an OBJECT IDENTIFIER; any failure, including having no authenticated set at all, is rethrown
	 * as PKCS7Exception.
	 */
	protected ASN1OID getAttrContentType() throws PKCS7Exception {
		try {
			Attribute attr = getAuthenticatedAttribute(lookupStrings[4]);
			if (attr == null) {
				return null;
			}
			DERDecoder decoder = new DERDecoder(attr.attributeAt(0));
			return decoder.decodeObjectIdentifier();
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	/**
	 * There is no null check here, so a missing attribute ends as the caught exception rethrown as
	 * PKCS7Exception; a present one yields the octets of its first value.
	 */
	protected byte[] getAttrMessageDigest() throws PKCS7Exception {
		try {
			Attribute attr = getAuthenticatedAttribute(lookupStrings[0]);
			DERDecoder decoder = new DERDecoder(attr.attributeAt(0));
			return decoder.decodeOctetString();
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}

	}

	/**
	 * Precondition: the authenticated set must exist, which hasAuthenticatedAttributes tells; the
	 * lookup is by OID string.
	 */
	public Attribute getAuthenticatedAttribute(String oid) {
		return authenticatedAttributes.get(oid);
	}

	/**
	 * Same precondition; the result is the plain DER SET encoding that SigningSigner hashes when
	 * attributes are present.
	 */
	public byte[] getDERAuthAttrs() throws ASN1Exception {
		DEREncoder encoder = new DEREncoder();
		authenticatedAttributes.encode(encoder);
		return encoder.toByteArray();
	}

	public AlgorithmID getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public AlgorithmID getDigestEncryptionAlgorithm() {
		return digestEncryptionAlgorithm;
	}

	public byte[] getEncryptedDigest() {
		return encryptedDigest;
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return issuerAndSerialNumber;
	}

	/**
	 * Returns null when no signing-time attribute exists; a decode failure is reported with the
	 * fixed table message instead of the cause.
	 */
	public Date getSigningTime() throws PKCS7Exception {
		Date result = null;
		try {
			Attribute signTime = getAuthenticatedAttribute(lookupStrings[2]);

			if (signTime != null) {
				DERDecoder decoder = new DERDecoder(signTime.attributeAt(0));
				Time time = new Time();
				time.decode(decoder);
				result = time.getTime();
			}

		} catch (Exception e) {
			throw new PKCS7Exception(lookupStrings[1]);
		}

		return result;
	}

	/**
	 * Same precondition as getAuthenticatedAttribute, applied to the unauthenticated set;
	 * getUnauthenticatedAttributeValue is the form that tolerates a missing set.
	 */
	public Attribute getUnauthenticatedAttribute(String oid) {
		return unauthenticatedAttributes.get(oid);
	}

	/**
	 * The octets of the unauthenticated attribute oid (its first value, an OCTET STRING), or null.
	 */
	public byte[] getUnauthenticatedAttributeValue(String oid) {
		if (unauthenticatedAttributes == null)
			return null;
		Attribute attr = unauthenticatedAttributes.get(oid);
		if (attr == null || attr.size() == 0)
			return null;
		return new DERDecoder(attr.attributeAt(0)).decodeOctetString();
	}

	/**
	 * Sets the unauthenticated attribute oid to one OCTET STRING value, replacing an earlier one.
	 */
	public void setUnauthenticatedAttributeValue(String oid, byte[] value) {
		if (unauthenticatedAttributes == null)
			unauthenticatedAttributes = new Attributes();
		Attribute attr = unauthenticatedAttributes.get(oid);
		if (attr == null) {
			attr = new Attribute(oid);
			unauthenticatedAttributes.add(attr);
		}
		// The value is stored DER-encoded, so for the bytes 01 02 the single entry is 04 02 01 02;
		// setAttrValues replaces whatever values the attribute held.
		DEREncoder encoder = new DEREncoder();
		encoder.encodeOctetString(value);
		Vector values = new Vector();
		values.addElement(encoder.toByteArray());
		attr.setAttrValues(values);
	}

	public boolean hasAuthenticatedAttributes() {
		return authenticatedAttributes != null;
	}

	public void setAttrContentType(ASN1OID asn1oid) throws PKCS7Exception {
		try {
			DEREncoder encoder = new DEREncoder();
			encoder.encodeObjectIdentifier(asn1oid);
			Attribute contentTypeAttr = new Attribute();
			contentTypeAttr.setAttrName(lookupStrings[4]);
			contentTypeAttr.add(encoder.toByteArray());
			addAuthenticatedAttribute(contentTypeAttr);
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void setAttrMessageDigest(byte[] oct) throws PKCS7Exception {
		try {
			// A null digest is stored as an empty OCTET STRING, encoded 04 00.
			if (oct == null) {
				oct = new byte[0];
			}
			DEREncoder encoder = new DEREncoder();
			encoder.encodeOctetString(oct);
			Attribute messageDigestAttr = new Attribute();
			messageDigestAttr.setAttrName(lookupStrings[0]);
			messageDigestAttr.add(encoder.toByteArray());
			addAuthenticatedAttribute(messageDigestAttr);
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void setDigestAlgorithm(AlgorithmID digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}

	public void setDigestEncryptionAlgorithm(
			AlgorithmID digestEncryptionAlgorithm) {
		this.digestEncryptionAlgorithm = digestEncryptionAlgorithm;
	}

	/**
	 * Leaves an existing set untouched; an empty set still makes hasAuthenticatedAttributes true,
	 * so signing then adds the content type and message digest itself.
	 */
	public void setEmptyAuthenticatedAttributes() {
		if (authenticatedAttributes == null) {
			authenticatedAttributes = new Attributes();
		}
	}

	public void setEncryptedDigest(byte[] encryptedDigest) {
		this.encryptedDigest = encryptedDigest;
	}

	public void setIssuerAndSerialNumber(
			IssuerAndSerialNumber issuerAndSerialNumber) {
		this.issuerAndSerialNumber = issuerAndSerialNumber;
	}

	public void setSigningTime() throws PKCS7Exception {
		setSigningTime(new Date(System.currentTimeMillis()));
	}

	public void setSigningTime(Date date) throws PKCS7Exception {
		try {
			// Time encodes the date as a standalone DER value, which becomes the attribute's
			// single value.
			DEREncoder encoder = new DEREncoder();
			(new Time(date)).encode(encoder);
			Attribute signTime = new Attribute();
			signTime.setAttrName(lookupStrings[2]);
			signTime.add(encoder.toByteArray());
			addAuthenticatedAttribute(signTime);
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
