/*
 * Shows the result screen after a 경조금 transfer and offers follow-up actions on the same transfer
 * data. onCreate loads the layout, then runs init, initLayout and initProcess in that order. The
 * intent DataSet is read first, the views are looked up next, and then the bank name is resolved
 * and the transfer details are bound into the info layout. Button clicks pass mCurrentDataSet (and
 * the bank name, for sharing) to the parent class's registration, share and history actions. Every
 * data key and log text is built by decodeString from STRING_TABLE.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 
 * 경조금 이체 결과
 * 
 * 
 */
public class TransferCongratulatorResultActivity extends
		TransferResultParentShareActivity {

	/**
	 * Deltas read by decodeString: a string of n characters takes its first character from
	 * charBase and each later one from one consecutive entry starting at index tableOffset + 5.
	 */
	private static final short[] STRING_TABLE = {121, -46, 97, 5, 3068, -5276, 1993, -1659, -1654, -1667, -1668, -1675, -1640,
			-1664, -1664, -1664, -1664, -1664, -1664, -1664, -1664, -1693, -1664, -1664, -1664, -1664, -1664, -1664,
			-1664, -1694, -16155, -8189, 4792, 1993, -8580, 16155, -1638, -1690, -8189, 4792, 1993, -3253, -8440, -1635,
			-1664, -1664, -1664, -1664, -1664, -1664, -1664, 3068};
	/**
	 * Used only as an argument source: sTableBase & 0xf is 194 & 15 = 2, and 2 | 8 = 10, so the
	 * bank-name key call is decodeString(2, 10, 50977), giving 7 characters from entries 7 to 12.
	 */
	private static int sTableBase = 194;

	private DataSet mIntentDataSet = null;
	private TopTitleView mTitleView = null;
	/**
	 * Bank name for the transfer; it may be filled in or replaced by setBindContent before it is
	 * bound and shared.
	 */
	private String m은행명 = null;
	private View m이체정보L = null;
	private DataSet mCurrentDataSet = null;

	/**
	 * init must run before initProcess because setBindContent reads mIntentDataSet, and initLayout
	 * must run before it because bind needs m이체정보L.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transfer_congratulator_result_activity);

		init();
		initLayout();
		initProcess();
	}
	
	private void init(){
		mIntentDataSet = getIntentDataSet();
	}
	
	private void initLayout(){
		mTitleView = (TopTitleView) findViewById(R.id.mainTitle);
		LockScrollView contentlayout = (LockScrollView) findViewById(R.id.contentLayout);
		LockTopLinearLayout lockLayout = (LockTopLinearLayout) findViewById(R.id.lockLayout);
		// Links the lock layout to the scroll view's scroll events so the two move together.
		lockLayout.bindScrollEventView(contentlayout);
		
		m이체정보L = findViewById(R.id.이체정보L);
	}

	private void initProcess(){
		setBindContent(mIntentDataSet);
		
		// Debug output only; it prints the resolved bank name and the full intent data.
		log.debug(decodeString(17, 0, 51015) + m은행명);
		log.debug(decodeString(8, 7, 51016) + getClass().getName() + decodeString(38, 8, 51045));
		mIntentDataSet.printAllData();
	}
	
	/**
	 * Expects the intent data to hold a nested entry under the key from decodeString(33, 11, 0),
	 * which gives 6 characters from entries 38 to 42. The bank name is read from that entry and
	 * written back to it when changed, so bind displays the final value.
	 */
	private void setBindContent(DataSet data) {
		// 은행명 분기
		DataSet body = data.findData(decodeString(33, 11, 0));
		m은행명 = body.getAttribute(decodeString(sTableBase & 0xf, (sTableBase & 0xf) | 8, 50977));
		if ( StringUtil.isEmptyString(m은행명)){
			// 은행명이 없으면 코드를 통해 이름을 얻어온다.
			SHBBankCodeManager bankCodeManager = new SHBBankCodeManager(this);  
			// The lookup uses the string stored under the same key as the nested entry and
			// converts that code to a name through SHBBankCodeManager.
			m은행명 = bankCodeManager.getBankName(data.findString(decodeString(33, 11, 0)));
			data.findData(decodeString(33, 11, 0)).setAttribute(
					decodeString(sTableBase & 0xf, (sTableBase & 0xf) | 8, 50977), m은행명);
		}
		
		else if (decodeString(-STRING_TABLE[1], 15, 1189).equals(m은행명)) {
			m은행명 = decodeString(-1, 13, 1189);
			data.findData(decodeString(33, 11, 0)).setAttribute(
					decodeString(sTableBase & 0xf, (sTableBase & 0xf) | 8, 50977), m은행명);
		}

		// Kept so that every button handler acts on the same data, including the updated bank
		// name.
		mCurrentDataSet = data;

		// 이체정보
		bind(mCurrentDataSet, m이체정보L);
		
		// 스피드/자주쓰는 계좌 등록 버튼
		setButtonsEnable(mCurrentDataSet);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.확인B:
			goTransferList();
			break;
		case R.id.스피드이체등록B:
			regSpeedTransfer(mCurrentDataSet);
			break;
		case R.id.자주쓰는계좌등록B:
			regFrequentlyTransfer(mCurrentDataSet);
			break;
		case R.id.공유B:
			showShareList(mCurrentDataSet, m은행명);
			break;
		case R.id.이체결과조회B:
			goTransferHistory(mCurrentDataSet);
			break;
		}
	}
	
	// 계좌이체입금 메뉴로 이동한다.
	private void goTransferList(){
		// Returns to the 계좌이체입금 menu; the meaning of the true flag depends on mMenuHelper.
		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so returning to this screen marks 경조금이체 as the current menu again.
		setCurrentMenuId( MenuInfo.MAIN_MENU.경조금이체 );
	}

	// 인코딩된 테이블에서 문자열을 만든다.
	private static String decodeString(int tableOffset, int lengthOffset, int charBase) {
		// position starts at tableOffset + 4 and is incremented before each character, so the
		// first delta is read at tableOffset + 5. The length is 17 - lengthOffset. Each later
		// character is the previous one plus table[position] + 1664.
		int position = tableOffset + 4;
		int value = 51077 - charBase;
		int index = 0;
		int length = 17 - lengthOffset;
		short[] table = STRING_TABLE;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			value = position + last + 1664;
		}
		while (true) {
			position++;
			chars[index] = (char) value;
			if (index == last) {
				return new String(chars).intern();
			}
			index++;
			value = value + table[position] + 1664;
		}
	}
}
