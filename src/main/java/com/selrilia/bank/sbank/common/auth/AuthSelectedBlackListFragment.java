/*
 * Shows a choice between ARS authentication and Smart-OTP for an authentication record that the
 * hosting AuthActivity passes in. newInstance puts the DataSet into the fragment arguments under a
 * key built by decodeString, and onCreateView reads it back through getAuthInfo. The OK handler
 * reads the checked radio button and gives the record to the matching AuthActivity move method,
 * while cancel only sets the activity's cancel flag. The header title is applied on create and
 * again on every resume.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class AuthSelectedBlackListFragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport {

	private AuthActivity mActivity;
	private View mBaseView;
	private DataSet mAuthInfo = null;
	
	public static AuthSelectedBlackListFragment newInstance(DataSet auth) {
		AuthSelectedBlackListFragment fragment = new AuthSelectedBlackListFragment();
		Bundle argument = new Bundle();
		// getAuthInfo looks the record up with this same decodeString call, so both places must
		// keep identical arguments or the lookup misses and mAuthInfo stays null.
		argument.putSerializable(decodeString(0, 0, 0).intern(), auth);
		fragment.setArguments(argument);
		return fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (AuthActivity) getActivity();
		// Inflating with a null parent, which is why the lint warning is suppressed, means
		// container's layout params are not applied to the root view.
		mBaseView = inflater.inflate(R.layout.auth_select_black_list_fragment, null);
		mAuthInfo = getAuthInfo();
		
		setTopTitle();
		
		// 확인 버튼
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing checked, getCheckedRadioButtonId returns -1, which matches no case,
				// so the click does nothing.
				int selectedId = ((RadioGroup)mBaseView.findViewById(R.id.추가인증RG)).getCheckedRadioButtonId();
				switch (selectedId) {
					case R.id.auth_selected_blacklist_ars: {
						// The index is read from okClickBytes at run time and passed as all three
						// seeds, so editing that table entry changes the key of the flag written
						// before the ARS move.
						int index = okClickBytes[12] - 1;
						mAuthInfo.setData(decodeOkClickString(index, index, index).intern(), true);
						// ARS인증
						mActivity.moveAuthArs01(mAuthInfo);
					} break;
					case R.id.auth_selected_blacklist_smartotp: {
						// Smart-OTP
						mActivity.moveAuthSmartOTP(mAuthInfo, true);
					} break;
				}
			}
		});
		
		// 취소버튼
		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.setCancel(true);
			}
		});
		
		
		return mBaseView;
	}

	@Override
	public void onFragmetResume() {
		setTopTitle();
	}

	@Override
	public void onFragmetPause() {

	}

	@Override
	public boolean onFragmentBackPressed() {
		return false;
	}
	
	private void setTopTitle() {
		mActivity.setTopTitle(false, false, false);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_ARS));
	}

	private DataSet getAuthInfo() {
		// getArguments() must be non-null, which newInstance guarantees; a fragment built any
		// other way throws NullPointerException here.
		if (getArguments().containsKey(decodeString(0, 0, 0).intern())) {
			return (DataSet)getArguments().getSerializable(decodeString(0, 0, 0).intern());
		}
		
		return null;
	}
	
	private static final byte[] encodedBytes = {61, 59, -115, 66, -17,
		4, 15, 34, -34, 11, -6};
	private static int seed = 35;

	// Decodes an obfuscated string from encodedBytes
	static private String decodeString(int seed1, int seed2, int seed3) {
		// Builds k = seed3*3+8 bytes, starting at 97 - seed1*2, where each later byte is the
		// previous one minus encodedBytes[i] plus 3. For (0, 0, 0), k is 8 and i runs 4 through
		// 10, the last index of the table.
		int k = seed3 * 3 + 8;
		int i = 4 - seed2 * 4;
		int ch = 97 - seed1 * 2;
		byte[] data = encodedBytes;
		int j = 0;
		byte[] buf = new byte[k];
		if (data == null) {
			ch = k + -i++ + 3;
		}
		
		for (; ;) {
			buf[j++] = (byte) (ch);
			if (j == k) break;
			ch = ch + -data[i] + 3;
			i++;

		}
		// The hibyte String constructor maps each byte b to the char (b & 0xff), with no charset
		// involved.
		return new String(buf, 0);
	}

	private static final byte[] okClickBytes = {118, 99, 24, -18, 10,
		-45, 44, -3, -2, -33, 29, 10, 1};

	// Decodes an obfuscated string from okClickBytes
	static private String decodeOkClickString(int seed1, int seed2, int seed3) {
		// Produces k = 10 - seed2*4 bytes, starting at seed3*3+105 and adding okClickBytes[i] from
		// i = seed1*4+4. With seed1 = seed2 = 0, i runs 4 through 12, the final index, so a larger
		// seed1 overruns the table.
		int j = 0;
		byte[] data = okClickBytes;
		int k = 10 - seed2 * 4;
		int ch = seed3 * 3 + 105;
		int i = seed1 * 4 + 4;
		byte[] buf = new byte[k];
		if (data == null) {
			ch = k + i;
			i++;
		}

		for (; ;) {
			buf[j++] = (byte) (ch);
			if (j == k) break;
			ch += data[i];
			i++;

		}
		return new String(buf, 0);
	}
}
