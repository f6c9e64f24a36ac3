/*
 * Fills in a SignerInfo's encrypted digest for one signer. sign produces it with a Signature
 * looked up by name and provider; encryptAndSign encrypts with the private key and then encrypts
 * that result again under a caller-supplied secret key. setSigningKey and setContentType must run
 * first, because both methods use the stored key, and the authenticated path also uses the content
 * type. Both methods branch on hasAuthenticatedAttributes. With attributes, they add content-type
 * and message-digest attributes and work on a hash of the DER-encoded set; without attributes,
 * they process the data directly.
 */
package com.lordara.android.sfilter.plugin.sign.pkcs7_2;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.provider.crypto.spec.NonHashedSignatureSpec;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class SigningSigner {
	private final boolean strictMode;
	private SignerInfo signerInfo;
	private ASN1OID contentType;
	private X509Certificate certificate;
	private PrivateKey privateKey;
	/**
	 * Bytes that encryptAndSign places before the data. The static initializer assigns it; it is
	 * package-visible and not final.
	 */
	static byte[] prefix;

	/**
	 * Read by index: 0 is the provider for the Cipher and Signature lookups, 1 the signature
	 * algorithm, and 2 the cipher transformation.
	 */
	private static final String[] strings;
	// Decodes the XOR-obfuscated string table.
	static {
		String[] target = new String[3];
		String encoded = "";
		String[] result = target;
		int state = -1;
		int index = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int ready;
			if (length == 1) {
				pos = 0;
				ready = 0;
			} else {
				pos = 0;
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
							key = 103;
							break;
						case 1:
							key = 110;
							break;
						case 2:
							key = 46;
							break;
						case 3:
							key = 69;
							break;
						default:
							key = 110;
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
						index = 2;
						target = result;
						state = 1;
						continue outer;
					case 1:
						target[index] = value;
						strings = result;
						prefix = new byte[] {};
						break outer;
					default:
						target[index] = value;
						encoded = "";
						index = 1;
						target = result;
						state = 0;
						continue outer;
					}
				}
				ready = 0;
			}
		}
	}

	public void addAuthenticatedAttribute(Attribute attr) {
		this.signerInfo.addAuthenticatedAttribute(attr);
	}

	public void addUnauthenticatedAttribute(Attribute attr) {
		this.signerInfo.addUnauthenticatedAttribute(attr);
	}

	public void encryptAndSign(byte[] data, SecretKey secretKey,
			AlgorithmID algParam) throws PKCS7Exception {
		byte[] encryptedData = null;
		boolean flowFlag = PKCS7Exception.flowFlag;
		try {
			// Builds prefix followed by data. Only the no-attribute path uses this array; the
			// other path stores data itself in the message-digest attribute.
			byte[] prevData = new byte[data.length + prefix.length];
			System.arraycopy(prefix, 0, prevData, 0, prefix.length);
			System.arraycopy(data, 0, prevData, prefix.length, data.length);
			if (!this.signerInfo.hasAuthenticatedAttributes()) {
				Cipher cipher = Cipher.getInstance(strings[2], strings[0]);
				// Mode 1 is Cipher.ENCRYPT_MODE. The private key encrypts the prefixed data as is,
				// with no hashing step.
				cipher.init(1, this.privateKey);
				encryptedData = cipher.doFinal(prevData);
				cipher = Cipher.getInstance(algParam.getAlgName());
				// A parameter, when present, is decoded as a DER OCTET STRING and used as the IV
				// for the secret-key cipher.
				if (algParam.getParameter() != null) {
					DERDecoder dec = new DERDecoder(algParam.getParameter());
					byte[] iv = dec.decodeOctetString();
					IvParameterSpec ivSpec = new IvParameterSpec(iv);
					cipher.init(1, secretKey, ivSpec);
					if (flowFlag)
						cipher.init(1, secretKey);
				} else {
					cipher.init(1, secretKey);
				}

				// Encrypts the private-key output again under the secret key, so the stored digest
				// is wrapped twice.
				encryptedData = cipher.doFinal(encryptedData);
			} else {
				// setAttrMessageDigest receives the raw data bytes as given.
				this.signerInfo.setAttrContentType(this.contentType);
				this.signerInfo.setAttrMessageDigest(data);
				Cipher cipher = Cipher.getInstance(strings[2], strings[0]);
				cipher.init(1, this.privateKey);
				// Hashes the DER attribute set with the SignerInfo's digest algorithm, then
				// encrypts that hash with the private key.
				encryptedData = MessageDigest.getInstance(this.signerInfo
						.getDigestAlgorithm().getAlgName()).digest(
						this.signerInfo.getDERAuthAttrs());
				encryptedData = cipher.doFinal(encryptedData);
				cipher = Cipher.getInstance(algParam.getAlgName());
				if (algParam.getParameter() != null) {
					DERDecoder dec = new DERDecoder(algParam.getParameter());
					IvParameterSpec ivSpec = new IvParameterSpec(
							dec.decodeOctetString());
					cipher.init(1, secretKey, ivSpec);
					if (flowFlag)
						cipher.init(1, secretKey);
				} else {
					cipher.init(1, secretKey);
				}
				encryptedData = cipher.doFinal(encryptedData);
			}
			this.signerInfo.setEncryptedDigest(encryptedData);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is rethrown with the cause's text. The encrypted digest stays unchanged,
			// although attributes added earlier in the call remain.
			throw new PKCS7Exception(e.toString());
		}
	}

	protected X509Certificate getCertificate() {
		return this.certificate;
	}

	protected AlgorithmID getDigestAlgorithm() {
		return this.signerInfo.getDigestAlgorithm();
	}

	public SignerInfo getSignerInfo() {
		return this.signerInfo;
	}

	public void setContentType(ASN1OID contentType) {
		this.contentType = contentType;
	}

	public void setDigestAlgorithm(AlgorithmID algorithm) {
		this.signerInfo.setDigestAlgorithm(algorithm);
	}

	public void setDigestEncryptionAlgorithm(AlgorithmID algorithm) {
		this.signerInfo.setDigestEncryptionAlgorithm(algorithm);
	}

	public void setEmptyAuthenticatedAttributes() {
		this.signerInfo.setEmptyAuthenticatedAttributes();
	}

	public void setIssuerAndSerialNumber(
			IssuerAndSerialNumber issuerAndSerialNumber) {
		this.signerInfo.setIssuerAndSerialNumber(issuerAndSerialNumber);
	}

	public void setSignerInfo(SignerInfo signerInfo) {
		this.signerInfo = signerInfo;
	}

	/**
	 * Sets the key used by both signing methods and copies the issuer and serial number from the
	 * certificate into the existing IssuerAndSerialNumber. It also replaces the digest-encryption
	 * algorithm with the key's algorithm name and a null parameter.
	 */
	public void setSigningKey(PrivateKey key, X509Certificate cert) {
		this.privateKey = key;
		this.signerInfo.getIssuerAndSerialNumber().set(cert);
		this.signerInfo.setDigestEncryptionAlgorithm(new AlgorithmID(key
				.getAlgorithm(), null));
		this.certificate = cert;
	}

	public void setSigningTime() throws PKCS7Exception {
		this.signerInfo.setSigningTime();
	}

	public void setSigningTime(Date date) throws PKCS7Exception {
		this.signerInfo.setSigningTime(date);
	}

	public void setVerioninfo(int version) {
		this.signerInfo.setVersion(version);
	}

	/**
	 * contentType starts as an empty ASN1OID until setContentType runs, and privateKey stays null
	 * until setSigningKey runs.
	 */
	public SigningSigner() {
		this.strictMode = false;
		this.signerInfo = new SignerInfo();
		this.contentType = new ASN1OID();
		this.privateKey = null;
	}

	/**
	 * Both branches use the same Signature setup: a NonHashedSignatureSpec naming the SignerInfo's
	 * digest algorithm, initialized with the private key. Only the input differs: the hash of the
	 * DER attribute set or the raw data.
	 */
	public void sign(byte[] data) throws PKCS7Exception {
		try {
			byte[] encryptedData = null;
			if (this.signerInfo.hasAuthenticatedAttributes()) {
				this.signerInfo.setAttrContentType(this.contentType);
				this.signerInfo.setAttrMessageDigest(data);
				// Stores the current time through setSigningTime() after the content-type and
				// digest attributes, so it is included in the bytes hashed next.
				this.setSigningTime();
				MessageDigest md = MessageDigest.getInstance(this.signerInfo
						.getDigestAlgorithm().getAlgName());
				// Must follow every attribute addition; an attribute added later would be missing
				// from the signed hash.
				md.update(this.signerInfo.getDERAuthAttrs());
				data = md.digest();
				Signature sig = Signature.getInstance(strings[1], strings[0]);
				sig.setParameter(new NonHashedSignatureSpec(this.signerInfo
						.getDigestAlgorithm().getAlgName()));
				sig.initSign(this.privateKey);
				sig.update(data);
				encryptedData = sig.sign();
			} else {
				Signature sig = Signature.getInstance(strings[1], strings[0]);
				sig.setParameter(new NonHashedSignatureSpec(this.signerInfo
						.getDigestAlgorithm().getAlgName()));
				sig.initSign(this.privateKey);
				sig.update(data);
				encryptedData = sig.sign();
			}
			// Replaces any earlier encrypted digest, and is reached only when signing succeeded.
			this.signerInfo.setEncryptedDigest(encryptedData);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

}
