package com.lordara.android.sfilter.plugin.pki;

public interface CertificateListFilter {
	boolean isInclude(CertificateEntry entry);
}
