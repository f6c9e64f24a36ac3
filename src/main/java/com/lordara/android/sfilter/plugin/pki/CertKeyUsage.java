package com.lordara.android.sfilter.plugin.pki;

import java.security.cert.X509Certificate;

/**
 * The key usage of a certificate as a bit mask: digitalSignature 1, nonRepudiation 2,
 * keyEncipherment 4, dataEncipherment 8, keyAgreement 16, ...
 */
public class CertKeyUsage {

	int usage = 0;

	public CertKeyUsage(X509Certificate cert) {
		boolean[] bits = cert.getKeyUsage();
		for (int i = 0; bits != null && i < bits.length && i < 31; i++) {
			if (bits[i])
				usage |= 1 << i;
		}
	}

	/**
	 * True when the certificate's usage is exactly the mask.
	 */
	public boolean isExactMatch(int mask) {
		return usage == mask;
	}
}
