package com.lordara.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64 (RFC 2045 alphabet) on byte arrays and streams. Decoding skips line breaks and any other
 * character outside the alphabet.
 */
public class Base64Util {
	private static final byte[] ALPHABET =
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final int[] VALUES = new int[256];
	private static final int LINE = 64;

	static {
		java.util.Arrays.fill(VALUES, -1);
		for (int i = 0; i < ALPHABET.length; i++)
			VALUES[ALPHABET[i]] = i;
	}

	/**
	 * Encodes the first n (at most 3) bytes of in as 4 characters into out, padded with '='.
	 */
	public static void encodeBlock(byte[] in, int n, byte[] out) {
		if (n > 3)
			n = 3;
		int b0 = in[0] & 0xff;
		int b1 = n > 1 ? in[1] & 0xff : 0;
		int b2 = n > 2 ? in[2] & 0xff : 0;
		out[0] = ALPHABET[b0 >> 2];
		out[1] = ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)];
		out[2] = n > 1 ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : (byte) '=';
		out[3] = n > 2 ? ALPHABET[b2 & 0x3f] : (byte) '=';
	}

	public static byte[] encode(byte[] data) {
		return encode(data, false);
	}

	/**
	 * With wrap, a line break follows every 64 characters.
	 */
	public static byte[] encode(byte[] data, boolean wrap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream((data.length + 2) / 3 * 4 + 4);
		byte[] in = new byte[3];
		byte[] block = new byte[4];
		int chars = 0;
		for (int i = 0; i < data.length; i += 3) {
			int n = Math.min(3, data.length - i);
			System.arraycopy(data, i, in, 0, n);
			encodeBlock(in, n, block);
			out.write(block, 0, 4);
			chars += 4;
			if (wrap && chars == LINE && i + 3 < data.length) {
				out.write('\n');
				chars = 0;
			}
		}
		return out.toByteArray();
	}

	public static byte[] decode(String s) {
		return decode(s.getBytes());
	}

	public static byte[] decode(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 3 / 4);
		int acc = 0, bits = 0;
		for (int i = 0; i < data.length; i++) {
			int c = data[i] & 0xff;
			if (c == '=')
				break;
			int v = VALUES[c];
			if (v < 0)
				continue;
			acc = (acc << 6) | v;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				out.write((acc >> bits) & 0xff);
			}
		}
		return out.toByteArray();
	}

	/**
	 * Decodes all of in into out.
	 */
	public static void decode(InputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0)
			buf.write(chunk, 0, n);
		out.write(decode(buf.toByteArray()));
	}
}
