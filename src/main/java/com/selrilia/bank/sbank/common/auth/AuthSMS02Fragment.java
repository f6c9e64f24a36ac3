/*
 * Drives the SMS verification-code step of authentication: it shows a three-minute countdown,
 * listens for incoming SMS to fill in the code, and sends issue or verify requests through
 * AuthService. The DataSet given to newInstance travels in the fragment arguments and is read back
 * in onCreateView, which takes the customer, resident and phone numbers from it and wires the
 * confirm, resend and cancel buttons. mServiceSeq, copied from the hosting AuthActivity, selects
 * between the regular and transfer request variants and their URLs. Server replies arrive in
 * onCompleteDataService, which refills the field after a resend or, after a verify, stops the
 * timer and receiver and passes control to the activity. Every key, action, pattern and log text
 * comes from one of two decodeString methods that rebuild strings from embedded short tables.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.common.util.SHBBankCodeManager;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthSMS02Fragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport {

	/**
	 * Countdown length in milliseconds: 180000 ms is 3 minutes, which matches the timeout alert
	 * shown when SMSTimer finishes.
	 */
	private static final long SMS_TITME = 180000l;

	private AuthActivity mActivity;	
	private View mBaseView;
	/**
	 * Copied from AuthActivity once in onCreateView; the values 9, 30 and 31 route requests to the
	 * transfer variants, and 6, 7, 20 and 21 enable the mIs영업시간 check.
	 */
	private int mServiceSeq;
	private AuthService mAuthService = null;
	private DataSet mAuthInfo = null;             
	/**
	 * At most one timer exists at a time: startTimer always cancels the previous one before
	 * creating a new one.
	 */
	private SMSTimer timer;
	private SMSReceiver receiver = null;

	private SBDelEditText 인증번호입력E;
	private String m고객번호 = null;
	private String m휴대폰번호 = null;
	private String m주민번호 = null;
	private String m인증번호 = null;
	/**
	 * When true, a successful verification moves to the ARS step via moveAuthArs01 instead of
	 * finishing with onCertComplete.
	 */
	private boolean mIs영업시간 = false;
	/**
	 * Set only by SMSTimer.onFinish and cleared only by the resend button, so after expiry the
	 * confirm button shows the timeout alert until a new code is requested.
	 */
	private boolean mTimeOut = false;

	/**
	 * The DataSet is stored as a Serializable under the same key that getAuthInfo reads, so both
	 * must use the same decodeString arguments.
	 */
	public static AuthSMS02Fragment newInstance(DataSet param) {
		AuthSMS02Fragment fragment = new AuthSMS02Fragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(decodeString(0x1f, 0x31, 0x94), param);
		fragment.setArguments(bundle);
		return fragment;
	}						
	
	// for fragmentation
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = (AuthActivity) getActivity();		
		mBaseView = inflater.inflate(R.layout.auth_sms_step2_fragment, null);
		
		// mAuthInfo is used without a null check throughout, so this fragment expects to be
		// created through newInstance with a non-null DataSet.
		mAuthInfo = getAuthInfo();
		mServiceSeq = mActivity.mServiceSeq;	
		
		mActivity.setTopTitle(true, true, true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_SMS02));	
			
		m고객번호 = mAuthInfo.getString(decodeString(35, 44208, decodeKey & 0x5c));
		m주민번호 = mAuthInfo.getString(decodeString(0x23, 0xc8cc, 0x00));

		// The prefix string built with keyBase 0x26 has 39 - 38 = 1 character, so a 9-character
		// customer number becomes 10 characters; any other length is kept unchanged.
		if (!StringUtil.isEmptyString(m고객번호) && m고객번호.length() == 9) {
			m고객번호 = new StringBuilder(decodeString(0x26, 0x00, 0xa3)).append(m고객번호).toString();
		}
		// When no resident number was passed and the user is logged in, it is taken from the login
		// info and also written back into mAuthInfo, so later steps that receive mAuthInfo see it.
		if (StringUtil.isEmptyString(m주민번호) && isLogin()) {
			m주민번호 = getLoginInfo().getString(decodeString(0x23, 0xc8cc, 0x00));
			mAuthInfo.setData(decodeString(0x23, 0xc8cc, 0x00), m주민번호);
		}
		m휴대폰번호 = mAuthInfo.getString(decodeString(decodeKey & 0x67, 55044, 47));

		// mIs영업시간 is true only when the stored value equals the one-character constant; for every
		// other service sequence it stays false.
		if (mServiceSeq == 6 || mServiceSeq == 7 || mServiceSeq == 20 || mServiceSeq == 21) {
			String now = decodeString(0x26, 0x01, 0xa3);
			String apTime = mAuthInfo.getString(decodeString(35, 50641, 166));
			mIs영업시간 = now.equals(apTime);
		}

		인증번호입력E = (SBDelEditText) mBaseView.findViewById(R.id.인증번호입력E);
		
		// In development builds the field is pre-filled from a value already held in mAuthInfo; an
		// absent value becomes an empty string.
		if (Constants.isDevelop) {
			인증번호입력E.setText(StringUtil.notNullString(mAuthInfo.getString(decodeString(35, 51016, encodedStrings[3])), ""));
		}

		mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkValidation also copies the entered text into m인증번호, which the verify
				// requests send, so it must run before either request.
				if(!checkValidation()) {
					return;
				}

				// An expired code is not sent for verification at all; the user has to press
				// resend first.
				if(mTimeOut) {
					alert.showAlertMsg(R.string.AUTH_SMS02_알림_3분경과);
				} else {
					registerSMSReceiver();
					if(mServiceSeq == 9 || mServiceSeq == 30 || mServiceSeq == 31) {
						request휴대폰인증번호검증_이체시();
                    } else {
						request휴대폰인증번호검증();
					}
				}
			}
		});
		
		// Restarting the timer and clearing mTimeOut before the request lets the user confirm
		// again during the new three-minute window.
		mBaseView.findViewById(R.id.인증번호재요청B).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startTimer();
				mTimeOut = false;
				registerSMSReceiver();
				if(mServiceSeq == 9 || mServiceSeq == 30 || mServiceSeq == 31) {
					request휴대폰인증번호발급_이체시();
                } else {
					request휴대폰인증번호발급();
				}
			}
		});

		mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				mActivity.setCancel(true);
			}
		});

		// The initial code request is not sent from this fragment; only the countdown and the SMS
		// listener start here.
		startTimer(); // 타이머 시작
        registerSMSReceiver(); // SMS 리시버 등록

		return mBaseView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		stopTimer();
		unregisterSMSReceiver();
	}
	
	@Override
	public void onFragmetResume() {
		mActivity.setTopTitle(true,true,true);
		mActivity.setSubTitle(getString(R.string.AUTH_서브타이틀_SMS02));
	}	
	
	@Override
	public void onFragmetPause() {
		
	}
	
	@Override
	public boolean onFragmentBackPressed() {
		return false;
	}	
	
	/* ================================================= private function ================================================= */	
	private DataSet getAuthInfo() {
		// Returns null when the arguments lack the key, for example when the fragment was built
		// without newInstance.
		if (getArguments().containsKey(decodeString(0x1f, 0x31, 0x94))) {
			return (DataSet)getArguments().getSerializable(decodeString(0x1f, 0x31, 0x94));
		}		
		
		return null;		
	}		
	
	/**
	 * 타이머 시작
	 */
	private void startTimer() {
		//로딩시 이전에 돌고 있던 타이머 삭제.
		stopTimer();

		// The display is reset to the full duration at once, because the first onTick may arrive
		// only after the first interval.
		setTime(SMS_TITME);
		timer = new SMSTimer(SMS_TITME, 1000l);
		timer.start();
		
	}
	
	/**
	 * 타이머 정지
	 */
	private void stopTimer() {
		// Resets the display to zero even when no timer is running, so stopTimer also clears the
		// countdown after a verify or an incoming SMS.
		setTime(0);
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * 실제 시간 표시
	 * @param time
	 */
	@SuppressLint("SimpleDateFormat")
	private void setTime(long time) {
        // The remaining milliseconds are formatted as a point in time via Calendar and
        // SimpleDateFormat, so the shown text depends on the embedded pattern and on the default
        // time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat(decodeString(decodeKey & 0x67, 0x3d, 0xa3));
        String disp = sdf.format(cal.getTime());
        TextView tview = (TextView) mBaseView.findViewById(R.id.txt_timer);
        tview.setText(disp);
    }
	
	/**
	 * Ticks every 1000 ms, writing the remaining time to txt_timer; onFinish clears the display,
	 * marks the timeout and alerts the user.
	 */
	class SMSTimer extends CountDownTimer {

		public SMSTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			stopTimer();
			mTimeOut = true;
			alert.showAlertMsg(R.string.AUTH_SMS02_알림_3분경과);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			setTime(millisUntilFinished);
		}
	}


	/**
	 * SMS 리시버 해제하기
	 */
	public void unregisterSMSReceiver() {
		// Safe to call repeatedly: after the first call receiver is null and later calls do
		// nothing.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public void registerSMSReceiver() {
		// Unregistering first keeps a single registered receiver even when confirm or resend is
		// pressed several times.
		if (receiver != null) {
			unregisterSMSReceiver();
		}
		receiver = new SMSReceiver();
		IntentFilter localIntentFilter = new IntentFilter();
		// The filter holds one action from the embedded table; SMSReceiver expects broadcasts
		// whose extras carry SMS PDUs.
		localIntentFilter.addAction(decodeString(0x00, 0x31, 0x5c));
		getActivity().registerReceiver(receiver, localIntentFilter);
	}

	private static final short[] encodedStrings = {79, 15, 120, 54, -3574, -4259, -9362, -3514, -3565, -3457, -3514, -12110, 18085,
			-18068, -10039, 2942, 143, -5103, -10290, -3510, -3509, 606, -3494, -3515, -3526, -3545, -3477, -3522,
			-3505, -3531, -3512, -3518, -3505, -3509, -3504, -3517, -3518, -3525, -3490, -12110, 3514, -2170, -11770,
			2026, -12110, 18085, -18068, -10039, -3838, 3598, -5397, -5222, -6219, -3114, -774, -2965, -5243, -9362,
			-12110, 18085, -18085, -2170, -11366, 2463, -12110, 18085, -18068, -10039, 2942, 143, -10430, -4242, -2394,
			-266, -10290, -2170, -11770, 2026, -3501, -3524, -3500, -3517, -3520, -3519, -3568, -3448, -3512, -3517,
			-3507, -3527, -3519, -3513, -3501, -3582, -3476, -3497, -3507, -3521, -3503, -3522, -3507, -3515, -3503,
			-3589, -3477, -3520, -3508, -3502, -3527, -3527, -3516, -3512, -3510, -3501, -3531, -3515, -2965, -6863,
			3062, -3532, -3517, -3512, -3507, -12782, 4918, -9506, 3062, -12110, 3514, -2170, -5250, -5670, -10039,
			2942, 143, -5103, -10290, -658, -6118, 606, -6219, -3114, -1114, -6790, 3981, -8769, -3709, 689, 3062,
			-12110, 18085, -18068, -10039, -3838, 3598, -6590, 3062, -10039, 2942, 143, -10430, -3527, -3502, -3510,
			-3530, -3500, -3513, -2965, -10731, 606, -6842, -3374, 3062};

	/**
	 * Mixed into many decodeString arguments via bitwise AND, for example 186 & 0x60 = 32 and 186
	 * & 0x67 = 34, so changing it changes the strings produced.
	 */
	private static int decodeKey = 186;

	// 내장된 문자열 복원
	private static String decodeString(int keyBase, int valueBase, int keyIncrement) {
		int index = 0;
		int length = 39 - keyBase;
		int position = 170 - keyIncrement;
		short[] data = encodedStrings;
		int value = valueBase + 48;
		char[] charArray = new char[length];
		int lastIndex = length - 1;
		if (data == null) {
			value = lastIndex + position++ + 3514;
		}

		while (true) {
			charArray[index] = (char) value;
			if (index++ == lastIndex) {
				// Interning returns a shared instance, so equal results from repeated calls are
				// the same String object.
				return new String(charArray).intern();
			}
			short delta = data[position];
			position++;
			value = value + delta + 3514;
		}
	}

	private boolean checkValidation() {
		// Only emptiness is checked; the entered code's length and characters are left to the
		// server.
		if (!StringUtil.isEmptyString(인증번호입력E.getText().toString())) {
			m인증번호 = 인증번호입력E.getText().toString();
		} else {
			alert.showAlertMsg(R.string.AUTH_SMS02_알림_인증번호미입력);
			return false;
		}
		
		return true;
	}
	
	/* ================================================= override method ================================================= */	
	@Override
    public void onCompleteDataService(RequestEvent event) {
		
		// The superclass handles the event first; the switch then acts only on the four phone-auth
		// tags and ignores all others.
		super.onCompleteDataService(event);

        switch (event.getTag()) {
            case AuthService.NEW_REQ_휴대폰인증번호발급 :
            case AuthService.NEW_REQ_휴대폰인증번호발급_이체시 :  

            	// Both branches show the same resend alert; development builds additionally fill
            	// the field with the code returned in the response.
            	if (Constants.isDevelop) {
            		인증번호입력E.setText(event.getPaseData().findString(decodeString(35, 51016, encodedStrings[3])));
            		alert.showCustomAlert(-1, R.string.AUTH_SMS02_알림_인증번호재발송);
				} else {
					인증번호입력E.setText("");
					alert.showCustomAlert(-1, R.string.AUTH_SMS02_알림_인증번호재발송);
				}
                
				break;				
			case AuthService.NEW_REQ_휴대폰인증번호검증 :
			case AuthService.NEW_REQ_휴대폰인증번호검증_이체시 :
				// After a successful verify the countdown and SMS listener are no longer needed,
				// and the field is cleared before leaving this step.
				stopTimer();
				unregisterSMSReceiver();
				인증번호입력E.setText("");        
				
				if (mIs영업시간) {
					mActivity.moveAuthArs01(mAuthInfo);
				} else {
					mActivity.onCertComplete(event.getPaseData());
				}

				break;
			default:
                break;
        }
    }

    /**
	 * 휴대폰 인증번호를 발급한다.
	 */
	private void request휴대폰인증번호발급() {
		// The code sent is a one-character prefix plus SHBPhoneAuthUtil.getCodeValue(mServiceSeq,
		// 1), and optional numbers are added only when non-empty so empty values are never sent.
		DataSet param = new DataSet(decodeString(decodeKey & 0x60, (decodeKey & 0x60) + 2, 0x09));

		param.addData(decodeString(0x25, 0xad3c, 0x95), new StringBuilder(decodeString(0x26, 0x23, 0x9f)).append(SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 1)).toString());

		if (!StringUtil.isEmptyString(m휴대폰번호)) {
			param.addData(decodeString(decodeKey & 0x67, 55044, 47), m휴대폰번호);
		}

		if (!StringUtil.isEmptyString(m고객번호)) {
			param.addData(decodeString(35, 44208, decodeKey & 0x5c), m고객번호);
		}

		if (!StringUtil.isEmptyString(m주민번호)) {
			param.addData(decodeString(0x23, 0xc8cc, 0x00), m주민번호);
		}
		
		String URL = Const.URL_PHONE_AUTH;
				
		String ai양식번호 = mAuthInfo.getString(decodeString(decodeKey & 0x67, 0xc0ec, 0x63));
		if (!StringUtil.isEmptyString(ai양식번호)) {
			param.addData(decodeString(decodeKey & 0x67, 0xc0ec, 0x63), ai양식번호);
		}
		
		// Sequences 24 to 27 (0x18-0x1b) always use the login URL; any other sequence uses it only
		// while the user is logged in.
		switch (mServiceSeq) {
		case 0x18:
		case 0x19:
		case 0x1a:
		case 0x1b:
			URL = Const.URL_PHONE_AUTH_FOR_LOGIN;
			break;
		default:
			if (isLogin()) {
				URL = Const.URL_PHONE_AUTH_FOR_LOGIN;
			}
			break;
		}
		
		mAuthService = new AuthService(this);
		mAuthService.request휴대폰인증번호발급(URL, param);
		
	}
	
	/**
	 * Unlike the regular issue request, the phone number is added even when empty, and the extra
	 * fields depend on whether the stored value matches a one-character constant.
	 */
	private void request휴대폰인증번호발급_이체시() {
		DataSet param = new DataSet(decodeString(decodeKey & 0x67, 0x15, 0x33));
		
		param.addData(decodeString(decodeKey & 0x67, 55044, 47), m휴대폰번호);
		
		String ai양식번호 = mAuthInfo.getString(decodeString(decodeKey & 0x67, 0xc0ec, 0x63));
		if (!StringUtil.isEmptyString(ai양식번호)) {
			param.addData(decodeString(decodeKey & 0x67, 0xc0ec, 0x63), ai양식번호);
		}
		
		param.addData(decodeString(decodeKey & 0x60, 50581, 118), decodeString(0x26, 0x03, 0xa3));
		param.addData(decodeString(decodeKey & 0x60, 50581, 30), decodeString(0x26, 0x03, 0xa3));
		
		// On a match, several fields are copied from mAuthInfo, one with a default when absent;
		// otherwise that field gets a fixed value and a bank name is added, taken from mAuthInfo
		// or looked up by bank code through SHBBankCodeManager.
		if(decodeString(0x26, 0x29, 0x97).equals(mAuthInfo.getString(decodeString(33, 52580, 43)))) {
			param.setData(decodeString(33, 52580, 43), mAuthInfo.getString(decodeString(33, 52580, 43)));
			param.addData(decodeString(33, 52580, 131), mAuthInfo.getString(decodeString(35, 51012, 95)));
			param.addData(decodeString(30, 52580, 159), mAuthInfo.getString(decodeString(30, 52580, 159), decodeString(decodeKey & 0x60, (decodeKey & 0x60) | 0x14, 137)));
			param.addData(decodeString(31, 52580, 106), mAuthInfo.getString(decodeString(31, 52580, 106)));
			param.addData(decodeString(30, 52580, 21), mAuthInfo.getString(decodeString(30, 52580, 21)));
			param.addData(decodeString(30, 52580, 126), mAuthInfo.getString(decodeString(30, 52580, 126)));
			param.addData(decodeString(decodeKey & 0x60, 0xcd44 | (decodeKey & 0x60), 112), mAuthInfo.getString(decodeString(decodeKey & 0x60, 0xcd44 | (decodeKey & 0x60), 112)));
		} else {
			param.setData(decodeString(33, 52580, 43), decodeString(0x26, 0x1e, 0x9f));
			String bankName;
			
			if (StringUtil.isEmptyString(mAuthInfo.findString(decodeString(decodeKey & 0x67, 51029, 13)))) {
				SHBBankCodeManager codeManager = new SHBBankCodeManager(getContext());
				bankName = codeManager.getBankName(mAuthInfo.findString(decodeString(33, 51029, 38)));
			} else {
				bankName = mAuthInfo.findString(decodeString(decodeKey & 0x67, 51029, 13));
			}

			param.addData(decodeString(decodeKey & 0x67, 51029, 13), bankName);
		}
		
		String URL_이체시 = Const.URL_PHONE_AUTH_FOR_이체;
		
		mAuthService = new AuthService(this);
		mAuthService.request휴대폰인증번호발급_이체시(URL_이체시, param);
	}
	
	/**
	 * 휴대폰 인증번호를 검증한다.
	 */
	private void request휴대폰인증번호검증() {
	
		// The key is set after construction, unlike the issue request, which passes it to the
		// constructor.
		DataSet param = new DataSet("", "");
		param.setKey(decodeString(decodeKey & 0x60, (decodeKey & 0x60) + 2, 0x09));		
		param.addData(decodeString(0x25, 0xad3c, 0x95), new StringBuilder(decodeString(0x26, 0x23, 0x9f)).append(SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 1)).toString());
		param.addData(decodeString(35, 51016, 3), decodeString(0x25, 0x00, 0x97));
		param.addData(decodeString(35, 51016, encodedStrings[3]), m인증번호);
		param.addData(decodeString(35, 44208, decodeKey & 0x5c), m고객번호);

		String ai양식번호 = mAuthInfo.getString(decodeString(decodeKey & 0x67, 0xc0ec, 0x63));
		if (!StringUtil.isEmptyString(ai양식번호)) {
			param.addData(decodeString(decodeKey & 0x67, 0xc0ec, 0x63), ai양식번호);
		}		
		
		String URL = Const.URL_PHONE_AUTH_VERIFY;
		
		// Sequences 24, 26 and 27 always use the login verify URL; 25 falls to the default branch
		// and uses it only when logged in.
		switch (mServiceSeq) {
		case 0x18:
		case 0x1a:
		case 0x1b:
			URL = Const.URL_PHONE_AUTH_VERIFY_FOR_LOGIN;
			break;
		default:
			if (isLogin()) {
				URL = Const.URL_PHONE_AUTH_VERIFY_FOR_LOGIN;
			}
			break;
		}		
		
		mAuthService = new AuthService(this);
		mAuthService.request휴대폰인증번호검증(URL, param);
		
	}

	/**
	 * Sends the entered code with fixed fields, and adds two auth-info fields only when the stored
	 * value matches the same constant used by the transfer issue request.
	 */
	private void request휴대폰인증번호검증_이체시() {
		DataSet param = new DataSet(decodeString(decodeKey & 0x67, 0x13, 0x8d));

		param.addData(decodeString(35, 44096, 33), decodeString(0x25, 0x00, 0x96));
		param.addData(decodeString(35, 51016, 3), decodeString(0x25, 0x00, 0x97));

		String ai양식번호 = mAuthInfo.getString(decodeString(decodeKey & 0x67, 0xc0ec, 0x63));
		if (!StringUtil.isEmptyString(ai양식번호)) {
			param.addData(decodeString(decodeKey & 0x67, 0xc0ec, 0x63), ai양식번호);
		}

		param.addData(decodeString(35, 51016, encodedStrings[3]), m인증번호);

		if(decodeString(0x26, 0x29, 0x97).equals(mAuthInfo.getString(decodeString(33, 52580, 43)))) {
			param.setData(decodeString(33, 52580, 43), mAuthInfo.getString(decodeString(33, 52580, 43)));
			param.addData(decodeString(30, 52580, 21), mAuthInfo.getString(decodeString(30, 52580, 21)));
		}

		mAuthService = new AuthService(this);
		mAuthService.request휴대폰인증번호검증_이체시(Const.URL_PHONE_AUTH_VERIFY_FOR_이체, param);
	}
	
	/**
	 * SMS RECIVER
	 *
	 */
	class SMSReceiver extends BroadcastReceiver {

		/**
		 * Calls to decodeString and decodeKey inside this class resolve to its own static method
		 * and field, not to the outer ones, so these strings come from the table below.
		 */
		private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);

		@Override
		public void onReceive(Context context, Intent intent) {

			Bundle bundle = intent.getExtras();
			SmsMessage[] message = null;
			String smsFrom = "";
			String smsDisp = "";
			String smsBody = "";
			
			if (bundle != null) {
				// Each loop pass overwrites smsFrom, smsDisp and smsBody, so only the last PDU in
				// the broadcast is inspected.
				Object[] pdu = (Object[]) bundle.get(decodeString(50952, 0x3a, 0x02));
				message = new SmsMessage[pdu.length];

				for (int i = 0; i < message.length; i++) {
					message[i] = SmsMessage.createFromPdu((byte[]) pdu[i]);
					smsFrom = message[i].getOriginatingAddress();
					if (message[i].getDisplayOriginatingAddress() != null) {
						smsDisp = message[i].getDisplayOriginatingAddress();
					} else {
						smsDisp = "";
					}
					smsBody = message[i].getMessageBody().toString();
				}

				log.debug(decodeString(51003, 0x5f, 0x23));
				log.debug(new StringBuilder(decodeString(0x0a84, decodeKey & 0x177, 0x05)).append(smsFrom).toString());
				log.debug(new StringBuilder(decodeString(0x0a84, decodeKey & 0x3a, (decodeKey & 0x3a) + 1)).append(smsDisp).toString());
				log.debug(decodeString(51032, 0x3d, -encodedStrings[3]));
				log.debug(decodeString(51003, 0x15, 0x24));

				// 인증번호 추출
				String isAutoFull = "";

				// Extraction runs only when the originating or display address equals one of two
				// embedded constants; messages from any other sender leave isAutoFull empty.
				if (decodeString(51015, 0x58, -encodedStrings[3]).equals(smsFrom) ||
						decodeString(51015, 0x4a, -encodedStrings[3]).equals(smsFrom) ||
						decodeString(51015, 0x58, -encodedStrings[3]).equals(smsDisp) ||
						decodeString(51015, 0x4a, -encodedStrings[3]).equals(smsDisp)) {

					if (smsBody.indexOf(decodeString(0x0498, 0x12, 0x02)) != -1
							&& smsBody.indexOf(decodeString(0x0000, 0x07, 0x00)) != -1) {
						Pattern pattern = Pattern.compile(decodeString(50973, 0x00, -encodedStrings[3]));
						Matcher matcher = pattern.matcher(smsBody);
						if (matcher.find()) {
							isAutoFull = matcher.group();
						}
					}

					// This pattern runs after the first one, so when both match, its result
					// replaces the first.
					if (smsBody.indexOf(decodeString(0x0498, 0x12, 0x02)) != -1
							&& smsBody.indexOf(decodeString(0x0000, 0x07, 0x00)) != -1) {
						Pattern pattern = Pattern.compile(decodeString(51024, 0x51, -encodedStrings[3]));


						Matcher matcher = pattern.matcher(smsBody);
						if (matcher.find()) {
							isAutoFull = matcher.group();
						}
					}
				}

				log.debug(decodeString(51032, 0x83, 0x0f));

				if (!StringUtil.isEmptyString(isAutoFull)) {
					인증번호입력E.setText(isAutoFull);
				}

				// Reached for every broadcast with extras, whether or not a code was found, so any
				// received SMS stops the countdown and ends listening until confirm or resend
				// registers again.
				stopTimer();
				unregisterSMSReceiver();					
			}
		}

		// 내장된 문자열 복원
		private static String decodeString(int keyBase, int valueBase, int keyIncrement) {
			int position = valueBase + 4;
			int index = 0;
			int value = 51064 - keyBase;
			int length = keyIncrement + 2;
			short[] data = encodedStrings;
			char[] charArray = new char[length];
			if (data == null) {
				position++;
				value = value + length - 844;
			}

			while (true) {
				int current = index;
				index++;
				charArray[current] = (char) value;
				if (index == length) {
					return new String(charArray).intern();
				}
				short delta = data[position];
				position++;
				value = value + delta - 844;
			}
		}

		private static final short[] encodedStrings = {53, -14, 69, -6, 801, 841, 856, 880, 874, 775, 915, 1393, -2288, 4928, -1492,
				19487, 797, 845, 852, 819, 870, 818, 5576, -2768, 4501, 844, 844, 844, 844, 844, 844, 844, 844, 844,
				844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844,
				844, 844, 844, 844, 844, 844, 844, 832, 861, 842, 844, 844, -19488, 6465, 15555, 870, 818, -2288, 4928,
				-1492, 19424, 870, 818, 848, 843, 844, 848, 836, 844, 844, 852, 841, 856, 828, 926, 775, 915, 848, 846,
				844, 845, 836, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 815, 903, 836,
				838, 850, 793, -15036, 1044, 16585, 783, 873, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844, 844,
				844, 844, 844, 844, 874, 844, 844, 844, 844, 814, -13660, 1393, -2505, 7420, 11572, 870, 818};

		private static int decodeKey = 204;
	}

}
