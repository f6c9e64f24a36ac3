/*
 * Opens a guide page from the image server in the shared web view screen and closes itself
 * straight away. It builds the page URL from the server host, a decoded path and a current-date
 * suffix. It then places the URL, a title string, a true flag and a false flag in a DataSet under
 * decoded keys, hands it to SimpleWebViewAcitivity and finishes.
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
 * 이미지 서버의 html 페이지를 웹뷰 화면으로 띄워줌
 */
public class SimpleWebViewLinkAcitivity extends CommonFragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		DataSet in = new DataSet();
		// The date suffix is added last, after the decoded path, so it ends the URL.
		String url0 = SBConst.getImageServerHost() + decodeString(encodedBytes[64], encodedBytes[5], encodedBytes[77]) + Util.htmlAddCurrentDate();

		byte sizeArg = encodedBytes[5];
		byte seedArg = encodedBytes[59];
		in.setData(decodeString(sizeArg, seedArg, seedArg | 0x32), url0);
		byte titleKeyArg = encodedBytes[59];
		in.setData(decodeString(titleKeyArg, titleKeyArg, encodedBytes[41]), getString(R.string.login_인증서안내));
		byte flagKeyArg = encodedBytes[59];
		in.setData(decodeString(flagKeyArg, flagKeyArg, 40), true);
		in.setData(decodeString(-encodedBytes[48], encodedBytes[59], encodedBytes[5]), false);
		moveToNext(SimpleWebViewAcitivity.class, in);
		// Finishing right after starting the web view keeps this pass-through screen out of the
		// back stack.
		finish();
	}

	/**
	 * Produces size * 2 + 12 bytes. The first byte is the low eight bits of seed * 68 + 47, and
	 * each next byte adds encodedBytes[index] + 4, with index starting at 68 - start. The
	 * String(byte[], 0) constructor turns each byte into a char with a zero high byte.
	 */
	private static String decodeString(int size, int seed, int start) {
		byte[] src = encodedBytes;
		int value = seed * 68 + 47;
		int index = 68 - start;
		int pos = 0;
		int length = size * 2 + 12;
		byte[] out = new byte[length];
		if (src == null) {
			int prev = index;
			index++;
			value = prev + value + 4;
		}
		while (true) {
			out[pos++] = (byte) value;
			if (pos == length) {
				return new String(out, 0).intern();
			}
			byte delta = src[index];
			index++;
			value = value + delta + 4;
		}
	}

	private static int decodeKey = 198;

	private static final byte[] encodedBytes = { 68, -18, -101, 17, -14, 0, -1, -8, -11, -18, 10, -7, -18, 17, 7, -12, -11, -14, 0, -1, -8, -11, -18, 10, -7, -17, 25, -10, -14, 0, -1,
			-8, -11, -18, 10, -7, -36, 46, -10, -25, -15, 64, -21, -5, 9, -7, -64, 61, -2, -7, -15, -57, 70, -10, -14, -6, 3, -19, 6, 1, -12, 5, -69, 54, 8, -11, -5, -49, -14, 0, -1,
			-8, -11, -18, 10, -7, -22, 27, -3, 1, -9, -27, -15 };
}
