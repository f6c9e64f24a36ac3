package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.x509.x509CertificateInfo;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * The key manager of one signer or recipient: its certificate and private key. Without them it
 * only lets verification take the certificates that travel in the message.
 */
public class PKCS7RSAKey implements PKCS7KeyManager {
	private PrivateKey privateKey;
	private X509Certificate certificate;

	public PKCS7RSAKey() {
	}

	public PKCS7RSAKey(PrivateKey privateKey, X509Certificate certificate) {
		this.privateKey = privateKey;
		this.certificate = certificate;
	}

	/**
	 * Loads the private key file (with its password) and the certificate file.
	 */
	public PKCS7RSAKey(String keyPath, String password, String certPath) throws Exception {
		this(INIHandlerKeyPair.loadPrivateKey(keyPath, password), x509CertificateInfo.loadCertificateFromFile(certPath));
	}

	public X509Certificate getCertificate(IssuerAndSerialNumber issuerSerial) {
		if (certificate != null && (issuerSerial == null || issuerSerial.matches(certificate)))
			return certificate;
		return null;
	}

	public PrivateKey getPrivateKey(IssuerAndSerialNumber issuerSerial) {
		if (certificate == null || issuerSerial == null || issuerSerial.matches(certificate))
			return privateKey;
		return null;
	}
}
