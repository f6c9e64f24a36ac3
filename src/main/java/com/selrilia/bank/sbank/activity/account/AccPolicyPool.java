package com.selrilia.bank.sbank.activity.account;

import android.content.Context;

import com.selrilia.bank.sbank.activity.main.MainBankFragment;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 계좌목록의 계좌마다 보일 간편메뉴(간편계좌관리)를 정한다.
 */
public class AccPolicyPool {

	/** 간편계좌관리 메뉴. 글은 문자열 자원으로, 말풍선 메뉴(BalloonMenuHelper) 한 줄로 만든다. */
	public enum SIMPLE_MENU {
		계좌번호복사(R.string.account_간편메뉴_계좌번호복사),
		카카오톡전송(R.string.account_간편메뉴_카카오톡전송),
		상품설명보기(R.string.account_간편메뉴_상품설명보기),
		계좌위젯등록(R.string.account_간편메뉴_계좌위젯등록),
		예금별명관리(R.string.account_간편메뉴_예금별명관리),
		계좌순서변경(R.string.account_간편메뉴_계좌순서변경),
		해지예상조회(R.string.account_간편메뉴_해지예상조회),
		예금담보대출신청(R.string.account_간편메뉴_예금담보대출신청),
		우대통장전환(R.string.account_간편메뉴_우대통장전환);

		private final int mTextResId;

		SIMPLE_MENU(int textResId) {
			mTextResId = textResId;
		}

		/** 말풍선 메뉴 한 줄 (글, 아이콘 없음) */
		public DataSet makeDataSet(Context context) {
			DataSet data = new DataSet();
			data.setData(MainBankFragment.decode(373, 77, 84), context.getString(mTextResId));
			data.setData(MainBankFragment.decode(491, 77, 73), "");
			return data;
		}
	}

	public interface IAccPolicy {
		/** null 이면 간편메뉴가 없다. */
		SIMPLE_MENU[] getSimpleMenuList();

		/** 이체, 이체결과조회 */
		boolean isTransferEnable();

		/** 입금 */
		boolean isDepositEnable();

		/** 출금(이체할 수 없는 계좌에서 찾기) */
		boolean isDrawingEnable();

		/** 환매예약 */
		boolean isReSaleEnable();
	}

	/** 계좌의 입금/출금 가능 여부로 정하는 정책 */
	private static class AccountPolicy implements IAccPolicy {
		private final boolean mTransfer, mDeposit;

		AccountPolicy(boolean transfer, boolean deposit) {
			mTransfer = transfer;
			mDeposit = deposit;
		}

		@Override
		public SIMPLE_MENU[] getSimpleMenuList() {
			return SIMPLE_MENU.values();
		}

		@Override
		public boolean isTransferEnable() {
			return mTransfer;
		}

		@Override
		public boolean isDepositEnable() {
			return mDeposit;
		}

		@Override
		public boolean isDrawingEnable() {
			return mDeposit && !mTransfer;
		}

		@Override
		public boolean isReSaleEnable() {
			return false;
		}
	}

	private final IAccPolicy[] mPool = { new AccountPolicy(false, false), new AccountPolicy(false, true),
			new AccountPolicy(true, false), new AccountPolicy(true, true) };

	private static boolean isYes(DataSet ds, String key) {
		String value = ds == null ? null : ds.findString(key);
		return "1".equals(value) || "Y".equalsIgnoreCase(value);
	}

	private final CommonFragmentActivity mActivity;
	private final LogInHelper mLogInHelper;

	public AccPolicyPool(CommonFragmentActivity activity, LogInHelper logInHelper) {
		mActivity = activity;
		mLogInHelper = logInHelper;
	}

	public IAccPolicy getPolicyInPool(DataSet accountDataSet) {
		boolean transfer = isYes(accountDataSet, AccountListUtil.KEY_출금가능여부);
		boolean deposit = isYes(accountDataSet, AccountListUtil.KEY_입금가능여부);
		return mPool[(transfer ? 2 : 0) + (deposit ? 1 : 0)];
	}
}
