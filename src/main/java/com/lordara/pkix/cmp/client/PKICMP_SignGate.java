package com.lordara.pkix.cmp.client;

import com.lordara.pkix.cmp.client.util.URI;

import java.security.KeyStore;

/**
 * CMP 발급 클라이언트 (인증기관별 구분). 갱신할 때 사용자가 USB 발급 때 입력한 값(hint1, hint2)을
 * 등록 정보로 함께 보낸다. 나머지 처리는 PKICMP와 같다.
 */
public class PKICMP_SignGate extends PKICMP {
	private String hint1;
	private String hint2;

	public PKICMP_SignGate(int classCode, URI uri) throws CMPException {
		super(classCode, uri);
	}

	public PKICMP_SignGate(int classCode, KeyStore keyStore, URI uri) throws CMPException {
		super(classCode, keyStore, uri);
	}

	public void initKeyStore(String caName, String refNum, String authCode, String certFile, String keyFile, String hint1,
			String hint2, char[] password, String alias, String keyPass) throws CMPException {
		this.hint1 = hint1;
		this.hint2 = hint2;
		initKeyStore(caName, refNum, authCode, certFile, keyFile, password, alias, keyPass);
	}

	protected String regInfoPairs(String idn) {
		StringBuffer sb = new StringBuffer(super.regInfoPairs(idn));
		if (hint1 != null && hint1.length() > 0) {
			sb.append("hint1?").append(hint1).append('%');
		}
		if (hint2 != null && hint2.length() > 0) {
			sb.append("hint2?").append(hint2).append('%');
		}
		return sb.toString();
	}
}
