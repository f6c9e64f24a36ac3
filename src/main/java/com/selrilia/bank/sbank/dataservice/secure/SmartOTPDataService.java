/*
 * Builds three requests, tagged TAG_AUTO_OTP, TAG_OPIN and TAG_CURRENT_TRANSACTION. decode builds
 * each DataSet name and its field keys at runtime from the short table. Each request then goes to
 * the endpoint that SBConst.getURL gives for the caller's serviceId.
 */
package com.selrilia.bank.sbank.dataservice.secure;

import android.os.Build;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class SmartOTPDataService extends CommonDataService
{
	public static final int TAG_AUTO_OTP				= 100;
	public static final int TAG_OPIN					= 101;
	public static final int TAG_CURRENT_TRANSACTION		= 102;
	
	private static final short[] encodedChars = {
		17, 23, 54, 48, 3031, 3047, 3047, 3049,
		3031, 3047, 3047, 3052, 3031, 3047, 3047, 3055,
		3038, 3046, 3055, 3033, 3069, 3033, 3056, 3051,
		3031, 3052, 3060, 3037, 3049, 3038, 3046, 3055,
		3033, 3053, 3045, 3067, 3029, 3044, 3053, 3044,
		-7476, -6220, 11480, -6952, 9768, 336, 9624, 3038,
		3046, 3055, 3033, 3069, 3037, 3059, 3040, 3041,
		3044, 3053, 3044, -11480, -1999, 6695, -599, 3044,
		3053, 3044, -7476, -6220, 8428, 6712, -3556, 9624,
		4816, 3264, 1208, 4853
	};
	/**
	 * This field is not final and feeds several decode arguments. Changing it shifts which table
	 * slices are read, and so changes the field keys that are sent.
	 */
	private static int key = 29;

	public SmartOTPDataService(DataServiceListener listener)
    {
		super(listener);
    }
	
	public void requestAutoOTP(String serviceId, boolean flag)
    {
		DataSet data = new DataSet(decode(60, 45733, 4));
		
		// With key = 29, keyBits is 16, the second argument is 0xb285 | 16 = 45717, and key >>> 2
		// = 7. The resulting key has 8 chars, with deltas read from index 56.
		int keyBits = key & 0x70;
		// The flag only chooses which of two decoded values is stored under that key.
		data.addData(decode(keyBits, 0xb285 | keyBits, key >>> 2), flag ? decode(68, 45711, 0) : decode(68, 45722, 0));
		
		String url = SBConst.getURL(serviceId);
		
		requestData(url, null, data, TAG_AUTO_OTP);
    }
	
	public void requestOPIN(String serviceId, String number, String password) {
		DataSet data = new DataSet(decode(68, 45733, 4));
		
		data.addData(decode(0, 0, 4), Build.MODEL);
		// With key = 29, key & 0x2b gives 9 for both the offset and the length argument, so the
		// key has 10 chars. The number and password are stored as given.
		data.addData(decode(key & 0x2b, 45717, key & 0x2b), number);
		data.addData(decode(35, 45717, 10), password);
		
		String url = SBConst.getURL(serviceId);
		
		requestData(url, null, data, TAG_OPIN);
	}
	
	public void requestCurrentTransactionData(String serviceId, String val1, String val2, String val3) {
		DataSet data = new DataSet(decode(64, 45733, 4));
		
		// With key = 29, the third arguments here are 13, 9 and 8 (key & 0x2f, key & 0x2b and key
		// & 0x2a). The resulting keys have 14, 10 and 9 chars.
		data.addData(decode(56, 45685, key & 0x2f), val1);
		data.addData(decode(key - 4, 45685, key & 0x2b), val2);
		data.addData(decode(43, 45685, key & 0x2a), val3);
		
		String url = SBConst.getURL(serviceId);
		
		requestData(url, null, data, TAG_CURRENT_TRANSACTION);
		
	}
	
	// Rebuilds an obfuscated string from the delta table
	private static String decode(int p1, int p2, int p3) {
		// The output length is p3 + 1 and the start value is 45800 - p2. Each table entry is a
		// delta offset by 3048, so an entry of 3048 repeats the previous char.
		char[] out = new char[p3+1];
		int x = 45800 - p2, o = 0, i = 71 - p1;
		if (encodedChars == null) {
			x = i + out.length - 3048;
		}
		while (true) {
			out[o++] = (char) x;
			// i is advanced before the length check, so the first delta is read at 72 - p1. For
			// example, decode(0, 0, 4) reads indices 72 to 75, which are the last four entries.
			i++;
			if (o == out.length) break;
			x += encodedChars[i] - 3048;
		}
		// Interning makes equal decoded keys share one String instance.
		return new String(out).intern();
	}
}
