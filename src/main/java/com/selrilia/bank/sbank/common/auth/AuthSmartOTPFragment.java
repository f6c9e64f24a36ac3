/*
 * Runs a Smart OTP check through a secure card layout embedded in the screen. The OK button asks
 * the layout for input under a decoded name. The layout answers through onScureCardOK, which on
 * success sends 스마트OTP검증 through a new AuthService. The reply comes back through
 * onCompleteDataService and is handed to AuthActivity.onCertComplete. Cancel only calls
 * setCancel(true) on the activity.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.securecard.SHBScureCardListener;
import com.selrilia.bank.sbank.common.securecard.SHBSecureCardLayout;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

/********************************************************************************
 * 스마트 OTP 모듈 인증
 ********************************************************************************/
public class AuthSmartOTPFragment extends CommonFragment implements SHBScureCardListener {
	
	public static AuthSmartOTPFragment newInstance(DataSet recvData, boolean isFromList) {

		AuthSmartOTPFragment fragment = new AuthSmartOTPFragment();
		Bundle bundle = new Bundle();
		int num1 = -encodedBytes[43];
		int num2 = -encodedBytes[18];
		String str = decodeString(num1, num2, num2 << 2).intern();
		bundle.putSerializable(str, recvData);
		
		int i = 10;
		byte byte1 = encodedBytes[i];
		
		int j = 14;
		byte byte2 = encodedBytes[j];
		
		int k = byte2 & 30;
		// The boolean key comes from the same arguments (encodedBytes[10], encodedBytes[14],
		// encodedBytes[14] & 30) that isFromList uses to read it back.
		String str2 = decodeString(byte1, byte2, k).intern();
		bundle.putBoolean(str2, isFromList);
		
		fragment.setArguments(bundle);
		return fragment;
	}

	private AuthActivity mActivity = null;
	private View mBaseView = null;
	
	private SHBSecureCardLayout mSecureCardLayout = null;
	
	private AuthService mAuthService = null;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_smart_otp_fragment, null);
		// The first title flag follows isFromList.
		mActivity.setTopTitle(isFromList(), false, false);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_ARS));
		
		mSecureCardLayout = (SHBSecureCardLayout) mBaseView.findViewById(R.id.secureCardLayout);
		mSecureCardLayout.setOnSHBSecureCardListener(AuthSmartOTPFragment.this);
		
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				requestSmartOTP();
			}
		});
		
		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mActivity.setCancel(true);
			}
		});
		
		return mBaseView;
	}

	
	
	/**
	 * Returns false when the flag was never stored in the arguments.
	 */
	private boolean isFromList() {
		String str = decodeString(encodedBytes[10], encodedBytes[14], encodedBytes[14] & 30).intern();
		if (getArguments().containsKey(str)) {
			String str2 = decodeString(encodedBytes[10], encodedBytes[14], encodedBytes[14] & 30).intern();
			return getArguments().getBoolean(str2);
		} else {
			return false;
		}
	}

	/**
	 * 스마트 OTP인증 요청
	 */
	@Override
	public void onScureCardOK(boolean result, DataSet recvData) {
		// A false result is ignored, so the user stays on the screen and can press OK again.
		if (result) {
			onSmartOTP(recvData);
		}
	}
	
	private static final byte[] encodedBytes = {115, -70, 95, -63, 10, -45, 44, -3, -2, -33, 29, 10, 1, 20, -1, -12, -31, 37, -8, 9, -17, 2, -3, -1, 52, 12, -2, 0, 2, -1, -63, 68, -6, 7, -69, 59, 9, -3, -65, 52, -2, 11, 0, -25, 26, 7, -49, 44, -2, 0, 2, -1, -27, 18, 13, 4, -13, -6, 2, -55, 60, 9, -3};
	private static int decodeKey = 59;

	/**
	 * Builds 40 - y bytes: the first is 2*i + 47, and each next adds the table entry at the next
	 * index (starting at c + 5); the bytes become chars with a zero high byte.
	 */
	private static String decodeString(int i, int c, int y) {
		int w = 0;
		int x = c + 4;
		int w2 = 40 - y;
		int v = i * 2 + 47;
		byte[] data = encodedBytes;
		byte[] data2 = new byte[w2];
		if (data == null) {
			v = w2 + x;
		}
		while (true) {
			data2[(w ++)] = (byte) v;
			if (w == w2) {
				break;
			}
			x ++;
			v += data[x];
		}
		
		return new String(data2, 0);
	}


	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		switch (event.getTag()) {
		case AuthService.REQ_스마트OTP검증:
			on스마트OTP검증(event);
			break;
		}
	}

	private void requestSmartOTP() {
		int i = encodedBytes[4];
		// decodeKey is 59, and 59 & 231 is 35, so the name is 40 - 35 = 5 chars long;
		// request스마트OTP검증 decodes the same name for its DataSet.
		this.mSecureCardLayout.requestSecureCard(decodeString(i, i + 5, decodeKey & 231).intern());
	}

	private void onSmartOTP(DataSet recvData) {
		request스마트OTP검증();
	}
	
	/******************************************************************
	 * 스마트OTP검증 request, callback
	 ******************************************************************/
	private void request스마트OTP검증() {
		int i = encodedBytes[4];
		String str = decodeString(i, i + 5, decodeKey & 231);
		DataSet dataSet = new DataSet(str.intern());
		
		// A new AuthService is created for each request, and its reply comes back through
		// onCompleteDataService.
		this.mAuthService = new AuthService(this);
		String str2 = decodeString(encodedBytes[27], encodedBytes[27] | 19, encodedBytes[27]).intern();
		this.mAuthService.request스마트OTP검증(str2, dataSet);
	}
	
	private void on스마트OTP검증(RequestEvent event) {
		// The parsed reply goes straight to the activity with no checks here.
		this.mActivity.onCertComplete(event.getPaseData());
	}
}
