package com.lordara.pki.util;

import java.io.IOException;

/**
 * Base64 of the PKI utilities: com.lordara.core.util.Base64Util does the coding; here encoding
 * declares the IOException its callers handle.
 */
public class Base64Util {

	public static byte[] encode(byte[] data) throws IOException {
		return com.lordara.core.util.Base64Util.encode(data);
	}

	public static byte[] encode(byte[] data, boolean wrap) throws IOException {
		return com.lordara.core.util.Base64Util.encode(data, wrap);
	}

	public static byte[] decode(byte[] data) throws IOException {
		return com.lordara.core.util.Base64Util.decode(data);
	}

	/**
	 * Encodes the first n (at most 3) bytes of in as 4 characters into out, padded with '='.
	 */
	public static void encodeBlock(byte[] in, int n, byte[] out) {
		com.lordara.core.util.Base64Util.encodeBlock(in, n, out);
	}
}
