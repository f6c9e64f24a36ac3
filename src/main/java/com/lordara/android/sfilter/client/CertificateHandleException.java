/*
 * Checked exception whose message carries an error code, such as CANCEL or EXCEED.
 */
package com.lordara.android.sfilter.client;

public class CertificateHandleException extends Exception {

	private static final long serialVersionUID = 1L;
	public static final String CANCEL = "Abort";
	public static final String EXCEED = "Exceed";
	
	public CertificateHandleException(String errorCode) {
		super(errorCode);
	}
}
