/*
 * Sends a single list request tagged SLEEP_LIST_SERVICE. Four fixed field/value pairs are set on a
 * DataSet and posted with requestData. Keys, values and the URL key come from this class's own
 * decodeString, tableKey and charCodeTable, which use a different formula from the settings class.
 */
package com.selrilia.bank.sbank.dataservice.sleep;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class SleepDataService extends CommonDataService {

	public SleepDataService(DataServiceListener dataServiceLinstner) {
		super(dataServiceLinstner);
	}

    
    public static final int SLEEP_LIST_SERVICE   = 8000;
    
    public void requestSleepListService() {
    	 DataSet aData = new DataSet(decodeString(20, 52, 4));
         // key3 of 0 gives a length-1 result, so each value is one char equal to key1 + 47 and
         // reads no table entries.
         aData.setData(decodeString(44097,  (tableKey + 3),3),decodeString(10, 59, 0));
         aData.setData(decodeString(54597,  0,  5),decodeString(3, 59, 0));
         aData.setData(decodeString(48325,  59, 7),decodeString(3, 59, 0));
         aData.setData(decodeString(44181,  6,  6),decodeString(2, 59, 0));
         
    	// tableKey is 45 and -charCodeTable[1] is 39, so the URL key is 40 chars long and reading
    	// starts at j = 18.
    	String urlAddress = SBConst.getURL(decodeString(0, tableKey, -charCodeTable[1]));

     
         this.requestData(urlAddress, null, aData, SLEEP_LIST_SERVICE); 
    }
    
    
    private static int tableKey = 45;

	private static final short[] charCodeTable = { 
			121, -39, 125, 37, 3106, -5302, 8086, 946, 4586, -9554, 5094, 957, 972, 975, 975,
			3830, -1630, 5094, 1026, 986, 972, 974, 976, 973, 911, 1042, 968, 981, 905, 1033, 983, 971, 909, 1026, 972,
			985, 974, 949, 1000, 981, 925, 1018, 972, 974, 976, 973, 947, 992, 987, 978, 961, 968, 976, 919, 1034, 983,
			971, 8086, -6318, 9554, -7062, 7050, -1182, -2022, -6530, 3830, -1630, 5094
	};

	// Rebuilds an obfuscated string: each next char is the previous one plus a table delta minus 974.
	private static String decodeString(int key1, int key2, int key3) {
		// key2 counts down from 63 to the first table index, and the running sum has 974
		// subtracted at each step.
		int keyLength = key3 + 1;
		char[] tmp = new char[keyLength];
		int j = 63 - key2;
		int i = 0;
		int c = key1 + 47;
		if (charCodeTable == null) {
			c = j++ + keyLength - 974;
		}
		do {
			tmp[i++] = (char) c;
			if (i == keyLength) {
				return new String(tmp).intern();
			}
			c = c + charCodeTable[j++] - 974;
		} while (true);
	}
    

}
