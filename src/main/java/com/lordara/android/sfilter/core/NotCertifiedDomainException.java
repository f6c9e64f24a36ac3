/*
 * Checked exception carrying only a message, for a domain that is not accepted.
 */
package com.lordara.android.sfilter.core;

public class NotCertifiedDomainException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotCertifiedDomainException(String detailMessage) {
		super(detailMessage);
	}

}
