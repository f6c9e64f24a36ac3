/*
 * Handles four USIM operations. The TAG_USIM가입여부 and TAG_USIM기기검증 requests are sent directly
 * through requestData. The registration and release calls copy three fields from a caller's
 * DataSet and hand them to the inherited startSignActivity. decode builds every key, endpoint id,
 * trace number and message prefix from the char table.
 */
package com.selrilia.bank.sbank.dataservice.secure;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class USIMSmartService extends CommonDataService
{
	public static final int TAG_USIM가입여부			= 600;
	public static final int TAG_USIM기기검증			= 601;
	public static final int TAG_USIM이용등록			= 602;
	public static final int TAG_USIM이용해제			= 603;
	
	private static final short[] encodedChars = {
		100, -128, -105, 126, 207, 8859, -405, 3024, 16430, -13657, 1747, 3595, 18215,
		-12033, 2272, -2061, 3351, 2505, 2487, 2464, -9417, -1322, 1911, 18745, 2449, 2527, 2487, 2473, 2475, 2477,
		2474, 2412, 2543, 2469, 2482, 2406, 2534, 2484, 2472, 2410, 2543, 2465, 2473, 2482, 2451, 2494, 2471, 2493,
		2403, 2527, 2473, 2486, 2475, 2450, 2501, 2482, 2426, 2519, 2473, 2475, 2477, 2474, 2448, 2493, 2488, 2479,
		2462, 2469, 2477, 2420, 2535, 2484, 2472, 2527, 2487, 2473, 2475, 2477, 2474, 2412, 2543, 2469, 2482, 2406,
		2534, 2484, 2472, 2410, 2527, 2473, 2486, 2475, 2450, 2501, 2482, 2444, 2505, 2465, 2479, 2431, 2513, 2486,
		2462, 2475, 2457, 2493, 2488, 2479, 2462, 2469, 2477, 2420, 2535, 2484, 2472, 2460, 2482, 2445, 2508, 2463,
		2483, 2480, 2492, 2464, 2464, 2486, 2467, 2468, 2463, 2469, 2475, 2481, 2470, 2488, -18745, 6595, -1322,
		1911, 207, 8859, -405, 3024, 16430, -13657, 1747, 3595, 18215, -12033, 2272, 6262, -941, 2527, 2487, 2473,
		2475, 2477, 2474, 2412, 2543, 2469, 2482, 2406, 2534, 2484, 2472, 2410, 2527, 2473, 2486, 2475, 2450, 2501,
		2482, 2426, 2519, 2473, 2475, 2477, 2474, 2448, 2493, 2488, 2479, 2462, 2469, 2477, 2420, 2535, 2484, 2472,
		2462, 2487, 2479, 2459, 2489, 2476, 2458, 2473, 2473, 2478, 2458, 2473, 2473, 2477, 2458, 2473, 2473, 2476
	};
	/**
	 * This field is not final and feeds the decode arguments below. With key = 120, key & 0x1ce is
	 * 72 and (key + 3) & 0x1cf is 75.
	 */
	private static int key = 120;

	public USIMSmartService(DataServiceListener listener)
    {
		super(listener);
    }
	
	public void requestUSIM가입여부()
    {
		DataSet data = new DataSet(decode(191, 59, 44));
		
		String url = SBConst.getURL(decode(146, 37, 9));
		
		requestData(url, null, data, TAG_USIM가입여부);
    }
	
	public void requestUSIM기기검증(String pin)
    {
		DataSet data = new DataSet(decode(185, key & 0x1ce, 42));
		
		// The PIN is stored as given under a decoded key.
		data.setData(decode(110, 106, 44), pin);
		
		String url = SBConst.getURL(decode(68, 37, 6));
		
		requestData(url, null, data, TAG_USIM기기검증);
    }
	
	public void requestUSIM이용등록(DataSet info)
    {
		// traceNo names the DataSet being sent, and it is also passed separately to
		// startSignActivity.
		String traceNo 		= decode(199, 59, 44);
		DataSet sendData 	= new DataSet(traceNo);
		// This URL is used as decoded and is not resolved through SBConst.getURL. With p1 = -1,
		// deltas start at index 4.
		String url 			= decode(-1, 49818, 35);
		String certMsg 		= decode(12, 0, 40) + info.getString(decode(131, 53675, 46));
		
		// Each line reads a field from info and writes it into sendData under the same decoded
		// key, so that key is decoded twice. The argument (key + 3) & 0x1cf evaluates to 75.
		sendData.setData(decode(key + 3, (key + 3) & 0x1cf, 43), info.getString(decode(key + 3, (key + 3) & 0x1cf, 43)));
		sendData.setData(decode(131, 53675, 46), info.getString(decode(131, 53675, 46)));
		// -encodedChars[1] is 128, a value taken from the table itself.
		sendData.setData(decode(-encodedChars[1], 57, 45), info.getString(decode(-encodedChars[1], 57, 45)));
		
		DataSet extraData = new DataSet();
		
		// extraData carries only the title text from the string resources.
		extraData.setData(decode(114, 67, 39), getContext().getString(R.string.USIM_스마트인증이용등록_타이틀));
		
		// info is passed as the last argument here, whereas the release request passes null in
		// that position.
		startSignActivity(decode(20, 37, 0), traceNo, sendData, url, certMsg, extraData, info);
    }
	
	public void requestUSIM이용해제(DataSet info)
    {
		String traceNo 		= decode(195, 59, 44);
		DataSet sendData 	= new DataSet(traceNo);
		// Same layout as the registration request; only the table offsets for the trace number and
		// the URL differ.
		String url 			= decode(133, 49818, 35);
		String certMsg 		= decode(12, 0, 40) + info.getString(decode(131, 53675, 46));
		
		sendData.setData(decode(key + 3, (key + 3) & 0x1cf, 43), info.getString(decode(key + 3, (key + 3) & 0x1cf, 43)));
		sendData.setData(decode(131, 53675, 46), info.getString(decode(131, 53675, 46)));
		sendData.setData(decode(-encodedChars[1], 57, 45), info.getString(decode(-encodedChars[1], 57, 45)));
		
		DataSet extraData = new DataSet();
		
		extraData.setData(decode(114, 67, 39), getContext().getString(R.string.USIM_스마트인증이용해제_타이틀));
		
		startSignActivity(decode(20, 37, 0), traceNo, sendData, url, certMsg, extraData, null);
    }
	
	// Rebuilds an obfuscated string from the delta table
	private static String decode(int p1, int p2, int p3) {
		// The length is 49 - p3, so p3 above 49 throws. The start value is p2 + 10.
		char[] out = new char[49 - p3];
		int x = p2 + 10, o = 0, i = p1 + 4;
		if (encodedChars == null) {
			x = out.length + x - 2475;
		}
		while (true) {
			// i is advanced before each write, so deltas start at index p1 + 5. Each delta is
			// stored offset by 2475.
			i++;
			out[o++] = (char) x;
			if (o == out.length) break;
			x += encodedChars[i] - 2475;
		}
		return new String(out).intern();
	}
}
