/*
 * Shows the certificate password screen and forwards the confirmed result to another activity.
 * initView reads a title, a subtitle and a target activity class name from mParams, sets the top
 * bar, then embeds CertPwdFragment with this activity as its listener. When the fragment reports a
 * confirmed password, onPwdComfirm starts the named activity and finishes. Cancel falls back to
 * normal back navigation. Parameter and extra keys are built at runtime by decodeString.
 */
package com.selrilia.bank.sbank.common.cert;

import android.content.Intent;

import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 공통인증서 비밀번호 액티비티. 비밀번호 입력이 완료되면 선택된 인증서 정보와 함께 지정된 액티비티로 이동합니다.
 */
public class CommonCertPwdActivity extends LoginActivity implements CertPwdFragment.OnCertPwdFragmentListener {

	protected String mTitle;

	protected String mSubTitle;

	/**
	 * Class name of the activity opened after confirmation; when it is empty or absent,
	 * onPwdComfirm only shows a failure alert.
	 */
	protected String mComfirmActivityName;

	public CertPwdFragment mPwdFragment;

	@Override
	public void initView() {
		onRegisterContentView();
		// With no params, the title falls back to the resource string and no target is known, so
		// any later confirmation ends in the failure alert.
		if (mParams != null) {
			// cipherSeed is fixed at 43, so 5 & cipherSeed is 1 and this call is decodeString(1,
			// 0, 30): 17 chars, reading deltas from table index 21.
			mTitle = mParams.findString( 	decodeString(5 & cipherSeed , 
					( 5 & cipherSeed ) - 1  ,	(( 5 & cipherSeed ) - 1) | 0x1e ).intern());
			mSubTitle = mParams.findString( decodeString(6 & cipherSeed , 
					( 6 & cipherSeed ) - 2  ,	( 6 & cipherSeed ) - 2 ).intern());
			mComfirmActivityName = mParams.getString( decodeString(0 & cipherSeed  , 
					( 0 & cipherSeed ) -0  ,47 ).intern());
		}

		if (StringUtil.isEmptyString(mTitle)) {
			mTitle = getString(R.string.공인인증센터);
		}
		if (StringUtil.isEmptyString(mSubTitle)) {
			setTopTitle(mTitle);
		} else {
			setTopTitle(mTitle, mSubTitle);
		}

		setCertPwdFragment();
	}

	@Override
	protected void onRegisterContentView() {
		setContentView(R.layout.common_cert_pwd_activity);
	}

	protected void setCertPwdFragment() {
		// The fragment is placed into its container before it is cast and wired, so callbacks
		// reach this activity only after setCertPwdFragment runs.
		BaseFragment frag = mMenuHelper.getFragmentForName(CertPwdFragment.class.getName());
		mMenuHelper.putFragment(R.id.certPwdFragment, frag, mParams);
		mPwdFragment = (CertPwdFragment) frag;
		mPwdFragment.setOnCertPwdFragmentListener(this);
	}

	@Override
	public void onPwdComfirm(DataSet requestData) {
		requestData.printAllData();

		if (StringUtil.isEmptyString(mComfirmActivityName)) {
			alert.showAlertMsg(R.string.CERT_인증서처리실패);
		} else {
			// A clone is used so removing the selected certificate does not alter mParams; the
			// fragment's requestData is then sent under that same key instead.
			DataSet param = mParams.clone();
			param.removeData(SBCertPwdActivity.KEY_SELECTED_CERT);

			Intent intent = new Intent();
			// Resolving by class name within this package means the target must be an activity of
			// this app.
			intent.setClassName(getPackageName(), mComfirmActivityName);

			
			intent.putExtra(decodeString(7	& cipherSeed , 
					( 7 & cipherSeed ) - 3  ,	(( 7 & cipherSeed ) - 3) | 0xe ).intern(), param); // param
																		// 정보를
																		// 넘긴다.
			intent.putExtra(SBCertPwdActivity.KEY_SELECTED_CERT, requestData);
			
			startActivity(intent);
			// Finishing removes the password screen so back navigation from the target skips it.
			finish();
		}
	}

	@Override
	public void onPwdCancel() {
		onBackPressed();
	}

	private static final short[] encodedShorts = {61, 59, -115, 66, 1608, 1587, 1576, 1538, 1613, 1555, 1569, -19897,
			9027, 717, -1874, 19897, -12853, -3826, 9134, -4790, 4402, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553,
			1556, 1562, 1582, 1579, 1591, -10617, -806, 4466, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553, 1559, 1591,
			1591, 1557, 1586, 1580, 1608, 1587, 1576, 1534, 1603, 1584, 1575, 1553, 1562, 1576, 1555, 1603, -10617, -806,
			4466};
	static private int cipherSeed = 43;

	// 인코딩된 배열에서 문자열을 복원한다.
	static private String decodeString(int lengthOffset, int startKey, int indexOffset) {
		short[] table = encodedShorts;
		int index = 51 - indexOffset;
		int value = startKey * 4 + 67;
		int pos = 0;
		int length;
		char[] chars = new char[length = 18 - lengthOffset];
		if (table == null) {
			value = value + length - 1574;
			index++;
		}
		while (true) {
			chars[pos++] = (char) value;
			if (pos == length) {
				return new String(chars);
			}
			value = value + table[index] - 1574;
			index++;
		}
	}
}
