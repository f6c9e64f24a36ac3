package com.lordara.pkix.cmp.client.util;

/**
 * URI 문자열을 해석할 수 없을 때의 오류.
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}
}
