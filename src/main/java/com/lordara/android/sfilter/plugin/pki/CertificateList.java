package com.lordara.android.sfilter.plugin.pki;

import java.util.ArrayList;

/**
 * A source of certificate entries.
 */
public abstract class CertificateList {

	public abstract CertificateEntry[] getList();

	/**
	 * The entries the filter includes, in list order.
	 */
	public CertificateEntry[] getList(CertificateListFilter filter) {
		CertificateEntry[] all = getList();
		ArrayList<CertificateEntry> list = new ArrayList<CertificateEntry>();
		for (int i = 0; all != null && i < all.length; i++) {
			if (filter.isInclude(all[i]))
				list.add(all[i]);
		}
		return list.toArray(new CertificateEntry[list.size()]);
	}
}
