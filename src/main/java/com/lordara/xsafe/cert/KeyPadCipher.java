package com.lordara.xsafe.cert;

/**
 * 보안 키패드 입력 복호화 (xsafe.cert 패키지용). 복호화는 xsafe.util.KeyPadCipher가 한다.
 * 호출부가 검사 예외를 선언하지 않으므로 INIXSAFEException은 선언 없이 전달된다.
 */
class KeyPadCipher {

	static char[] decryptByMode(String data, int mode) {
		return com.lordara.xsafe.util.KeyPadCipher.toCharsByMode(data, mode);
	}

	static String decryptIfNeeded(String data, boolean bDecrypt) {
		return com.lordara.xsafe.util.KeyPadCipher.decrypt(data, bDecrypt);
	}

	static String[] decryptPair(String first, String second, boolean bDecrypt) {
		return new String[] { decryptIfNeeded(first, bDecrypt), second == null ? null : decryptIfNeeded(second, bDecrypt) };
	}

	static String[] decryptWithKey(String first, String second, boolean bDecrypt) {
		return decryptPair(first, second, bDecrypt);
	}

}
