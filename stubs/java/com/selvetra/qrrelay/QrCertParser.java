package com.selvetra.qrrelay;

import android.content.Context;
import android.util.Base64;

import com.lordara.xsafe.cert.CertificateManager;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the QR certificate-copy SDK's parser. The real SDK reads a relay session from the
 * QR code and fetches the certificate over a channel trusted by the given keystore. This stand-in
 * takes the certificate and its encrypted private key from the QR text itself, as two Base64
 * blocks joined by '$' (certificate DER, then private key), and saves them with the app's
 * certificate store.
 */
public class QrCertParser {

	public byte[] certData;
	public byte[] keyData;

	public QrCertParser(String scanResult, String keyStoreName, Context context) throws QRRelayException {
		if (scanResult == null) {
			throw new IllegalStateException("QR 코드가 없습니다.");
		}
		String[] parts = scanResult.trim().split("\\$");
		if (parts.length != 2) {
			throw new QRRelayException("인증서 복사용 QR 코드가 아닙니다.");
		}
		try {
			certData = Base64.decode(parts[0], Base64.DEFAULT);
			keyData = Base64.decode(parts[1], Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new QRRelayException("인증서 복사용 QR 코드가 아닙니다.");
		}
	}

	/** Saves the certificate and key into the certificate store; false when they are not valid. */
	public boolean saveCert(byte[] cert, byte[] key, Context context) {
		try {
			X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(cert));
			new CertificateManager().saveCertificate(x509, key);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
