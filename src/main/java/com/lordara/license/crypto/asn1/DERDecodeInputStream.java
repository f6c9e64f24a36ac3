/*
 * Wraps a stream and counts the bytes consumed, so the DER decoder can take a value's encoded size
 * as the difference between positions read before and after decoding it; unread bytes are
 * subtracted again.
 */
package com.lordara.license.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class DERDecodeInputStream extends PushbackInputStream
{
	private int position = 0;

	public DERDecodeInputStream(InputStream in) {
		super(in);
	}

	public int getPos() {
		return this.position;
	}

	public int read() throws IOException {
		int r;
		if((r = super.read()) != -1)
			position++;
		return r;
	}

	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int b1 = super.read(b, off, len);
		// Only positive counts are added, because -1 at end of stream would otherwise lower the
		// position.
		if(b1 > 0)
			position += b1;
		return b1;
	}

	public void unread(int b) throws IOException {
		super.unread(b);
		position--;
	}
}
