package com.lordara.cryptox.util;

import java.io.IOException;

/**
 * Base64 of the cryptox API: com.lordara.core.util.Base64Util does the coding; here encoding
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
}
