/*
 * Shows the completion screen after a transfer or deposit. onCreate loads the layout and keeps the
 * first-step screen's class name from the intent, then runs init, initLayout and initProcess in
 * that order, because initProcess reads both the incoming DataSet and the views found before it.
 * initProcess picks the title, subtitle and amount label from values in that DataSet, binds it
 * into the info area and shows or hides two account areas. The confirm button returns to the
 * first-step screen, the history button opens the transfer-result menu for the matching
 * withdrawable account, and the back key does nothing.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 계좌이체/예금입금 결과 화면
 */
public class TransferDepositResultActivity extends CommonFragmentActivity {
	/**
	 * Delta table from which $(...) rebuilds every key and log text in this class; editing one
	 * entry changes every string whose run passes over it.
	 */
	private static final short[] $ = {73, 77, 14, 35, 624, 624, 624, 624, 624, 624, 624, 624, 653, 572, 594, 641, 611,
			619, 637, 625, 611, 670, 591, 613, 625, 620, 634, 613, 658, 605, 610, 622, 633, 616, 675, 590, 607, 635,
			611, 637, 613, 619, 713, 595, 624, 624, 624, 624, 624, 624, 624, 626, 641, 611, 619, 637, 625, 611, 611,
			650, 615, 634, 597, 653, 611, 624, 627, 631, 628, 611, 607, 644, 630, 604, 2892, -5760, 3508, -720, 2360,
			2780, 7149, -20410, 20410, 2196, -720, 8476, -5353, -3715, 7760, -6008, 5104, 7149, 948, -6488, -1721, 3200,
			4033, 540, -5956, 5104, 8708, 948, -6488, 3700, -5952, 596, 7760, 619, 622, 619, 625, 613, 670, 590, 623,
			639, 613, 609, 654, 622, 607, 635, 611, 637, 613, 619, 618, 641, 637, 612, 632, 598, 644, 630, 604, 8708,
			948, -6488, -1721, 3200, 4033, 540, -5956, 5104, 622, 624, 612, 618, 631, 618, 662, 591, 703, 598};
	/**
	 * Base for several decoder arguments, for example $$ - 4 is 70 and $$ + 2 is 76, so changing
	 * it moves where those strings start in the table.
	 */
	private static int $$ = 74;

	/**
	 * 입금정보표시영역
	 */
	private View 통장표시L = null, 입금정보L = null, 받는통장표시L = null;

	/**
	 * 납입 금액 제목 텍스트뷰
	 */
	private TextView 납입금액TL = null;
	
	private TopTitleView mTitleView = null;

	private DataSet mIntentDataSet = null;// 전 액티비티로 부터 받은 데이타.

	private AccountListUtil mAccountUtil = null;
	
