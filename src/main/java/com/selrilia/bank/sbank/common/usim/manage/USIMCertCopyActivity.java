package com.selrilia.bank.sbank.common.usim.manage;

import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 선택한 인증서를 USIM 에 복사한다. 인증서 비밀번호와 USIM 비밀번호(PIN)를 받는다.
 */
public class USIMCertCopyActivity extends CommonCertPwdActivity {

	@Override
	protected void onRegisterContentView() {
		setContentView(R.layout.usim_cert_copy_activity);
	}

	/** 보안 키패드 입력값의 평문 */
	private static String plain(SBSecureEditText edit) {
		try {
			String key = NFAESEncryptor.getInstance().getAESKey("NFILTER_KEY_PLACEHOLDER", edit.getPublicKey());
			return NFAESEncryptor.getInstance().decrypt(key.getBytes(), edit.getAesEncData().getBytes());
		} catch (Exception e) {
			return null;
		}
	}

	/** 서비스가 유효한 USIM 관리자, 없으면 처음 관리자 */
	private USIMCertManager findManager() {
		USIMCertManager first = null;
		for (USIMCertManager m : USIMCertLoader.getInstance().getUsimMngList()) {
			if (first == null) first = m;
			if (m.isServiceValid().getResultCode() == 0) return m;
		}
		return first;
	}

	@Override
	public void onPwdComfirm(DataSet cert) {
		USIMCertManager manager = findManager();
		if (manager == null) {
			alert.showAlertMsg(R.string.USIM_사용할수없는단말);
			return;
		}
		SBSecureEditText pinSE = (SBSecureEditText) findViewById(R.id.USIM비밀번호SE);
		String pin = plain(pinSE);
		String msgCheck = manager.getMessage().getMsgPwdCheck(pin);
		if (!StringUtil.isEmptyString(msgCheck)) {
			alert.showAlertMsg(msgCheck);
			pinSE.clearData();
			return;
		}
		String certPwd = plain(mPwdFragment.getCertPwdEditText());
		USIMResult result = manager.writeCertToUSIM(cert.findString(SBCertManager.KEY_인증서경로), certPwd, pin);
		if (result.getResultCode() == 0) {
			setResult(RESULT_OK);
			alert.showFinishAlertMsg(manager.getMessage().getMsgUSIMCopyComplete());
		} else {
			pinSE.clearData();
			alert.showAlertMsg(manager.getMessage().getMsgUSIMCopyFail());
		}
	}
}
