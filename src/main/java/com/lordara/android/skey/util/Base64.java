package com.lordara.android.skey.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64 decoding of the keypad seed; line breaks in the input are skipped.
 */
public class Base64 {

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	/**
	 * Reads the decoded bytes of a Base64 stream.
	 */
	public static class InputStream extends java.io.FilterInputStream {

		java.io.InputStream decoded = null;

		public InputStream(java.io.InputStream in) {
			super(in);
		}

		private java.io.InputStream decoded() throws IOException {
			if (decoded == null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) != -1)
					bos.write(buf, 0, n);
				decoded = new ByteArrayInputStream(decode(bos.toByteArray()));
			}
			return decoded;
		}

		@Override
		public int read() throws IOException {
			return decoded().read();
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			return decoded().read(b, off, len);
		}
	}
}
