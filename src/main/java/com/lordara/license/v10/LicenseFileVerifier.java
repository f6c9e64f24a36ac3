package com.lordara.license.v10;

import com.lordara.license.LicenseException;
import com.lordara.license.LicenseVerifier;

/**
 * License1.0 파일 확인. 라이선스 인증서의 서명을 확인할 발급 키가 이 빌드에 없으므로
 * 어떤 라이선스 파일도 유효하다고 보지 않는다.
 */
public class LicenseFileVerifier implements LicenseVerifier {
	private String licenseData;

	public LicenseFileVerifier(String licenseData) {
		this.licenseData = licenseData;
	}

	public void doVerify() throws LicenseException {
		if (licenseData == null || licenseData.trim().length() == 0) {
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "empty license file");
		}
		throw new LicenseException(LicenseException.INVALID_LICENSEFILE, "license issuer key is not available");
	}
}
