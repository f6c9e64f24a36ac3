/*
 * Lets the user pick an additional verification method (phone SMS, landline ARS, or the
 * overseas-stay option) and then routes to the matching screen in AuthActivity. newInstance puts
 * the received DataSet into the arguments, and onCreateView reads it back. It uses that DataSet's
 * auth-type code to set which layouts are visible and which button is preselected, then fires a
 * 원장조회 request. The reply in on원장조회 either shows the overseas-stay choice and keeps the user here,
 * or forwards straight to the ARS or SMS screen. The shared fields mAuthType and isForeign carry
 * the choice and that outcome to the OK button and to onFragmetResume.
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
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/********************************************************************************
 * 인증수단 선택
 ********************************************************************************/
public class AuthSelectedProductFragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport{

	/**
	 * The argument key is built by the same decodeString(54547, 7, 0) call that getAuthInfo uses,
	 * so the DataSet can be found again.
	 */
	public static AuthSelectedProductFragment newInstance(DataSet mRecvData) {

		AuthSelectedProductFragment fragment = new AuthSelectedProductFragment();
		Bundle bundle = new Bundle();
		
		String str = decodeString(54547, 7, 0);
		bundle.putSerializable(str, mRecvData);
		fragment.setArguments(bundle);
		return fragment;
	}

	private AuthActivity mActivity = null;
	private View mBaseView = null;
	private int mServiceSeq;
	private DataSet mAuthInfo = null;
	
	private RadioButton m휴대폰인증 = null;
	private RadioButton m유선인증 = null;
	private RadioButton m해외체류인증 = null;
	private SHBRadioGroup m추가인증RL = null;
	
