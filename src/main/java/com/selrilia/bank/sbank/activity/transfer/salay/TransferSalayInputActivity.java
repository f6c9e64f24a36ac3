/*
 * Entry screen for a salary transfer. After setting its layout it installs
 * TransferSalayInputFragment only for certificate logins; otherwise it logs, calls
 * showCustomFinishAlert and returns. Both texts come from decode over ENCODED.
 */
package com.selrilia.bank.sbank.activity.transfer.salay;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.transfer.BaseTransferInputActivity;
import com.selrilia.sbanking.R;

public class TransferSalayInputActivity extends BaseTransferInputActivity {

	//인코딩된 문자열 테이블
	private static final short[] ENCODED = {116, 122, 15, 83, 704, 715, 705, 702, 744, 670, 715, 698, 786, 678, 707, 736, 629,
			700, 716, 707, 158, 2884, -15425, 19079, 3367, -5821, -13797, 11295, -9881, 15215, 910, 7532, -994, -8193,
			9572, 679, -19079};

	private static int sKey = 215;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_salay_input_activity);
		// 공인 인증 여부 처리
		if(!mLogInHelper.isCertLogIn()) {
			// sKey is 215, so start = 1 and row = 0, and the log text is decode(1, 0, 1).
			int start = sKey & 1;
			int row = start - 1;
			log.error(decode(start, row, row + 1).intern());
			alert.showCustomFinishAlert(decode(0, 1, 0).intern());
			// Returning here leaves the screen without a main fragment.
			return;
		}
		
		setMainFragment(TransferSalayInputFragment.class.getName());
		
	}

	// 테이블에서 문자열을 복원함
	private static String decode(int lengthBase, int row, int seed) {
		// Builds 18 - lengthBase chars; each unit of seed lowers the start value by 50956, and row
		// picks the slice beginning at ENCODED[row * 16 + 4]. Each later char subtracts the next
		// delta and adds 707.
		int value = 51064 - seed * 50956;
		int cursor = row * 16 + 4;
		int pos = 0;
		short[] table = ENCODED;
		int length;
		char[] chars = new char[length = 18 - lengthBase];
		if(table == null) {
			cursor++;
			value = length + -value + 707;
		}
		while(true) {
			chars[pos++] = (char) value;
			if(pos == length) {
				return new String(chars);
			}
			short delta = table[cursor];
			cursor++;
			value = value + -delta + 707;
		}
	}
}
