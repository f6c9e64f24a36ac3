/*
 * Fills a SignerInfo's encrypted digest by signing with the private key given to setSigningKey,
 * which has to be called before any signing method. Every route except Simple_sign follows one
 * rule: when the SignerInfo has an authenticated set, even an empty one, the content type and
 * message digest are added and the hash of the set's DER encoding is signed in place of the input.
 * sign(byte[]) uses a provider and Signature named in the string table, sign(byte[], String) and
 * Simple_sign resolve standard JCA names through signatureOf, and encryptAndSign encrypts the
 * private-key output again under a secret key. The remaining setters pass straight through to the
 * held SignerInfo.
 */
package com.lordara.pkcs.pkcs7;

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
	/**
	 * Read by fixed index: 0 is a provider name, 1 a cipher transformation and 2 a Signature
	 * algorithm name.
	 */
	private static final String[] lookupStrings;
	/**
	 * pkcs7 Prefix
	 */
	static byte[] prefixBytes;
	static {
		// each string is XOR-decoded with a repeating five-value key
		String[] encodedStrings = { "", "", "" };
		String[] strings = new String[encodedStrings.length];
		for (int count = 0; count < encodedStrings.length; count++) {
			char[] tempCharArray = encodedStrings[count].toCharArray();
			int keyIndex = 0;
			while (keyIndex < tempCharArray.length) { // a blank string has nothing to decode
				int key;
				// Same position-modulo-5 key cycle as in SignerInfo with other values, so position
				// 6 takes case 1 and is XORed with 75.
				switch (keyIndex % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 58;
					break;
				}

				tempCharArray[keyIndex] = (char) (tempCharArray[keyIndex] ^ key);
				keyIndex++;
			}
			strings[count] = new String(tempCharArray).intern();
		}
		lookupStrings = strings;
		// Placed in front of the content on encryptAndSign's no-attribute path, before the
		// private-key cipher runs.
		prefixBytes = new byte[] {};
	}
	private final boolean useNonHashed = false;
	/**
	 * Set together with signingKey by setSigningKey.
	 */
	private X509Certificate certificate;
	/**
	 * Written into the content-type attribute whenever a signing route adds authenticated
	 * attributes.
	 */
	private ASN1OID contentType = new ASN1OID();
	private PrivateKey signingKey = null;
	/**
	 * Every signing method writes its result into this object; setSignerInfo replaces it and drops
	 * whatever setSigningKey stored in the old one.
	 */
	private SignerInfo signerInfo = new SignerInfo();

	public void addAuthenticatedAttribute(Attribute attribute) {
		signerInfo.addAuthenticatedAttribute(attribute);
	}

	public void addUnauthenticatedAttribute(Attribute attribute) {
		signerInfo.addUnauthenticatedAttribute(attribute);
	}

	/**
	 * Without authenticated attributes, prefixBytes followed by the content is encrypted with the
	 * private key, and that output is encrypted again with skey. With them, the content becomes
	 * the message-digest value and the digest of the DER attribute set is encrypted instead. The
	 * secret-key output is stored as the encrypted digest.
	 */
	public void encryptAndSign(byte[] content, SecretKey skey,
			AlgorithmID encryptionAlgorithmID) throws PKCS7Exception {
		boolean isFine = PKCS7EncryptedType.loopGuard;
		try {
			byte[] tmp = new byte[content.length + prefixBytes.length];
			System.arraycopy(prefixBytes, 0, tmp, 0, prefixBytes.length);
			System.arraycopy(content, 0, tmp, prefixBytes.length,
					content.length);
			if (!signerInfo.hasAuthenticatedAttributes()) {
				Cipher signCipher = Cipher.getInstance(lookupStrings[1],
						lookupStrings[0]);
				signCipher.init(Cipher.ENCRYPT_MODE, signingKey);
				byte[] signedContent = signCipher.doFinal(tmp);
				Cipher envCipher = Cipher.getInstance(encryptionAlgorithmID
						.getAlgName());

				// A parameter, when present, is decoded as a DER OCTET STRING and used as the IV;
				// without one the cipher is initialised with the key alone.
				if (encryptionAlgorithmID.getParameter() != null) {
					DERDecoder decoder = new DERDecoder(encryptionAlgorithmID
							.getParameter());
					byte[] ivBytes = decoder.decodeOctetString();
					envCipher.init(Cipher.ENCRYPT_MODE, skey,
							new IvParameterSpec(ivBytes));
					if (isFine) {
						envCipher.init(Cipher.ENCRYPT_MODE, skey);
					}
				} else {
					envCipher.init(Cipher.ENCRYPT_MODE, skey);
				}

				byte[] encryptedContent = envCipher.doFinal(signedContent);
				signerInfo.setEncryptedDigest(encryptedContent);
			} else { // 인증속성이 있는 경우
				signerInfo.setAttrContentType(contentType);
				// The bytes are stored as given and are not hashed here.
				signerInfo.setAttrMessageDigest(content);

				Cipher signCipher = Cipher.getInstance(lookupStrings[1],
						lookupStrings[0]);

				signCipher.init(Cipher.ENCRYPT_MODE, signingKey);
				MessageDigest digest = MessageDigest.getInstance(signerInfo
						.getDigestAlgorithm().getAlgName());
				// Only the digest of the DER authenticated attributes passes through the
				// private-key cipher; prefixBytes is not used on this path.
				byte[] signedContent = signCipher.doFinal(digest
						.digest(signerInfo.getDERAuthAttrs()));

				Cipher envCipher = Cipher.getInstance(encryptionAlgorithmID
						.getAlgName());

				if (encryptionAlgorithmID.getParameter() != null) {
					DERDecoder decoder = new DERDecoder(encryptionAlgorithmID
							.getParameter());
					envCipher.init(
							Cipher.ENCRYPT_MODE,
							skey,
							new IvParameterSpec(decoder.decodeOctetString()));
					if (isFine) {
						envCipher.init(Cipher.ENCRYPT_MODE, skey);
					}
				} else {
					envCipher.init(Cipher.ENCRYPT_MODE, skey);
				}

				byte[] encryptedContent = envCipher.doFinal(signedContent);

				signerInfo.setEncryptedDigest(encryptedContent);
			}
		} catch (Exception e) {
			// The stack trace is printed before wrapping, because the caller receives only the
			// exception's text.
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

	protected X509Certificate getCertificate() {
		return certificate;
	}

	public ASN1OID getContentType() {
		return contentType;
	}

	protected AlgorithmID getDigestAlgorithm() {
		return signerInfo.getDigestAlgorithm();
	}

	public SignerInfo getSignerInfo() {
		return signerInfo;
	}

	public void setContentType(ASN1OID contentType) {
		this.contentType = contentType;
	}

	public void setDigestAlgorithm(AlgorithmID digestAlgorithm) {
		signerInfo.setDigestAlgorithm(digestAlgorithm);
	}

	public void setDigestEncryptionAlgorithm(
			AlgorithmID digestEncryptionAlgorithm) {
		signerInfo.setDigestEncryptionAlgorithm(digestEncryptionAlgorithm);
	}

	public void setEmptyAuthenticatedAttributes() {
		signerInfo.setEmptyAuthenticatedAttributes();
	}

	public void setIssuerAndSerialNumber(
			IssuerAndSerialNumber issuerAndSerialNumber) {
		signerInfo.setIssuerAndSerialNumber(issuerAndSerialNumber);
	}

	public void setSignerInfo(SignerInfo signerInfo) {
		this.signerInfo = signerInfo;
	}

	/**
	 * Copies the issuer and serial number from cert and names the digest-encryption algorithm
	 * after the key, which for an RSA key is "RSA" with no parameters. Both values land in the
	 * current signerInfo, so call setSignerInfo before this if you replace it.
	 */
	public void setSigningKey(PrivateKey pri, X509Certificate cert) {
		this.signingKey = pri;
		signerInfo.getIssuerAndSerialNumber().set(cert);
		signerInfo.setDigestEncryptionAlgorithm(new AlgorithmID(signingKey
				.getAlgorithm(), null));
		this.certificate = cert;
	}

	/**
	 * 
	 * @throws PKCS7Exception
	 *             예외 발생
	 */
	public void setSigningTime() throws PKCS7Exception {
		signerInfo.setSigningTime();
	}

	public void setSigningTime(Date date) throws PKCS7Exception {
		signerInfo.setSigningTime(date);
	}

	public void setVersion(int version) {
		signerInfo.setVersion(version);
	}

	/**
	 * Without authenticated attributes the content is passed as it is to the table Signature, with
	 * a NonHashedSignatureSpec naming the digest algorithm. With them, the content type, the
	 * content as message digest and a fresh signing time are added, and the digest of the DER
	 * attribute set is signed instead.
	 */
	public void sign(byte[] content) throws PKCS7Exception {
		try {
			if (!signerInfo.hasAuthenticatedAttributes()) {
				Signature signature = Signature
						.getInstance(lookupStrings[2], lookupStrings[0]);
				signature
						.setParameter(new NonHashedSignatureSpec(signerInfo
								.getDigestAlgorithm().getAlgName()));
				signature.initSign(signingKey);
				signature.update(content);
				byte[] signedData = signature.sign();
				signerInfo.setEncryptedDigest(signedData);
			} else {
				signerInfo.setAttrContentType(contentType);
				signerInfo.setAttrMessageDigest(content);
				// Always adds the current time, unlike sign(byte[], String), which keeps an
				// existing signing time.
				setSigningTime();
				MessageDigest digest = MessageDigest.getInstance(signerInfo
						.getDigestAlgorithm().getAlgName());
				digest.update(signerInfo.getDERAuthAttrs());
				byte[] hashedData = digest.digest();
				Signature signature = Signature
						.getInstance(lookupStrings[2], lookupStrings[0]);
				signature
						.setParameter(new NonHashedSignatureSpec(signerInfo
								.getDigestAlgorithm().getAlgName()));
				signature.initSign(signingKey);
				signature.update(hashedData);
				byte[] signedData = signature.sign();
				signerInfo.setEncryptedDigest(signedData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new PKCS7Exception(e.toString());
		}
	}

	/**
	 * Signs the digest of the content, made with the signer's digest algorithm. With
	 * authenticated attributes, the content type, message digest and signing time go into them and
	 * their DER encoding is what gets hashed and signed. The signature is RSA PKCS#1 v1.5 over the
	 * DigestInfo (or ECDSA over the hash), made by the named provider when it is installed, else by
	 * the platform providers.
	 */
	public void sign(byte[] digest, String provider) throws PKCS7Exception {
		try {
			byte[] hashed = digest;
			if (signerInfo.hasAuthenticatedAttributes()) {
				signerInfo.setAttrContentType(contentType);
				signerInfo.setAttrMessageDigest(digest);
				// An existing signing time is kept, so a time the caller set beforehand survives.
				if (signerInfo.getSigningTime() == null) {
					setSigningTime();
				}
				MessageDigest md = MessageDigest.getInstance(signerInfo.getDigestAlgorithm().getAlgName());
				hashed = md.digest(signerInfo.getDERAuthAttrs());
			}
			// hashed is the caller's digest when there are no attributes, otherwise the hash of
			// the DER attribute set.
			signerInfo.setEncryptedDigest(signDigest(signingKey, signerInfo.getDigestAlgorithm(), hashed, provider));
		} catch (PKCS7Exception e) {
			throw e;
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	/**
	 * Any key algorithm other than exactly "RSA" is signed as ECDSA. For RSA the hash is wrapped
	 * in a DER DigestInfo that carries the digest algorithm's identifier, and NONEwithRSA pads and
	 * signs that encoding without hashing again; ECDSA signs the raw hash.
	 */
	static byte[] signDigest(PrivateKey key, AlgorithmID digestAlg, byte[] hashed, String provider) throws Exception {
		boolean rsa = key.getAlgorithm().equals("RSA");
		Signature signature = signatureOf(rsa ? "NONEwithRSA" : "NONEwithECDSA", provider);
		signature.initSign(key);
		if (rsa) {
			DigestInfo info = new DigestInfo();
			info.setDigestAlgorithm(new AlgorithmID(digestAlg.getAlg()));
			info.setDigest(hashed);
			com.lordara.asn1.DEREncoder enc = new com.lordara.asn1.DEREncoder();
			info.encode(enc);
			signature.update(enc.toByteArray());
		} else {
			signature.update(hashed);
		}
		return signature.sign();
	}

	/**
	 * Uses the named provider only when it is installed and offers this Signature algorithm. A
	 * null or empty name, an unknown provider or a missing service falls back to the default JCA
	 * lookup across the installed providers.
	 */
	static Signature signatureOf(String algorithm, String provider) throws Exception {
		java.security.Provider p = (provider == null || provider.length() == 0) ? null
				: java.security.Security.getProvider(provider);
		if (p != null && p.getService("Signature", algorithm) != null) {
			return Signature.getInstance(algorithm, p);
		}
		return Signature.getInstance(algorithm);
	}

	/**
	 * Passes a null provider, so signatureOf resolves the algorithm through the installed
	 * providers.
	 */
	public void Simple_sign(byte[] content) throws PKCS7Exception {
		Simple_sign(content, null);
	}

	/**
	 * Signs the content itself with "digest with key" (for example SHA256withRSA), with no
	 * authenticated attributes.
	 */
	public void Simple_sign(byte[] content, String provider) throws PKCS7Exception {
		try {
			// The name joins the digest name, "with" and the key algorithm, with "EC" turned into
			// "ECDSA": SHA256 and an RSA key give SHA256withRSA, while SHA256 and an EC key give
			// SHA256withECDSA.
			Signature signature = signatureOf(signerInfo.getDigestAlgorithm().getAlgName() + "with"
					+ (signingKey.getAlgorithm().equals("EC") ? "ECDSA" : signingKey.getAlgorithm()), provider);
			signature.initSign(signingKey);
			signature.update(content);
			signerInfo.setEncryptedDigest(signature.sign());
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}
}