	private String m1StepActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transfer_deposit_result_activity);

		m1StepActivity = getIntent().getStringExtra($(24, 19, 103));
		
		init();
		initLayout();
		initProcess();
	}

	/**
	 * 사용  데이타 초기화
	 */
	private void init() {
		// 이전 화면에서 넘어온 데이터
		mIntentDataSet = getIntentDataSet();

		mAccountUtil = new AccountListUtil(this, mLogInHelper);
	}

	/**
	 * Layout /view 초기화
	 */
	private void initLayout() {
		// 타이틀화면설정
		mTitleView = (TopTitleView)findViewById(R.id.mainTitle);
		
		LockScrollView layout = (LockScrollView)findViewById(R.id.contentLayout);

		LockTopLinearLayout lockLayout = (LockTopLinearLayout)findViewById(R.id.lockLayout);

		lockLayout.bindScrollEventView(layout);

		통장표시L = findViewById(R.id.통장표시L);
		입금정보L = findViewById(R.id.입금정보L);
		받는통장표시L = findViewById(R.id.받는통장표시L);
		납입금액TL = (TextView)findViewById(R.id.납입금액TL);
	}

	/**
	 * * Do process
	 */
	private void initProcess() {
		// The constant sits on the left of equals, so a missing value (null from findString) just
		// falls through to the else title.
		if ($(0, 47, 47).equals(mIntentDataSet.findString($(49779, 41, $$ - 4)))) {
			mTitleView.setTitle(getString(R.string.스마트이체), false,true,true);
		} else {
			mTitleView.setTitle(getString(R.string.계좌이체입금),false,true,true);
		}		
		
		if($(40, 47, $$ - 4).equals(mIntentDataSet.findString($(51028, 43, $$ + 2))) ){
			// Both branches show the same subtitle text; only the two numeric arguments differ, 1
			// and 2 versus 2 and 3.
			mTitleView.setSubTitle(getString(R.string.예금입금완료), 1, 2);
		}  else {
			mTitleView.setSubTitle(getString(R.string.예금입금완료), 2, 3);
		} 

		// Without a match the amount label keeps whatever text the layout gives it.
		if ($(40, 47, $$ - 4).equals(mIntentDataSet.findString($(51011, 40, 80))))
			납입금액TL.setText(R.string.이체금액);
		
		setBindContent(mIntentDataSet);

		log.debug($(12, 0, 0));
		mIntentDataSet.printAllData();
	}

	private void setBindContent(DataSet aDataSet) {
		bind(aDataSet, 입금정보L);
		// GONE, unlike INVISIBLE, frees the space, so each account area takes room only when its
		// flag in the data matches the constant.
		통장표시L.setVisibility($(40, 47, $$ - 4).equals(aDataSet.findString($($$ | 0xcd21, 38, 131))) ? View.VISIBLE : View.GONE);
		받는통장표시L.setVisibility($(40, 47, $$ - 4).equals(aDataSet.findString($(51028, 38, 87))) ? View.VISIBLE : View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.확인B) {
			goAccountList();
		} else if (v.getId() == R.id.이체결과조회B) {
			goTransferHistory();
		}
	}

	/**
	 * 출금가능계좌로 이체결과조회 메뉴 이동
	 */
	private void goTransferHistory() {
		// Here $$ | 0xcd21 is 52587 and masking that with 0xbc gives 40, so the key is 8
		// characters long; the number read under it is matched against the withdrawable account
		// list.
		String sAcctNo = mIntentDataSet.findString($($$ | 0xcd21, ($$ | 0xcd21) & 0xbc, 96));
		DataSet data = mAccountUtil.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, sAcctNo, true);
		log.debug($(48, $$ >>> 1, 140)+sAcctNo);

		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.이체결과조회, data, true);
	}

	@Override
	public void onBackPressed() {
		// 뒤로가기 무시
	}

	/**
	 * 계좌이체입금 화면 이동
	 */
	private void goAccountList() {
		Intent intent = new Intent();
		
	    intent.setClassName(this, m1StepActivity);
		
		// setFlags replaces any earlier flags; with CLEAR_TOP and SINGLE_TOP, an existing
		// first-step screen in the task has the screens above it finished and receives this intent
		// through onNewIntent instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					  Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra($($[3], 24, 47), true);
		
		// If the start fails, the error is logged and the deposit-transfer menu is opened instead.
		try {
			startActivity(intent);
		} catch (Exception e) {
			log.error(e);
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
		}
	}

	// 문자열 디코딩
	private static String $(int i, int i1, int i2) {
		// Builds a string of 48 - i1 characters: the first code is i + 49, and each next code is
		// the previous one minus table[i2 + 4 + k] plus 624. i1 must stay under 48 because cs[0]
		// is written before the length check.
		int i3 = 48 - i1;
		int i4 = i2 + 4;
		int i5 = 0;
		int i6 = i + 49;
		short[] ss = $;
		char[] cs = new char[i3];
		if (ss == null) {
			i6 = i3 + -i4++ + 624;
		}
		while (true) {
			cs[i5] = (char) i6;
			if (++i5 == i3) {
				return new String(cs).intern();
			}
			short s = ss[i4];
			i4++;
			i6 = i6 + -s + 624;
		}
	}
}
