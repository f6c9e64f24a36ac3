/*
 * Reads DER-encoded elements from a byte stream. Call decodeTagAndLength first: it stores the tag
 * and value length, which getTag, getLength, getOctets() and skipValue then use. Length bytes are
 * accepted in short form or in long form with up to four bytes. An indefinite length or an early
 * end of data raises an IOException.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SimpleDERCoder {

	public static final int TAG_CONSTRUCTED = 32;

	public static final int INDEF_LEN = -1;

	private static final byte[] stringTable =
			new byte[] { 18, -11, 89, 85, 6, -11, 6, -71, 73, 10, -83, 13, 4,
					27, 1, 1, 3, 5, -5, 11, -15, -69, 76, -7, 9, -7,
					13, -12, -72, 78, 1, 5, -84, 83, 2, -5, 0, -1, 3, 2 };

	protected InputStream input = null;

	protected int tag;

	protected int valueLength;

    // Builds a message string by accumulating byte deltas from stringTable.
    private static String decodeText(int L, int s, int n) {
        // The result is 18*L+10 bytes long. Each step writes the running value b, then adds the
        // next stringTable delta, and stops once the last slot is written.
        byte[] data = new byte[18 * L + 10];
        int offset = 0 - 1;
        int b = 102 - s * 29;
        n = 12 - n * 9;
        int end = data.length - 1;
        if (stringTable == null)
            b = n + end;
        do {
            offset++;
            n++;
            data[offset] = (byte) b;
            if (offset == end)
                return new String(data, 0);
            b += stringTable[n];
        } while (true);
    }

	public SimpleDERCoder(InputStream in) {
		input = in;
	}

	public SimpleDERCoder(byte[] data) {
		this(new ByteArrayInputStream(data));
	}

	public boolean decodeTagAndLength() throws IOException {
		tag = getOctet();
		int firstLenByte = getOctet();
		// A lone 0x80 is the indefinite form, which DER forbids. valueLength is set to INDEF_LEN
		// before the throw.
		if (firstLenByte == 0x80) {
			valueLength = INDEF_LEN;
			throw new IOException(decodeText(stringTable[14], stringTable[14],
					stringTable[36]));
		}
		else if ((firstLenByte & 0x80) == 0) {
			valueLength = firstLenByte;
		}
		else {
			valueLength = 0;
			// Long form: the low seven bits count the big-endian length bytes that follow, so 0x82
			// 0x01 0x00 gives 256.
			int len = firstLenByte & 0x7F;
			if (len > 4) {
				throw new IOException("DER length field too long: " + len);
			}
			for (int i = 0; i < len; i++) {
				int b = getOctet();
				valueLength = (valueLength << 8) | b;
			}
			// Four length bytes with the top bit set shift into a negative int.
			if (valueLength < 0) {
				throw new IOException("Invalid DER length: " + valueLength);
			}
		}
		return true;
	}

	public int getLength() {
		return valueLength;
	}

	public int getOctet() throws IOException {
		int data = input.read();
		if (data < 0) {
			throw new IOException(decodeText(stringTable[36], stringTable[36],
					stringTable[14]));
		}
		return data;
	}

	public byte[] getOctets() throws IOException {
		return getOctets(valueLength);
	}

	public byte[] getOctets(int len) throws IOException {
		if (len < 0) {
			throw new IOException("Invalid DER length: " + len);
		}
		byte[] octet = new byte[len];
		int off = 0;
		// A single read may return fewer bytes than asked, so the loop repeats until len bytes are
		// filled.
		while (off < len) {
			int n = input.read(octet, off, len - off);
			if (n < 0) {
				throw new IOException("Unexpected end of DER data");
			}
			off += n;
		}
		return octet;
	}

	public int getTag() {
		return tag;
	}

	public void skip() throws IOException {
		decodeTagAndLength();
		skipValue();
	}

	public void skipValue() throws IOException {
		if (valueLength < 0) {
			throw new IOException("Invalid DER length: " + valueLength);
		}
		input.skip(valueLength);
	}
}
