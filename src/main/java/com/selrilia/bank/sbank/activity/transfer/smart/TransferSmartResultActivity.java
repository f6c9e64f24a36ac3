/*
 * Shows the result of a smart transfer setting. It logs the intent data, then reads a setting
 * flag. When the flag equals a decoded constant, it reveals the income-transfer section with a
 * formatted account and a ratio text. The transfer method then decides whether the ratio or amount
 * row is shown, or whether the base-amount row is hidden in favour of the notification-method row.
 * Whatever the branch, all intent data is finally bound into 변경정보L. The buttons return to the
 * transfer menu or open an external app.
 */
package com.selrilia.bank.sbank.activity.transfer.smart;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class TransferSmartResultActivity extends CommonFragmentActivity {

	// Encoded string table, read by decode()
	private static final short[] ENCODED = {126, -104, 60, -36, 1714, -3326, 2646, 2147, 370, 370, 370, 370, 370, 370, 370,
			370, 370, 370, 370, 370, 370, 390, 404, 367, 359, 387, 352, 387, 321, 414, 368, 373, 366, 363, 385, 355,
			334, 404, 387, 359, 383, 357, 381, 375, 289, 439, 341, 390, 338, 399, 389, 351, 356, 388, 385, 295, 391,
			370, 370, 370, 370, 370, 370, 370, 370, 370, 370, 370, 370, 370, -4250, -5174, 7482, -2706, 6946, -6155,
			6326, -2590, 3882, 1714, -3865, 2086, 1714, -7482, 6347, -715, 2147, -6455, 4490, 364, 358, 378, 373, -1898,
			6754, -2514, 1714, -2590, 2147, 1714, -3865, 2086};
	private static int sStringKey = 92;

	private DataSet mIntentDataSet = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.transfer_smart_result_activity);
		init();
		initLayout();
		initProcess();
	}
	
	private void init() {
		mIntentDataSet = getIntentDataSet();
	}
	
	private void initLayout() {
		mTitleView = (TopTitleView) findViewById(R.id.mainTitle);
		
		LockScrollView lockScrollView = (LockScrollView)findViewById(R.id.contentLayout);
		LockTopLinearLayout topLinearLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		topLinearLayout.bindScrollEventView(lockScrollView);
		
		변경정보L = findViewById(R.id.변경정보L);
	}
	
	private void initProcess() {
		// Frames the printed intent data between two identical decoded log lines.
		log.debug(decode(sStringKey - 1, 0, 23));
		mIntentDataSet.printAllData();
		log.debug(decode(sStringKey - 1, 0, 23));

		SHBTimeUtil.getCommaFormatDate(SHBTimeUtil.getCommonCalendar(SHBTimeUtil.getTodayDate(), 0, 0));
		
		m스마트이체설정v = mIntentDataSet.findString(decode(6, 56, 49791));
		
		int keyIndex = sStringKey;
		// lengthCode is ENCODED[2] + 1 = 61, so the constant compared below is 63 - 61 = 2
		// characters long, read from index 99 - 92 = 7.
		int lengthCode = ENCODED[2] + 1;
		if(decode(keyIndex, lengthCode, 0xc0c2 | lengthCode).equals(m스마트이체설정v)) {
			String transferMethod = mIntentDataSet.findString(decode(0, 59, 51023));
			findViewById(R.id.소득이체방식L).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.푸쉬계좌번호)).setText(SHBStringUtil.accountFormat(mIntentDataSet.findString(decode(29, 57, 54355))));
			((TextView)findViewById(R.id.비율설정T)).setText(new StringBuilder(String.valueOf(mIntentDataSet.findString(decode(sStringKey + 3, ENCODED[2] - 1, 51023))))
					.append(decode(sStringKey - 1, 62, 0)).toString());

			// Only the matching transfer method shows a ratio or amount row; any other value hides
			// the base amount and shows the notification transfer method.
			if(decode(sStringKey & 0x3a, 55, 51040).equals(transferMethod)) {
				String amountSettingMethod = mIntentDataSet.findString(decode(17, 55, 51023));
				
				// A match shows the ratio row; anything else, including a missing value, shows the
				// amount row.
				if(decode(sStringKey - 1, 62, 12).equals(amountSettingMethod)) {
					((LinearLayout)findViewById(R.id.비율설정L)).setVisibility(View.VISIBLE);
				}
				else {
					((LinearLayout)findViewById(R.id.금액설정L)).setVisibility(View.VISIBLE);
				}
			}
			else {
				((LinearLayout)findViewById(R.id.기준금액L)).setVisibility(View.GONE);
				((LinearLayout)findViewById(R.id.알림이체방식L)).setVisibility(View.VISIBLE);
			}
		}
		
		// Runs on every path, so fields outside the flag branch still get filled.
		bind(mIntentDataSet, 변경정보L);
	}
	
	/**
	 * Opens an external app named by a decoded identifier, passing empty strings for the other two
	 * arguments.
	 */
	public void goSmail() {
		mMenuHelper.goExternalApp(decode(10, 58, sStringKey >>> 1), "", "");
	}
	
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.확인B:
			goTransferList();
			break;
		case R.id.smailB:
			goSmail();
			break;
		}
	}
	
	private void goTransferList() {
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
	}

	/**
	 * Size is 63 - lengthCode and the first character is start+37. Each next character adds
	 * ENCODED[index] - 370, with index starting at 99 - base. For example, decode(91, 0, 23)
	 * builds 63 characters from ENCODED[8..69]. The result is interned.
	 */
	private static String decode(int base, int lengthCode, int start) {
		int size = 63 - lengthCode;
		short[] data = ENCODED;
		int value = start + 37;
		int pos = 0;
		int index = 99 - base;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			index++;
			value = value + last - 370;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars).intern();
			}
			pos++;
			short delta = data[index];
			index++;
			value = value + delta - 370;
		}
	}
	
	private TopTitleView mTitleView;
	private View 변경정보L;
	private String m스마트이체설정v = "";
}
