/*
 * Callback receiving a loaded token, or the entry that failed to load.
 */
package com.lordara.android.sfilter.plugin.pki;

import com.lordara.android.sfilter.core.X509Token;

public interface X509TokenChallenger {
	public void onLoadSuccess(final X509Token token);
	public void onLoadFailed(final CertificateEntry entry);
}
