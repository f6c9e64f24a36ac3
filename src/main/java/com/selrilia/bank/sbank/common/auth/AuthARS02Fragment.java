/*
 * Runs the second ARS phone verification step inside AuthActivity: it shows the phone number from
 * the auth data, requires the user to tick a completion toggle, then sends a verification request
 * whose response passes the auth DataSet to the activity through onCertComplete. newInstance
 * stores the DataSet in the arguments, and onCreateView reads it back, normalises the customer
 * number, fills a missing resident number from the login info and starts a timer. Until the
 * application's configured timeout has elapsed since that start, cancel and back presses are
 * refused with an alert. Every DataSet and argument key comes from decodeString.
 */
package com.selrilia.bank.sbank.common.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.Const;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.dataservice.auth.AuthService;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * A [ 휴대폰 인증(ARS인증)] fragment.
 * <ul>
 * <li>확인 버튼을 누르면 서버에 인증번호 검증 요청을 함.</li>
 * <li>검증이 성공하면 onCertComplete를 호출하여 후 처리를 함.</li>
 * </ul>
 * <p/>
 *
 */
public class AuthARS02Fragment extends CommonFragment implements FragmentStackSupport.OnFragmentStackSupport, View.OnClickListener {
    /**
     * Feeds the masks in decodeString arguments: 238 & 0x15 is 4, 0x157 & 238 is 70, 238 & 0x17 is
     * 6 and 238 & 0x3 is 2.
     */
    private static int seedValue = 238;
    private View mBaseView = null; //
    private AuthActivity mActivity = null;

    /**
     * Copied from the activity in onCreateView; it chooses the subtitle, the codes sent from
     * SHBPhoneAuthUtil and whether one extra field is copied into the request.
     */
    private int mServiceSeq;
    //이전 Activity에서 공통인증 호출 시 넘어 온 데이터 셋
    private DataSet mAuthInfo = null;

    private String m고객번호 = "";
    private String m주민번호 = "";
    private String m신청번호 = null;

    private String mSubTitle;

    /**
     * Set when the view is created, so a recreated view restarts the cancel-blocking window
     * measured by checkAuthTimeout.
     */
    private long startTime = 0;   // 타이머 시작 시간.

    /***
     * 본 화면을 보여주기 위한 Fragment instance를 반환한다.
     *
     * @param authInfo: 공통인증에 필요한 parameters 가 들어 있다.
     * @return
     */
    public static AuthARS02Fragment newInstance(DataSet authInfo) {

        AuthARS02Fragment fragment = new AuthARS02Fragment();

        Bundle data = new Bundle();
        // The key here is the same decodeString call getAuthInfo uses, so both must change
        // together.
        data.putSerializable(decodeString(seedValue & 0x15, 51355, 7), authInfo);
        fragment.setArguments(data);

        return fragment;
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be AuthActivity; any other host throws ClassCastException here.
        mActivity = (AuthActivity) getActivity();

        mBaseView = inflater.inflate(R.layout.auth_ars_step2_fragment, null);

        // getAuthInfo returns null when the argument is absent, and the lines below dereference
        // mAuthInfo, so the fragment must come from newInstance.
        mAuthInfo = getAuthInfo();
        mServiceSeq = mActivity.mServiceSeq;

        mBaseView.setOnClickListener(this);

        // isBlackList is true for service 18 or 70; the same choice is repeated in onFragmetResume
        // so the title is restored on return.
        if (mActivity.isBlackList()) {
            mActivity.setTopTitle(true, false, false);
        } else {
            mActivity.setTopTitle(true, true, true);
        }

        // 서브 타이틀 셋팅
        mSubTitle = getString(R.string.AUTH_서브타이틀_ARS02);
        // Services 18, 70 and 51 replace the default subtitle with the general ARS one.
        if (mServiceSeq == 18 ||
                mServiceSeq == 70 ||
                mServiceSeq == 51) {
            mSubTitle = getString(R.string.AUTH_서브타이틀_ARS);
        }
        mActivity.setSubTitle(mSubTitle);

        startTime = System.currentTimeMillis();

        m고객번호 = mAuthInfo.getString(decodeString(58, 7196, 3));
        m주민번호 = mAuthInfo.getString(decodeString(0x157 & seedValue, 0, 3));
        m신청번호 = mAuthInfo.findString(decodeString(-1, 1564, 3));

        // Only a customer number of exactly 9 characters gets the fixed prefix; empty values and
        // other lengths are sent unchanged.
        if (!StringUtil.isEmptyString(m고객번호) && m고객번호.length() == 9) {
            m고객번호 = new StringBuilder(decodeString(-1, 51404, 0)).append(m고객번호).toString();
        }

        // The value taken from the login info is also written into mAuthInfo, so the DataSet later
        // handed to onCertComplete carries it.
        if (StringUtil.isEmptyString(m주민번호) && isLogin()) {
            m주민번호 = getLoginInfo().getString(decodeString(0x157 & seedValue, 0, 3));
            mAuthInfo.setData(decodeString(0x157 & seedValue, 0, 3), m주민번호);
        }

        ((TextView) mBaseView.findViewById(R.id.ARS수신전화번호T)).setText(mAuthInfo.findString(decodeString(0x3f & seedValue, 248, 5)));

        mBaseView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkValidation()) return;

