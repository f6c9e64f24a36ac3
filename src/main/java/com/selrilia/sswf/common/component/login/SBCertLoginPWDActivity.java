/*
 * Password screen for personal certificate login. When the user confirms,
 * SBCertUtil.checkTransServer can end the flow by returning true. Otherwise an "A0010" request is
 * built from a fixed phone value, a proxy port derived from the app version and the encrypted
 * password, then sent through SBLoginDataService with the selected certificate. Completion with
 * tag 70000 returns RESULT_OK.
 */
package com.selrilia.sswf.common.component.login;

import android.os.Bundle;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.cert.SBCertUtil;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.SystemInfo;

public class SBCertLoginPWDActivity extends SBCertPwdActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		((SBSecureEditText)getView("인증서비밀번호")).setOnCompleteListener(this);
	}
	
	/**
	 * 필수 작업1: 비밀번호 재정의 입력완료 콜백함수
	 */
	@Override
	protected void onComfirm() {
		if (SBCertUtil.checkTransServer(this, getSelectedCert()))
			return;

		/** 인증서 비밀번호 입력창 */
		SBSecureEditText secureEditText = (SBSecureEditText) getView("인증서비밀번호");
		
		/** 필수코드 */
		CertificateManager certMan = SBCertManager.getInstance(this).getCertificateManager();
		// Throws NumberFormatException if the selected certificate's "index" is not a decimal
		// integer string.
		int index = Integer.parseInt(getSelectedCert().findString("index"));	
		/** 필수코드 */

  		DataSet postData = new DataSet("A0010");
  		/* 모바일뱅킹 폰번호 (고정값) */
   		String message = "01000000000";

  		/* 프록시서버 PORT: 앱 버전명에서 점을 빼고 0을 붙인 값 */
  		String port = "" + SystemInfo.getVersionName(this).replaceAll("\\.", "") + "0";
  		postData.setData("모바일뱅킹폰번호", message);
  		postData.setData("프록시서버PORT", port);
  		
  		postData.setData("인증서비밀번호", secureEditText.getAesEncData());

		new SBLoginDataService(this).requestCertLogin(postData, getSelectedCert());
	}
	
	@Override
	public void onCompleteDataService(RequestEvent evt) {
		super.onCompleteDataService(evt);
		
		if (evt.getTag() == 70000){
			/* 로그인 성공 시 화면 종료 */
			setResult(RESULT_OK);
			finish();
		}
	}

}
