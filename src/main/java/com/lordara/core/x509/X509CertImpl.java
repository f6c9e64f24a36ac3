package com.lordara.core.x509;

import java.io.InputStream;
import java.security.cert.CertificateException;

/**
 * The same certificate class as com.lordara.x509.X509CertImpl, under the name this package's callers use.
 */
public class X509CertImpl extends com.lordara.x509.X509CertImpl {

	public X509CertImpl() {
	}

	public X509CertImpl(byte[] encoded) throws CertificateException {
		super(encoded);
	}

	public X509CertImpl(InputStream in) throws CertificateException {
		super(in);
	}
}
