/*
 * Guide screen with two actions: 계좌등록B opens NPayPaymentActivity, and 송금B shows a notice whose
 * confirm button runs nPayRemittance. That method joins strings restored by decode, a delta walk
 * over the ENCODED short table, around a percent-encoded registration URL chosen by
 * SBConst.isDevelop, then launches the result as an intent. If anything fails, an alert offers a
 * second intent, whose strings decodeBytes restores from the listener's own byte table.
 */
package com.selrilia.bank.sbank.activity.npay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;

import java.net.URLEncoder;

public class NPayPaymentGuideActivity extends CommonFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npay_payment_guide_activity);
	}

	/**
	 * The charset name for URLEncoder and the intent action and category are also restored by
	 * decode. An unknown charset throws UnsupportedEncodingException, and like a missing target
	 * activity it falls into the catch below.
	 */
	private void nPayRemittance()
	{
		try
		{
			StringBuffer url = new StringBuffer();
			url.append(decode(45238, seed, 207));
			url.append(URLEncoder.encode(get계좌등록URL(), decode(45263, 0, 78)));
			url.append(decode(45310, 16, 240));

			log.debug(decode(45231, 1, 82) + url.toString());

			Intent intent = new Intent(decode(45251, seed & 0x77, 182), Uri.parse(url.toString()));
			intent.addCategory(decode(45251, seed - 1, 46));
			startActivity(intent);
		}
		catch(Exception e)
		{
			// The confirm button starts the fallback intent in a new task. The cancel button does
			// nothing.
			alert.showAlertMsg(decode(0, 38, 87), getResources().getString(R.string.확인), new DialogInterface.OnClickListener()
			{
				// Signed deltas read only by decodeBytes, which adds each entry minus 3 to the
				// previous byte.
				private final byte[] encodedBytes = {55, -114, -8, 8, 16, -7, 17, 0, -3, -2, -51, 62, 8, 9, -12, 12, 9,
						-67, 54, 5, 20, -8, 9, 2, -61, 43, -10, -1, 21, 15, 3, -1, -51, -8, 3, 65, -60, 54, 16, -7,
						17, 0, -3, -2, 0, 18, 3, -63, 67, -10, 24, -14, 16, -65, 56, 15, 1, -59, 66, -10, 24, -14, 16,
						-14, 18, 3};
				private int listenerSeed = 206;

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Entry 56 is 1 and entry 7 is 0. The action call yields 26 bytes from deltas
					// at indexes 4 to 28, and the URI call yields 38 bytes from deltas at 29 to
					// 65, the table's last index.
					Intent intent = new Intent(decodeBytes(encodedBytes[56], encodedBytes[56], encodedBytes[7]).intern(),
							Uri.parse(decodeBytes(encodedBytes[7], encodedBytes[7], encodedBytes[56]).intern()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}

				// 인코딩된 바이트 데이터에서 문자열을 복원한다
				private String decodeBytes(int valueSeed, int startSeed, int lengthSeed)
				{
					// Start index, first byte and length are linear in the arguments; for example,
					// lengthSeed 1 gives 38 bytes.
					int position = 28 - startSeed * 25;
					int index = 0;
					int value = 104 - valueSeed * 7;
					int length = lengthSeed * 12 + 26;
					byte[] data = encodedBytes;
					byte[] bytes = new byte[length];
					int last = length - 1;
					if(data == null)
					{
						value = position + value - 3;
					}
					while(true)
					{
						position++;
						bytes[index] = (byte)value;
						if(index == last)
						{
							// The hibyte-0 String constructor maps each byte to its unsigned value
							// as a char from 0 to 255.
							return new String(bytes, 0);
						}
						index++;
						value = value + data[position] - 3;
					}
				}
			}, getResources().getString(R.string.취소), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			}, false);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.계좌등록B:
				startActivity(new Intent(this, NPayPaymentActivity.class), new DataSet());
				break;
			case R.id.송금B:
				// Remittance starts only from this notice's confirm button.
				alert.showAlertMsg(R.string.송금이용안내_Title, R.string.송금이용안내_Msg, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						nPayRemittance();
					}
				}, true);

				break;
		}
	}

	private static final String 송금개발URL = "https://alpha2-m.pay.naver.com/send/m/remit/remittance";
	private static final String 송금운영URL = "https://m.pay.naver.com/send/m/remit/remittance";

	// 인코딩된 문자열 데이터
	private static final short[] ENCODED = {118, 99, 24, -18, 2400, 2412, 2416, 2409, 2469, 2423, 2412, 2350, 2475,
			2346, 2427, 2388, 2487, 2348, 2425, 2391, 2429, 2399, 2480, 2359, 2400, 2414, 2474, 2344, 2426, 2403, 2422,
			2465, 2350, 2474, 2345, 2425, 2404, 2416, 2401, 2481, 2345, 2425, 2404, 2416, 2401, 2412, 2431, 2399, 2423,
			2410, 2399, 2422, 2398, 2415, 2418, 2417, 2466, 2353, 2407, 2406, 2427, 2403, 2406, 2482, 2359, 2414, 2393,
			2427, 2410, 2404, 2409, 2405, 2487, 2392, 2396, 2415, 2404, 2416, 2430, 2411, 2402, 2419, 2413, 2426, 2437,
			2401, 2415, 2421, 2485, 2383, 2441, -3300, 5212, -14896, 17435, 1945, -12144, 18536, -968, 620, 12884, 1348,
			-17948, 17351, 7105, -2712, -472, 1740, 7144, 4564, -15424, 16920, 2615, -1355, -8532, 18292, -13468, 16900,
			3647, 6489, 2384, -17374, 2426, 18536, -968, 620, 7144, 8104, -3241, 6489, 3560, -18536, 2381, 2400, 2412,
			2416, 2409, 2469, 2423, 2412, 2362, 2401, 2408, 2420, 2419, 2459, 2417, 2348, 2475, 2346, 2427, 2388, 2487,
			2348, 2425, 2391, 2429, 2399, 2480, 2359, 2400, 2414, 2474, 2344, 2426, 2403, 2422, 2465, 2350, 2474, 2345,
			2425, 2404, 2416, 2401, 2481, 2345, 2425, 2404, 2416, 2401, 2412, 2431, 2399, 2423, 2410, 2399, 2422, 2398,
			2415, 2418, 2417, 2466, 2353, 2407, 2406, 2427, 2403, 2406, 2482, 2361, 2410, 2395, 2423, 2406, 2413, 2476,
			2372, 2425, 2416, 2394, 2425, 2391, 2429, 2399, 2411, 2426, 2416, 2395, 2427, 2407, 2419, 2397, 2412, 2466,
			2423, 2412, 2354, 2407, 2425, 2397, 2412, 2426, 2396, 2415, 2404, 2416, 2426, 2399, 2463, 2358, 2415, 2418,
			2459, 2334, 2431, 2395, 2423, 2414, 2397, 2467, 2363, 2421, 2394, 2493, 2332, 2429, 2399, 2411, 2422, 2406,
			2413, 2461, 2419};
	/**
	 * Shared length input to three decode calls: seed is 29, seed & 0x77 is 21 and seed - 1 is 28,
	 * giving strings of 34, 26 and 33 chars. Any change alters what nPayRemittance restores.
	 */
	private static int seed = 29;

	private static final String get계좌등록URL()
	{
		// Both branches share valueSeed 45244, so they start with the same char. The develop
		// branch reads 54 chars from index 133, the other 47 chars from index 4.
		return (SBConst.isDevelop == true ? decode(45244, 49, 129) : decode(45244, 42, 0));
	}

	// 인코딩된 데이터에서 문자열을 복원한다
	private static String decode(int valueSeed, int lengthSeed, int startSeed)
	{
		// The result has lengthSeed + 5 chars. The first is 45348 minus valueSeed, and each later
		// one is the previous minus the next entry plus 2412, so an entry of 2412 repeats the
		// char. Reads start at startSeed + 4 and must stay inside ENCODED.
		int position = startSeed + 4;
		int value = 45348 - valueSeed;
		int length = lengthSeed + 5;
		short[] data = ENCODED;
		int index = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if(data == null)
		{
			value = value + -position++ + 2412;
		}
		while(true)
		{
			// The cast keeps the low 16 bits, so totals outside the char range wrap.
			chars[index] = (char)value;
			if(index == last)
			{
				return new String(chars).intern();
			}
			short delta = data[position];
			index++;
			position++;
			value = value + -delta + 2412;
		}
	}
}
