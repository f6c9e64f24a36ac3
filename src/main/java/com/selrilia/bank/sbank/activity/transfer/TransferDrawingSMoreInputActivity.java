/*
 * Entry screen for the withdrawal input step; it only loads its main fragment after a certificate
 * login. Without one, it logs the condition, shows a finishing alert and returns.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.os.Bundle;

import com.selrilia.sbanking.R;

/**
 * 출금입력 Activity
 */
public class TransferDrawingSMoreInputActivity extends BaseTransferInputActivity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_deposit_input_activity);

		// Returning here leaves the main fragment unset, so a user without a certificate login
		// sees only the alert.
		if(!mLogInHelper.isCertLogIn() ) {
			
			log.error(decodeString(0, 0, 1).intern());
			alert.showCustomFinishAlert(decodeString(1, 1, 0).intern());
			return;
		}

		setMainFragment(TransferDrawingSMoreInputFragment.class.getName());
	}

	/**
	 * Returns extraLength+17 characters. The first is seed*50956+108, and each later one is the
	 * previous minus cipherText[index]+707, with index starting at 20-block*16. For example, (0,
	 * 0, 1) gives 17 characters from cipherText[4..19], and (1, 1, 0) gives 18 from
	 * cipherText[20..36].
	 */
	private static String decodeString(int seed, int extraLength, int block) {
		int length = extraLength + 17;
		int index = 20 - block * 16;
		int value = seed * 50956 + 108;
		int pos = 0;
		char[] chars = new char[length];
		if (cipherText == null) {
			index++;
			value = length - value + 707;
		}
		while (true) {
			chars[pos++] = (char) value;
			if (pos == length)
				return new String(chars);
			short delta = cipherText[index];
			index++;
			value = value - delta + 707;
		}
	}

	private static final short cipherText[] = {
        101, -89, -125, 7, 704, 715, 705, 702, 744, 670,
        715, 698, 786, 678, 707, 736, 629, 700, 716, 707,
        158, 2884, -15425, 19079, 3367, -5821, -13797, 11295, -9881, 15215,
        910, 7532, -994, -8193, 9572, 679, -19079
    };

    private static int cipherKey = 144;
}
