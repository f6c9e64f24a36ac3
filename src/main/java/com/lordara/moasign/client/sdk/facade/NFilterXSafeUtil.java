package com.lordara.moasign.client.sdk.facade;

import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.KeyPadCipher;

/**
 * 보안 키패드(nFilter)로 암호화된 입력을 요청에 따라 복호화한다.
 */
class NFilterXSafeUtil {

	static String decryptIfRequested(String value, boolean decrypt) throws INIXSAFEException {
		return KeyPadCipher.decrypt(value, decrypt);
	}
}
