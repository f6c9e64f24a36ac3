/*
 * Shows the outcome of a salary transfer batch. It reads the intent DataSet and walks its detail
 * rows, sending each row to one of two lists. A row goes to 정상처리목록L when its status field equals a
 * decoded constant, and to 오류처리목록L otherwise. It counts the rows and sums the amounts in each
 * list, then hides any list that has no rows. onCreate must run init, initLayout and initProcess
 * in that order, because initProcess uses the data and views the first two set. The back key is
 * ignored, and the two buttons open transfer history or the transfer menu.
 */
package com.selrilia.bank.sbank.activity.transfer.salay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class TransferSalayResultActivity extends CommonFragmentActivity {

	// Encoded string table, read by decode()
	private static final short[] ENCODED = {78, -34, -50, -58, 13014, 1149, 1716, 10486, 8645, 133, 13625, 13014, 285, 9937,
			13014, 6813, -623, 9565, -87, 6489, 6489, 6489, 6489, 6489, 6489, 6489, 6489, 6518, 7917, -10815, 374,
			12605, 512, 14573, 6813, -623, 9565, -87, 6461, 13625, 13014, 6813, -623, 9565, -87, 6461, 13625, 6487,
			6489, 6477, 6483, 6496, 6483, 6527, 6456, 6568, 6463, 13014, 1149, 1716, 10486, 8645, 6460, 6489, 6489,
			6489, 6489, 6489, 6489, 6489, -192, 13014, 6813, -623, 9565, -87, 13014, -14574, 6493, 6506, 6491, 6472,
			6494, 6486};
	/**
	 * Feeds the key arithmetic for the decode arguments below, so changing it changes which keys
	 * every lookup resolves.
	 */
	private static int sStringKey = 21;

	private DataSet mIntentDataSet = null;
	protected AccountListUtil mAccountUtil = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_salay_result_activity);

		// Order matters: initProcess reads mIntentDataSet from init and the list and total views
		// found in initLayout.
		init();
		initLayout();
		initProcess();
	}
	
	private void init() {
		mIntentDataSet = getIntentDataSet();
		mAccountUtil = new AccountListUtil(this, mLogInHelper);
	}
	
	private void initLayout() {
		LockScrollView lockScrollView = (LockScrollView)findViewById(R.id.contentLayout);
		LockTopLinearLayout topLinearLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		// Links the locking top layout to the scroll view so the top layout gets the scroll view's
		// events.
		topLinearLayout.bindScrollEventView(lockScrollView);
		
		정상처리목록L = (ViewGroup)findViewById(R.id.정상처리목록L);
		오류처리목록L = (ViewGroup)findViewById(R.id.오류처리목록L);
		middleLine = findViewById(R.id.middleLine);
		정상처리목록T = (TextView)findViewById(R.id.정상처리목록T);
		정상처리합계T = (TextView)findViewById(R.id.정상처리합계T);
		오류처리목록T = (TextView)findViewById(R.id.오류처리목록T);
		오류처리합계T = (TextView)findViewById(R.id.오류처리합계T);
	}
	
	private void initProcess() {
		// With no intent data the screen closes at once, and the return stops the null set from
		// being used.
		if(mIntentDataSet == null) {
			finish();
			return;
		}
		
		DataSet detailListSet = mIntentDataSet.findData(decode(52518, sStringKey >>> 2, 75));
		// Each sub DataSet is one transfer row and gets its own inflated item view.
		ArrayList<DataSet> salayDetailList = detailListSet.getSubList();
		int 정상처리목록 = 0, 오류처리목록 = 0;
		long 정상처리합계 = 0L, 오류처리합계 = 0L;
		LayoutInflater inflater = getLayoutInflater();
		for(int i = 0; i < salayDetailList.size(); i++) {
			DataSet salayDetailSet = salayDetailList.get(i);
			View item = inflater.inflate(R.layout.transfer_salay_result_item, null);
			TextView 순번T = (TextView)item.findViewById(R.id.순번T);
			View 입금실행여부L = item.findViewById(R.id.입금실행여부L);
			View 오류메시지L = item.findViewById(R.id.오류메시지L);
			// key is 21 | 0x602 = 1557, so key & 0xd and key & 0xf both give 5 and key & 0xb gives
			// 1; these values pick lengths and offsets for decode.
			int key = sStringKey | 0x602;
			// Fall back to a second field when the first one is empty
			String itemValue = salayDetailSet.findString(decode(8240, 6, 66));
			if(StringUtil.isEmptyString(itemValue)) {
				itemValue = salayDetailSet.findString(decode(key, key & 0xd, (key & 0xd) + 5));
			}
			
			// Stores the chosen value back on the row under another key so bind() can show it in
			// the item.
			salayDetailSet.setData(decode(key, key & 0xf, 36), itemValue);
			
			// This comparison alone picks the list; calling equals on the decoded constant means a
			// missing status field counts as non-matching.
			if(decode(key, key & 0xb, 72).equals(salayDetailSet.findString(decode(key, key & 0xd, (key & 0xd) | 0x30)))) {
				정상처리목록++;
				// replaceAll treats the decoded pattern as a regular expression and strips every
				// match from the amount text before it is parsed and added to the list's sum.
				long tmp = MathUtil.safeParseLong(salayDetailSet.findString(decode(8083, 3, sStringKey + 5)).replaceAll(decode(52592, 0, 7), ""));
				정상처리합계 += tmp;
				// Sequence numbers count within each list, so rows that match, fail, then match
				// are numbered 1, 1, 2.
				순번T.setText(new StringBuilder(decode(2944, 2, sStringKey + 3)).append(정상처리목록).toString());
		
				오류메시지L.setVisibility(View.GONE);
				// Sets a display field to a decoded constant before bind() so matching rows show
				// it.
				salayDetailSet.setData(decode(key, key & 0xf, 0), decode(key, key & 0xb, (key & 0xb) + 4));
				
				bind(salayDetailSet, item);
				정상처리목록L.addView(item);
			}
			else {
				오류처리목록++;
				long tmp = MathUtil.safeParseLong(salayDetailSet.findString(decode(8083, 3, sStringKey + 5)).replaceAll(decode(52592, 0, 7), ""));
				오류처리합계 += tmp;
				순번T.setText(new StringBuilder(decode(2944, 2, sStringKey + 3)).append(오류처리목록).toString());
				입금실행여부L.setVisibility(View.GONE);
				
				TextView 입금계좌번호T = (TextView)item.findViewById(R.id.입금계좌번호T);
				TextView 급여금액T = (TextView)item.findViewById(R.id.급여금액T);
				TextView 급여금액원T = (TextView)item.findViewById(R.id.급여금액원T);
				// Non-matching rows show their account and amount texts in gray, and their
				// deposit-executed block is hidden.
				int 회색 = getResources().getColor(R.color.c_666666);
				입금계좌번호T.setTextColor(회색);
				급여금액T.setTextColor(회색);
				급여금액원T.setTextColor(회색);
				
				bind(salayDetailSet, item);
				오류처리목록L.addView(item);
			}
			
		}
		
		// A list with rows shows its count and formatted sum; an empty list is hidden along with
		// middleLine, so the line stays only when both lists have rows.
		if(정상처리목록 > 0) {
			정상처리목록T.setText(String.valueOf(정상처리목록));
			정상처리합계T.setText(StringUtil.moneyForm(정상처리합계));
		}
		else {
			정상처리목록L.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		}
		
		if(오류처리목록 > 0) {
			오류처리목록T.setText(String.valueOf(오류처리목록));
			오류처리합계T.setText(StringUtil.moneyForm(오류처리합계));
		}
		else {
			오류처리목록L.setVisibility(View.GONE);
			middleLine.setVisibility(View.GONE);
		}
		
		// logKey is 21 | 0xcd4a = 52575 and logCount is 52575 & 0x29 = 9, so the first decoded
		// piece has 10 characters; the class name sits between two decoded pieces.
		int logKey = sStringKey | 0xcd4a;
		int logCount = logKey & 0x29;
		log.debug(new StringBuilder(decode(logKey, logCount, logCount | 6)).append(getClass().getName()).append(decode(52604, 8, -ENCODED[3])).toString());
		mIntentDataSet.printAllData();
	}

	/**
	 * Leaving super uncalled makes the back key do nothing on this screen, so the user can leave
	 * only through the buttons.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.이체결과조회B:
			goTransferHistory(mIntentDataSet);
			break;
		case R.id.확인B:
			goTransferList();
			break;
		}
	}
	
	/**
	 * Finds the withdrawal account named in the data among the withdrawable accounts and opens the
	 * transfer-result menu with that account's DataSet.
	 */
	protected void goTransferHistory(DataSet data) {
		String accountNumber = data.findString(decode(0, 7, sStringKey | 8));
		DataSet 출금계좌 = mAccountUtil.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, accountNumber, true);
		log.debug(new StringBuilder(decode(52539, 10, 43)).append(accountNumber).toString());
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.이체결과조회, 출금계좌, true);
	}
	
	private void goTransferList() {
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
	}

	/**
	 * Builds count+1 characters: the first is 52636 - base, and each next one subtracts
	 * ENCODED[index] and adds 6489, starting at index offset+4. For example, count 8 with offset
	 * 58 gives 9 characters read from ENCODED[62..69]. The result is interned.
	 */
	private static String decode(int base, int count, int offset) {
		int value = 52636 - base;
		int index = offset + 4;
		int pos = 0;
		int size = count + 1;
		short[] data = ENCODED;
		char[] chars = new char[size];
		int last = size - 1;
		if (data == null) {
			value = index + -value + 6489;
			index++;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos++ == last) {
				return new String(chars).intern();
			}
			value = value + -data[index] + 6489;
			index++;
		}
	}
	
	/**
	 * View references filled by initLayout and used by initProcess.
	 */
	private ViewGroup 정상처리목록L = null;
	private ViewGroup 오류처리목록L = null;
	private View middleLine = null;
	private TextView 정상처리목록T = null;
	private TextView 정상처리합계T = null;
	private TextView 오류처리목록T = null;
	private TextView 오류처리합계T = null;
}
