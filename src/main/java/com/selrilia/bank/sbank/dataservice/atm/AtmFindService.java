/*
 * Each request method builds a new DataSet, fills it with fields copied from the caller's DataSet
 * or with fixed values, and sends it through requestData or requestXDAData with its own REQ_
 * constant as the tag. Every field key, DataSet name and URL key comes from decode over
 * encodedChars at call time. Many decode arguments are computed from seed or encodedChars entries,
 * so seed, the table and each call's three numbers must change together. A copy reads and writes
 * the same decoded key, so the field keeps its name from input to request.
 */
package com.selrilia.bank.sbank.dataservice.atm;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.util.StringUtil;

public class AtmFindService extends CommonDataService {
	/**
	 * Each request method below passes its matching constant as the tag argument.
	 */
	public static final int REQ_영업점검색 = 30001;
	public static final int REQ_ATM검색 = 30002;
	public static final int REQ_위치기반검색 = 30003;
	public static final int REQ_대기고객수조회 = 30004;
	public static final int REQ_ATM24검색 = 30011;
	public static final int REQ_KIOSK검색 = 30012;
	public static final int REQ_위치정보서비스약관 = 30031;
	public static final int REQ_검색 = 30021;
	
	/**
	 * decode reads this table by position, so changing or removing one entry alters every string
	 * whose walk passes over it.
	 */
	private static final short[] encodedChars = new short[] { 74, -3, -18, 125, 1011, 1028, 981, 1030, 1026, 1008, 1019, 974, 1042, 1023, 1014, -3915, 6333, 4037, 1032, 1006, 954, 1015, 1044, 1031, 1009, 1030, 998, 1018, 1000, 1014, 956, 1082, 1010, 1005, 1020, 1012, 1004, 958, 1083, 994, 1031, 1005, 952, 1066, 1025, 1011, 1013, 1015, 1012, 949, 1050, 996, 1012, 1026, 1010, 1022, 1026, 1031, 1005, 989, 1031, 1026, 1017, 1000, 1007, 1015, 1001, 1008, -1939, 7589, 6206, 2272, 1017, 1025, 1004, 996, 1026, 1011, 1019, 1017, 1005, 989, 1031, 1009, 1030, 998, 1018, -2827, 2889, -863, -3915, 6333, 4037, 1000, 1014, 956, 1082, 1010, 1005, 1020, 1012, 1004, 958, 1083, 994, 1031, 1005, 952, 1083, 998, 1026, 1008, 1019, 944, 1051, 1030, 1026, 1008, 1019, 4625, -5759, -2918, 1065, 1025, 1011, 1013, 1015, 1012, 950, 1081, 1007, 1020, 944, 1072, 1022, 1010, 948, 1065, 1011, 1024, 1013, 988, 1039, 1020, 968, 1059, 997, 1027, 1014, 964, 1057, 1011, 1013, 1015, 1012, 986, 1031, 1026, 1017, 1000, 1007, 1015, 958, 1073, 1022, 1010, 553, -5220, 5133, 4625, -2695, -1939, 7589, 994, 1031, 1005, 1022, 1002, 1024, 1005, 1006, -2827, 2889, -7590, 2812, 6333, 4037, 998, 1026, 1008, 1019, 1025, 991, 1008, 1040, 994, 1010, 1023, 1014, 1065, 1025, 1011, 1013, 1015, 1012, 950, 1081, 1007, 1020, 944, 1072, 1022, 1010, 948, 1065, 1011, 1024, 1013, 988, 1039, 1020, 981, 1026, 1031, 1005, 989, 1031, 1026, 1017, 1000, 1007, 1015, 958, 1073, 1022, 1010, 2812, 6333, 4037, 581, -1939, 7589, 996, 1012, 1011, 1012, 1000, 1025, 1017, 997, 1027, 1014, -3060, 996, 1012, 1010, 1020, 996, 1012, 1010, 1019, 996, 1012, 1010, 1021 };
	/**
	 * seed 135 feeds the keys: seed | 0x38 = 191, (seed | 0x38) & 0x2 = 2, seed & 0x1c = 4, seed &
	 * 0xa = 2, seed & 0x1e = 6 and seed + 4 = 139, so any other value redirects those decode
	 * calls.
	 */
	private static int seed = 135;
	
