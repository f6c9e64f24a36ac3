package com.lordara.license;

import com.lordara.license.v10.LicenseManager_v10;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 라이선스 데이터(스트림 또는 파일 경로)에 맞는 LicenseVerifier를 만든다.
 */
public abstract class LicenseManager {

	protected abstract LicenseVerifier createVerifier(String licenseFilePath);

	public static LicenseVerifier getVerifier(InputStream licenseStream, String productCode) throws LicenseException {
		if (licenseStream == null) {
			throw new LicenseException(LicenseException.NOT_FOUND_LICENSEFILE, "no license data for " + productCode);
		}
		LicenseManager manager = new LicenseManager_v10(read(licenseStream));
		return manager.createVerifier(null);
	}

	public static LicenseVerifier getVerifier(String licenseFilePath, String productCode) throws LicenseException {
		if (licenseFilePath == null) {
			throw new LicenseException(LicenseException.NOT_FOUND_LICENSEFILE, "no license file for " + productCode);
		}
		InputStream in = null;
		try {
			in = new FileInputStream(licenseFilePath);
			LicenseManager manager = new LicenseManager_v10(read(in));
			return manager.createVerifier(licenseFilePath);
		} catch (IOException e) {
			throw new LicenseException(LicenseException.NOT_FOUND_LICENSEFILE, licenseFilePath + ": " + e);
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
	}

	private static String read(InputStream in) throws LicenseException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray());
		} catch (IOException e) {
			throw new LicenseException(LicenseException.INVALID_LICENSEFILE, e.toString());
		}
	}
}
