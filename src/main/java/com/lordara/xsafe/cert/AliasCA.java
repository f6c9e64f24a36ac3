package com.lordara.xsafe.cert;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * 발급자(CA) 필터. 필터는 CA의 주체 DN을 "|"로 이은 것이다.
 */
public class AliasCA {

	// 인증서 발급자 DN이 필터의 CA 중 하나이면 true. 필터가 null이면 모두 허용한다.
	public boolean isMatchedCertByFilter(X509Certificate cert, String filter) {
		if (null == filter) {
			return true;
		}
		String issuer = cert.getIssuerDN().toString();
		StringTokenizer st = new StringTokenizer(filter, "|");
		while (st.hasMoreTokens()) {
			if (issuer.equalsIgnoreCase(st.nextToken().trim())) {
				return true;
			}
		}
		return false;
	}

	// isMatchedCertByFilter에 더해 현재 유효기간 안에 있는 인증서만 허용한다.
	public boolean isMatchedFullCertByFilter(X509Certificate cert, String filter) {
		try {
			cert.checkValidity(new Date());
		} catch (Exception e) {
			return false;
		}
		return isMatchedCertByFilter(cert, filter);
	}
}
