/*
 * Shows the UBIKey guide by opening an image-server page in the shared web view screen, then
 * finishes itself. The URL is the server host, a decoded path and a current-date suffix. That URL,
 * a title resource and two boolean flags go into a DataSet under decoded keys for
 * SimpleWebViewAcitivity.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.hybrid.SimpleWebViewAcitivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 
 * UBIKey 안내페이지 
 */
public class UBIKeyGuideAcitivity extends CommonFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 유비키 가이드 페이지 호출
		byte pathArg = encodedBytes[11];
		// The same table entry supplies both the size and the start offset, OR'd with 0x24 for the
		// start.
		String url = SBConst.getImageServerHost() + decodeString(pathArg, pathArg | 0x24, encodedBytes[11]) + Util.htmlAddCurrentDate();
		DataSet in = new DataSet();
		byte firstKeyArg = encodedBytes[6];
		in.setData(decodeString(firstKeyArg, firstKeyArg | 0x29, -encodedBytes[7]), url);
		in.setData(decodeString(encodedBytes[37], encodedBytes[41] - 1, -encodedBytes[7]), getString(R.string.UBIKEY_안내페이지_타이틀));
		byte flagKeyArg = encodedBytes[37];
		in.setData(decodeString(flagKeyArg, flagKeyArg | 8, -encodedBytes[7]), true);
		// Every decoded key here uses -encodedBytes[7] as the seed, so they all start from the
		// same first byte.
		in.setData(decodeString(encodedBytes[74], encodedBytes[11], -encodedBytes[7]), false); 
		// 화면 이동
		moveToNext(SimpleWebViewAcitivity.class, in);
		// Finishing right after launch means back from the web view skips this screen.
		finish();
	}

	/**
	 * Produces 24 - size * 2 bytes, so a larger size gives a shorter result. The first byte is the
	 * low eight bits of seed * 68 + 47, and each next byte adds encodedBytes[index] - 3, with
	 * index starting at 64 - start. Each byte becomes a char with a zero high byte.
	 */
	private static String decodeString(int size, int start, int seed) {
		int pos = 0;
		int index = 64 - start;
		byte[] src = encodedBytes;
		int value = seed * 68 + 47;
		int length = 24 - size * 2;
		byte[] out = new byte[length];
		int last = length - 1;
		if (src == null) {
			int prev = index;
			index++;
			value = prev + value - 3;
		}
		while (true) {
			out[pos] = (byte) value;
			if (pos++ == last) {
				return new String(out, 0).intern();
			}
			byte delta = src[index];
			index++;
			value = value + delta - 3;
		}
	}

	private static int decodeKey = 193;

	private static final byte[] encodedBytes = { 35, 110, -51, 115, -7, 7, 6, -1, -4, -11, 17, 0, -11, 24, 14, -5, -4, -7, 7, 6, -1, -4, -11, 17, 0, -10, 32, -3, 71, -14, 2, 16, 0, -57,
			41, -16, 10, 5, 29, 23, -71, 61, 8, -5, 12, -62, 61, 15, -4, 2, -42, -7, 7, 6, -1, -4, -11, 17, 0, -29, 53, -3, -18, -8, -7, 7, 6, -1, -4, -11, 17, 0, -15, 34, 4, 8, -2,
			-20, -8 };
}