	public AtmFindService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}
	
	//영업점검색
	public void REQ_영업점검색(DataSet setData) {
		// This differs from REQ_ATM검색 only in the DataSet name's index key (8 here, 4 there) and
		// the tag; the six copied fields and the URL key match.
		DataSet data = new DataSet(decode(8, 4, 54719));
		data.setData(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628), setData.findString(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628)));
		// -encodedChars[1] is 3, so this call and similar ones use index key 3, and 3 | 0x2944 =
		// 10567 is the value key below.
		data.setData(decode(246, -encodedChars[1], 3840), setData.findString(decode(246, -encodedChars[1], 3840)));
		data.setData(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944), setData.findString(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944)));
		data.setData(decode(9, 1, 3567), setData.findString(decode(9, 1, 3567)));
		data.setData(decode(195, 2, 54703), setData.findString(decode(195, 2, 54703)));
		data.setData(decode(189, 5, 54709), setData.findString(decode(189, 5, 54709)));
		requestData(SBConst.getURL(decode(seed + 4, 44, 54741)), null, data, REQ_영업점검색);
	}

	//ATM검색
	public void REQ_ATM검색(DataSet setData) {
		int mask;
		// mask is 4, serving as index key and length key and giving 0xd5bb | 4 = 54719, the same
		// value key the other name calls use.
		DataSet data = new DataSet(decode(mask = seed & 0x1c, mask, 0xd5bb | mask));
		data.setData(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628), setData.findString(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628)));
		data.setData(decode(246, -encodedChars[1], 3840), setData.findString(decode(246, -encodedChars[1], 3840)));
		data.setData(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944), setData.findString(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944)));
		data.setData(decode(9, 1, 3567), setData.findString(decode(9, 1, 3567)));
		data.setData(decode(195, 2, 54703), setData.findString(decode(195, 2, 54703)));
		data.setData(decode(189, 5, 54709), setData.findString(decode(189, 5, 54709)));
		requestData(SBConst.getURL(decode(seed + 4, 44, 54741)), null, data, REQ_ATM검색);
	}
	
	//대기고객수조회
	public void REQ_대기고객수조회(DataSet setData) {
		DataSet data = new DataSet(decode(0, 4, 54719));
		String lookupValue = "";
		
		// The first key wins when both are present; if neither is found, lookupValue stays "" and
		// is sent as is.
		if(setData.findString(decode(193, seed & 0xa, 3572)) != null){
			lookupValue = setData.findString(decode(193, seed & 0xa, 3572));
		}else if(setData.findString(decode(22, -encodedChars[1], 3140)) != null){
			lookupValue = setData.findString(decode(22, -encodedChars[1], 3140));
		}
		
		// Only values longer than four characters lose their first character, e.g. "12345" becomes
		// "2345"; "1234" goes out unchanged.
		if(!StringUtil.isEmptyString(lookupValue) && lookupValue.length() > 4){
			lookupValue = lookupValue.substring(1, lookupValue.length());
		}
		
		// This field gets a fixed decoded value, not caller input; 3 | 0xe70 = 3699 is the value
		// key of its name.
		data.setData(decode(95, -encodedChars[1], -encodedChars[1] | 0xe70), decode(seed | 0x38, 0, 54705));
		data.setData(decode(92, 4, 3476), lookupValue);
		
		data.printAllData();
		requestData(SBConst.getURL(decode(seed + 4, 44, 54741)), null, data, REQ_대기고객수조회);
	}
	
	//위치기반검색
	public void REQ_위치기반검색(DataSet setData) {
		// It shares four copied keys with the branch and ATM requests and adds three more (index
		// keys 174, 80 and 142), but leaves out the 191 and 9 keys.
		DataSet data = new DataSet(decode(19, 4, 54719));
		data.setData(decode(174,6,0), setData.findString(decode(174, 6, 0)));
		data.setData(decode(80, seed & 0x1e, 0), setData.findString(decode(80, seed & 0x1e, 0)));
		data.setData(decode(246, -encodedChars[1], 3840), setData.findString(decode(246, -encodedChars[1], 3840)));
		data.setData(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944), setData.findString(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944)));
		data.setData(decode(142, -encodedChars[1], 3476), setData.findString(decode(142, -encodedChars[1], 3476)));
		data.setData(decode(195, 2, 54703), setData.findString(decode(195, 2, 54703)));
		data.setData(decode(189, 5, 54709), setData.findString(decode(189, 5, 54709)));
		requestData(SBConst.getURL(decode(seed + 4, 44, 54741)), null, data, REQ_위치기반검색);
	}
	
	//ATM24검색
	public void REQ_ATM24검색(DataSet setData) {
		// Unlike the requestData methods, this one uses a no-argument DataSet and requestXDAData,
		// which takes two more decoded strings after the URL.
		DataSet data = new DataSet();
		data.setData(decode(174, 6, 0), setData.findString(decode(174, 6, 0)));
		data.setData(decode(80, seed & 0x1e, 0), setData.findString(decode(80, seed & 0x1e, 0)));
		data.setData(decode(246, -encodedChars[1], 3840), setData.findString(decode(246, -encodedChars[1], 3840)));
		data.setData(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944), setData.findString(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944)));
		data.setData(decode(142, -encodedChars[1], 3476), setData.findString(decode(142, -encodedChars[1], 3476)));
		data.setData(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628), setData.findString(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628)));
		data.setData(decode(9, 1, 3567), setData.findString(decode(9, 1, 3567)));
		// REQ_KIOSK검색 uses the same URL key and first extra string; it differs only in the second
		// extra string and the index-142 field.
		requestXDAData(SBConst.getURL(decode(62, 37, 54741)),decode(233, 38, 54673), decode(243, 10, 54691), null, data, REQ_ATM24검색);
	}
	
	//KIOSK검색
	public void REQ_KIOSK검색(DataSet setData) {
		DataSet data = new DataSet();
		data.setData(decode(174, 6, 0), setData.findString(decode(174, 6, 0)));
		data.setData(decode(80, seed & 0x1e, 0), setData.findString(decode(80, seed & 0x1e, 0)));
		data.setData(decode(246, -encodedChars[1], 3840), setData.findString(decode(246, -encodedChars[1], 3840)));
		data.setData(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944), setData.findString(decode(25, -encodedChars[1], -encodedChars[1] | 0x2944)));
		// A fixed decoded value replaces the caller's input under this key, so here that input is
		// ignored.
		data.setData(decode(142, -encodedChars[1], 3476), decode(233, 0, 54740));
		data.setData(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628), setData.findString(decode(seed | 0x38, (seed | 0x38) & 0x2, 10628)));
		data.setData(decode(9, 1, 3567), setData.findString(decode(9, 1, 3567)));
		requestXDAData(SBConst.getURL(decode(62, 37, 54741)),decode(233, 38, 54673), decode(184, 10, 54681), null, data, REQ_KIOSK검색);
	}
	
	public void REQ_검색(DataSet setData) {
		
	}
	
	//위치정보서비스약관
	public void REQ_위치정보서비스약관(DataSet setData) {
		DataSet data = new DataSet();
		// The first field is fixed; the second is copied under a key whose index key is
		// encodedChars[0], that is 74.
		data.setData(decode(88, 8, 54672), decode(15, 6, 54706));
		data.setData(decode(encodedChars[0], 12, 54704), setData.findString(decode(encodedChars[0], 12, 54704)));
		
		requestXDAData(SBConst.getURL(decode(62, 37, 54741)), decode(168, 26, 54673), decode(257, 11, 54685), null, data, REQ_위치정보서비스약관);
	}
	
	// Decodes an obfuscated string from the encoded char table
	private static String decode(int indexKey, int lengthKey, int valueKey)
	{
		// The first char is 54788 - valueKey, and each later char adds table[index] - 1013 while
		// index walks up from 261 - indexKey; indexKey 174 starts the walk at 87. A lengthKey
		// below 0 makes chars[0] throw, and a walk past the table's end throws
		// ArrayIndexOutOfBoundsException.
		int length = lengthKey + 1;
		int pos = 0;
		int value = 54788 - valueKey;
		int index = 261 - indexKey;
		short[] table = encodedChars;
		char[] chars = new char[length];
		if (table == null) {
			int previous = index;
			index++;
			value = previous + length - 1013;
		}
		while (true) {
			chars[pos++] = (char) value;
			if (pos == length) {
				// intern() returns the pooled instance, so repeated calls with the same keys
				// return the same String object.
				return new String(chars).intern();
			}
			short delta = table[index];
			index++;
			value = value + delta - 1013;
		}
	}
}
