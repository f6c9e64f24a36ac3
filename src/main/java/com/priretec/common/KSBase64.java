/*
 * Encodes bytes to padded Base64-style byte arrays and decodes such strings back. encodeTable maps
 * each 6-bit value to an output byte, and decodeTable, filled in the static block, gives the
 * reverse lookup. Both directions work on 3-byte groups as four 6-bit values, and the final short
 * group is padded with '='.
 */
package com.priretec.common;

import java.io.Serializable;

public class KSBase64 implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final byte[] encodeTable = new byte[]{
		65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
		75, 76, 77, 78, 79, 80, 81, 82, 83, 84,
		85, 86, 87, 88, 89, 90, 97, 98, 99, 100,
		101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
		111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
		121, 122, 48, 49, 50, 51, 52, 53, 54, 55,
		56, 57, 43, 47};

	/**
	 * Indexed by char code, so decode input must use chars below 128; any char outside A–Z, a–z,
	 * 0–9, '+' and '/' reads as 0.
	 */
	private static final byte[] decodeTable = new byte[128];

	static {
		for (int i = 'A'; i <= 'Z'; i++) {
			decodeTable[i] = (byte)(i-'A');
		}

		for (int i = 'a'; i <= 'z'; i++) {
			decodeTable[i] = (byte)(i-'a'+26);
		}

		for (int i = '0'; i <= '9'; i++) {
			decodeTable[i] = (byte)(i-'0'+52);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	/**
	 * Output length is 4 * ceil(n / 3): e.g. 5 input bytes leave remain 2, so ret holds 8 bytes,
	 * one full group followed by three symbols and one '='. Empty input gives an empty array.
	 */
	public static byte[] encode(byte[] data) {
		int remain = data.length % 3;
		byte[] ret;

		if (remain == 0) {
			ret = new byte[(4 * data.length ) / 3];
		} else {
			ret = new byte[4 * ((data.length ) / 3 + 1)];
		}

		int pos = 0;
		int converseInt = data.length-remain;

		// Only complete 3-byte groups are handled here; the switch below writes the last partial
		// group into the final four slots.
		for (int i = 0; i < converseInt; i += 3) {
			int b1 = data[i] & 0xFF;
			int b2 = data[i+1] & 0xFF;
			int b3 = data[i+2] & 0xFF;

			ret[pos] = encodeTable[(b1 >>> 2) & 0x3F];
			ret[pos+1] = encodeTable[((b1 << 4) | (b2 >>> 4)) & 0x3F];
			ret[pos+2] = encodeTable[((b2 << 2) | (b3 >>> 6)) & 0x3F];
			ret[pos+3] = encodeTable[b3 & 0x3F];

			pos += 4;
		}

		switch (remain) {
		case 1:
			int b1 = data[data.length-1] & 0xFF;
			ret[ret.length-4] = encodeTable[(b1 >>> 2) & 0x3F];
			// The low two bits of the lone byte become the top of the second symbol, filled out
			// with zero bits.
			ret[ret.length-3] = encodeTable[(b1 << 4) & 0x3F];
			ret[ret.length-2] = '=';
			ret[ret.length-1] = '=';
			break;
		case 2:
			b1 = data[data.length-2] & 0xFF;
			int b2 = data[data.length-1] & 0xFF;
			ret[ret.length-4] = encodeTable[(b1 >>> 2) & 0x3F];
			ret[ret.length-3] = encodeTable[((b1 << 4) | (b2 >>> 4)) & 0x3F];
			ret[ret.length-2] = encodeTable[(b2 << 2) & 0x3F];
			ret[ret.length-1] = '=';
			break;
		}

		return ret;
	}

	/**
	 * Expects at least 2 characters and a length that is a multiple of 4; the size comes from the
	 * padding, e.g. 8 characters ending in one '=' give (2 - 1) * 3 + 2 = 5 bytes.
	 */
	public static byte[] decode(String data) {
		byte[] ret;

		if (data.charAt(data.length()-2) == '=') {
			ret = new byte[(data.length() / 4 - 1) * 3 + 1];
		} else if (data.charAt(data.length()-1) == '=') {
			ret = new byte[(data.length() / 4 - 1) * 3 + 2];
		} else {
			ret = new byte[(data.length() / 4) * 3];
		}

		int pos = 0;
		// Stops before the last quartet, which the branches below decode according to its padding.
		for (int i = 0; i < data.length()-4; i += 4) {
			byte b1 = decodeTable[data.charAt(i)];
			byte b2 = decodeTable[data.charAt(i+1)];
			byte b3 = decodeTable[data.charAt(i+2)];
			byte b4 = decodeTable[data.charAt(i+3)];

			// decodeTable values are 0..63, so the shifts need no sign masking, and the byte cast
			// drops the bits above 8.
			ret[pos] = (byte)((b1 << 2) | (b2 >> 4));
			ret[pos+1] = (byte)((b2 << 4) | (b3 >> 2));
			ret[pos+2] = (byte)((b3 << 6) | b4);

			pos += 3;
		}

		if (data.charAt(data.length()-2) == '=') {
			byte b1 = decodeTable[data.charAt(data.length()-4)];
			byte b2 = decodeTable[data.charAt(data.length()-3)];
			ret[ret.length-1] = (byte)((b1 << 2) | (b2 >> 4));
		} else if (data.charAt(data.length()-1) == '=') {
			byte b1 = decodeTable[data.charAt(data.length()-4)];
			byte b2 = decodeTable[data.charAt(data.length()-3)];
			byte b3 = decodeTable[data.charAt(data.length()-2)];
			ret[ret.length-2] = (byte)((b1 << 2) | (b2 >> 4));
			ret[ret.length-1] = (byte)((b2 << 4) | (b3 >> 2));
		} else {
			byte b1 = decodeTable[data.charAt(data.length()-4)];
			byte b2 = decodeTable[data.charAt(data.length()-3)];
			byte b3 = decodeTable[data.charAt(data.length()-2)];
			byte b4 = decodeTable[data.charAt(data.length()-1)];

			ret[ret.length-3] = (byte)((b1 << 2) | (b2 >> 4));
			ret[ret.length-2] = (byte)((b2 << 4) | (b3 >> 2));
			ret[ret.length-1] = (byte)((b3 << 6) | b4);
		}

		return ret;
	}
}
