/*
 * Entry screen for the 적금 transfer. It is allowed only after certificate login. Without
 * certificate login, it logs an error, shows an alert that finishes the screen, and returns before
 * any fragment is set. Otherwise it hosts TransferDepositInputFragment as the main fragment.
 * decodeString builds the log and alert texts from STRING_TABLE.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.os.Bundle;

import com.selrilia.sbanking.R;

/**
 * 계좌이체 : 적금전용 이체
 * 
 */
public class TransferDepositInputActivity extends BaseTransferInputActivity {	
	/**
	 * Deltas for decodeString: each character is the previous one minus an entry plus 707,
	 * starting at index tableOffset + 5.
	 */
	private static final short[] STRING_TABLE = {3, 117, 5, 57, 704, 715, 705, 702, 744, 670, 715, 698, 786, 678, 707, 736, 629,
			700, 716, 707, 158, 2884, -15425, 19079, 3367, -5821, -13797, 11295, -9881, 15215, 910, 7532, -994, -8193,
			9572, 679, -19079};
	private static int sTableBase = 152;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_deposit_input_activity);
		
		// 인증서 로그인 상태에서만 가능
		if(!mLogInHelper.isCertLogIn()){
			// decodeString(-1, 0, 1) gives 17 characters using entries 4 to 19.
			log.error(decodeString(-1, 0, 1).intern());
			// decodeString(15, 1, 0) gives 18 characters using entries 20 to 36, the last index of
			// the table.
			alert.showCustomFinishAlert(decodeString(15, 1, 0).intern());
			return;
		}
		
		setMainFragment( TransferDepositInputFragment.class.getName() );
	}

	// 인코딩된 테이블에서 문자열을 만든다.
	private static String decodeString(int tableOffset, int lengthDelta, int charBase) {
		int position = tableOffset + 4;
		short[] table = STRING_TABLE;
		// The first character is 51064 - charBase * 50956, and the length is lengthDelta + 17.
		// position is incremented before each delta is read, so reading starts at tableOffset + 5.
		int value = 51064 - charBase * 50956;
		int index = 0;
		int length = lengthDelta + 17;
		char[] chars = new char[length];
		if (table == null) {
			value = length + -position + 707;
		}
		while (true) {
			chars[index++] = (char) value;
			position++;
			if (index == length) {
				return new String(chars);
			}
			value = value + -table[position] + 707;
		}
	}
}
