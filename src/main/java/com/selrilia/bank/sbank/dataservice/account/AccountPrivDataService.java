/*
 * Sends one request whose DataSet name and URL key are both rebuilt by decode from encodedBytes
 * and tagged TAG_ACCOUNT_LIST; onReceive keeps responses with that tag from the superclass handler
 * and passes every other tag on.
 */
package com.selrilia.bank.sbank.dataservice.account;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataService;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * <pre>
 * com.selrilia.bank.sbank.dataservice.account.AccountPrivDataService 
 * 계좌 데이터 서비스
 * </pre>
 */
public class AccountPrivDataService extends DataService{
	
	private static final byte[] encodedBytes = new byte[] { 21, -71, 127, -105, -52, -12, 2, 0, -2, 1, 63, -68, 6, -7, 69, -59, -9, 3, 65, -52, 2, -11, 0, 25, -26, -7, 48, 20, 0, -1, 0, -34, -18, -13, -4, 13, 6, -2, 55, -60, -9, 3, 20, 0, -1, 0};
	private static int seed = 132;

	public static int TAG_ACCOUNT_LIST = 10023;
	
	public AccountPrivDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}
	
	public void requestAccountList() {
        byte b;
        // Length key, index key and value key all come from encodedBytes[9], so editing that one
        // byte changes both the decoded name and its length.
        DataSet request = new DataSet(decode(b = encodedBytes[9], b, b).intern());
        byte b1 = encodedBytes[7];
        requestData(SBConst.getURL(decode(b1, b1, b1).intern()), null, request, TAG_ACCOUNT_LIST);
    }
	
	@Override
	public boolean onReceive(RequestEvent requestEvent) {
		if(requestEvent.getTag() == TAG_ACCOUNT_LIST) 
		{
			// Responses with this tag end here with false and never reach super.onReceive.
			return false;
		} 

		return super.onReceive(requestEvent);
	}
	
	// Decodes an obfuscated string from the encoded byte table
	private static String decode(int lengthKey, int indexKey, int valueKey)
	{
		// The first byte is valueKey*21+47, and each later byte subtracts table[index] as index
		// walks up from indexKey*38+4; lengthKey 1 gives 39 - 34 = 5 bytes, while a length of zero
		// or below makes the allocation or out[pos] throw.
		int length = 39 - lengthKey * 34;
		byte[] table = encodedBytes;
		int pos = 0;
		int value = valueKey * 21 + 47;
		int index = indexKey * 38 + 4;
		byte[] out = new byte[length];
		int last = length - 1;
		if (table == null) {
			value = index + -last;
			index++;
		}
		while (true) {
			out[pos] = (byte) value;
			if (pos == last) {
				// The hibyte constructor with 0 maps each byte to one char holding its unsigned
				// value, 0 to 255.
				return new String(out, 0);
			}
			byte delta = table[index];
			pos++;
			value += -delta;
			index++;
		}
	}	
}
