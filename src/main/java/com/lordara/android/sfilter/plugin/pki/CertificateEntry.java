package com.lordara.android.sfilter.plugin.pki;

import com.lordara.android.sfilter.plugin.pki.filestore.InvalidChallengerException;

import java.io.Serializable;
import java.security.cert.X509Certificate;

/**
 * One stored certificate with its private key; the challenger gets the loaded token.
 */
public interface CertificateEntry extends Serializable {

	X509Certificate getCertificate();

	String getEntryID();

	String getStorageType();

	/**
	 * The key-management (encryption) pair beside a signing entry, or null.
	 */
	CertificateEntry getKmCertificateEntry();

	boolean isKm();

	boolean changePassword(char[] oldPassword, char[] newPassword);

	boolean removeEntry();

	void tryLoadToken(X509TokenChallenger challenger) throws InvalidChallengerException;
}
