/*
 * Shows the completion screen for the trust withdrawal. onCreate loads the layout and keeps the
 * first-step class name from the intent, then runs init, initLayout and initProcess in that order,
 * so the incoming DataSet is bound into 출금정보L only after both exist. Confirm goes back to the
 * first-step screen and falls back to the deposit-transfer menu if that start fails. History opens
 * the transfer-result menu for the matching withdrawable account, and the back key is ignored.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 출금완료 결과 화면(마켓프리미엄신탁만)
 */
public class TransferDrawingResultActivity extends CommonFragmentActivity {
	private static final short[] $ = {60, -112, 30, -30, -486, -486, -486, -486, -486, -486, -486, -486, -457, -538,
			-516, -469, -499, -491, -473, -485, -499, -440, -519, -497, -485, -490, -476, -497, -452, -505, -500, -488,
			-477, -494, -435, -520, -503, -475, -499, -473, -497, -491, -397, -515, -486, -486, -486, -486, -486, -486,
			-486, -484, -469, -499, -491, -473, -485, -499, -499, -460, -495, -476, -513, -457, -499, -486, -483, -479,
			-482, -499, -503, -466, -480, -506, 7598, -162, -7598, 2590, -7062, -514, 6650, -491, -488, -491, -485,
			-497, -440, -520, -487, -471, -497, -501, -456, -488, -503, -475, -499, -473, -497, -491, -492, -469, -473,
			-498, -478, -512, -466, -480, -506, -488, -486, -498, -492, -479, -492, -448, -519, -407, -512};
	/**
	 * $$ is 175 and is used only through masks: & 0x78 gives 40, & 0x75 gives 37 and & 0x7f gives
	 * 47.
	 */
	private static int $$ = 175;

	/**
	 * 거래정보표시영역
	 */
	private View 출금정보L = null;
	
	private TopTitleView mTitleView = null;

	private DataSet mIntentDataSet = null;// 전 액티비티로 부터 받은 데이타.

	private AccountListUtil mAccountUtil = null;
	
	private String m1StepActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transfer_drawing_result_activity);
		
		m1StepActivity = getIntent().getStringExtra($(19, 77, 52563));
		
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
		
		// Used only by goTransferHistory to find the account entry.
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
		
		출금정보L = findViewById(R.id.출금정보L);

	}

	/**
	 * * Do process
	 */
	private void initProcess() {
		setBindContent(mIntentDataSet);

		log.debug($(0, 0, 52575));
		mIntentDataSet.printAllData();
	}

	private void setBindContent(DataSet aDataSet) {
		bind(aDataSet, 출금정보L);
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
		// The account number from the incoming data selects the entry in the withdrawable account
		// list that is handed to the menu.
		String sAcctNo = mIntentDataSet.findString($($$ & 0x78, 70, 0));
		DataSet data = mAccountUtil.findAccountDataSet(AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, sAcctNo, true);
		log.debug($($$ & 0x75, 105, 52539)+sAcctNo);

		mMenuHelper.goMenu(MenuInfo.MAIN_MENU.이체결과조회, data, true);
	}

	/**
	 * Back does nothing, so this screen is left only through the two buttons.
	 */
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
		
		// setFlags replaces any earlier flags; CLEAR_TOP with SINGLE_TOP brings back an existing
		// first-step instance instead of creating a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					  Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra($(24, $$ & 0x7f, 52552), true);
		
		// A failed start is logged and the deposit-transfer menu is opened instead.
		try {
			startActivity(intent);
		} catch (Exception e) {
			log.error(e);
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.계좌이체입금, true);
		}
	}

	// 문자열 디코딩
	private static String $(int i, int i1, int i2) {
		// Builds a string of 48 - i characters: the first code is 52636 - i2, and each next one is
		// the previous code minus table[i1 + 4 + k] minus 486. i must stay under 48 because cs[0]
		// is written before the length check.
		int i3 = 52636 - i2;
		int i4 = 48 - i;
		int i5 = 0;
		int i6 = i1 + 4;
		short[] ss = $;
		char[] cs = new char[i4];
		if (ss == null) {
			i6++;
			i3 = i3 + -i4 - 486;
		}
		while (true) {
			int i7 = i5;
			i5++;
			cs[i7] = (char) i3;
			if (i5 == i4) {
				return new String(cs).intern();
			}
			short s = ss[i6];
			i6++;
			i3 = i3 + -s - 486;
		}
	}
}
