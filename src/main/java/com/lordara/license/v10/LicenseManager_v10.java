package com.lordara.license.v10;

import com.lordara.license.LicenseManager;
import com.lordara.license.LicenseVerifier;

public class LicenseManager_v10 extends LicenseManager {
    private String licenseData = null;
    /**
     * LicenseManager 생성자
     * @param licenseData 라이센스 데이터
     */
	public LicenseManager_v10(String licenseData) {
		this.licenseData = licenseData;
	}
	/**
	 * 라이센스 파일 체크 Verifier 생성
	 * @return LicenseFileVerifier
	 */
	@Override
	protected LicenseVerifier createVerifier(String licenseFilePath) {
		// licenseFilePath is ignored, and the verifier always uses the data passed to the
		// constructor.
		return new LicenseFileVerifier(licenseData);
	}

}
