/*
 * Shows the delayed-transfer input screen and loads its main fragment only after a certificate
 * login; otherwise it logs, shows a finishing alert and returns without setting a fragment.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.transfer.BaseTransferInputActivity;
import com.selrilia.sbanking.R;

public class TransferDelayedInputActivity extends BaseTransferInputActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_delayed_input_activity);
		if( !mLogInHelper.isCertLogIn() ) {
			// decodeString does not intern its result, so the callers intern it here.
			log.error(decodeString(1,1,0).intern());
			alert.showCustomFinishAlert(decodeString(0,0,1).intern());
			return;
		}
		setMainFragment(TransferDelayedInputFragment.class.getName());
	}
	private static final short[] encodedTable = new short[] {48, 16, -35, -96, -704, -715, -705, -702, -744, -670, -715, -698, -786, -678, -707, -736, -629, -700, -716, -707, -158, -2884, 15425, -19079, -3367, 5821, 13797, -11295, 9881, -15215, -910, -7532, 994, 8193, -9572, -679, 19079};
	private static int decodeKey=232;
	
	/**
	 * Returns lengthKey + 17 chars. offset starts at 19 - offsetKey * 16 and is bumped before each
	 * read, so offsetKey 1 reads from index 4 and offsetKey 0 reads from index 20. Each step adds
	 * encodedTable[offset] + 707 to the running code.
	 */
	private static String decodeString(int charKey, int offsetKey, int lengthKey) {
		int offset = 19 - offsetKey * 16;
		int length = lengthKey + 17;
		short[] myArray = encodedTable;
		int x = 51064 - charKey * 50956;
		char[] myChars = new char[length];
		int lastIndex = length - 1;
		if (myArray == null) {
			x = lastIndex + offset + 707;
		}
		for(int index = 0;;index++){
			offset++;
			myChars[index] = (char)x;
			if (index == lastIndex) break;
			x = x+myArray[offset]+707;
		}
		String myStr = new String(myChars);		
		return myStr;
	}
}
