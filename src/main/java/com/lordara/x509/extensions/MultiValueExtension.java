package com.lordara.x509.extensions;

import java.security.cert.X509Certificate;
import java.util.Properties;

/**
 * An extension filled from numbered properties (prefix + "1." ..., prefix + "2." ...).
 */
public interface MultiValueExtension {
	public boolean loadExtension(boolean critical, String value, X509Certificate issuerCert, String prefix,
			Properties prop);
}
