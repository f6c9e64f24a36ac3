/*
 * Logs the user out and hands over at once to CommonCertListActivity. It passes screen titles and
 * the class name of ShbCertOtherUserActivity in a DataSet, then finishes itself so it does not
 * remain on the back stack. Its keys are rebuilt by its own decodeString from a local table.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
* 보유하신 다른금융기관의 공인인증서로 접속하시겠습니까?
* @classname ShbCertOtherActivity
*/
public class ShbCertOtherActivity extends CommonFragmentActivity {
	
	/**
	 *[최초 실행]<br>
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		logout(false, true, true);
		DataSet in = new DataSet();
		// seedKey is 155, so shift is 155 & 5 = 1 and this call is decodeString(30, 1, 0).
		int shift = seedKey & 5;
		in.setData(decodeString(30, shift, shift - 1), getString(R.string.login_title));
		in.setData(decodeString(0, 2, 0), getString(R.string.CERT_인증서선택));
		in.setData(decodeString(62, 2, 0), getString(R.string.login_title));
		// tableValue is 14 and quarter is 14 >>> 2 = 3, so the next call is decodeString(14, 3,
		// 0).
		short tableValue = encodedChars[1];
		int quarter = tableValue >>> 2;
		in.setData(decodeString(tableValue, quarter, quarter - 3), getString(R.string.CERT_선택한인증서));
		in.setData(decodeString(encodedChars[2] + 1, 0, 0), ShbCertOtherUserActivity.class.getName());
		moveToNext(CommonCertListActivity.class, in);
		finish();
		
	} // end onCreate()

	private static final short[] encodedChars = {123, 14, 46, 93, 1608, 1587, 1576, 1538, 1613, 1555, 1569, 1556, 1562, 1582, 1579,
			1591, -10617, -806, 4466, 1608, 1587, 1576, 1538, 1613, 1555, 1569, -19897, 9027, 717, -1874, 19897, -12853,
			-3826, 9134, -4790, 4402, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553, 1556, 1562, 1582, 1579, 1591,
			-10617, -806, 4466, 1608, 1587, 1576, 1538, 1613, 1555, 1569, 1562, 1576, 1555, 1603, -10617, -806, 4466,
			1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553, 1562, 1576, 1555, 1603, -10617, -806, 4466};

	private static int seedKey = 155;

	// 문자열 테이블에서 문자열 복원
	private static String decodeString(int indexOffset, int lengthOffset, int valueOffset) {
		// Builds 18 - lengthOffset characters, starting at 67 - 3 * valueOffset and adding
		// table[index] - 1574 at each step, with index starting at 66 - indexOffset. For example,
		// lengthOffset 3 gives 15 characters.
		int length = 18 - lengthOffset;
		int index = 66 - indexOffset;
		short[] table = encodedChars;
		int pos = 0;
		int value = 67 - valueOffset * 3;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			value = index + last - 1574;
			index++;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos++ == last) {
				return new String(chars).intern();
			}
			value = value + table[index] - 1574;
			index++;
		}
	}
}
