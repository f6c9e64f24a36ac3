/*
 * Lets the user pick an additional authentication method (SMS, ARS, overseas stay, or skip) for
 * the record that AuthActivity passes in. onCreateView reads the record and the activity's
 * mServiceSeq, wires the radio group listener, sets defaults from the record's type in init인증type,
 * and, for service sequence 1 or 2, sends request원장조회 through AuthService. The response comes back
 * through onCompleteDataService to on원장조회, which merges it into the record and may show the
 * overseas and skip options. mAuthType is shared state written by init인증type, the radio listener
 * and on원장조회. The OK handler routes on that value.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroup;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupEvent;
import com.selrilia.bank.sbank.common.component.radiogroup.SHBRadioGroupListener;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.common.util.UtilDataSet;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 인증선택화면
 *
 */
public class AuthSelectedFragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport {
	
	private AuthService mAuthService = null;
	private AuthActivity mActivity;
	private View mBaseView;
	private DataSet mAuthInfo = null;
	private RadioButton m휴대폰인증 = null, m유선인증 = null, m해외체류인증 = null, m추가인증생략 = null;
	private SHBRadioGroup m추가인증RL = null;
	/**
	 * Uses the same expression that three of init인증type's branches assign, so the value is in
	 * place before any branch runs.
	 */
	private String mAuthType = (decodeString(seed & 0x6f, 17, 0));
	/**
	 * Decides whether request원장조회 sends anything and whether the skip choice completes on OK.
	 */
	private int mServiceSeq;
	
	public static AuthSelectedFragment newInstance(DataSet auth) {
		AuthSelectedFragment fragment = new AuthSelectedFragment();
		Bundle argument = new Bundle();
		// getAuthInfo must use this exact key, or the record is not found.
		argument.putSerializable(decodeString(seed & 0x7d, 17, 7), auth);
		fragment.setArguments(argument);
		return fragment;
	}
	
