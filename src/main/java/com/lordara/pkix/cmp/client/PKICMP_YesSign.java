package com.lordara.pkix.cmp.client;

import com.lordara.pkix.cmp.client.util.URI;

import java.security.KeyStore;

/**
 * CMP 발급 클라이언트 (인증기관별 구분). 요청과 응답 처리는 PKICMP와 같다.
 */
public class PKICMP_YesSign extends PKICMP {

	public PKICMP_YesSign(int classCode, URI uri) throws CMPException {
		super(classCode, uri);
	}

	public PKICMP_YesSign(int classCode, KeyStore keyStore, URI uri) throws CMPException {
		super(classCode, keyStore, uri);
	}
}
