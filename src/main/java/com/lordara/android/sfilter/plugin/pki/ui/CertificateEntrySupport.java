/*
 * Accepts only the three external-storage file types for NPKI, PPKI and GPKI certificates; any
 * other storage type gives false.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

public class CertificateEntrySupport {
	public static boolean canSupportStorageType(CertificateEntry entry) {
		return  "Android-SDCARD/NPKIFile".equals(entry.getStorageType())
		||		"Android-SDCARD/PPKIFile".equals(entry.getStorageType()) 
		||		"Android-SDCARD/GPKIFile".equals(entry.getStorageType());
	}
}
