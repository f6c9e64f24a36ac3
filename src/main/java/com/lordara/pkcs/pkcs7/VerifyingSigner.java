package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.paccel.INISAFEPaccelClient;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;

/**
 * Verifies one SignerInfo of a SignedData against the signer's certificate. A failed check is
 * kept in getVerifyResult; errors in the data throw PKCS7Exception.
 */
public class VerifyingSigner {
	private final SignerInfo signerInfo;
	private X509Certificate certificate;
	private ASN1OID contentType;
	private boolean verifyResult = false;
	private byte[] simpleSignatureData;

	public VerifyingSigner(SignerInfo signerInfo) {
		this.signerInfo = signerInfo;
	}

	/**
	 * Takes the signer's certificate from certs (by issuer and serial number), or else from the
	 * key manager.
	 */
	public void setCertificate(PKCS7KeyManager keyManager, Enumeration certs) {
		IssuerAndSerialNumber isn = signerInfo.getIssuerAndSerialNumber();
		while (certs != null && certs.hasMoreElements()) {
			X509Certificate c = (X509Certificate) certs.nextElement();
			if (isn.matches(c)) {
				certificate = c;
				return;
			}
		}
		if (keyManager != null)
			certificate = keyManager.getCertificate(isn);
	}

	public void setContentType(ASN1OID contentType) {
		this.contentType = contentType;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public SignerInfo getSignerInfo() {
		return signerInfo;
	}

	public AlgorithmID getDigestAlgorithm() {
		return signerInfo.getDigestAlgorithm();
	}

	public byte[] getSignature() {
		return signerInfo.getEncryptedDigest();
	}

	public Date getSigningTime() throws PKCS7Exception {
		return signerInfo.hasAuthenticatedAttributes() ? signerInfo.getSigningTime() : null;
	}

	public boolean getVerifyResult() {
		return verifyResult;
	}

	/**
	 * The data the last Simple_verify checked.
	 */
	public byte[] getSimpleSignatureData() {
		return simpleSignatureData;
	}

	private PublicKey key() throws PKCS7Exception {
		if (certificate == null)
			throw new PKCS7Exception("No certificate of the signer");
		return certificate.getPublicKey();
	}

	public void verify(byte[] digest) throws PKCS7Exception {
		verify(digest, (String) null);
	}

	public void verify(byte[] digest, INISAFEPaccelClient paccel) throws PKCS7Exception {
		verify(digest);
	}

	/**
	 * Checks the signature over the digest of the content. With authenticated attributes, their
	 * message digest must equal digest (and their content type the content's), and the signature
	 * covers their DER encoding.
	 */
	public void verify(byte[] digest, String provider) throws PKCS7Exception {
		if (digest == null)
			throw new PKCS7Exception("No digest for " + getDigestAlgorithm().getAlgName());
		try {
			byte[] hashed = digest;
			if (signerInfo.hasAuthenticatedAttributes()) {
				byte[] attrDigest = signerInfo.getAttrMessageDigest();
				ASN1OID attrType = signerInfo.getAttrContentType();
				if (!Arrays.equals(attrDigest, digest)
						|| (contentType != null && attrType != null && !attrType.equals(contentType))) {
					verifyResult = false;
					return;
				}
				hashed = MessageDigest.getInstance(getDigestAlgorithm().getAlgName()).digest(signerInfo.getDERAuthAttrs());
			}
			PublicKey key = key();
			boolean rsa = key.getAlgorithm().equals("RSA");
			Signature sig = SigningSigner.signatureOf(rsa ? "NONEwithRSA" : "NONEwithECDSA", provider);
			sig.initVerify(key);
			if (rsa) {
				DigestInfo info = new DigestInfo();
				info.setDigestAlgorithm(new AlgorithmID(getDigestAlgorithm().getAlg()));
				info.setDigest(hashed);
				DEREncoder enc = new DEREncoder();
				info.encode(enc);
				sig.update(enc.toByteArray());
			} else {
				sig.update(hashed);
			}
			verifyResult = sig.verify(signerInfo.getEncryptedDigest());
		} catch (PKCS7Exception e) {
			throw e;
		} catch (java.security.SignatureException e) {
			verifyResult = false;
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}

	public void Simple_verify(byte[] content) throws PKCS7Exception {
		Simple_verify(content, (String) null);
	}

	public void Simple_verify(byte[] content, INISAFEPaccelClient paccel) throws PKCS7Exception {
		Simple_verify(content);
	}

	/**
	 * Checks a signature made over the content itself with "digest with key".
	 */
	public void Simple_verify(byte[] content, String provider) throws PKCS7Exception {
		try {
			PublicKey key = key();
			Signature sig = SigningSigner.signatureOf(getDigestAlgorithm().getAlgName() + "with"
					+ (key.getAlgorithm().equals("EC") ? "ECDSA" : key.getAlgorithm()), provider);
			sig.initVerify(key);
			sig.update(content);
			simpleSignatureData = content;
			verifyResult = sig.verify(signerInfo.getEncryptedDigest());
		} catch (PKCS7Exception e) {
			throw e;
		} catch (java.security.SignatureException e) {
			verifyResult = false;
		} catch (Exception e) {
			throw new PKCS7Exception(e.toString());
		}
	}
}
