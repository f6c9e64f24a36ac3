package com.lordara.license.crypto.asn1;

import java.io.ByteArrayOutputStream;

/**
 * class for DER encoding.
 * Written byte arrays are stored in reverse order on the BAOS.
 * Bytes will be reconverted to normal order 
 * when receiving the byte[] from "toByteArray"
 * 
 */
public class DEREncodeOutputStream extends ByteArrayOutputStream
{
	public DEREncodeOutputStream(int length) {
		super(length);
	}

	private static byte[] reverse(byte[] b) {
		for(int i = 0, j = b.length - 1; i < j; i++, j--) {
			byte tmp = b[i];
			b[i] = b[j];
			b[j] = tmp;
		}
		return b;
	}

	/**
	 * returns the reconverted byte[]. See class header comment.
	 */
	public synchronized byte[] toByteArray() {
		// Example: writing {1,2} then {3} stores 2,1,3 and returns 3,1,2, so later writes come
		// first. Encoders therefore write contents before length and tag.
		return reverse(super.toByteArray());
	}

	public void write(int b) {
		// A single octet needs no reversal.
		super.write(b);
	}

	public void write(byte[] b) {
		/* Reverse a copy so that the caller's array stays unchanged */
		byte[] cl = (byte[])b.clone();
		super.write(reverse(cl), 0, cl.length);
	}

	public void write(byte[] buff, int s, int l) {
		/* Reverse a copy of the range so that the caller's array stays unchanged */
		byte[] b = new byte[l];
		for(int i = 0; i < l; i++)
			b[i] = buff[s + i];
		super.write(reverse(b), 0, l);
	}
}
