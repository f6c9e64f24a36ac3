/*
 * Confirms the cancellation of a delayed transfer by pairing an electronic signature with a
 * secure-card step. onCreate prepares the data service and intent data, reads the transfer program
 * type and an account type from that data, binds it to the confirm layout, and asks for signature
 * data for the cancellation. A successful signature opens TransferDelayedCancelResultActivity with
 * the intent data, while an error or cancel finishes this screen. When the secure card is
 * accepted, two card values are copied into the intent data and the cancellation request is sent.
 */
package com.selrilia.bank.sbank.activity.transfer.delayed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;

import java.text.DecimalFormat;

public class TransferDelayedCancelConfirmActivity extends SecureCardActivity implements View.OnClickListener {

	/**
	 * Created in init and used for the signature code, title, data and the final cancellation
	 * request.
	 */
	private TransferDataService mTransferDataService;
	DataSet mIntentDataSet = null;
	String accountFlag = null; 	//주이체 구분 flag
	String m이체프로그램유형;
	int m이체유형;

	DecimalFormat df = new DecimalFormat(decodeString(decodeKey, decodeKey, decodeKey));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init runs first so mTransferDataService and mIntentDataSet exist before anything below
		// reads them, including the fields used by setBindContent.
		init();
		super.onCreate(savedInstanceState);

		m이체프로그램유형 = mIntentDataSet.findString(decodeString(decodeKey | 0xa, decodeKey | 0xc751, decodeKey | 0x1a));
		// The account type is derived by CodeUtils from two separate fields of the intent data and
		// kept in m이체유형.
		m이체유형 = CodeUtils.getBankAccountType(mIntentDataSet.findString(decodeString(decodeKey + 1, decodeKey | 0xc762, decodeKey | 0x15)), mIntentDataSet.findString(decodeString(decodeKey + 1, decodeKey | 0xc762, decodeKey + 4)));

		setBindContent(mIntentDataSet);
		// 전자서명...
		requestCurrentTransactionData(mTransferDataService.get지연이체취소SignCode(), mTransferDataService.get지연이체취소SignTitle(), mTransferDataService.get지연이체취소SignData(mIntentDataSet.clone()));
	}


	/**
	 * decodeKey stays 0 in this class, so arguments such as decodeKey | 8 or (decodeKey | 8) << 2
	 * reduce to plain constants.
	 */
	private static int decodeKey = 0;
	private static final short encodedChars[] = {16, 88, 18, 25, -2016, -2034, -2025, -2025, -8550, -2349, 5087, -5101, 4551,
			-2013, -2027, -2007, -2036, -2027, -2042, -2012, -2008, -2036, -2036, -2021, -2033, -8550, 4431, 1632,
			-3614, -8801, -681, -2053, -6869, 1419, 1804, 8801, -2047, -2020, -2019, -2040, -2012, -2029, -2038, -2014,
			-2013, -2027, -2007, -2036, -2027, -2042, -2012, -2008, -2052, -2028, -2006, -2040};

	/**
	 * Builds a string of offset + 5 characters: the first character code is length + 35, and each
	 * later one adds table[index] + 2025, reading from index + 4 onward, for example offset 8
	 * gives 13 characters. The result is interned.
	 */
	private static String decodeString(int offset, int length, int index)
	{
		offset += 5;
		index += 4;
		int key = length + 35;
		int i = 0;
		short[] table = encodedChars;
		char[] c = new char[offset];

		if (table == null) {
			key = key + index + 2025;
			index++;
		}
		for (;;) {
			c[i] = (char) key;
			if (++i == offset) {
				return new String(c).intern();
			}
			key = key + table[index] + 2025;
			index++;
		}
	}


	@Override
	protected View getInfoCustomView() {
		// Inflates the confirm layout and lets initLayout keep the view that setBindContent binds
		// to.
		View view = View.inflate(TransferDelayedCancelConfirmActivity.this, R.layout.transfer_delayed_cancel_confirm_layout, null);

		initLayout(view);
		return view;
	}

	private View 납입정보확인L = null;

	private void initLayout(View view) {
		납입정보확인L = view.findViewById(R.id.납입정보확인L);

	}

	private void init() {
		mTransferDataService = new TransferDataService(this);
		mIntentDataSet = getIntentDataSet();
	}
	private void setBindContent(DataSet oDataSet){
		bind(oDataSet, 납입정보확인L);	
	}

	private void processNextActivity() {
		Class<?> mNextActivity = TransferDelayedCancelResultActivity.class;
		Intent intent = new Intent(this, mNextActivity);
		// Forwards the screen's intent DataSet unchanged to the result screen.
		DataSet oDataSet = getIntentDataSet();

		startActivity(intent, oDataSet);
	}

	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType eType, DataSet eSignData) {

		// Only SUCCESS moves forward; ERROR and CANCLE close this screen, and any other type does
		// nothing.
		if (eType == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			//전자서명성공 전자서명성공으로 넘긴다.
			getIntentDataSet().printAllData();
			processNextActivity();
		} else if (eType == SBCertSignActivity.ESignCompleteType.ERROR || eType == SBCertSignActivity.ESignCompleteType.CANCLE) {
			//보안카드화면으로 이동
			goto초기화면();
		}
	}

	private void goto초기화면() {
		finish();
	}

	@Override
	protected boolean onScureCardOK(DataSet oDataSet) {

		// Each of these two lines copies one value from the secure-card result into mIntentDataSet
		// under the same key as its source. The cancellation request is sent only after both are
		// copied.
		mIntentDataSet.setData(decodeString(decodeKey | 8, (decodeKey | 8) << 2, (decodeKey | 8) << 2 | 8), oDataSet.findString(decodeString(decodeKey | 8, (decodeKey | 8) << 2, (decodeKey | 8) << 2 | 8)));
		mIntentDataSet.setData(decodeString(decodeKey | 8, (decodeKey | 8) << 2, decodeKey | 9), oDataSet.findString(decodeString(decodeKey | 8, (decodeKey | 8) << 2, decodeKey | 9)));
		mTransferDataService.reqTRANSFER_COMPLETED_지연이체취소(mIntentDataSet);

		return true;
	}

	@Override
	protected boolean onCancel() {
		goto초기화면();
		return false;
	}

}
