package com.lordara.provider.pkix;

import java.security.Provider;

/**
 * The PKIX services of the library: an X.509 CertificateFactory that makes X509CertImpl
 * certificates and X509CRLImpl CRLs.
 */
public final class LordaraPKIXProvider extends Provider {

	public LordaraPKIXProvider() {
		super("LordaraPKIX", 1.1, "X.509 certificate factory");
		put("CertificateFactory.X.509", "com.lordara.x509.X509CertificateFactory");
		put("Alg.Alias.CertificateFactory.X509", "X.509");
	}
}
