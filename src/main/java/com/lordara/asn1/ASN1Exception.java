package com.lordara.asn1;

/**
 * Exception used to report ASN.1 decoding errors.
 */
public class ASN1Exception extends IllegalEncodingException {

	/**
	 * getCause returns this field. The cause is never passed to the superclass.
	 */
	private Throwable cause;

	/**
	 * Creates an <CODE>ASN1Exception</CODE> with a root cause.
	 * 
	 * @param ex
	 *            the root cause
	 */
	public ASN1Exception(Exception ex) {
		// No message is passed to the superclass here.
		cause = ex;
	}

	/**
	 * Creates an <CODE>ASN1Exception</CODE> with a message.
	 * 
	 * @param msg
	 *            the exception message
	 */
	public ASN1Exception(String msg) {
		super(msg);
		cause = null;
	}

	/**
	 * Creates an <CODE>ASN1Exception</CODE> with a root cause and a message.
	 * 
	 * @param ex
	 *            the root cause
	 * @param msg
	 *            the exception message
	 */
	public ASN1Exception(Exception ex, String msg) {
		super(msg);
		this.cause = ex;
	}

	public Throwable getCause() {
		return cause;
	}
}
