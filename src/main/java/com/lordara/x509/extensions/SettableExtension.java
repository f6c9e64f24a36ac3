package com.lordara.x509.extensions;

import java.security.cert.X509Certificate;

/**
 * An extension that can be filled from a text value (for example from a certificate profile).
 */
public interface SettableExtension {
	public boolean loadExtension(boolean critical, String value, X509Certificate issuerCert);
}
