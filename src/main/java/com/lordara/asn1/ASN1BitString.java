package com.lordara.asn1;

import java.io.Serializable;

/**
 * Container for Bitstring data. <CODE>ASN1BitString</CODE> provides convenient
 * accessor methods to access BIT STRING data in numerous formats.
 */
public class ASN1BitString implements Serializable {
	/**
	 * Bits are stored most significant first. The low unused bits of the last byte are not part of
	 * the string.
	 */
	private byte[] value;
	private int unused;

	// BITMASKS and CLEARMASKS used to get and set bits.
	private static final byte[] BITMASKS = { (byte) 0x80, (byte) 0x40,
			(byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02,
			(byte) 0x01 };

	/**
	 * CLEARMASKS[n] keeps the high 8 - n bits. For example, unused 3 gives 0xF8.
	 */
	private static final byte[] CLEARMASKS = { (byte) 0xFF, (byte) 0xFE,
			(byte) 0xFC, (byte) 0xF8, (byte) 0xF0, (byte) 0xE0, (byte) 0xC0,
			(byte) 0x80, (byte) 0x00 };

	/**
	 * Default constructor. Creates empty <CODE>ASN1BitString</CODE>.
	 */
	public ASN1BitString() {
		value = null;
		unused = 0;
	}

	/**
	 * Creates an <CODE>ASN1BitString</CODE> using the specified bit string
	 * value.
	 * 
	 * @param unused
	 *            the number of unused bits
	 * @param val
	 *            the BIT STRING value
	 */
	public ASN1BitString(int unused, byte[] val) {
		this.unused = unused;
		// The array is copied, so later changes by the caller do not reach this object. A null val
		// throws NullPointerException.
		this.value = val.clone();
	}

	/**
	 * Creates an <CODE>ASN1BitString</CODE> using the specified bit string
	 * value.
	 * 
	 * @param val
	 *            the BIT STRING value
	 */
	public ASN1BitString(boolean[] val) {
		setFromBooleanArray(val);
	}

	/**
	 * Creates an <CODE>ASN1BitString</CODE> using the specified bit string
	 * value.
	 * 
	 * @param val
	 *            the BIT STRING value
	 * @param adj
	 *            specifies whether trailing zeroes, if any, should be removed
	 */
	public ASN1BitString(boolean[] val, boolean adj) {
		setFromBooleanArray(val, adj);
	}

	/**
	 * Sets BIT STRING value using the specified byte array.
	 * 
	 * @param val
	 *            the BIT STRING value
	 */
	public void setByteArray(byte[] val) {
		// Unlike the constructor, this stores the caller's array without copying it.
		value = val;
	}

	/**
	 * Sets unused bits in BIT STRING value.
	 * 
	 * @param n
	 *            the number of unused bits
	 */
	public void setUnusedBits(int n) {
		unused = n;
	}

	/**
	 * Gets number of unused bits in BIT STRING.
	 * 
	 * @return the number of unused bits in BIT STRING
	 */
	public int getUnusedBits() {
		return unused;
	}

	/**
	 * Retrieves the BIT STRING as a byte array. The unused portion of the last
	 * byte is cleared before the array is returned.
	 * 
	 * @return the BIT STRING value as a <CODE>byte</CODE> array
	 */
	public byte[] getAsByteArray() {
		if (value != null && unused > 0) {
			byte last = value[value.length - 1];
			// The stored array is masked in place, and that same array is returned.
			value[value.length - 1] = ((byte) (CLEARMASKS[unused] & last));
		}
		return value;
	}

	/**
	 * Retrieves the BIT STRING as a boolean array. This function returns a
	 * boolean array representing only the number of bits in the BIT STRING.
	 * 
	 * @return the BIT STRING value as a <CODE>boolean</CODE> array
	 */
	public boolean[] getAsBooleanArray() {
		if (value != null) {
			// For example, 2 bytes with 3 unused bits give 13 booleans.
			int bits = value.length * 8 - unused;
			boolean[] ret = new boolean[bits];
			// k is computed from i after i is incremented, so it always indexes byte i / 8.
			for (int i = 0, j = 0, k = 0; i < bits; i++, j = (j + 1) % 8, k = (i / 8)) {
				ret[i] = (value[k] & BITMASKS[j]) != 0;
			}
			return ret;
		}
		return null;
	}

	/**
	 * Sets the BIT STRING value from boolean array.
	 * 
	 * @param arr
	 *            the boolean array representing the BIT STRING value
	 */
	public void setFromBooleanArray(boolean[] arr) {
		setFromBooleanArray(arr, false);
	}

	/**
	 * Sets the BIT STRING value from boolean array.
	 * 
	 * @param arr
	 *            the boolean array representing the BIT STRING value
	 * @param adj
	 *            specifies whether trailing zeroes, if any, should be removed
	 */
	public void setFromBooleanArray(boolean[] arr, boolean adj) {

		int l = arr.length;

		if (adj) {
			// An all-false or empty array stops with l at zero, giving an
			// empty bit string.
			while (l > 0 && !arr[l - 1]) {
				l--;
			}
		}
		int bytes = l / 8;

		if (l % 8 == 0) {
			unused = 0;
		} else {
			// For example, 13 bits give unused 3 and 2 bytes.
			unused = 8 - (l % 8);
		}

		if (unused > 0) {
			bytes++;
		}

		byte[] newVal = new byte[bytes];
		// An empty array makes bytes 0, so there is no last byte to clear.
		if (bytes > 0) {
			newVal[bytes - 1] = 0;
		}

		// loops over using mask checks and index increases
		for (int i = 0, j = 0, k = 0; i < l; i++, j = (j + 1) % 8, k = (i / 8)) {

			if (arr[i]) {
				newVal[k] |= BITMASKS[j];
			} else {
				newVal[k] &= ~BITMASKS[j];
			}
		}

		value = newVal;
	}
}
