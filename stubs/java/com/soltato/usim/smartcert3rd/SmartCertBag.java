package com.soltato.usim.smartcert3rd;

/**
 * Stand-in for the USIM smart-certificate SDK's certificate and private key pair read from storage.
 */
public class SmartCertBag {
	private final byte[] certificate;
	private final byte[] privateKey;

	public SmartCertBag(byte[] certificate, byte[] privateKey) {
		this.certificate = certificate;
		this.privateKey = privateKey;
	}

	public byte[] getCertificate() {
		return certificate;
	}

	public byte[] getPrivateKey() {
		return privateKey;
	}
}
