package com.selrilia.bank.sbank.common.usim;

import android.content.DialogInterface;

import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.dataservice.secure.USIMSmartService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;

/****************************************************************************
 * @category USIMSmartCertJoin20Activity.java
 * @desc	USIM 스마트인증 이용등록 : 보안카드 입력 후 전자서명으로 이용등록을 요청한다.
 ****************************************************************************/
public class USIMSmartCertJoin20Activity extends SecureCardActivity {

	@Override
	protected boolean onScureCardOK(DataSet ds) {
		new USIMSmartService(this).requestUSIM이용등록(mParams);
		return true;
	}

	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType type, DataSet ds) {
		super.onCompleteESign(type, ds);
		// 이용등록이 끝나면 완료를 알리고 메인으로 간다.
		if (type == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			alert.showAlertMsg(R.string.USIM_이용등록_완료, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mMenuHelper.goHome();
				}
			}, false);
		}
	}
}
