/*
 * Forwards straight to a web view screen. onCreate builds a URL from the image server host, a path
 * produced by decodeString and the suffix from Util.htmlAddCurrentDate. It packs that URL, two
 * title strings and two boolean flags into a DataSet under keys that decodeString also produces.
 * It then starts SimpleWebViewAcitivity and finishes itself, so going back from the web view skips
 * this screen.
 */
package com.selrilia.bank.sbank.common.spinpad;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.hybrid.SimpleWebViewAcitivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;

public class SpinpadGuideActivity extends CommonFragmentActivity {
	private static final byte[] encodedBytes = { 1, 52, 71, -56, 11, -3, -2,
			5, 8, 15, -13, 4, 15, -20, -10, 9, 8, -67, 18, 2, -12, 4, 61, -35,
			-28, 8, -4, -1, 16, -2, 54, -57, -4, 9, -8, 66, -57, -11, 8, 2, 46,
			11, -3, -2, 5, 8, 15, -13, 4, 14, -28, 7, 11, -3, -2, 5, 8, 15,
			-13, 4, 33, -49, 7, 22, 12, 11, -3, -2, 5, 8, 15, -13, 4, 16, -33,
			20, 15, -20, -10, 9, 8, 11, -3, -2, 5, 8, 15, -13, 4, 19, -30, 0,
			-4, 6, 24, 12 };
	private static int seedValue = 112;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String url = SBConst.getImageServerHost()
				+ decodeString(encodedBytes[0], -encodedBytes[10],
						-encodedBytes[10]) + Util.htmlAddCurrentDate();

		DataSet param = new DataSet();
		// Every key passed to setData is built by decodeString from entries of encodedBytes, so
		// changing the table changes the keys the web view screen reads.
		param.setData(
				decodeString(encodedBytes[91], encodedBytes[91] | 0x25,
						encodedBytes[91]), url);
		param.setData(
				decodeString(encodedBytes[91], encodedBytes[91],
						encodedBytes[19]), getString(R.string.Spinpad_화면명));
		param.setData(decodeString(encodedBytes[91], encodedBytes[22],
				encodedBytes[7]), getString(R.string.Spinpad_이용안내));
		param.setData(
				decodeString(encodedBytes[91], encodedBytes[91] | 0x30,
						encodedBytes[19]), true);
		param.setData(
				decodeString(encodedBytes[91], encodedBytes[91] | 0x4d,
						encodedBytes[11]), false);

		// The web view receives the packed DataSet as its parameters.
		moveToNext(SimpleWebViewAcitivity.class, param);
		finish();
	}

	// Decodes an obfuscated string from the byte table
	private static String decodeString(final int seed, final int offset,
			final int length) {
		// Output is length + 12 bytes, so the call with length 13 yields 25 bytes. The first byte
		// is 115 - seed * 68, cast to byte, and each later byte adds 1 minus data[position],
		// reading from offset + 4 upward.
		final byte[] data = encodedBytes;
		int position = offset + 4;
		int value = 115 - seed * 68;
		final byte[] array = new byte[length + 12];
		final int limit = array.length - 1;
		if (data == null) {
			value = limit + -position++ + 1;
		}
		for (int j = 0;; ++j) {
			array[j] = (byte) value;
			if (j == limit) {
				break;
			}
			value = value + -data[position++] + 1;
		}
		// The two-argument String constructor uses 0 as the high byte, so each char equals the
		// byte value 0 to 255. intern returns the shared instance for equal text.
		return new String(array, 0).intern();
	}
}
