package com.selrilia.bank.sbank.common.securecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.dataservice.secure.SmartOTPDataService;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Logger;

/**
 * 스마트 OTP 입력 영역.<br/>
 * 로그인 정보의 스마트OTP구분 값(OM, SA, SM)에 따라 입력창을 골라 넣고, 입력값 검증과 암호화 값을 그 입력창에 맡긴다.
 */
public class SHBSmartOTPLayout extends LinearLayout implements DataServiceListener {
	/** 로그인 정보 : 스마트 OTP 사용 여부 (Y) */
	public static final String KEY_스마트OTP여부 = "스마트OTP여부";
	/** 로그인 정보 : 스마트 OTP 입력 방식 (OM, SA, SM) */
	public static final String KEY_스마트OTP구분 = "스마트OTP구분";
	/** 거래내역 조회 서비스 */
	public static final String URL_CURRENT_TRANSACTION = "/common/smt/jsp/callSmtCommonService.jsp?serviceCode=SMART_OTP_TRX";

	private Logger log = new Logger(getClass(), Constants.LOG_LEVEL);
	private SHBSmartOTPInputLayout mInputLayout = null;

	public SHBSmartOTPLayout(Context context) {
		super(context);
	}

	public SHBSmartOTPLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 로그인 정보가 스마트 OTP 사용자이면 true */
	public static boolean isSmartOTPLoginStatus(DataSet loginInfo) {
		return loginInfo != null && "Y".equalsIgnoreCase(loginInfo.findString(KEY_스마트OTP여부));
	}

	private DataSet getLoginInfo() {
		return new LogInHelper(getContext(), log).getLogInInfo();
	}

	public boolean isSmartOTP() {
		return isSmartOTPLoginStatus(getLoginInfo());
	}

	/**
	 * 입력창을 (다시) 만든다.
	 * @param upView 입력창 위의 포커스 이동 대상
	 * @param downView 입력창 아래의 포커스 이동 대상
	 */
	public void initializeSmartOTPInputLayout(View upView, View downView) {
		removeAllViews();
		DataSet loginInfo = getLoginInfo();
		String type = loginInfo == null ? null : loginInfo.findString(KEY_스마트OTP구분);
		if ("OM".equalsIgnoreCase(type)) {
			mInputLayout = new SHBSmartOTPInputOMLayout(getContext());
		} else if ("SA".equalsIgnoreCase(type)) {
			mInputLayout = new SHBSmartOTPInputSALayout(getContext());
		} else {
			mInputLayout = new SHBSmartOTPInputSMLayout(getContext());
		}
		addView(mInputLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mInputLayout.setNextFocusView(upView, downView);
		mInputLayout.initializeData(null);
	}

	/** @return 올바르면 null */
	public String getValidationMessage() {
		return mInputLayout == null ? null : mInputLayout.getValidationMessage();
	}

	public String getOTPEncData() {
		return mInputLayout == null ? null : mInputLayout.getOTPEncData();
	}

	public void clearData() {
		if (mInputLayout != null) mInputLayout.clearData();
	}

	/** 다른 화면에서 이용 중인 거래의 내역을 스마트 OTP 로 보내도록 서버에 요청한다. */
	public void requestCurrentTransactionData(String funcCode, String taskCode, String screenId) {
		new SmartOTPDataService(this).requestCurrentTransactionData(URL_CURRENT_TRANSACTION, funcCode, taskCode, screenId);
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
	}

	@Override
	public void onFailDataService(RequestEvent event) {
		log.debug("current transaction request failed");
	}
}
