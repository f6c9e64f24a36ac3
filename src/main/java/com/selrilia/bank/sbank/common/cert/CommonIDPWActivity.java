/*
 * Shows an ID and password screen. initView reads a title and subtitle from mParams under keys
 * built by decodeString, falls back to a resource title, and sets the top bar. It then embeds
 * IDPWFragment with this activity as its listener. requestIDPW has an empty body here, so a
 * submission from the fragment produces no further action in this class.
 */
package com.selrilia.bank.sbank.common.cert;

import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

public class CommonIDPWActivity extends LoginActivity implements IDPWFragment.OnIDPWFragmentListener {
	public static final String KEY_ID_PW_TITLE = "KEY_ID_PW_TITLE";

	public static final String KEY_ID_PW_SUB_TITLE = "KEY_ID_PW_SUB_TITLE";

	protected String mTitle;
	protected String mSubTitle;

	public IDPWFragment mIDPWFragment;
	
	@Override
	public void initView() {
		setContentView(R.layout.common_id_pwd_activity);
		// Without params both titles stay null, so the resource title is shown alone.
		if (mParams != null) {
			// encodedBytes[14] is -1, so this call is decodeString(0, 1, 0): 15 bytes starting at
			// table index 22.
			mTitle = mParams.getString( 	decodeString(  encodedBytes[14] +1, 
					-encodedBytes[14]  ,-encodedBytes[14]   -1).intern());
			mSubTitle = mParams.getString( decodeString(  encodedBytes[14] +1,
					 encodedBytes[14] +1  ,-encodedBytes[14]  ).intern());
		}

		if (StringUtil.isEmptyString(mTitle)) {
			mTitle = getString(R.string.공인인증센터);
		}
		if (StringUtil.isEmptyString(mSubTitle)) {
			setTopTitle(mTitle);
		} else {
			setTopTitle(mTitle, mSubTitle);
		}


		// The fragment is placed into its container before the cast and listener registration.
		BaseFragment frag = mMenuHelper.getFragmentForName(IDPWFragment.class.getName());
		mMenuHelper.putFragment(R.id.idPwdFragment, frag, mParams);
		mIDPWFragment = (IDPWFragment) frag;
		mIDPWFragment.setOnIDPWFragmentListener(this);
	}

	@Override
	public void requestIDPW(DataSet requestData) {
	}

	private static final byte[] encodedBytes = {100, 30, -9, 71, -9, 17, 3, -25, -8, 24, -18, 4, 5, -15, -1, -22, 26,
			-14, -14, 8, -11, -10, -9, 17, 3, -25, -8, 24, -18, 4, 5, -14, -14, 8, -11, -10};
	static private int cipherSeed = 233;

	// 인코딩된 배열에서 문자열을 복원한다.
	static private String decodeString(int startKey, int lengthKey, int indexKey) {
		int pos = 0;
		byte[] table = encodedBytes;
		int length = 19 - lengthKey * 4;
		int index = 22 - indexKey * 18;
		int value = 75 - startKey * 3;
		byte[] bytes = new byte[length];
		int last = length - 1;
		if (table == null) {
			value = value + index++ + 3;
		}
		while (true) {
			bytes[pos] = (byte) value;
			if (pos == last) {
				return new String(bytes, 0);
			}
			pos++;
			byte delta = table[index];
			index++;
			value = value + delta + 3;
		}
	}
}
