package com.selrilia.sswf.common.component.cert;

import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.selrilia.sswf.common.dataservice.SBCertSignDataService;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 비밀번호를 저장해 두는 전자서명 화면.
 * <p>
 * 로그인 세션 중 처음 서명할 때 입력한 비밀번호(보안키패드 AES 암호문)와 그 암호화 키(보안키패드 공개키)를
 * 저장하고, 이후 서명은 저장된 비밀번호로 한다. 로그아웃하면 저장값은 지워진다
 * (BaseFragmentActivity.setLoginInfo(null) -> setStoredData("", "")).
 */
public class SBStoredCertSignActivity extends SBCertSignActivity {

	private static String sStoredPassword = "";
	private static String sStoredKey = "";

	/**
	 * @param password 보안키패드 AES 암호화 비밀번호
	 * @param key 그 암호화 키를 만든 공개키
	 */
	public static void setStoredData(String password, String key) {
		sStoredPassword = StringUtil.notNullString(password);
		sStoredKey = StringUtil.notNullString(key);
	}

	protected boolean isStored() {
		return !StringUtil.isEmptyString(sStoredPassword) && !StringUtil.isEmptyString(sStoredKey);
	}

	/** 저장된 비밀번호가 있으면 입력을 요구하지 않는다. */
	@Override
	protected boolean checkSecureEdit() {
		return !isStored();
	}

	/** 저장된 비밀번호는 저장할 때 확인한 것이다. */
	@Override
	protected boolean checkPassword(CertificateManager certificateManager) throws INIXSAFEException {
		return isStored() || super.checkPassword(certificateManager);
	}

	@Override
	protected void requestCertSign(CertificateManager certificateManager) {
		if (!isStored()) {
			setStoredData(m비밀번호.getAesEncData(), m비밀번호.getPublicKey());
			super.requestCertSign(certificateManager);
			return;
		}

		SBCertSignDataService dataService = new SBCertSignDataService(this);
		dataService.setShowLoadingBar(!mIsOnLoadingbar);
		dataService.setCertificateManager(certificateManager, m선택인증서인덱스);
		if (mCertType == SBCertManager.ESignCertType.UBIKEY) {
			dataService.requestStoredCertSign(m전자서명요청URL, m전자서명요청데이터, sStoredPassword, m전자서명내용,
					mUbikeInfo, mCodeGuardInfo, sStoredKey);
		} else {
			dataService.requestStoredCertSign(m전자서명요청URL, m전자서명요청데이터, sStoredPassword, m전자서명내용,
					certificateManager.getSeletedUserKey(m선택인증서인덱스), mCodeGuardInfo, sStoredKey);
		}
	}
}
