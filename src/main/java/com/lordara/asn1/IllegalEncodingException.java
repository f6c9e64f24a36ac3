package com.lordara.asn1;

/**
 * Base of the ASN.1 coding errors. The encoders and decoders raise it from methods that declare
 * no exception, so it is unchecked.
 */
public class IllegalEncodingException extends RuntimeException {

	public IllegalEncodingException() {
		super();
	}

	public IllegalEncodingException(String msg) {
		super(msg);
	}
}
