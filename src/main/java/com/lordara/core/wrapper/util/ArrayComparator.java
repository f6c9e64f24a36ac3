package com.lordara.core.wrapper.util;

/**
 * Byte array comparison in the order DER uses for SET OF: octet by octet as unsigned values, a
 * shorter array first when it is a prefix of the other.
 */
public class ArrayComparator {

	public static int compare(byte[] a, byte[] b) {
		int n = Math.min(a.length, b.length);
		for (int i = 0; i < n; i++) {
			int d = (a[i] & 0xff) - (b[i] & 0xff);
			if (d != 0)
				return d;
		}
		return a.length - b.length;
	}

	public static boolean equals(byte[] a, byte[] b) {
		return java.util.Arrays.equals(a, b);
	}
}
