/*
 * Shows the certificate list for a MoaSign request and passes the chosen certificate on to
 * MCertLoginActivity. onCreate reads a purpose number and a MoaSignPolicy from the launching
 * intent and registers this activity as the list fragment's adapter listener. onListSelect merges
 * the screen parameters with the selected row and forwards both intent values under the same
 * decoded keys, so the login screen reads exactly what this screen received.
 */
package com.selrilia.bank.sbank.common.certcenter.moasign;

import android.content.Intent;
import android.os.Bundle;

import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.selrilia.bank.sbank.common.cert.CertListFragment;
import com.selrilia.bank.sbank.common.cert.CommonCertListActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBListView;
import com.selrilia.sswf.core.data.DataSet;

public class MCertListActivity extends CommonCertListActivity implements CertListFragment.SetCertListAdapterListener {
	private static final byte[] ENCODED = { 86, 59, 9, -122, -4, 0, -5, -4, 1, -17, -9, 13, -12, -10, 7, 2, 3, -18, 6, 3, -4,
			-6, -6, -9, 19 };
	private static int seed = 232;

	/**
	 * Holds -1 until onCreate runs, and stays -1 if the intent has no purpose extra.
	 */
	private int mPurpose = -1;

	private MoaSignPolicy policy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.login_공인인증서로그인, false, true, false);

		Intent intent = getIntent();
		mPurpose = intent.getIntExtra(decode(ENCODED[8], ENCODED[5], ENCODED[5]).intern(), -1);
		policy = (MoaSignPolicy) getIntent().getExtras().getParcelable(decode(ENCODED[5], ENCODED[8], ENCODED[5]).intern());
		mListFragment.setCertListAdapterListener(this);
	}

	@Override
	public void setCertListAdapterList(SBListView listView, DataSet source) {}

	@Override
	public void onListSelect(DataSet data) {

		// Cloned so that adding the selected row does not change mParams, which later selections
		// reuse.
		DataSet sendData = mParams.clone();
		sendData.addData(data);

		Intent i = new Intent(this, MCertLoginActivity.class);
		i.putExtra(decode(ENCODED[8], ENCODED[5], ENCODED[5]).intern(), mPurpose);
		i.putExtra(decode(ENCODED[5], ENCODED[8], ENCODED[5]).intern(), policy);

		startActivity(i, sendData);
	}

	// 인코딩된 문자열 복원
	private static String decode(int indexKey, int sizeKey, int valueKey) {
		byte[] source = ENCODED;
		int pos = -1;
		int index = 20 - indexKey * 16;
		int value = valueKey * 4 + 112;
		int size = 17 - sizeKey * 11;
		byte[] decoded = new byte[size];
		int last = size - 1;
		if (source == null) {
			int previous = index;
			index++;
			value = previous + value + 3;
		}
		while (true) {
			pos++;
			decoded[pos] = (byte) value;
			if (pos == last) {
				return new String(decoded, 0);
			}
			byte delta = source[index];
			index++;
			value = value + delta + 3;
		}
	}

}
