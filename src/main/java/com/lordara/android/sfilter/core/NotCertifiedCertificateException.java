/*
 * Checked exception carrying only a message, for a certificate that is not accepted.
 */
package com.lordara.android.sfilter.core;

public class NotCertifiedCertificateException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotCertifiedCertificateException(String detailMessage) {
		super(detailMessage);
	}

}
