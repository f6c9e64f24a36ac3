/*
 * Abstract certificate source whose token loads report to a challenger.
 */
package com.lordara.android.sfilter.plugin.pki;

public abstract class X509SetStore {
	public abstract CertificateList getCertificateList();
	public abstract void tryLoadToken(final int idx, final X509TokenChallenger challenger);
}
