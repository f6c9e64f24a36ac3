package com.lordara.license;

/**
 * 라이선스 파일 하나를 확인한다. 유효하지 않으면 doVerify가 LicenseException을 던진다.
 */
public interface LicenseVerifier {
	void doVerify() throws LicenseException;
}
