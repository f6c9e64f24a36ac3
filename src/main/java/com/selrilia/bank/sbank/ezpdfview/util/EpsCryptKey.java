/*
 * Mutable holder for two keys, each as raw bytes plus Base64, with slots for their merged and
 * RSA-encrypted forms.
 */
package com.selrilia.bank.sbank.ezpdfview.util;

import android.util.Pair;

public final class EpsCryptKey
{
	public Pair<byte[], String> mKey1;
	public Pair<byte[], String> mKey2;
	public Pair<byte[], String> mMergeKey;
	public String mMergedRsaKey;

	public EpsCryptKey()
	{
	}

	public EpsCryptKey(Pair<byte[], String> key1, Pair<byte[], String> key2)
	{
		mKey1 = key1;
		mKey2 = key2;
	}
}
