/*
 * Base64-encodes the bytes written through it, three input bytes at a time, and writes each
 * four-char block to the wrapped stream, with a line break after every 64 encoded chars. The
 * two-argument constructor writes a header built from the type name at once and keeps a matching
 * footer. flush encodes any leftover partial group, ends the line and writes the footer once, then
 * drops it. close goes through FilterOutputStream.close, which calls flush before closing the
 * wrapped stream.
 */
package com.lordara.android.sfilter.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PEMOutputStream extends FilterOutputStream {
	private byte[] encodedBuffer = new byte[4];
	/**
	 * Holds up to three raw bytes waiting to be encoded; inputCount says how many are valid, from
	 * 0 to 3 between calls.
	 */
	private byte[] inputBuffer = new byte[3];
	private int inputCount = 0;
	private byte[] header;
	private byte[] footer;
	/**
	 * Grows by 4 per block, so it reaches exactly 64 after 16 blocks, which is 48 input bytes.
	 */
	private int lineLength = 0;
	private static final String[] strings;

	static {
		strings = new String[3];
		strings[0] = decrypt("".toCharArray());
		strings[1] = decrypt("".toCharArray());
		strings[2] = decrypt("".toCharArray());
	}

	/**
	 * Restores an obfuscated string by XOR with a repeating five-value key.
	 */
	private static String decrypt(char[] chars) {
		int length = chars.length;
		int i = 0;

		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 65;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}

		return new String(chars).intern();
	}

	/**
	 * Leaves header and footer null, so no header is written and flush writes no footer.
	 */
	public PEMOutputStream(OutputStream out) throws IOException {
		super(out);
	}

	public PEMOutputStream(OutputStream out, String type) throws IOException {
		super(out);

		// Header and footer both put the type and the same suffix together and differ only in
		// their prefix; getBytes uses the platform default charset.
		this.header = new String(strings[1] + type + strings[2]).getBytes();
		this.footer = new String(strings[0] + type + strings[2]).getBytes();

		out.write(header);
	}

	@Override
	public void close() throws IOException {
		super.close();
		inputCount = 0;
	}

	@Override
	public void flush() throws IOException {
		if (inputCount > 0) {
			Base64Util.encodeBlock(inputBuffer, inputCount, encodedBuffer);
			out.write(encodedBuffer, 0, 4);
			inputCount = 0;
		}

		out.write('\n');

		if (footer != null) {
			out.write(footer);

			footer = null;
		}
	}

	@Override
	public void write(int b) throws IOException {
		// Keeps only the low eight bits, so 0x1FF is stored as 0xFF.
		inputBuffer[inputCount] = (byte) (b & 0xFF);

		inputCount++;

		if (inputCount >= inputBuffer.length) {
			Base64Util.encodeBlock(inputBuffer, inputCount, encodedBuffer);
			out.write(encodedBuffer, 0, 4);
			lineLength += 4;
			inputCount = 0;

			if (lineLength == 64) {
				out.write('\n');

				lineLength = 0;
			}
		}
	}

	@Override
	public void write(byte[] bytes) throws IOException {
		write(bytes, 0, bytes.length);
	}

	@Override
	public void write(byte[] bytes, int start, int len) throws IOException {
		int i = start;

		while (i < (start + len)) {
			// The byte is widened to an int, and write(int) masks it back to eight bits.
			write(bytes[i]);

			i++;
			if (IOUtils.flowFlag != 0)
				break;
		}
	}
}
