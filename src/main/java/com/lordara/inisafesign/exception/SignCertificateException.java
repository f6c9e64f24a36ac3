/*
 * Thrown by CertManager with code SE_1301 when no certificate is found; constructors delegate to
 * INISAFESignException.
 */
package com.lordara.inisafesign.exception;

public class SignCertificateException extends INISAFESignException {
	public SignCertificateException() {
		super();
	}

	public SignCertificateException(Exception e) {
		super(e);
	}

	public SignCertificateException(String s) {
		super(s);
	}
}
