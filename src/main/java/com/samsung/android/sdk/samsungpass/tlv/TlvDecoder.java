package com.samsung.android.sdk.samsungpass.tlv;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Reads little-endian TLVs: a 2-byte tag, a 2-byte length, then the value. Every read advances one
 * shared position.
 */
public class TlvDecoder {
	private ByteBuffer buffer;
	private short curTag;

	/**
	 * decode <tag #> <length> <value> structure.
	 * 
	 * @param tag
	 *            : a tag to decode
	 * @param inputBytes
	 *            : input array include all TLV.
	 * @return TlvDecoder
	 */
	public static TlvDecoder newDecoder(short tag, byte[] inputBytes, int off,
			int length) {
		return new TlvDecoder(tag, inputBytes, off, length);

	}

	public static TlvDecoder newDecoder(short tag, byte[] inputBytes) {
		return newDecoder(tag, inputBytes, 0, inputBytes.length);
	}

	private TlvDecoder(short tag, byte[] inputBytes, int off, int length) {
		if (inputBytes == null || length == 0) {
			throw new IllegalStateException(
					"input array is NULL or EMPTY. tag = " + tag);
		}
		buffer = ByteBuffer.wrap(inputBytes, off, length).order(
				ByteOrder.LITTLE_ENDIAN);
		short decodedTag;
		if ((decodedTag = buffer.getShort()) != tag) {
			throw new IllegalStateException("cannot decode tag. decodedTag = "
					+ decodedTag + ", tag = " + tag);
		}
		short decodedLength;
		// The declared length must equal the input length minus the 4-byte header. For example, 10
		// input bytes need a length field of 6, and trailing bytes are rejected.
		if ((decodedLength = buffer.getShort()) != length - 4) {
			throw new IllegalStateException(
					"length mismatch. decodedLength = " + decodedLength
							+ ", length - 4 = " + (length - 4));
		}
	}

	/**
	 * should be used in case that TLV includes multiple TLVs or Array type TLV.
	 */
	public byte[] getTlv() {
		// The position is an index into the backing array, which is why the copies below index
		// buffer.array() directly.
		int position = buffer.position();
		curTag = buffer.getShort();
		short length = buffer.getShort();
		int next = position + 4 + length;
		// The slice includes the nested header, so it can be passed straight to another decoding
		// constructor.
		byte[] result = Arrays.copyOfRange(buffer.array(), position, next);
		// position() throws if next lies beyond the limit, and that is reported as
		// IllegalStateException.
		try {
			((Buffer) buffer).position(next);
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException(
					"Tlv length is mismatch. position = " + position
							+ ", length = " + length, e);
		}
		return result;
	}

	public short getCurTag() {
		return this.curTag;
	}

	/**
	 * Returns every unread byte without moving the position.
	 */
	public byte[] getValue() {
		return Arrays.copyOfRange(buffer.array(), buffer.position(),
				buffer.position() + buffer.remaining());
	}

	public byte getByte() {
		return buffer.get();
	}

	/**
	 * Signed read, so stored values above 0x7FFF come back negative.
	 */
	public short getUint16() {
		return buffer.getShort();
	}

	public int getUint32() {
		return buffer.getInt();
	}

	/**
	 * check whether the next tag equals the input tag, without consuming it
	 * 
	 * @param tag
	 *            : a tag to check
	 * @return boolean: result of check
	 */
	public boolean isTag(short tag) {
		boolean res = false;
		short decTag;
		// With fewer than 2 bytes left there is no tag, so the answer is false.
		if (buffer.remaining() >= 2) {
			int prev = buffer.position();
			if ((decTag = buffer.getShort()) == tag) {
				res = true;
			}
			((Buffer) buffer).position(prev);
		}
		return res;
	}
}
