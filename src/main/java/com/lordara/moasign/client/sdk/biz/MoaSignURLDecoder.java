package com.lordara.moasign.client.sdk.biz;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 주어진 문자 집합으로 URL 디코딩한다. 지원하지 않는 문자 집합이면 플랫폼 기본 문자 집합을 쓴다.
 */
public class MoaSignURLDecoder {

	public static String decode(String value, String charSet) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, charSet);
		} catch (UnsupportedEncodingException e) {
			return URLDecoder.decode(value);
		}
	}
}
