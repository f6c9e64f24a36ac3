package com.lordara.moasign.client.sdk.biz;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 주어진 문자 집합으로 URL 인코딩한다. 지원하지 않는 문자 집합이면 플랫폼 기본 문자 집합을 쓴다.
 */
public class MoaSignURLEncoder {

	public static String encode(String value, String charSet) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, charSet);
		} catch (UnsupportedEncodingException e) {
			return URLEncoder.encode(value);
		}
	}
}
