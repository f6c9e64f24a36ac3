package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 이체입력 화면들의 바탕. 이름으로 받은 입력 Fragment 를 화면에 넣고, 확인/결과 화면이 CLEAR_TOP 으로 돌려보낸
 * Intent 와 추가인증(1043)의 결과를 그 Fragment(ITransferEntry)에 넘긴다.
 */
public class BaseTransferInputActivity extends CommonFragmentActivity {

	/** 추가인증 화면의 요청코드 */
	public static final int REQ_ADD_AUTH = 1043;

	// 확인화면(goInputActivityAndFraudReload / goInputActivityAndClear)과 결과화면(goAccountList)이 넣는 키
	static final String KEY_FRAUD_RELOAD = TransferConfirmActivity.decodeString(54182, 331, -TransferConfirmActivity.STRING_DATA[29]);
	static final String KEY_CLEAR = TransferConfirmActivity.decodeString(54176, 73, 13);
	static final String KEY_TRANSFER_COMPLETED = TransferResultActivity.decodeString(TransferResultActivity.seed & 0xb8,
			TransferResultActivity.encodedStrings[259], TransferResultActivity.seed >>> 1);

	private BaseFragment mMainFragment = null;

	/**
	 * className 의 Fragment 를 만들어 화면의 layout_container 에 넣는다. 받은 Intent 의 DataSet 이 그 Fragment 의
	 * mParams 가 된다.
	 */
	public void setMainFragment(String fragmentClassName) {
		mMainFragment = mMenuHelper.getFragmentForName(fragmentClassName);
		mMenuHelper.putFragment(R.id.layout_container, mMainFragment, getIntentDataSet());
	}

	public BaseFragment getMainFragment() {
		return mMainFragment;
	}

	private ITransferEntry getEntry() {
		return mMainFragment instanceof ITransferEntry ? (ITransferEntry) mMainFragment : null;
	}

	/** 입력화면 레이아웃의 버튼은 android:onClick 으로 여기에 오고, 입력 Fragment 가 처리한다. */
	@Override
	public void onClick(View v) {
		ITransferEntry entry = getEntry();
		if (entry != null) {
			entry.onClick(v);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ITransferEntry entry = getEntry();
		if (entry == null) return;

		if (intent.getBooleanExtra(KEY_TRANSFER_COMPLETED, false)) {
			entry.actionForTransferCompleted();
		} else if (intent.getBooleanExtra(KEY_CLEAR, false)) {
			entry.actionForCancel();
		} else if (intent.getBooleanExtra(KEY_FRAUD_RELOAD, false)) {
			entry.actionForBack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ITransferEntry entry = getEntry();
		if (requestCode == REQ_ADD_AUTH && entry != null) {
			if (resultCode == RESULT_OK) {
				entry.actionForAddAuthCompleted();
				return;
			} else if (resultCode == RESULT_CANCELED) {
				entry.actionForCancel();
			} else if (resultCode == RESULT_BACK) {
				entry.actionForBack();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType eSignCompleteType, DataSet signCompleteDataSet) {
		super.onCompleteESign(eSignCompleteType, signCompleteDataSet);
		ITransferEntry entry = getEntry();
		if (entry != null && eSignCompleteType == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			entry.onSuccessESign(signCompleteDataSet);
		}
	}
}
