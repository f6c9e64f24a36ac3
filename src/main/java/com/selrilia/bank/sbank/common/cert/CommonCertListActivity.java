/*
 * Activity that hosts CertListFragment. onCreate takes the title and sub-title from the
 * parameters, falling back to a fixed string, then puts the fragment in place and registers itself
 * as its listener. On selection it copies the parameters, adds the certificate, and moves to the
 * class named in the parameters or to CommonCertPwdActivity. It finishes itself when the fragment
 * forwarded a lone certificate. Each restart calls logout before the framework's restart.
 */
package com.selrilia.bank.sbank.common.cert;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 인증서 목록 화면.
 * 인증서 선택 시 파라미터로 지정된 클래스 또는 CommonCertPwdActivity로 이동함.
 * */
public class CommonCertListActivity extends CertBaseActivity implements CertListFragment.OnCertListFragmentListener {
//@formatter:off
	private static final short[] encodedActivityStrings = {126, -104, 60, -36, 3760, 3739, 3728, 3686, 3755, 3736, 3727, 3705, 3708, 3714,
		3734, 3731, 3743, -8465, 1346, 6618, 3760, 3739, 3728, 3690, 3765, 3707, 3721, -17745, 11179, 17744, -8541,
		-2638, 6554, 3760, 3739, 3728, 3686, 3755, 3736, 3727, 3705, 3714, 3728, 3707, 3755, -8465, 1346, 6618};
	private static int activityDecryptSeed = 103;
	private static String decryptActivityText( final int seed, final int offset, final int seeds) {
			
			// Builds offset + 14 characters. The first is seed * 3 + 67. The index starts at 32 -
			// seeds and is raised before each read, so the first entry used is 33 - seeds, and
			// each next character adds that entry - 3726.
			final char[] result = new char[offset + 14];
			
			final int maxIndex = result.length - 1;
			int arrIndex = 0; 
			int charSeed = 32 - seeds;
			int charCodeSeed = seed * 3 + 67;
			
			if(encodedActivityStrings == null){
				charCodeSeed = maxIndex + charCodeSeed - 3726;
			}
			
			while (true) {
				
				result[arrIndex] = (char) charCodeSeed;
				charSeed++;
				
				if (arrIndex == maxIndex)
					break;
				
				arrIndex++;
				charCodeSeed += encodedActivityStrings[charSeed] - 3726;
			}
			
			return new String(result);
		}
//@formatter:on
	public CertListFragment mListFragment;
	public static int REQ_CODE_USIM_COPY = 10238;
	public static int REQ_CODE_USIM_DELETE = 10239;
	
	protected String mTitle;
	protected String mSubTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_cert_list_activity);

		if (mParams != null) {
			// Either value may be missing; both are checked for emptiness below before use.
			mTitle = mParams.getString(decryptActivityText(0, 3, 29).intern());
			mSubTitle = mParams.getString(decryptActivityText(0, 2, 0).intern());
		}
		if (StringUtil.isEmptyString(mTitle)) {
			mTitle = getString(R.string.공인인증센터);
		}
		if (StringUtil.isEmptyString(mSubTitle)) {
			setTopTitle(mTitle);
		} else {
			setTopTitle(mTitle, mSubTitle);
		}

		setCertListFragment();
	}
	
	@Override
	protected void onRestart() {
		// logout runs before super.onRestart, so it happens on every return to this activity after
		// it was stopped.
		logout(false, true, true);
		super.onRestart();
	}

	@Override
	public void setParams() {
	}
	
	public void setCertListFragment() {
		putCertListFragment();
	}

	public void putCertListFragment() {
		// The cast below assumes the helper returns a CertListFragment for that class name; the
		// fragment receives this activity's parameters.
		BaseFragment fragment = mMenuHelper.getFragmentForName(CertListFragment.class.getName());
		mMenuHelper.putFragment(R.id.certListFragment, fragment, mParams);

		mListFragment = (CertListFragment) fragment;
		mListFragment.setOnCertListFragmentListener(this);
	}
	
	@Override
	public void onListSelect(DataSet cert) {
		
		// The copy keeps mParams unchanged, so a later selection starts from the original
		// parameters.
		DataSet params = mParams.clone();
		params.addData(cert);
		
		String nextClassName = mParams.getString(decryptActivityText(0, 0, 13).intern());
				
		if(!StringUtil.isEmptyString(nextClassName)) {
			CommonFragmentActivity next;
			try {
				// An instance is made only to get its class, which needs a public no-argument
				// constructor. A missing class or a class that is not a CommonFragmentActivity is
				// logged and no move happens.
				next = (CommonFragmentActivity)Class.forName(nextClassName).newInstance();
				moveToNext(next.getClass(), params);
			} catch (Exception e) {
				log.error(e);
			} 
		} else {
			moveToNext(CommonCertPwdActivity.class, params);
		}
		
		// When the fragment forwarded the only certificate on its own, this list screen finishes
		// so going back skips it.
		if (mOneCert) {
			finish();
		}
	}

	@Override
	public void onListCancel() {

	}
}
