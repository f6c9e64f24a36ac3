/*
 * Lets the user pick deposit or withdrawal for an account transfer. Creation finishes at once when
 * there is no intent data set; otherwise it starts an inquiry request through TransferDataService.
 * A successful reply is stored together with the intent data, and only the withdrawal button uses
 * it. The deposit button passes the intent data unchanged. A failed inquiry ends with a finishing
 * alert, while other failures go to the superclass.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.account.AccountUtil;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 이체모드선택
 */
public class TransferModeSelectionActivity extends CommonFragmentActivity implements View.OnClickListener {

	private static final short[] encodedStrings = { 91, 100, -82, 8, -6246, -13607, -2082, -2070, -2094, -2082, 13607,
			-6246, -2160 };

	private static int stringKey = 75;

	// 인코딩된 문자열 복원
	private static String decodeString(int off, int len, int arg) {
		int pos = 0;
		// The first character is 49892 - off, and each later one subtracts es[index] + 2082. The
		// length is 5 - arg * 3, so arg 0 gives 5 characters and arg 1 gives 2. Reading starts at
		// len * 4 + 4.
		int value = 49892 - off;
		short[] es = encodedStrings;
		int index = len * 4 + 4;
		int length;
		char[] out = new char[length = 5 - arg * 3];
		int last = length - 1;
		if (es == null) {
			index++;
			value = value + -last - 2082;
		}
		while (true) {
			out[pos] = (char) value;
			if (pos++ == last) {
				return new String(out);
			}
			short step = es[index];
			index++;
			value = value + -step - 2082;
		}
	}

	private DataSet mIntentDataSet = null;
	/**
	 * Stays null until the inquiry completes, so the withdrawal button depends on that reply
	 * having arrived.
	 */
	private DataSet m출금조회DataSet = null;

	private TransferDataService mTransferDataService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_mode_selection_activity);
		setTopTitle(getString(R.string.계좌이체입금));

		mIntentDataSet = getIntentDataSet();

		if (mIntentDataSet == null) {
			finish();
			return;
		}

		mTransferDataService = new TransferDataService(this);
		mTransferDataService.reqTRANSFER_INQ_마켓프리미엄신탁조회(mIntentDataSet);
	}

	@Override
	public void onCompleteDataService(RequestEvent e) {
		if (e.getTag() == TransferDataService.TRANSFER_INQ_마켓프리미엄신탁조회) {
			m출금조회DataSet = e.getPaseData();
			// The intent data is added to the reply so the withdrawal path receives both in one
			// set.
			m출금조회DataSet.addData(mIntentDataSet);
			m출금조회DataSet.printAllData();
		}
		super.onCompleteDataService(e);
	}

	@Override
	public void onFailDataService(RequestEvent e) {
		DataSet dataSet = e.getPaseData();
		log.debug(decodeString(49859, 1, 0).intern());
		dataSet.printAllData();
		log.debug(decodeString(0, 0, 0).intern());

		if (e.getTag() == TransferDataService.TRANSFER_INQ_마켓프리미엄신탁조회) {
			// e.getMessage() is passed as the format argument.
			alert.showSystemFinishAlert(String.format(decodeString(49855, 2, 1).intern(), e.getMessage()));
			return;
		}
		super.onFailDataService(e);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.입금B:
				AccountUtil.goDeposit(TransferModeSelectionActivity.this, mIntentDataSet,
						TransferAccInquiryActivity.class.getName());
				break;
			case R.id.출금B:
				AccountUtil.goDrawing(TransferModeSelectionActivity.this, m출금조회DataSet,
						TransferAccInquiryActivity.class.getName());
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not only after creation.
		setCurrentMenuId(MenuInfo.MAIN_MENU.계좌이체입금);
	}
}