	@SuppressLint("InflateParams")
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_selected_fragment, null);
		mAuthInfo = getAuthInfo();
		// Copied once, so later changes on the activity are not seen by this fragment.
		mServiceSeq = mActivity.mServiceSeq;
		
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_인증선택));
		
		// RadioButton
		m휴대폰인증 = (RadioButton) mBaseView.findViewById(R.id.휴대폰SMS인증RB);
		m유선인증 = (RadioButton) mBaseView.findViewById(R.id.유선ARS인증RB);
		m해외체류인증 = (RadioButton) mBaseView.findViewById(R.id.해외체류확인여부RB);
		m추가인증생략 = (RadioButton) mBaseView.findViewById(R.id.추가인증생략여부RB);
		// RadioGroup
		m추가인증RL = new SHBRadioGroup((ViewGroup) mBaseView.findViewById(R.id.추가인증RL));
		m추가인증RL.setOnRadioGroupListener(onAuthTypeChangeListener);
		
		// 기본값 설정
		init인증type();
		
		// 확인버튼
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three keys differ only in decodeOkClickString's seed2 (9, 0 and 7). Any
				// mAuthType that matches none of them, including the overseas choice, falls
				// through to moveAuthForeign.
				if (mAuthType.equals(decodeOkClickString(0, 9, 0).intern())) {
					// SMS 인증
					mActivity.moveAuthSMS01(mAuthInfo);
				} else if (mAuthType.equals(decodeOkClickString(0, 0, 0).intern())) {
					// ARS 인증
					mActivity.moveAuthArs01(mAuthInfo);
				} else if(mAuthType.equals(decodeOkClickString(0, 7, 0).intern())){
					// 생략
					if (mServiceSeq == 1) {
						mActivity.onCertComplete(mAuthInfo);
					} else if (mServiceSeq == 2) {
						mActivity.onCertComplete(mAuthInfo);
					}
				}else {
					// 해외체류활인여부 
					mActivity.moveAuthForeign(mAuthInfo);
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
		// Runs after the views are wired, so on원장조회 can safely touch the radio buttons. mAuthInfo
		// must be non-null here.
		request원장조회(mServiceSeq, mAuthInfo.getString(decodeString(44219, 0, 3)));
		
		return mBaseView;
	}
	
	@Override
	public void onFragmetResume() {
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_인증선택));
		// 취소된 경우 인증타입 초기화
		if (mActivity.isCancel()) init인증type();
	}
	
	@Override
	public void onFragmetPause() {
	}
	
	@Override
	public boolean onFragmentBackPressed() {
		return false;
	}
	
	/**
	 * Clears all four buttons, then tests the record's type against four candidates, where the
	 * first match wins. Each branch sets guidance text, shows or hides layouts, checks one button
	 * and sets mAuthType. If nothing matches, all buttons stay unchecked and mAuthType keeps its
	 * earlier value.
	 */
	private void init인증type() {
		View 휴대폰_layout인증 = mBaseView.findViewById(R.id.layout_안내1_2);
		TextView txt안내1_1 = (TextView) mBaseView.findViewById(R.id.txt_안내1_1);
		TextView txt안내2_1 = (TextView) mBaseView.findViewById(R.id.txt_안내1_2);
		TextView tv_ars = (TextView) mBaseView.findViewById(R.id.ARS인증문구T);
		
		// The second argument is the same string that the fourth branch compares against.
		String type = mAuthInfo.getString(decodeString(51027, 27, 5), decodeString(seed & 0xf, seed & 0x57, 0));
		
		// default 설정
		m휴대폰인증.setChecked(false);
		m유선인증.setChecked(false);
		m해외체류인증.setChecked(false);
		m추가인증생략.setChecked(false);
		
		// This branch hides the SMS layout and defaults to the wired (ARS) button, with its own
		// mAuthType key built from seed & 0x5d.
		if (decodeString(11, 22, 0).equals(type)) {
			String template = (decodeString(0, 31, 4));
			// The prefixes for seed1 9275 and 9276 differ by one in every character, because seed1
			// only sets the starting char and the later deltas are identical.
			String format = String.format(template, decodeString(9275, 17, 0), getString(R.string.AUTH_추가선택_안내1_3));
			
			txt안내1_1.setText(format);
			mBaseView.findViewById(R.id.layout_SMS).setVisibility(View.GONE);
			tv_ars.setText(getString(R.string.AUTH_ARS인증));
			
			// default 유선인증 선택
			m유선인증.setChecked(true);
			mAuthType = decodeString(seed & 0x5d, seed & 0x57, 0);
			
		} else if(decodeString(seed & 0xd, seed & 0x57, 0).equals(type)) {
			String template = (decodeString(0, 31, 4));
			String format = String.format(template, decodeString(9275, 17, 0), getString(R.string.AUTH_추가선택_안내1_1));
			
			txt안내1_1.setText(format);
			mBaseView.findViewById(R.id.layout_ARS).setVisibility(View.GONE);
			// default 휴대폰 인증 선택
			m휴대폰인증.setChecked(true);
			mAuthType = decodeString(seed & 0x6f, 17, 0);
		} else if(decodeString(13, seed & 0x57, 0).equals(type)) {
			// The third and fourth branches both show the second phone layout and fill two
			// guidance lines. Only the third sets the ARS label, and each uses a different
			// resource for the second line.
			휴대폰_layout인증.setVisibility(View.VISIBLE);
			String template = (decodeString(0, 31, 4));
			String format = String.format(template, decodeString(9275, 17, 0), getString(R.string.AUTH_추가선택_안내1_1));
			txt안내1_1.setText(format);
			template = (decodeString(0, 31, 4));
			format = String.format(template, decodeString(9276, 17, 0), getString(R.string.AUTH_추가선택_안내1_3));
			txt안내2_1.setText(format);
			tv_ars.setText(getString(R.string.AUTH_ARS인증));
			
			
			
			// default 휴대폰 인증 선택
			m휴대폰인증.setChecked(true);
			mAuthType = decodeString(seed & 0x6f, 17, 0);
		} else if(decodeString(seed & 0xf, seed & 0x57, 0).equals(type)) {
			휴대폰_layout인증.setVisibility(View.VISIBLE);
			String template = (decodeString(0, 31, 4));
			String format = String.format(template, decodeString(9275, 17, 0), getString(R.string.AUTH_추가선택_안내1_1));
			txt안내1_1.setText(format);
			template = (decodeString(0, 31, 4));
			format = String.format(template, decodeString(9276, 17, 0), getString(R.string.AUTH_추가선택_안내1_2));
			txt안내2_1.setText(format);
			
			// default 휴대폰 인증 선택
			m휴대폰인증.setChecked(true);
			mAuthType = decodeString(seed & 0x6f, 17, 0);
		}
	}
	
	private DataSet getAuthInfo() {
		if (getArguments().containsKey(decodeString(seed & 0x7d, 17, 7))) {
			return (DataSet)getArguments().getSerializable(decodeString(seed & 0x7d, 17, 7));
		}
		return null;
	}
	
	/**
	 * RadioGroup 추가 인증타입 선택
	 */
	private SHBRadioGroupListener onAuthTypeChangeListener = new SHBRadioGroupListener() {
		@Override
		public void sbRadioButtonChecked(SHBRadioGroupEvent event) {
			switch (event.getId()) {
				case R.id.휴대폰SMS인증RB:
					mAuthType = decodeAuthTypeString(0, 0, 18).intern();
					break;
				case R.id.유선ARS인증RB:
					mAuthType = decodeAuthTypeString(0, 0, 0).intern();
					break;
				case R.id.해외체류확인여부RB:
					mAuthType = decodeAuthTypeString(0, 0, 5).intern();
					break;
				case R.id.추가인증생략여부RB:
					mAuthType = decodeAuthTypeString(0, 0, 14).intern();
					break;
			}
		}
	};
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		// The base handling runs first, and then only REQ_원장조회 results are handled here.
		super.onCompleteDataService(event);
		switch (event.getTag()) {
			case AuthService.REQ_원장조회: on원장조회(event); break;
			default: break;
		}
	}
	
	private void request원장조회(int svcSeq, String requestValue) {
		if (mServiceSeq == 1 || mServiceSeq == 2) {
			String uuid1 = Util.getUUID1(mActivity.getApplicationContext());
			String uuid2 = Util.getUUID2(mActivity.getApplicationContext());
			
			mAuthService = new AuthService(this);
			mAuthService.request원장조회(svcSeq, requestValue, uuid1, uuid2);
		}
	}
	
	private void on원장조회(RequestEvent event) {
		DataSet auth = event.getPaseData();
		// Merges the response into mAuthInfo, so every record passed onward carries the returned
		// fields.
		UtilDataSet.addAllSubDataSet(mAuthInfo, auth);
		// 해외체류
		if (decodeString(seed & 0x75, 17, 0).equals(auth.getString(decodeString(54607, seed & 0x57, (seed & 0x57) >>> 2)))) {
			mBaseView.findViewById(R.id.layout_해외체류).setVisibility(View.VISIBLE);
		}
		// 추가인증생략
		if(decodeString(encodedChars[21] - 1, seed & 0x57, 0).equals(auth.getString(decodeString(51027, -encodedChars[5], -encodedChars[5])))) {
			mBaseView.findViewById(R.id.layout_추가인증생략).setVisibility(View.VISIBLE);
			m휴대폰인증.setChecked(false);
			m유선인증.setChecked(false);
			m해외체류인증.setChecked(false);
			m추가인증생략.setChecked(true);
			// When skip is allowed, this replaces whatever choice init인증type or the user made
			// before the response was handled.
			mAuthType = decodeString(encodedChars[21], seed & 0x57, 0);
		}
	}
	
	// Decodes an obfuscated string from encodedChars
	static private String decodeString(int seed1, int seed2, int seed3) {
		// Builds seed3+1 chars, starting at seed1+37, where each later char adds encodedChars[i] -
		// 73 from i = 35 - seed2. For example, (0, 31, 4) gives 5 chars using entries 4 through 7.
		// The interned result is compared with equals everywhere.
		int ch = seed1 + 37;
		int k = seed3 + 1;
		short[] data = encodedChars;
		int i = 35 - seed2;
		int j = 0;
		char[] buf = new char[k];
		if (data == null) {
			ch = ch + i++ - 73;
		}

		for (; ;) {
			buf[j++] = (char) (ch);
			if (j == k) break;
			ch = ch + data[i] - 73;
			i++;

		}
		return new String(buf).intern();
	}

	private static final short[] encodedChars = {71, -103, 15, -120,
		151, -10, 78, 151, 622, 14112, 78, 64, 62, -3763, 14874,
		80, -14875, -2083, 93, 72, 61, 42, 110, 65,
		82, 622, -2104, 3265, -8523, 7105, 622, -1652, 2582,
		-1656, -2083, -122, 4276, 6649};
	/**
	 * Several call sites mask this value (for example seed & 0x57), so changing it shifts many
	 * keys at once.
	 */
	private static int seed = 190;

	private static final byte[] authTypeBytes = {71, -103, 15, -120};

	// Decodes an obfuscated string from authTypeBytes
	static private String decodeAuthTypeString(int seed1, int seed2, int seed3) {
		// With seed2 = 0, as in every call, k is 1 and the loop stops after the first byte, seed3
		// + 65. The four listener cases therefore differ only in seed3.
		int i = seed1 * 4 + 4;
		int ch = seed3 + 65;
		byte[] data = authTypeBytes;
		int k = 1 - seed2 * 3;
		int j = 0;
		byte[] buf = new byte[k];
		if (data == null) {
			i++;
			ch = k + ch;
		}

		for (; ;) {
			buf[j++] = (byte) (ch);
			if (j == k) break;
			ch += data[i];
			i++;

		}
		return new String(buf, 0);
	}

	private static final byte[] okClickBytes = {34, -43, 97, 107};

	// Decodes an obfuscated string from okClickBytes
	static private String decodeOkClickString(int seed1, int seed2, int seed3) {
		// Every call passes seed3 = 0, so k is 1 and the result is the single byte seed2*2 + 65,
		// with no table entry read.
		int i = 4 - seed1 * 4;
		int ch = seed2 * 2 + 65;
		byte[] data = okClickBytes;
		int k = seed3 * 4 + 1;
		int j = 0;
		byte[] buf = new byte[k];
		if (data == null) {
			i++;
			ch = k + ch;
		}

		for (; ;) {
			buf[j] = (byte) (ch);
			if (++j == k) break;
			ch += data[i];
			i++;

		}
		// The hibyte constructor maps each byte to a char in 0 to 255.
		return new String(buf, 0);
	}
}
