/*
 * Checks whether a certificate is trusted by running PKIX path validation against the CAs in the
 * platform's default trust store, with revocation checking off; a null certificate or any failure
 * gives false.
 */
package com.lordara.pkcs.pkcs7;

import java.security.KeyStore;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PKCS7ManageCert implements PKCS7TrustManager {
	
	@Override
	public boolean checkCertificate( X509Certificate verKey )
	{
		if (verKey == null) {
			return false;
		}
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted CAs.
			tmf.init((KeyStore) null);
			Set<TrustAnchor> anchors = new HashSet<TrustAnchor>();
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					for (X509Certificate ca : ((X509TrustManager) tm).getAcceptedIssuers()) {
						anchors.add(new TrustAnchor(ca, null));
					}
				}
			}
			PKIXParameters params = new PKIXParameters(anchors);
			params.setRevocationEnabled(false);
			// The path holds only the given certificate, so it validates only when one of the
			// anchors issued it directly.
			CertPath path = CertificateFactory.getInstance("X.509")
					.generateCertPath(Collections.singletonList(verKey));
			CertPathValidator.getInstance("PKIX").validate(path, params);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
