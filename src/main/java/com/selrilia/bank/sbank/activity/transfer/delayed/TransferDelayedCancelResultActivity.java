/*
 * Shows the result of a delayed-transfer cancellation in a lock-scroll layout whose top bar
 * follows the content's scrolling. Before binding, two result fields are filled with one fixed
 * value when both are empty. The confirm button opens the delayed-transfer result menu, and the
 * back key is ignored.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class TransferDelayedCancelResultActivity extends CommonFragmentActivity implements View.OnClickListener {

	private static final short encodedChars[] = {101, 8, 115, 5, 1190, -1190, 846, 21, 1190, -1190};
	/**
	 * With decodeKey 25, decodeKey & 7 is 1, so the key call in onCreate becomes decodeString(1,
	 * 1, 0x59).
	 */
	private static int decodeKey = 25;

	/**
	 * Produces offset*2 + 1 characters: it starts from 51201 - value*17, reads the table from
	 * index 6 - length*2, and adds anInt[i] - 1190 for each next character. For example,
	 * decodeString(1, 1, 0x59) is 3 characters long and reads from index 4.
	 */
	private static String decodeString(int offset, int length, int value){
		int key = 51201-value*17;
		int i = 6-length*2;
		short[] anInt = encodedChars;
		int len = offset*2+1;
		int i0 = -1;
		char[] c = new char[len];
		int last = len-1;
		if(anInt == null){
			key = key + last - 1190;
			i++;
		}
		for(;;){
			i0++;
			c[i0] = (char) key;
			if (i0==last){return new String(c);}
			key = key + anInt[i] - 1190; i++;
		}
	}


	private LockScrollView mContentLayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_delayed_cancel_result_activity);
		mContentLayout = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout lockLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		// Links the lock layout to the content scroll view so it reacts to scroll events there.
		lockLayout.bindScrollEventView(mContentLayout);

		// 서버응답 받은것처럼 처리
		if ("".equals(getIntentDataSet().findString(decodeString(decodeKey & 7, decodeKey & 7, (decodeKey & 7) | 0x58).intern())) &&
			"".equals(getIntentDataSet().findString(decodeString(2,0,0).intern()))) {
			// Both keys get the same one-character value from decodeString(0, 1, 3009).
			getIntentDataSet().addData(decodeString(decodeKey & 7, decodeKey & 7, (decodeKey & 7) | 0x58).intern(), decodeString(0,1,3009).intern());
			getIntentDataSet().addData(decodeString(2,0,0).intern(), decodeString(0,1,3009).intern());
		}
		getIntentDataSet().printAllData();

		// Binds after the fill-in step, so the layout sees the added values.
		bind(getIntentDataSet(), mContentLayout);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
    	case R.id.확인B:
    		// Navigates to the delayed-transfer result menu entry through mMenuHelper, with true
    		// as its second argument.
    		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.지연이체결과조회, true);
    		break;
    	default:
    		break;
		}
	}

	/**
	 * The empty body swallows the back key, so the confirm button is the only way shown here to
	 * leave the screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
