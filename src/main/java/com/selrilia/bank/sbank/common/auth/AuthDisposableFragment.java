/*
 * Shows a screen for entering a one-time verification code inside AuthActivity and sends the code
 * to the server. newInstance stores the DataSet it is given in the fragment arguments.
 * onCreateView reads that DataSet back, fills the activity titles from it and prepares the
 * customer number; the OK button checks the field and then calls AuthService. The reply comes back
 * through onCompleteDataService, which forwards the parsed data to the activity's onCertComplete.
 * Every bundle key, field name and request id is rebuilt at run time by decode from ENCODED and
 * sKey.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

public class AuthDisposableFragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport {

	/**
	 * Every decode call walks a window of this table. Editing one entry changes each string whose
	 * window covers it, and some call sites also take their arguments from entries here.
	 */
	private static final short[] ENCODED = {33, 110, 108, 51, -118, -97, -100, -87, -109, -106, -79, -120, -101, -85, -111,
			-120, -99, -88, -69, -137, -92, -109, -64, -101, -103, -98, -99, -88, -123, -75, -120, -101, -85, -111, 628,
			-1220, -3348, 6676, -649, 3249, -6676, -82, -97, -101, -108, -152, -112, -98, -100, -102, -99, -37, -168,
			-94, -107, -31, -159, -109, -97, -35, -152, -98, -111, -100, -75, -126, -107, -51, -144, -98, -100, -102,
			-99, -73, -118, -113, -104, -87, -94, -102, -45, -160, -109, -97, 95, -4303, -6676};
	/**
	 * Several call sites mask sKey to form decode arguments, so changing its value shifts those
	 * strings. That includes the bundle key that newInstance and getAuthInfo must share.
	 */
	private static int sKey = 63;

	private AuthActivity mActivity;
	private View mBaseView = null;

	private AuthService mAuthService = null;

	private DataSet mAuthInfo = null;
	
	private String m고객번호 = "";
	
	public static AuthDisposableFragment newInstance (DataSet authInfo) {

		AuthDisposableFragment fragment = new AuthDisposableFragment();

		Bundle args = new Bundle();
		// getAuthInfo looks the DataSet up with this same decode call, so the two calls must stay
		// identical.
		args.putSerializable (decode(-ENCODED[18], 50967, sKey & 0xe0), authInfo);
		fragment.setArguments(args);

		return fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_dispo_fragment, null);
		
		mAuthInfo = getAuthInfo();
		
		mActivity.setTopTitle(true, true, true);
		String subTitleSecond = mAuthInfo.getString(decode(sKey & 0xf9, 50955, sKey & 0xe0));
		String subTitleFirst = mAuthInfo.getString(decode(80, 50965, sKey & 0x5c));
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_1회용), subTitleFirst, subTitleSecond);
		
		m고객번호 = mAuthInfo.getString(decode(0, 6808, sKey & 0xe4));
		// A value of exactly nine characters gets a decoded prefix. An empty value, or one of any
		// other length, is used unchanged.
		if(!StringUtil.isEmptyString(m고객번호) &&  m고객번호.length() == 9){
			m고객번호 = decode(-ENCODED[18], 51016, sKey & 0xe7) + m고객번호;
		}
		
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(!checkValidate()){ return;}

				SBDelEditText editText = (SBDelEditText) mBaseView.findViewById(R.id.edit_cert_num);
				
				request일회용인증번호검증(m고객번호 , editText.getText().toString());
			}
		});
		
		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only calls setCancel(true) on the activity; no request is sent.
				mActivity.setCancel(true);
			}
		});
		
		return mBaseView;
	}

	/**
	 * Repeats the title setup from onCreateView, using the same two auth-info fields, so the
	 * header is set again whenever the stack resumes this fragment.
	 */
	@Override
	public void onFragmetResume() {
		mActivity.setTopTitle(true, true, true);
		String subTitleSecond = mAuthInfo.getString(decode(sKey & 0xf9, 50955, sKey & 0xe0));
		String subTitleFirst = mAuthInfo.getString(decode(80, 50965, sKey & 0x5c));
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_1회용), subTitleFirst, subTitleSecond);
	}

	@Override
	public void onFragmetPause() {

	}

	@Override
	public boolean onFragmentBackPressed() {
		return false;
	}

	/**
	 * Returns the DataSet that newInstance stored, or null when the arguments hold no entry under
	 * that key.
	 */
	private DataSet getAuthInfo () {

		DataSet data = null;

		if (getArguments().containsKey(decode(-ENCODED[18], 50967, sKey & 0xe0))) {
			data = (DataSet)getArguments().getSerializable(decode(-ENCODED[18], 50967, sKey & 0xe0));
		}

		return data;
	}
	
	
	/**
	 *	폼 체크
	 */
	private boolean checkValidate(){
		SBDelEditText editCertNum = (SBDelEditText) mBaseView.findViewById(R.id.edit_cert_num);
		
		// Only emptiness is checked, so any non-empty text is sent as the code.
		if(StringUtil.isEmptyString(editCertNum.getText().toString())){
			alert.showAlertMsg(R.string.AUTH_일회용_알림_인증번호);
			return false;
		}
		
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCompleteDataService(RequestEvent e) {
		super.onCompleteDataService(e);

		// Only the verification tag is handled here; other tags stop after the superclass has
		// processed the event.
		switch (e.getTag()) {
		case AuthService.REQ_일회용인증번호검증:
			on일회용인증번호검증(e);
			break;

		default:
			break;
		}
	}
	
	

	private void request일회용인증번호검증(String 고객번호, String number){
		
		// The request carries a fixed decoded field, the customer number under the same key it was
		// read from in onCreateView, and the typed code.
		DataSet reqData = new DataSet(decode(sKey & 0xeb, 50995, -ENCODED[59]));
		reqData.addData(decode(sKey & 0xf2, 1628, -ENCODED[59]), decode(sKey - 1, 50980, sKey & 0xe2));
		reqData.addData(decode(0, 6808, sKey & 0xe4), 고객번호);
		reqData.addData(decode(sKey & 0xee, 0, 36), number);
		
		// A new AuthService is created for each request with this fragment as its listener, and it
		// replaces any earlier one held in mAuthService.
		mAuthService = new AuthService(this);
		mAuthService.request일회용인증번호검증(decode(sKey & 0xe7, 51017, 0), reqData);
	}
	
	private void on일회용인증번호검증(RequestEvent e){
		
		DataSet paseData = e.getPaseData();
		mActivity.onCertComplete(paseData);
	}

	// 인코딩된 문자열 상수를 복원한다.
	private static String decode(int start, int base, int lengthOffset) {
		// Builds 40 - lengthOffset characters. The first character code is 51064 - base, and each
		// later one subtracts the next table entry plus 100, reading upward from index 84 - start.
		// For example, a lengthOffset of 36 gives four characters: the starting code plus three
		// table entries.
		int index = 83 - start;
		int length = 40 - lengthOffset;
		int pos = 0;
		short[] data = ENCODED;
		int value = 51064 - base;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = value + -index - 100;
		}
		while (true) {
			index++;
			chars[pos] = (char) value;
			if (pos++ == last) {
				// Results are interned, so repeated calls with the same arguments return the same
				// String instance.
				return new String(chars).intern();
			}
			value = value + -data[index] - 100;
		}
	}
}