	/**
	 * Starts as the same decoded value that init인증type assigns whenever it preselects the phone
	 * button.
	 */
	private String mAuthType = decodeString(54561, 7, 7);
	/**
	 * Written only by on원장조회 and read by onFragmetResume, so it stays false until the 원장조회 reply
	 * arrives.
	 */
	private boolean isForeign = false;
	/**
	 * Code read from the auth DataSet, compared against four single-char values in init인증type and
	 * on원장조회.
	 */
	private String m인증type = null;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be an AuthActivity, because its mServiceSeq and its move methods are used
		// directly.
		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_selected_product_fragment,
				null);
		
		// The fragment must be created through newInstance; the DataSet fetched here is
		// dereferenced unchecked below.
		mAuthInfo = getAuthInfo();
		
		mServiceSeq = mActivity.mServiceSeq;
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_인증선택));
		
		m휴대폰인증 = (RadioButton) mBaseView.findViewById(R.id.휴대폰SMS인증RB);
		m유선인증 = (RadioButton) mBaseView.findViewById(R.id.유선ARS인증RB);
		m해외체류인증 = (RadioButton) mBaseView.findViewById(R.id.해외체류확인여부RB);
		
		m추가인증RL = new SHBRadioGroup((ViewGroup) mBaseView.findViewById(R.id.추가인증RL));
		String str = decodeString(3580, encodedChars[0], 2);
		// The second argument is the same value that the last branch of init인증type tests for.
		m인증type = mAuthInfo.getString(str, decodeString(54593, 12, 7));
		
		m추가인증RL.setOnRadioGroupListener(onAuthTypeChangeListener);
		
		// Must come after the three radio buttons and m인증type are assigned, because it reads and
		// sets all of them.
		init인증type();
		
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			private static final short[] encodedChars = {113, -53, -70, -43, -2894, -2209, 2894};
			private static int decodeKey = 109;
			
			@Override
			public void onClick(View view) {
				// decodeKey is 109, and 109 & 3 is 1, so the call is (25312, 1, 2), and m=1 makes
				// the length 4 - 3 = 1 char.
				int i = decodeKey & 3;
				String str = decodeString(25312, i, i + 1).intern();
				// Checked in order ARS, then SMS; any other mAuthType falls through to the
				// overseas-stay path.
				if(str.equals(mAuthType)) { // ARS인증
					mActivity.moveAuthArs01(mAuthInfo);
				} else if(decodeString(25303, 1, 2).intern().equals(mAuthType)) { // SMS인증
					mActivity.moveAuthSMS01(mAuthInfo);
				} else { //해외체류확인여부 
	
					int j = decodeKey & 3;
					String str2 = decodeString(25320, j, j + 1).intern();
					String str3 = decodeString(0, 0, -1);
					String string = mAuthInfo.getString(str3.intern());
					// The overseas-stay path continues only when a field of the auth DataSet
					// equals the decoded value; otherwise an alert is shown and the user stays on
					// this screen.
					if(!str2.equals(string)) { // 해외체류 시간 안맞는 경우
						alert.showAlertMsg(getString(R.string.AUTH_추가선택_상품_시간오류));
					} else {
						mActivity.moveAuthForeignProduct01(mAuthInfo);
					}
				}
			}
			
			// Builds a string of 4 - 3*m chars: the first char is 50689 - 2*i, and each next one
			// subtracts the table entry at the next index (starting at k + 5) and then 2954.
			private static String decodeString(int i, int m, int k) {
				int pos = 0;
				short[] data = encodedChars;
				int length = 4 - m * 3;
				int index = k + 4;
				int value = 50689 - i * 2;
				char[] chars = new char[length];
				int last = length - 1;
				if (data == null) {
					value = last + -index - 2954;
				}
				while (true) {
					chars[pos] = (char) value;
					if (pos == last) {
						return new String(chars);
					}
					index++;
					pos++;
					value = value + -data[index] - 2954;
				}
			}
		});
		
		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mActivity.onBackPressed();
			}
		});
		
		int serviceSeq = mServiceSeq;
		// The bank number sent with 원장조회 comes from the auth DataSet; the reply returns through
		// onCompleteDataService.
		String str2 = decodeString(10388, 0, 4);
		String key = mAuthInfo.getString(str2);
		request원장조회(serviceSeq, key);
		return mBaseView;
	}

	/**
	 * 인증 타입 
	 */
	private SHBRadioGroupListener onAuthTypeChangeListener = new SHBRadioGroupListener() {
		
		@Override
		public void sbRadioButtonChecked(SHBRadioGroupEvent event) {
			// Maps the checked button id to mAuthType; ids not in the switch leave it unchanged.
			switch (event.getId()) {
			case R.id.휴대폰SMS인증RB:
				mAuthType = decodeString(0, 0, -1).intern();
				break;
			case R.id.유선ARS인증RB:
				// 114 & 31 is 18, so ARS uses seed offset 18, while SMS uses 0 and overseas-stay
				// uses 13.
				int i = decodeKey & 31;
				mAuthType = decodeString(i, 0, -1).intern();
				break;
			case R.id.해외체류확인여부RB:
				mAuthType = decodeString(13, 0, -1).intern();
				break;
			}
		}
		
		private static final byte[] encodedBytes = {41, 63, 108, -25};
		private static int decodeKey = 114;

		// With c=0 the length is 1 - 0 = 1 byte, so only the seed 83 - i matters; new
		// String(bytes, hibyte) turns each byte into a char with a zero high byte.
		private static String decodeString(int i, int c, int d) {
			int length = 1 - c * 4;
			byte[] data = encodedBytes;
			int pos = 0;
			int index = d + 4;
			int value = 83 - i;
			byte[] out = new byte[length];
			if (data == null) {
				value = length + -value;
			}
			while (true) {
				out[pos++] = (byte) value;
				index++;
				if (pos == length) {
					return new String(out, 0);
				}
				value += -data[index];
			}
		}
	};
	
	private static final short[] encodedChars = {17, 23, 54, 48, -151, 10, -78, -151, -622, -14112, -78, -64, -62, 3763, -14874, -80, 14875, 2083, -93, -72, -61, -42, -110, -65, -82, 122, -4276, -6649};
	private static int decodeKey = 209;

	/**
	 * Yields 8 - k chars. The first is 54644 - i, and each next subtracts the table entry at the
	 * next index (starting at 25 - m) and then 73; the result is interned. With k=7 the result is
	 * one char, so the four m인증type codes differ only by i.
	 */
	private static String decodeString(int i, int m, int k) {
		int pos = 0;
		int length = 8 - k;
		int value = 54644 - i;
		short[] data = encodedChars;
		int index = 25 - m;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + -last - 73;
			index++;
		}
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				return new String(chars).intern();
			}
			pos++;
			value = value + -data[index] - 73;
			index++;
		}
	}

	/**
	 * 초기화 
	 */
	private void init인증type() {
		View viewToSwipe = mBaseView.findViewById(R.id.layout_안내1_2);
		
		// All three buttons are cleared first so that at most one is checked; if the code matches
		// no branch, none stays checked and mAuthType keeps its previous value.
		m휴대폰인증.setChecked(false);
		m유선인증.setChecked(false);
		m해외체류인증.setChecked(false);
		
		// For this code the SMS layout is hidden, the ARS button is preselected, and a guide text
		// is filled from a format string plus a resource string.
		if(decodeString(54596, 12, 7).equals(m인증type)) { 
			String string = decodeString(54607, 21, 3);
			String smsAuth = decodeString(45332, 7, 7);
			String string2 = getString(R.string.AUTH_추가선택_상품_설명1_1_custom);
			String format = String.format(string, smsAuth, string2);
			
			TextView textView = (TextView) mBaseView.findViewById(R.id.txt_안내1_1_custom);
			textView.setText(format);
			mBaseView.findViewById(R.id.layout_SMS).setVisibility(View.GONE);
			m유선인증.setChecked(true);
			mAuthType = decodeString(54579, 12, 7);
			
		} else if(decodeString(54595, 12, 7).equals(m인증type)) {
			// For this code the ARS layout is hidden and the phone button is preselected.
			mBaseView.findViewById(R.id.layout_ARS).setVisibility(View.GONE);
			m휴대폰인증.setChecked(true);
			mAuthType = decodeString(54561, 7, 7);
			
		} else if(decodeString(54594, 12, 7).equals(m인증type)){
			// The last two codes behave the same way: they show the extra guide layout and
			// preselect the phone button.
			viewToSwipe.setVisibility(View.VISIBLE);
			m휴대폰인증.setChecked(true);
			mAuthType = decodeString(54561, 7, 7);
			
		} else if(decodeString(54593, 12, 7).equals(m인증type)){ 
			viewToSwipe.setVisibility(View.VISIBLE);
			m휴대폰인증.setChecked(true);
			mAuthType = decodeString(54561, 7, 7);
		}
	}

	@Override
	public void onFragmetResume() {
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_인증선택));
		
		if(!isForeign) 
			mActivity.onBackPressed();
	}

	@Override
	public void onFragmetPause() {

	}

	@Override
	public boolean onFragmentBackPressed() {
		// Returns false, so the back press is never consumed here.
		return false;
	}

	private DataSet getAuthInfo() {
		String str = decodeString(54547, 7, 0);
		// Returns null when the arguments do not hold the key, for example when newInstance was
		// not used.
		if (getArguments().containsKey(str)){
			return (DataSet) getArguments().getSerializable(str);
		} else {
			return null;
		}
	}

	// auth event 처리 ======================================
	@Override
	public void onCompleteDataService(RequestEvent event) {
		// The parent handles the event first; only the 원장조회 tag is acted on.
		super.onCompleteDataService(event);

		switch (event.getTag()) {
		case AuthService.REQ_원장조회:
			on원장조회(event);
			break;

		default:
			break;
		}
	}
	
	
	/******************************************************************
	 * 원장조회 request, call back 
	 ******************************************************************/
	private void request원장조회(int serviceSeq, String bankNo) {
		
		// The two device identifiers from Util are sent along with the service sequence and bank
		// number.
		String uuid1 = Util.getUUID1(mActivity.getApplicationContext());
		String uuid2 = Util.getUUID2(mActivity.getApplicationContext());

		new AuthService(this).request원장조회(serviceSeq, bankNo, uuid1, uuid2);
	}
	
	private void on원장조회(RequestEvent event) {
		DataSet paseData = event.getPaseData();
		String str = decodeString(54555, 7, 7);
		// A match on the reply field shows the overseas-stay layout and keeps the user here to
		// choose.
		if(str.equals(paseData.getString(decodeString(0, 12, 2)))) {
			isForeign = true;
			mBaseView.findViewById(R.id.layout_해외체류).setVisibility(View.VISIBLE);
			// The same code that preselects ARS in init인증type preselects ARS here as well; every
			// other code preselects the phone button.
			if(decodeString(54596, 12, 7).equals(m인증type)){
				mBaseView.findViewById(R.id.layout_SMS).setVisibility(View.VISIBLE);
				RadioButton rb = (RadioButton) mBaseView.findViewById(R.id.유선ARS인증RB);
				rb.setChecked(true);
				
				mAuthType = decodeString(54579, 12, 7);
			} else {
				mBaseView.findViewById(R.id.layout_ARS).setVisibility(View.VISIBLE);
				RadioButton rb = (RadioButton) mBaseView.findViewById(R.id.휴대폰SMS인증RB);
				rb.setChecked(true);
				
				mAuthType = decodeString(54561, 7, 7);
			}
		} else {
			isForeign = false;
			// With no overseas choice, the screen is skipped: the user moves on right away by
			// code, and a later return here triggers onFragmetResume to back out.
			if(decodeString(54596, 12, 7).equals(m인증type)) {
				mActivity.moveAuthArs01(mAuthInfo);
			} else {
				mActivity.moveAuthSMS01(mAuthInfo);
			}
		
		}
		 
	}
	
}