                request휴대폰인증번호검증();
            }
        });


        mBaseView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkAuthTimeout shows its own alert and returns true inside the window;
                // otherwise setCancel(true) marks the cancel and runs the activity's back
                // handling.
                if (!checkAuthTimeout()) {
                    mActivity.setCancel(true);
                }
            }
        });

        return mBaseView;
    }

    @Override
    public void onFragmetResume() {

        if (mActivity.isBlackList()) {
            mActivity.setTopTitle(true, false, false);
        } else {
            mActivity.setTopTitle(true, true, true);
        }

        mActivity.setSubTitle(mSubTitle);
    }

    /**
     * 현재화면의 Fragment가 현재화면이 아니게 될 경우 호출된다.
     */
    @Override
    public void onFragmetPause() {
    }

    /**
     * Activity에서 Fragment stack으로 처리되는 경우 back 버튼에 대한 처리를 할 수 있도록 한다. 만약 trun을 반환할 경우 Activity은
     * backkey 처리를 할 수 없다.
     *
     * @return
     */
    @Override
    public boolean onFragmentBackPressed() {
        // Returning true consumes the back key, so back is blocked for as long as checkAuthTimeout
        // reports the window open.
        return checkAuthTimeout();
    }


    /**
     * 인증 취소 가능 시간을 체크한다.
     *
     * @return
     */
    private boolean checkAuthTimeout() {
        // -1 means no limit: if the application is not a BaseApplication or its timeout is null,
        // the check always returns false.
        long MAX_TIME = -1L;
        if (mActivity.getApplication() instanceof BaseApplication) {
            String AuthTimeout = ((BaseApplication) mActivity.getApplication()).getAuthTimeout();
            // The setting is in seconds; "30" becomes 30000 ms, and a non-numeric value throws
            // NumberFormatException.
            if (AuthTimeout != null) MAX_TIME = Long.parseLong(AuthTimeout) * 1000;
        }

        // With MAX_TIME 30000 and 12000 ms elapsed, the alert shows and true is returned; at 30000
        // ms or later, false.
        if (MAX_TIME != -1 && System.currentTimeMillis() - startTime < MAX_TIME) {
            // 최대 MAX_TIME 동안 취소 불가능.
            alert.showCustomAlert("", getString(R.string.CERT_ARS02_알림_추가인증취소시간));
            return true;
        }

        return false;
    }

    /***
     * Activity로 부터 받은 Data Parameter을 반환한다.
     *
     * @return DataSet conatains authentication request data
     */
    private DataSet getAuthInfo() {
        if (getArguments().containsKey(decodeString(seedValue & 0x15, 51355, 7))) {
            return (DataSet) getArguments().getSerializable(decodeString(seedValue & 0x15, 51355, 7));
        }
        return null;
    }

    /**
     * ARS 완료 여부 체크를 검증한다.
     *
     * @return
     */
    private boolean checkValidation() {
        // The toggle must be checked before any request is sent.
        if (!((ToggleButton) mBaseView.findViewById(R.id.ARS완료여부CB)).isChecked()) {

            alert.showAlertMsg(R.string.ARS완료체크검증);

            return false;
        }
        return true;
    }

    /**
     * 서버 요청 처리에 대한 응답하는 callback 함수.
     */
    @Override
    public void onCompleteDataService(RequestEvent event) {
        super.onCompleteDataService(event);

        switch (event.getTag()) {
            // 휴대폰 인증 번호 검증.
            case AuthService.NEW_REQ_휴대폰인증번호검증:
                // Only the verification tag is handled; responses with any other tag end after the
                // super call.
                log.error(decodeString(11, 51391, 32));
                on휴대폰인증번호검증(event);
                break;
        }
    }

    private AuthService mAuthService = null;

    /***
     * 서버에 인증번호 검증을 요청한다.
     */
    private void request휴대폰인증번호검증() {
        // Fields are added in this order: code values from SHBPhoneAuthUtil at indexes 1 and 3,
        // customer and resident numbers, the application number and, when present, the extra
        // field.
        DataSet recData = new DataSet("", "");
        recData.setKey(decodeString(0x3d, 51370, seedValue & 0x17));
        recData.addData(decodeString(0x3, 7056, 1), new StringBuilder(decodeString(-1, 51387, 0)).append(SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 1)).toString());
        recData.addData(decodeString(0x43, 388, 3), decodeString(seedValue & 0x3, 51404, 1));
        recData.addData(decodeString(58, 7196, 3), m고객번호);
        recData.addData(decodeString(0x157 & seedValue, 0, 3), m주민번호);

        // 값이 있을 때만 추가.
        String extraValue = mAuthInfo.getString(decodeString(0x33, 2016, seedValue & 0x15));
        // The extra field is sent only when it is non-empty in the auth data.
        if (!StringUtil.isEmptyString(extraValue)) {
            recData.addData(decodeString(0x33, 2016, seedValue & 0x15), extraValue);
        }

        recData.addData(decodeString(0x37, 7308, 3), SHBPhoneAuthUtil.getCodeValue(mServiceSeq, 3));
        recData.addData(decodeString(-1, 1564, 3), m신청번호);

        // Services 6, 7, 20 and 21 copy one more field from mAuthInfo under the same key.
        if(mServiceSeq == 6
                || mServiceSeq == 7
                || mServiceSeq == 20
                || mServiceSeq == 21){
            recData.addData(decodeString(43, 7308, 3), mAuthInfo.getString(decodeString(43, 7308, 3)));
        }

        // The verify URL depends on whether the user is logged in.
        String 요청URL = isLogin() ? Const.URL_PHONE_AUTH_VERIFY_FOR_LOGIN : Const.URL_PHONE_AUTH_VERIFY;

        // This fragment is the listener, so the response arrives in onCompleteDataService.
        mAuthService = new AuthService(this);
        mAuthService.request휴대폰인증번호검증(요청URL, recData);
    }

    /**
     * 서버의 응답을 처리하는 함수.
     *
     * @param event
     */
    private void on휴대폰인증번호검증(RequestEvent event) {
        // The response content is not read; reaching this handler passes the stored mAuthInfo, not
        // the server's data, to the activity.
        mActivity.onCertComplete(mAuthInfo);
    }


    /**
     * Registered on the root view in onCreateView, which makes the root clickable; the handler
     * itself does nothing.
     */
    @Override
    public void onClick(View v) {
    }


	/**
	 * 문자열 decode.
	 * @param rowIdx encodedChars 에서 읽기 시작할 위치 기준값
	 * @param colIdx 첫 문자 기준값
	 * @param rangeIdx 문자열 길이 - 1
	 * @return
	 */
	private static String decodeString(int rowIdx, int colIdx, int rangeIdx) {
		// Builds a string of rangeIdx + 1 chars: the first char is 51452 - colIdx, and each next
		// char adds encodedChars[pos] + 3393 to the previous one, with pos starting at rowIdx + 5;
		// the result is interned.
		int length = rangeIdx + 1;
		int pos = rowIdx + 4;
		int value = 51452 - colIdx;
		short[] data = encodedChars;
		int outIdx = -1;
		char[] tmpCharArr = new char[length];
		int last = length - 1;
		if (data == null) {
			value = pos + value + 3393;
		}
		while (true) {
			outIdx++;
			tmpCharArr[outIdx] = (char) value;
			if (outIdx == last) {
				return new String(tmpCharArr).intern();
			}
			pos++;
			value = value + data[pos] + 3393;
		}
	}

	/**
	 * Read by decodeString as running offsets; changing one entry alters every key whose range
	 * covers it.
	 */
	private static final short[] encodedChars = {106, -53, 30, -107, -884, -7526, 3183, -3391, 727, -3373, -3394, -3405, -3424, -3356, -3401, -3384, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -17926, -2844, -5549, -8573, 17927, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -3393, -537, -5841, 2584, 271, -9997, 3183, -3365, -10529, -4121, -2273, -145, -10169, -537, -5997, 727, -3588, 810, 3183, -3406, -3381, -3389, -3409, -3379, -3392, -2844, -10610, 727, -6721, -3253, 3183};
}
