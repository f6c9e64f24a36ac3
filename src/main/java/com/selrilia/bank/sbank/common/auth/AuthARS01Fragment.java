/*
 * Runs the first step of a phone (ARS) verification. It reads an auth-info DataSet from the
 * fragment arguments and builds a list of callback numbers, either straight from that DataSet or
 * from the response to request원장조회. It then checks that a number is chosen and the consent toggle
 * is on before sending requestARS요청, and on a suitable reply hands the updated auth info to the
 * activity's next step. mServiceSeq, copied from the host activity, decides the subtitle, the
 * message layout, which numbers are listed or locked, and which URL and payload are sent. Network
 * replies come back through onCompleteDataService, which routes them by request tag, and every
 * string key is rebuilt at run time by decodeString from the encodedStrings table.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBButton;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * Fragment shown inside AuthActivity's fragment stack; the FragmentStackSupport callbacks below
 * restore its titles on resume and decide back handling.
 */
public class AuthARS01Fragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport{
	private AuthActivity mActivity = null;
	private View mBaseView = null;
	private int mServiceSeq;
	/**
	 * Kept in a field so onFragmetResume can put the same subtitle back after another fragment has
	 * changed it.
	 */
	private String mSubTitle;
	private AuthService mAuthService = null;
	private DataSet mAuthInfo = null;

	/**
	 * Shows the selected number; its text also marks the "no number" state that checkValidation
	 * tests for.
	 */
	private SBButton mARS번호선택List버튼B = null;
	private String m고객번호 = "";
	private String m주민번호 = "";
	/**
	 * Raw number sent with the verification request and stored into mAuthInfo on success.
	 */
	private String m전화번호 = "";
	/**
	 * Masked label for the selected number, stored into mAuthInfo beside the raw one on success.
	 */
	private String m가공전화번호 = "";
	private String 인증type;
	/**
	 * Each entry holds a masked label and a raw number under two decoded keys; in most branches
	 * the first entry added becomes the default selection.
	 */
	private DataSet ars번호선택List = new DataSet();
	
	private boolean mIs통합인증 = false;  //통합인증 여부
	private boolean mIs영업시간 = false;  //통합인증의경우 영업시간 중인지 체크 하기위함

