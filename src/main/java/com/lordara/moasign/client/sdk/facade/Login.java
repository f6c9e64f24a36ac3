package com.lordara.moasign.client.sdk.facade;

import android.app.Application;
import android.content.Context;

import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.xsafe.cert.CertInfo;

import java.security.cert.X509Certificate;

/**
 * 인증서 로그인: 선택한 인증서로 로그인 결과 값을 만들어 중계 서버에 보낸다.
 */
public class Login extends MoaSignCommon {

	public Login(Context context, MoaSignPolicy policy) {
		super(context, policy);
	}

	/**
	 * 저장소의 인증서와 비밀번호로 로그인 결과 값을 만든다.
	 */
	public String makeLoginReturnValue(Application app, CertInfo certInfo, String pin, boolean isPCS) throws MoaSignClientSdkException {
		return msgGenerator.generateLoginReturnValue(app, certInfo, pin, policy.getString("Nonce"), policy, returnValues, isPCS);
	}

	/**
	 * 이미 만든 값(USIM 등)으로 로그인 결과 값을 만든다.
	 */
	public String makeLoginReturnValue(X509Certificate cert, byte[] er, byte[] sg, byte[] nv) throws MoaSignClientSdkException {
		return msgGenerator.generateLoginReturnValue(context, cert, er, sg, nv, policy.getString("Nonce"), returnValues);
	}
}
