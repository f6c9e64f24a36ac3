package com.lordara.android.sfilter.plugin.sign.pkcs7;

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
			do {
				int key;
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
			} while (keyIndex < tempCharArray.length);
			strings[count] = new String(tempCharArray).intern();
		}
		lookupStrings = strings;
		prefixBytes = new byte[] {};
	}
	private final boolean useNonHashed = false;
	private X509Certificate certificate;
	private ASN1OID contentType = new ASN1OID();
	private PrivateKey signingKey = null;
	private SignerInfo signerInfo = new SignerInfo();

	public void addAuthenticatedAttribute(Attribute attribute) {
		signerInfo.addAuthenticatedAttribute(attribute);
	}

	public void addUnauthenticatedAttribute(Attribute attribute) {
		signerInfo.addUnauthenticatedAttribute(attribute);
	}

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
				signerInfo.setAttrMessageDigest(content);

				Cipher signCipher = Cipher.getInstance(lookupStrings[1],
						lookupStrings[0]);

				signCipher.init(Cipher.ENCRYPT_MODE, signingKey);
				byte[] signedContent = signCipher.doFinal(signerInfo
						.getDERAuthAttrs());

				Cipher envCipher = Cipher.getInstance(encryptionAlgorithmID
						.getAlgName());

				if (encryptionAlgorithmID.getParameter() != null) {
					envCipher.init(
							Cipher.ENCRYPT_MODE,
							skey,
							new IvParameterSpec(encryptionAlgorithmID
									.getParameter()));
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

	public void setVerioninfo(int version) {
		signerInfo.setVersion(version);
	}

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

}
