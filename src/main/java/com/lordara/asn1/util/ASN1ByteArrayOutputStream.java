package com.lordara.asn1.util;

import java.io.ByteArrayOutputStream;

/**
 * A ByteArrayOutputStream that hands out its buffer without copying it.
 */
public class ASN1ByteArrayOutputStream extends ByteArrayOutputStream {

	public ASN1ByteArrayOutputStream() {
		super();
	}

	public ASN1ByteArrayOutputStream(int size) {
		super(size);
	}

	/**
	 * The internal buffer; only the first getValidBytes() octets are written.
	 */
	public byte[] getBuffer() {
		return buf;
	}

	public int getValidBytes() {
		return count;
	}
}