	/**
	 * The DataSet is stored as a Serializable under the same decoded key that getAuthInfo reads
	 * back.
	 */
	public static AuthARS01Fragment newInstance(DataSet dataSet) {
		AuthARS01Fragment fragment = new AuthARS01Fragment();
		Bundle args = new Bundle();
		args.putSerializable(decodeString(55, 7, encodedStrings[70]), dataSet);
		fragment.setArguments(args);
		return fragment;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be an AuthActivity, otherwise this cast throws ClassCastException.
		mActivity = (AuthActivity) getActivity();
		mBaseView = inflater.inflate(R.layout.auth_ars_step1_fragment, null);
		mAuthInfo = getAuthInfo();
		mServiceSeq = mActivity.mServiceSeq;
		// Read with a second argument so a value is supplied when the key is absent; the same
		// decoded constant is later compared against it.
		인증type = mAuthInfo.getString(decodeString(51022, 5, 247), decodeString( 3, 1, 4)); 
		
		//블랙리스트의경우 top UI설정
		if(mActivity.isBlackList())mActivity.setTopTitle(mAuthInfo.getBoolean(decodeString(63, -encodedStrings[3], -encodedStrings[3] | 0xe6)), false, false);
		else mActivity.setTopTitle(true, true, true);

		mSubTitle = getString(R.string.AUTH_서브타이틀_ARS01);
		// Service sequences 18, 70 and 51 get the alternative subtitle; all others keep the ARS01
		// one.
		if (mServiceSeq == 18 || mServiceSeq == 70 || mServiceSeq == 51) mSubTitle = getString(R.string.AUTH_서브타이틀_ARS);
		mActivity.setSubTitle(mSubTitle);
		
		//9자리 고객번호에는 접두어를 붙임
		m고객번호 = mAuthInfo.getString(decodeString(44214, 3, 25));
		// A 9-character customer number gets the decoded prefix; any other length is sent
		// unchanged.
		m주민번호 = mAuthInfo.getString(decodeString(51410, 3, 0));		
		if(!StringUtil.isEmptyString(m고객번호) && m고객번호.length() == 9)		
			m고객번호 = new StringBuilder(decodeString(stringKey & 0xf, 0, 239)).append(m고객번호).toString();
		
		// When the number is missing and the user is logged in, it is taken from the login info
		// and also written back into mAuthInfo so later steps see it; the assignment inside the
		// call updates the field too.
		if(StringUtil.isEmptyString(m주민번호) && isLogin())mAuthInfo.setData(decodeString(51410, 3, 0), m주민번호 = getLoginInfo().getString(decodeString(51410, 3, 0)));
			
		mARS번호선택List버튼B = (SBButton) mBaseView.findViewById(R.id.ARS번호선택버튼B);
		//통합인증 여부 및 영업시간 여부 설정
		if(mServiceSeq == 6 || mServiceSeq == 7 ||
		   mServiceSeq == 20|| mServiceSeq == 21) {
			mIs통합인증 = true;	
			// Only sequences 6, 7, 20 and 21 set these flags, so for every other sequence both
			// stay false and the integrated branches in setARSNumListData and requestARS요청 are
			// skipped.
			mIs영업시간 = decodeString(7, 0, 239).equals(mAuthInfo.getString(decodeString(stringKey | 0xc581, (stringKey | 0xc581) & 0xb, 242))) ? true : false;
			
			log.debug(new StringBuilder(decodeString(67, 8, 222)).append(mIs통합인증).toString());
			log.debug(new StringBuilder(decodeString(67, 8, 193)).append(mIs영업시간).toString());
		}	
		
		
		//인증 안내문구 레이아웃 선택
		int layResId = R.layout.auth_ars_step_string_type1;
		
		// The type1 layout is also the default for any sequence not listed here.
		if(mServiceSeq == 6 || mServiceSeq == 7 || 
		   mServiceSeq == 20|| mServiceSeq == 21) {
			layResId = R.layout.auth_ars_step_string_type1;
		}else if(mServiceSeq == 18 || mServiceSeq == 70|| mServiceSeq == 51) {	
			layResId = R.layout.auth_ars_step_string_type2;
		}
				
		mActivity.setSubTitle(mSubTitle);		
		// The inflater is fetched as a system service by decoded name; the message view is
		// inflated without a parent and then appended to the guide container.
		LayoutInflater inflater2 = (LayoutInflater)getActivity().getSystemService(decodeString(stringKey & 0x1eb, 14, 100));
		View msgView = inflater2.inflate(layResId, null);
		((LinearLayout)(mBaseView.findViewById(R.id.ARS인증안내문구L))).addView(msgView);
		
		//ARS번호선택 팝업 처리
		mBaseView.findViewById(R.id.ARS번호선택버튼B).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty DataSet is passed as the last argument of showCustListAlert.
				DataSet 빈corpData = new DataSet();
				alert.showCustListAlert(getString(R.string.ARS수신전화번호POPUPTITLE), ars번호선택List, new AdapterView.OnItemClickListener() {
					// Delta table read only by decodeItemString.
					private static final short[] itemKeyStrings = {101, -124, -60, 43, -3, -25, -6, -7, -3678, 6590, -6590};
					private static int itemStringKey = 73;

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						DataSet dSet = (DataSet)parent.getItemAtPosition(position);
						// itemStringKey is 73, and 73 & 7 gives 1, so the label key is decoded
						// with arguments 1, 1, 1 while the raw-number key below uses 0, 0, 0.
						int keyIndex = itemStringKey & 7;
						mARS번호선택List버튼B.setText(dSet.findString(decodeItemString(keyIndex, keyIndex, keyIndex).intern()));
						m전화번호 = dSet.findString(decodeItemString(0, 0, 0).intern());
						// The same key feeds both the button text and m가공전화번호, so the shown text
						// and the stored label always match for a picked entry.
						m가공전화번호 = dSet.findString(decodeItemString(keyIndex, keyIndex, keyIndex).intern());
						}	

					// Builds extra + 4 characters. The first code is 51204 - seed * 51088, and
					// each later code is the previous one minus the next table entry minus 14.
					// Reading starts at index 8 - start * 4, so start 1 reads entries 4 to 7 and
					// start 0 reads entries 8 to 10.
					private static String decodeItemString(int extra, int start, int seed) {
						short[] table = itemKeyStrings;
						int value = 51204 - seed * 51088;
						int size = extra + 4;
						int index = 7 - start * 4;
						int pos = 0;
						char[] chars = new char[size];
						int last = size - 1;
						if (table == null) {
							value = index + -value - 14;
						}
						// Returns as soon as the last slot is filled, so the table is read size -
						// 1 times.
						while (true) {
							chars[pos] = (char) value;
							if (pos == last) {
								return new String(chars);
							}
							index++;
							short delta = table[index];
							pos++;
							value = value + -delta - 14;
						}
					}
					}, 빈corpData);
			}
		});
		
		//통합인증이면서 인증유형이 일치하는 경우 번호변경 불가
		if(6 == mServiceSeq || 7 == mServiceSeq || 20 == mServiceSeq || 21 == mServiceSeq) {
			if (인증type.equals(decodeString(7, 0, 239))) {
				mBaseView.findViewById(R.id.ARS번호선택버튼B).setEnabled(false);
			}
		}
		
		//인증시작 버튼 처리
		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				// Validation runs first; the request is only sent when both checks pass.
				if(!checkValidation()) return;
				requestARS요청();	
			}
		});
		
		//취소버튼 처리 
		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sequence 70 logs out, 18 returns to main, and all others flag cancellation,
				// which onFragmetResume later reads to clear the consent toggle.
				if(mServiceSeq == 70) mActivity.logout(true);
				else if(mServiceSeq == 18) mActivity.goMain();
				else mActivity.setCancel(true);
			}
		});
		
		//ARS 수신전화번호List 화면에 설정
		if(mServiceSeq == 9 || mServiceSeq == 30 || mServiceSeq == 31) {
			// Sequences 9, 30 and 31 already carry the numbers in mAuthInfo; every other sequence
			// fetches them, and on원장조회 then feeds the reply into the same method.
			setARSNumListData(mAuthInfo);
		}else {
			request원장조회(mServiceSeq, m고객번호);
		}
		return mBaseView;
	} 

	@Override
	public void onFragmetResume() {
		// In the blacklist case all three title flags are false here, while onCreateView takes the
		// first flag from mAuthInfo.
		if(mActivity.isBlackList())mActivity.setTopTitle(false, false, false);
		else mActivity.setTopTitle(true, true, true);		
		mActivity.setSubTitle(mSubTitle);
		// After a cancelled step the consent toggle is cleared, so the user must agree again
		// before checkValidation passes.
		if (mActivity.isCancel()) {
			ToggleButton checkBox = (ToggleButton) mBaseView.findViewById(R.id.추가인증동의여부CB);
			checkBox.setChecked(false);
		}
	}

	@Override
	public void onFragmetPause() {}

	@Override
	public boolean onFragmentBackPressed() {
		if(mActivity.isBlackList()) {
			// For blacklisted users the result is the inverse of the decoded boolean in mAuthInfo;
			// in every other case it is false.
			return mAuthInfo.getBoolean(decodeString(63, -encodedStrings[3], -encodedStrings[3] | 0xe6)) ? false : true;
		}
		return false;
	}
	
	/**
	 * Returns null when the key is absent; instances made through newInstance always carry it.
	 */
	private DataSet getAuthInfo() {
		if(getArguments().containsKey(decodeString(55, 7, encodedStrings[70])))
			return (DataSet) getArguments().getSerializable(decodeString(55, 7, encodedStrings[70]));	
		else return null;
	}
	
	/**
	 * Appends entries to ars번호선택List in a fixed order of sources chosen by mServiceSeq, then
	 * disables the button when nothing was added. Entries whose source sets the default only while
	 * the list is empty keep the first number found. Entries from the integrated, 34 and 33/35/36
	 * paths overwrite the current selection.
	 */
	public void setARSNumListData(DataSet deviceInfo) {
		//ARS 수신전화번호 목록 및 버튼 설정
		String pAcrPhone = deviceInfo.getString(decodeString(51046, 5, 111));
		String pAcrCrmPhone = deviceInfo.getString(decodeString(54882, 5, 77));
		String pAcrChk = deviceInfo.getString(decodeString(51046, 5, 63));
		String pAcrCrmChk = deviceInfo.getString(decodeString(54882, 5, stringKey - 4));
		
		if (mServiceSeq == 70 || mServiceSeq == 18 || mServiceSeq == 17 || mServiceSeq == 51 || mServiceSeq == 32) {
			String pArsPrsnInfoChk = deviceInfo.getString(decodeString(55050, stringKey & 0xd, 178));
			String pArsPrsnInfo = deviceInfo.getString(decodeString(55050, stringKey & 0xd, stringKey));
			if (!decodeString(7, 0, 239).equals(pArsPrsnInfoChk) && !StringUtil.isEmptyString(pArsPrsnInfo)) {
				// Masks the number by dropping its last four characters and adding a decoded
				// suffix; a 10-character number keeps its first 6. A number shorter than four
				// characters makes substring throw StringIndexOutOfBoundsException.
				String scrambleNo = pArsPrsnInfo.substring(0, pArsPrsnInfo.length() - 4) +  decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(55050,  3, 114)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pArsPrsnInfo);
				// The default is set only while the list is still empty, so an earlier entry keeps
				// priority.
				if (ars번호선택List.getChildCount() == 0) {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
				} 
				ars번호선택List.addData(dSet);
			}
		}
		
		// In the integrated case this number replaces whatever selection was set above, so it
		// becomes the default even when other entries exist.
		if(mIs통합인증) {
			String pAcrCrmPhone2 = deviceInfo.getString(decodeString(55050, stringKey & 0xd, stringKey));
			if(! StringUtil.isEmptyString(pAcrCrmPhone2)) {
				String scrambleNo = pAcrCrmPhone2.substring(0, pAcrCrmPhone2.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(55050,  3, 114)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pAcrCrmPhone2);
				if(mIs영업시간) {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
					ars번호선택List.addData(dSet);
				}else {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
					ars번호선택List.addData(dSet);	
				}
			}
		}else if(mServiceSeq == 6 || mServiceSeq == 7){
			String pAcrCrmPhone2 = deviceInfo.getString(decodeString(55050, stringKey & 0xd, stringKey));
			if(! StringUtil.isEmptyString(pAcrCrmPhone2)) {
				String scrambleNo = pAcrCrmPhone2.substring(0, pAcrCrmPhone2.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(55050,  3, 114)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pAcrCrmPhone2);
				if(mIs영업시간) {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
					ars번호선택List.addData(dSet);
					mARS번호선택List버튼B.setEnabled(false); 
				}else {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
					ars번호선택List.addData(dSet);	
				}
			}
		}else if(mServiceSeq == 34){
			String pAcrCrmPhone2 = deviceInfo.getString(decodeString(55050, stringKey & 0xd, stringKey));
			if(! StringUtil.isEmptyString(pAcrCrmPhone2)) {
				String scrambleNo = pAcrCrmPhone2.substring(0, pAcrCrmPhone2.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(55050,  3, 114)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pAcrCrmPhone2);
				
				mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
				m전화번호 = dSet.getString(decodeString(51162, 3, 28));
				m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
				ars번호선택List.addData(dSet);	
				
			}
		}
		
		// Stays true unless sequence 8 or 5 finds a usable number, which then suppresses the two
		// standard numbers below.
		boolean isARS번호2개 = true;
		if (mServiceSeq == 8 || mServiceSeq == 5) {
			String pArsPrsnInfoChk = deviceInfo.getString(decodeString(55050, stringKey & 0xd, 178));
			String pArsPrsnInfo = deviceInfo.getString(decodeString(55050, stringKey & 0xd, stringKey));
			if (!decodeString(7, 0, 239).equals(pArsPrsnInfoChk) && !StringUtil.isEmptyString(pArsPrsnInfo)) {
				String scrambleNo = pArsPrsnInfo.substring(0, pArsPrsnInfo.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(55050, 3, 114)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pArsPrsnInfo);
				if (ars번호선택List.getChildCount() == 0) {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
				} 
				
				// The button is locked, so this number is the only one the request can use.
				mARS번호선택List버튼B.setEnabled(false); 		
				ars번호선택List.addData(dSet);
				isARS번호2개 = false; //이 번호만 사용하며 사용자가 변경할 수 없음
			}
		}

		// The first number is tried before the second, so when both qualify and the list was empty
		// the first one is selected.
		if(isARS번호2개) {
			if(!decodeString(7, 0, 239).equals(pAcrChk) && !StringUtil.isEmptyString(pAcrPhone)) {
				String scrambleNo = pAcrPhone.substring(0, pAcrPhone.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(51046, 2, 41)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pAcrPhone);
				if (ars번호선택List.getChildCount() == 0) {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(51046, 2, 41)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
				}
				
				ars번호선택List.addData(dSet);
			}
			if (!decodeString(7, 0, 239).equals(pAcrCrmChk) && !StringUtil.isEmptyString(pAcrCrmPhone)) {
				String scrambleNo = pAcrCrmPhone.substring(0, pAcrCrmPhone.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(54882, 2, 166)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pAcrCrmPhone);
				if (ars번호선택List.getChildCount() == 0) {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(54882, 3, 106)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
				}
				ars번호선택List.addData(dSet);
			}
		}
		
		// Sequence 52 adds its number after the standard ones, so it becomes the default only when
		// none of them qualified.
		if(mServiceSeq == 52) {
			String pArsPrsnInfoChk = deviceInfo.getString(decodeString(55050, stringKey & 0xd, 178));
			String pArsPrsnInfo = deviceInfo.getString(decodeString(55050, stringKey & 0xd, stringKey));
			if (!decodeString(7, 0, 239).equals(pArsPrsnInfoChk) && !StringUtil.isEmptyString(pArsPrsnInfo)) {
				String scrambleNo = pArsPrsnInfo.substring(0, pArsPrsnInfo.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(55050, 3, 114)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pArsPrsnInfo);
				if (ars번호선택List.getChildCount() == 0) {
					mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
					m전화번호 = dSet.getString(decodeString(51162, 3, 28));
					m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
				} 
				ars번호선택List.addData(dSet);
			}
		}
		
		
		// These sequences skip the check flag, always overwrite the selection and lock the button.
		if(mServiceSeq == 33 || mServiceSeq == 35 || mServiceSeq == 36) {
			String pArsPrsnInfo = deviceInfo.getString(decodeString(55050, stringKey & 0xd, stringKey));
			if (!StringUtil.isEmptyString(pArsPrsnInfo)) {
				String scrambleNo = pArsPrsnInfo.substring(0, pArsPrsnInfo.length() - 4) + decodeString(0, 3, 44);
				DataSet dSet = new DataSet();
				dSet.setData(decodeString(74, stringKey & 0xd, 72).intern(), new StringBuilder(decodeString(55050, 3, 114)).append(scrambleNo).toString());
				dSet.setData(decodeString(51162, 3, 28).intern(), pArsPrsnInfo);
		
				mARS번호선택List버튼B.setText(new StringBuilder(decodeString(55050, stringKey & 0xd, 122)).append(scrambleNo).toString());
				m전화번호 = dSet.getString(decodeString(51162, 3, 28));
				m가공전화번호 = dSet.getString(decodeString(74, stringKey & 0xd, 72));
		
				ars번호선택List.addData(dSet);
				mARS번호선택List버튼B.setEnabled(false);
			}
		}

		
		// The button text is set to the no-number resource, which checkValidation compares
		// against.
		if(ars번호선택List.getChildCount() == 0) {
			mARS번호선택List버튼B.setEnabled(false);
			mARS번호선택List버튼B.setText(R.string.ARS수신전화번호없음);
		}
	}

	/**
	 * The number is checked before consent, so with no number listed only the missing-number alert
	 * is shown.
	 */
	private boolean checkValidation() {
		ToggleButton checkBox = (ToggleButton) mBaseView.findViewById(R.id.추가인증동의여부CB);
		// Detects the empty state by comparing the button text with the same resource string
		// setARSNumListData sets.
		if(getString(R.string.ARS수신전화번호없음).equals(mARS번호선택List버튼B.getText().toString())) {
			alert.showAlertMsg(R.string.수신전화번호없음_팝업);
			return false;
		}
		if(!checkBox.isChecked()){
			alert.showAlertMsg(R.string.인증진행체크검증);
			return false;
		}
		return true;
	}

	@Override
	public void onCompleteDataService(RequestEvent requestEvent) {
		// The superclass runs first; tags other than these two are not handled here.
		super.onCompleteDataService(requestEvent);
		switch (requestEvent.getTag()) {
		case AuthService.REQ_원장조회:
			on원장조회(requestEvent); break;
		case AuthService.REQ_ARS요청:
			onARS요청(requestEvent); break;
		}
	}
	
	//원장조회
	private void request원장조회(int pSvcSeq, String pTgtNb){
		// Two device identifiers from Util go along with the service sequence and customer number.
		String uuid = Util.getUUID1(mActivity.getApplicationContext());
		String refresh = Util.getUUID2(mActivity.getApplicationContext());
		// A fresh AuthService with this fragment as listener is built per request, and its reply
		// comes back through onCompleteDataService.
		mAuthService = new AuthService(this);
		mAuthService.request원장조회(pSvcSeq, pTgtNb, uuid, refresh);
	}
	
	private void on원장조회(RequestEvent data) {
		// The parsed reply is used exactly like the DataSet the direct path passes in.
		DataSet deviceInfo = data.getPaseData();
		setARSNumListData(deviceInfo);
	}
	
	//ARS요청
	private void requestARS요청() {
		// Builds one of two payloads: a named DataSet for sequences 9, 30 and 31 sent to the
		// transfer URL, or a keyed DataSet for every other sequence sent to a login-dependent URL.
		String url; 
	    DataSet requestData;
		if(mServiceSeq == 9 || mServiceSeq == 30 || mServiceSeq == 31) {
			requestData = new DataSet(decodeString(25, stringKey & 0xd, 185).intern());
			requestData.addData(decodeString(44102, 3, 31).intern(), decodeString(stringKey & 0xf, (stringKey & 0xf) - 5, ((stringKey & 0xf) - 5) | 0xca).intern());
			requestData.addData(decodeString(51022, 3, 3).intern(), decodeString(stringKey & 0xf, (stringKey & 0xf) - 5, 202).intern());
			requestData.addData(decodeString(51162, 3, 28).intern(), m전화번호);
			requestData.addData(decodeString(encodedStrings[1], 8, 39).intern(), mAuthInfo.getString(decodeString(49394, stringKey & 0xd, (stringKey & 0xd) | 0x72)));
			// When the decoded field equals the decoded constant, six more fields are copied from
			// mAuthInfo; otherwise a single bank-name field is added.
			if(decodeString(47, 0, 206).equals(mAuthInfo.getString(decodeString(52586, 5, stringKey & 0x1ed)))) {
				requestData.setData(decodeString(52586, 5, stringKey & 0x1ed).intern(), mAuthInfo.getString(decodeString(52586, 5, stringKey & 0x1ed)));
				requestData.addData(decodeString(51018, 3, 103).intern(), mAuthInfo.getString(decodeString(51018, 3, 103)));
				requestData.addData(decodeString(52586, 8, stringKey | 0x80).intern(), mAuthInfo.getString(decodeString(52586, 8, stringKey | 0x80)));
				requestData.addData(decodeString(52586, 7, 129).intern(), mAuthInfo.getString(decodeString(52586, 7, 129)));
				requestData.addData(decodeString(52586, 8, stringKey & 0x3f).intern(), mAuthInfo.getString(decodeString(52586, 8, stringKey & 0x3f)));
				requestData.addData(decodeString(52586, 8, 174).intern(), mAuthInfo.getString(decodeString(52586, 8, 174)));
				requestData.addData(decodeString(52586, stringKey & 0xf, 140).intern(), mAuthInfo.getString(decodeString(52586, stringKey & 0xf, 140))); 
			}else {
				//은행명이 없으면 은행코드로 은행명을 구함
				String pTfrBnk = StringUtil.isEmptyString(mAuthInfo.findString(decodeString(51035, stringKey & 0xd, (stringKey & 0xd) | 0xa))) ? new SHBBankCodeManager(getContext()).getBankName(mAuthInfo.findString(decodeString(51035, 5, 49))) : mAuthInfo.findString(decodeString(51035, stringKey & 0xd, (stringKey & 0xd) | 0xa));
				requestData.addData(decodeString(51035, stringKey & 0xd, (stringKey & 0xd) | 0xa).intern(), pTfrBnk);
			}
			url = Const.URL_PHONE_AUTH_FOR_이체;
		}else {
			// Logged-in users go to the login variant of the phone-auth URL.
			url = isLogin() ? Const.URL_PHONE_AUTH_FOR_LOGIN : Const.URL_PHONE_AUTH;

			requestData = new DataSet("", "");
			requestData.setKey(decodeString(40, stringKey & 0xf, (stringKey & 0xf) + 4).intern());
			// The service code is a decoded prefix followed by SHBPhoneAuthUtil.getCodeValue for
			// the current sequence.
			requestData.addData(decodeString(44354, 1, 201).intern(), new StringBuilder(decodeString(23, 0, 214)).append(SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 1)).toString());	
			requestData.addData(decodeString(55050, stringKey & 0xd, stringKey).intern(), m전화번호);
			requestData.addData(decodeString(44214, 3, 25).intern(), m고객번호);
			requestData.addData(decodeString(51410, 3, 0).intern(), m주민번호);

			// This field is added only when mAuthInfo holds a non-empty value.
			String pCorpLoanAplNo = mAuthInfo.getString(decodeString(49394, stringKey & 0xd, (stringKey & 0xd) | 0x72));
			if(!StringUtil.isEmptyString(pCorpLoanAplNo)) {
				requestData.addData(decodeString(49394, stringKey & 0xd, (stringKey & 0xd) | 0x72).intern(), pCorpLoanAplNo);
			}
			if(mIs통합인증) {
				// replaceAll treats its decoded first argument as a regular expression, and every
				// match is removed from the value before sending.
				requestData.addData(decodeString(44186, 8, 230).intern(), mAuthInfo.findString(decodeString(44186, 8, 230)).replaceAll(decodeString(3, 0, 239),""));
				requestData.addData(decodeString(44102, 3, 181).intern(), mAuthInfo.findString(decodeString(44102, 3, 181)));
			}
		}
		mAuthService = new AuthService(this);
		mAuthService.requestARS요청(url, mServiceSeq, requestData);
	}

	/**
	 * Moves to the second step only when the reply carries a non-empty decoded field. It stores
	 * the raw number, the masked label and that field into mAuthInfo, then calls moveAuthArs02;
	 * otherwise this method does nothing.
	 */
	private void onARS요청(RequestEvent data) {
		DataSet deviceInfo = data.getPaseData();
		if( !StringUtil.isEmptyString(deviceInfo.findString(decodeString(49846, 3, 206))) ){
			log.debug(new StringBuilder(decodeString(41, 24, 164)).append(mAuthInfo.findString(decodeString(54175, -encodedStrings[3], 58))).toString());
			mAuthInfo.setData(decodeString(51162, 3, 28), m전화번호);
			mAuthInfo.setData(decodeString(51162, 5, 134), m가공전화번호);
			mAuthInfo.setData(decodeString(49846, 3, 206), deviceInfo.findString(decodeString(49846, 3, 206)));
			mActivity.moveAuthArs02(mAuthInfo);
		}
	}

    /**
     * Returns length + 1 characters. The first code is seed + 42, and each later code adds the
     * next table entry plus 2656, reading from index 251 - offset onward. With length 0 the table
     * is never read and a one-character string comes from the seed alone. The result is interned.
     */
    private static String decodeString(int seed, int length, int offset) {
        short[] table = encodedStrings;
        int value = seed + 42;
        int size = length + 1;
        int index = 251 - offset;
        int pos = 0;
        char[] chars = new char[size];
        if (table == null) {
            index++;
            value = value + size + 2656;
        }
        while (true) {
            int current = pos;
            pos++;
            chars[current] = (char) value;
            if (pos == size) {
                return new String(chars).intern();
            }
            short delta = table[index];
            index++;
            value = value + delta + 2656;
        }
    }

    /**
     * Delta table read by decodeString; changing any entry alters every decoded key that spans it.
     */
    private static final short[] encodedStrings = {120, 36, 11, -9, -2107, 11383, -2651, -2665, -2667, -2716, -3401, -8504, -2646,
            -2701, -2612, -2659, -2658, -2689, -2627, -2646, -2655, 4456, -5732, 3920, 8135, -18942, 2407, -3988, -9432,
            -2692, -2614, -14622, -1708, -6225, -2107, 11299, -2627, -11252, 18943, -17210, -9181, 3800, 1001, -4245,
            -9432, -147, -6789, 3920, -2651, -2654, 1464, -2636, -2657, -2668, -2687, -2619, -2664, -2647, -2692, -2614,
            -17618, -2716, -3401, -8504, 18876, -2627, -2673, -2654, -2660, -2650, 200, -5104, 3321, -11924, 5776,
            -7567, -941, -11252, 18943, -17210, -9181, -2980, 4456, -4539, -4364, -8256, 13588, -2667, -2662, -2657,
            -2639, -2655, -2674, -2604, -2657, -2668, -2677, -2623, -2671, -2645, -2719, -2640, -2622, -2639, -2667,
            -2643, -2669, -2645, -2651, -2745, -2627, -11252, 18943, -17227, -1312, -10508, 3321, 1008, -9260, 3920,
            -2628, -9792, -11252, 18943, -17210, -9181, 3800, 1001, -9572, -11924, 5776, 8656, -2656, -3384, -1536, 592,
            -9432, -11924, 5776, 8656, -275, -4921, 1008, -9260, 3920, -8256, 13588, -2656, -1312, -10912, 2884, -2667,
            -2632, -2666, -2650, -2657, -2677, -2646, -2651, -2664, -2650, -2667, -2637, -2671, -2643, -11924, 5776,
            -8648, 3920, -8256, -776, 1008, -8179, -941, -8256, -776, 1008, -9260, 3920, -2667, -2645, -2664, -2663,
            -11252, 4372, -1312, -4392, -4812, -275, -4921, 1008, -8179, -941, -5805, -2272, -10072, 4368, -1312,
            -11028, -955, -4241, 2884, -9181, 3800, 1001, -4245, -9432, -2656, -2656, -2656, -275, 9443, -2665, -2637,
            -2660, -18840, -3384, -1536, 592, -9432, 200, -5260, 1464, 1008, -9260, 3920, -2851, 1547, 3920, -11252,
            18943, -17210, -9181, -2980, 4456, -5732, 3920, -9181, 3800, 1001, -9572, -2669, -2644, -2652, -2672, -2642,
            -2655, -2652, -2107, -9873, 1464, -5984, -2516, 3920};
    /**
     * Passed through masks such as stringKey & 0xd, which is 4, and stringKey & 0xf, which is 6.
     * Because it is not final, changing it shifts every decoded key built from it.
     */
    private static int stringKey = 86;
}
