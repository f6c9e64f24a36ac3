package com.selrilia.bank.sbank.activity.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 경조금이체 확인: 이체정보를 보이고 보안카드(OTP) 확인 뒤 전자서명으로 이체를 실행해 결과화면으로 간다.
 * 취소하면 입력화면을 비우고, 뒤로 가면 입력화면이 추가인증정보를 다시 조회한다.
 */
public class TransferCongratulatorConfirmActivity extends SecureCardActivity {

	// 입력화면(TransferCongratulatorInputActivity.onNewIntent)이 읽는 키
	private static final String KEY_CANCEL = TransferCongratulatorInputActivity.decode(573, 47, 44);
	private static final String KEY_BACK = TransferCongratulatorInputActivity.decode(81, 46, 38);

	private DataSet mIntentDataSet = null;
	private DataSet mRequestDataSet = null;
	private TransferDataService mTransferService = null;
	private View m이체정보L = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mTransferService = new TransferDataService(this);
		mIntentDataSet = getIntentDataSet();
		super.onCreate(savedInstanceState);

		if (mIntentDataSet == null) {
			finish();
			return;
		}
		bind(mIntentDataSet, m이체정보L);
		mRequestDataSet = mIntentDataSet.clone();
		requestCurrentTransactionData(mTransferService.getTRANSFER_COMPLETE_경조금이체Code(),
				mTransferService.get경조금이체SignTitle(), mTransferService.get경조금이체SignData(mIntentDataSet.clone()));
	}

	@Override
	protected View getInfoCustomView() {
		View view = View.inflate(this, R.layout.transfer_congratulator_confirm_layout, null);
		m이체정보L = view.findViewById(R.id.이체정보L);
		return view;
	}

	@Override
	protected boolean onScureCardOK(DataSet secureCardResult) {
		// 보안카드 값을 더해 전자서명 후 이체한다
		mRequestDataSet.addData(secureCardResult);
		mTransferService.reqTRANSFER_COMPLETE_경조금이체(mRequestDataSet);
		return true;
	}

	@Override
	protected boolean onCancel() {
		goInputActivity(KEY_CANCEL);
		return true;
	}

	@Override
	public void onBackPressed() {
		goInputActivity(KEY_BACK);
	}

	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet result) {
		if (type == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			DataSet resultSet = mRequestDataSet.clone();
			resultSet.addData(result);
			Intent intent = new Intent(this, TransferCongratulatorResultActivity.class);
			startActivity(intent, resultSet);
			finish();
		} else if (type == SBCertSignActivity.ESignCompleteType.CANCLE || type == SBCertSignActivity.ESignCompleteType.ERROR) {
			goInputActivity(KEY_CANCEL);
		}
	}

	private void goInputActivity(String key) {
		Intent intent = new Intent(this, TransferCongratulatorInputActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(key, true);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		setCurrentMenuId(MenuInfo.MAIN_MENU.경조금이체);
	}
}
