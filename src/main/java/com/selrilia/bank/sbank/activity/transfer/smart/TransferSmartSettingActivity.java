/*
 * Entry activity for smart transfer setup. It requires certificate login, and otherwise logs an
 * error and shows an alert that finishes the screen. It then looks up a smart-transfer account
 * record in the full account list. If none is found it shows TransferSmartInfoFragment; if one is
 * found it shows TransferSmartSettingInputFragment, which can read the record through
 * getSmartTransferDataSet.
 */
package com.selrilia.bank.sbank.activity.transfer.smart;

import android.os.Bundle;

import com.selrilia.bank.sbank.activity.transfer.BaseTransferInputActivity;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class TransferSmartSettingActivity extends BaseTransferInputActivity {

	// Encoded string table, read by decode()
	private static final short[] ENCODED = {126, 22, -41, -18, -704, -715, -705, -702, -744, -670, -715, -698, -786, -678,
			-707, -736, -629, -700, -716, -707, -706, -710, -707, -706, -707, -700, -712, -709, 4356, -2039, -7483,
			-158, -2884, 15425, -19079, -3367, 5821, 13797, -11295, 9881, -15215, -910, -7532, 994, 8193, -9572, -679,
			19079};
	private static int sStringKey = 194;

	private DataSet mSmartDataSet = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_smart_setting_activity);
		
		if(!mLogInHelper.isCertLogIn()) {
			log.error(decode(58, 1, 0).intern());
			alert.showCustomFinishAlert(decode(51014, 0, 27).intern());
			// Returning here leaves mSmartDataSet null and sets no fragment, so only the alert is
			// shown.
			return;
		}
		
		mSmartDataSet = findSmartTransferDataSet();
		
		if(mSmartDataSet == null) {
			setMainFragment(TransferSmartInfoFragment.class.getName());
		}
		else {
			setMainFragment(TransferSmartSettingInputFragment.class.getName());
		}
	}

	/**
	 * Returns null unless the login check passed and the lookup found a record.
	 */
	public DataSet getSmartTransferDataSet() {
		return mSmartDataSet;
	}
	
	private DataSet findSmartTransferDataSet() {
		AccountListUtil accountUtil = new AccountListUtil(this, getLogInHelper());
		return accountUtil.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌, decode(49295, 14, 24).intern(), decode(0, 9, 16).intern());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Size is 18 - lengthCode and the first character is base+50. Each next character adds
	 * ENCODED[index] + 707, with index starting at start+4. For example, decode(58, 1, 0) gives 17
	 * characters from ENCODED[4..19].
	 */
	private static String decode(int base, int lengthCode, int start) {
		int index = start + 4;
		int pos = 0;
		int size = 18 - lengthCode;
		int value = base + 50;
		short[] data = ENCODED;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			index++;
			value = last + value + 707;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars);
			}
			short delta = data[index];
			pos++;
			index++;
			value = value + delta + 707;
		}
	}
}
