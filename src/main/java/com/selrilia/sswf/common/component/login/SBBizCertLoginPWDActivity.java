/*
 * Password screen for business certificate login. On creation it decides between development and
 * normal connection and shows or hides the development ID area to match. On confirm it sends the
 * encrypted password and the selected certificate's user key through SBBizLoginDataService. It
 * closes with RESULT_OK when the service completes with tag 80001.
 */
package com.selrilia.sswf.common.component.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.dataservice.SBBizLoginDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;

public class SBBizCertLoginPWDActivity extends SBCertPwdActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** 강제 개발 설정이거나 선택 인증서가 개발용이면 개발접속 */
		if (Constants.isMustDevelop || "Y".equals(m선택인증서.findString("개발여부"))) {
			Constants.isDevelop = true;
		}else {
			Constants.isDevelop = false;
		}
		
		View devLayout = findViewById(ResourceUtil.getResID(this, "id", "개발아이디L"));
		if (Constants.isDevelop) {
			if (devLayout != null)
				devLayout.setVisibility(View.VISIBLE);
		}else {
			if (devLayout != null)
				devLayout.setVisibility(View.GONE);
		}
		((SBSecureEditText) findViewById(ResourceUtil.getResID(this, "id", "인증서비밀번호SE"))).setOnCompleteListener(this);
	}

	/**
	 * 필수 작업1: 비밀번호 재정의 입력완료 콜백함수
	 */
	@Override
	protected void onComfirm() {
		/** 인증서 비밀번호 입력창 */
		SBSecureEditText secureEditText = (SBSecureEditText) findViewById(ResourceUtil.getResID(this, "id", "인증서비밀번호SE"));
		
		/** 필수코드 */
		CertificateManager certMan = SBCertManager.getInstance(this).getCertificateManager();
		// The selected certificate's "index" value must be a decimal integer string; otherwise
		// parseInt throws NumberFormatException.
		int index = Integer.parseInt(getSelectedCert().findString("index"));	
		/** 필수코드 */
		
		DataSet PostData = new DataSet("인증서로그인정보");
		PostData.setData("인증서비밀번호", secureEditText.getAesEncData());
		
		String[] certLoginResult= certMan.getSeletedUserKey(index);
		// The typed user ID from COM_USER_ID is sent only in development mode; otherwise null is
		// passed.
		new SBBizLoginDataService(this).requestCertLogin(PostData, certLoginResult, Constants.isDevelop? ((TextView)findViewById(ResourceUtil.getResID(this, "id", "COM_USER_ID"))).getText().toString() : null);
	}
	
	@Override
	public void onCompleteDataService(RequestEvent evt) {
		super.onCompleteDataService(evt);
		
		if (evt.getTag() == 80001){
			/* 로그인 성공 시 선택 인증서의 비밀번호 정보를 삭제하고 화면 종료 */
			getSelectedCert().removeData("인증서비밀번호");
			setResult(RESULT_OK);
			finish();
		}
	}

}
