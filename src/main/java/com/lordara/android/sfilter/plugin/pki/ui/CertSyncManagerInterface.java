package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

/**
 * Moving a certificate between a PC and the phone through a relay server, in one of its
 * protocol versions.
 */
public interface CertSyncManagerInterface {

	void commitExportCert();

	void commitImportCert();

	void doExport(CertificateEntry entry, String hotURL, String randomNumber, String message);

	void doImport(String licenseNumber, String authCode);

	void generateAuthCode();

	String getAuthCode();

	String getStatus();
}
