package com.selrilia.bank.sbank.common.login;

import android.view.View;

import com.samsung.android.sdk.samsungpass.PassManager;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.cert.CertBaseActivity;
import com.selrilia.bank.sbank.common.login.bio.BioAuthManager;
import com.selrilia.bank.sbank.common.login.bio.SamsungBioChekOperator;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.core.base.BaseFragment;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 로그인 화면. 탭(인증서, 아이디, 간편비밀번호, 바이오)마다 로그인 프래그먼트를 보여주고,
 * 프래그먼트가 로그인에 성공하면 loginProcess 로 로그인 정보를 저장하고 RESULT_OK 로 끝난다.
 */
public class LoginActivity extends CertBaseActivity {

	public enum LOGIN_TAB {
		인증서로그인, 인증서로그인_선택, 아이디로그인, 간편비밀번호로그인, BIO로그인
	}

	/** 로그인 화면의 버튼 이벤트를 프래그먼트에 전달한다. */
	public interface LoginActivityButtonEvent {
		void onButtonClick(String touchInfo);
	}

	/** 이 화면이 처리하는 로그인 유형 (요청받은 유형, 없으면 인증서) */
	protected Login.LOGIN_TYPE mLoginType = Login.LOGIN_TYPE.CERT;
	protected LOGIN_TAB mCurrentTab = null;
	protected BaseFragment mCurrentFragment = null;
	private LoginActivityButtonEvent mButtonEvent = null;
	private BioAuthManager mBioAuthManager = null;

	@Override
	public void setParams() {
		initView();
	}

	public void initView() {
		Login.LOGIN_TYPE reqType = Login.LOGIN_TYPE.findLoginType(LogInHelper.getReqLogInType(getIntent()));
		if (reqType != null) mLoginType = reqType;
		onRegisterContentView();
		setTopTitle(R.string.login_로그인);

		setTabListener(R.id.tab인증서로그인, LOGIN_TAB.인증서로그인);
		setTabListener(R.id.tab아이디로그인, LOGIN_TAB.아이디로그인);
		setTabListener(R.id.tab간편비밀번호로그인, LOGIN_TAB.간편비밀번호로그인);
		setTabListener(R.id.tabBIO로그인, LOGIN_TAB.BIO로그인);

		selectTabMenu(findStartTab(), mParams, false);
	}

	protected void onRegisterContentView() {
		setContentView(R.layout.login_activity);
	}

	private void setTabListener(int id, final LOGIN_TAB tab) {
		View v = findViewById(id);
		if (v == null) return;
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mButtonEvent != null) mButtonEvent.onButtonClick(tab.name());
				selectTabMenu(tab, null, false);
			}
		});
	}

	/**
	 * 넘겨받은 값 중 탭 이름이 있으면 그 탭, 아이디 수준의 로그인을 요청받았으면 저장된 간편로그인 탭, 그 밖에는 인증서 탭.
	 */
	private LOGIN_TAB findStartTab() {
		if (mParams != null && mParams.getSubList() != null) {
			for (DataSet ds : mParams.getSubList()) {
				for (LOGIN_TAB tab : LOGIN_TAB.values()) {
					if (tab != LOGIN_TAB.인증서로그인_선택 && tab.name().equals(ds.getString())) return tab;
				}
			}
		}
		if (mLoginType.mLevel < Login.LOGIN_TYPE.CERT.mLevel) {
			if (Login.isSavePinYn(this)) return LOGIN_TAB.간편비밀번호로그인;
			if (Login.isSaveIrisLogInYn(this)) return LOGIN_TAB.BIO로그인;
		}
		return LOGIN_TAB.인증서로그인;
	}

	/**
	 * 탭의 로그인 프래그먼트를 보여준다.
	 * @param param 프래그먼트에 넘길 값 (인증서로그인_선택 은 선택 인증서)
	 */
	public void selectTabMenu(LOGIN_TAB tab, DataSet param, boolean isBack) {
		Class<?> cls;
		switch (tab) {
		case 인증서로그인_선택:
			cls = LoginCertPwdFragment.class;
			if (param != null) {
				DataSet cert = param;
				param = new DataSet();
				cert.setKey(SBCertPwdActivity.KEY_SELECTED_CERT);
				param.addData(cert);
			}
			break;
		case 아이디로그인:
			cls = LoginIDPWFragment.class;
			break;
		case 간편비밀번호로그인:
			cls = LoginPinFragment.class;
			break;
		case BIO로그인:
			cls = LoginBioCheckFragment.class;
			break;
		default:
			cls = LoginCertListFragment.class;
			break;
		}
		mButtonEvent = null;
		if (mCurrentFragment != null) mMenuHelper.removeFragment(mCurrentFragment);
		mCurrentTab = tab;
		mCurrentFragment = mMenuHelper.getFragmentForName(cls.getName());
		mMenuHelper.putFragment(R.id.loginFragment, mCurrentFragment, param == null ? new DataSet() : param);
	}

	@Override
	public void onBackPressed() {
		if (mCurrentTab == LOGIN_TAB.인증서로그인_선택 && !mOneCert) {
			selectTabMenu(LOGIN_TAB.인증서로그인, null, true);
			return;
		}
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	public void setInstanceLoginActivityButtonEvent(LoginActivityButtonEvent event) {
		mButtonEvent = event;
	}

	/** 로그인 요청 전 호출된다. 이전 로그인 정보는 새 로그인이 성공할 때 바뀐다. */
	public void checkLoginInfo() {
		if (isLogin()) log.debug("re-login over " + mLogInHelper.getLogInType());
	}

	/**
	 * 로그인 응답에 로그인 유형을 넣고 onLoginComplete 로 넘긴다.
	 * @param loginType Login.LOGIN_TYPE 이름
	 */
	public void loginProcess(DataSet res, String loginType) {
		if (res == null) res = new DataSet();
		LogInHelper.setLogInType(res, loginType);
		onLoginComplete(res);
	}

	/**
	 * 로그인 정보를 저장하고 화면을 끝낸다. 로그인 없이 인증만 하는 화면은 이 처리를 바꾼다.
	 */
	protected void onLoginComplete(DataSet result) {
		setLoginInfo(result);
		new LoginToast(this).showToast(result);
		setResult(RESULT_OK);
		finish();
	}

	//////////////////////////////////////////////////////////////////
	/* 바이오 인증 */
	//////////////////////////////////////////////////////////////////

	private BioAuthManager getBioAuthManager() {
		if (mBioAuthManager == null) mBioAuthManager = BioAuthManager.createInstance(getApplicationContext());
		return mBioAuthManager;
	}

	public int getSamsungPassServiceState() {
		return getBioAuthManager().getServiceState();
	}

	private SamsungBioChekOperator createOperator(View view, SamsungBioChekOperator.BioLogInResultListener listener) {
		BioAuthManager bio = getBioAuthManager();
		View preview = view == null ? null : view.findViewById(R.id.iris_preview);
		View loading = view == null ? null : view.findViewById(R.id.iris_preview_loading_view);
		return new SamsungBioChekOperator(this, bio.getSamsungPassManager(), bio.getSamsungIris(), bio.getSamsungFingerPint(),
				view, preview, loading, listener, null);
	}

	/** 바이오 인증 수단 등록 */
	public void initSamsungPassRegister() {
		createOperator(null, null).asyncExecute(SamsungBioChekOperator.sProcess, SamsungBioChekOperator.sEnroll);
	}

	public void authIrisToSamsungPass(View view, SamsungBioChekOperator.BioLogInResultListener listener) {
		authToSamsungPass(view, listener, PassManager.AUTHENTICATOR_IRIS);
	}

	public void authFingerPrintToSamsungPass(View view, SamsungBioChekOperator.BioLogInResultListener listener) {
		authToSamsungPass(view, listener, PassManager.AUTHENTICATOR_FINGERPRINT);
	}

	private void authToSamsungPass(View view, SamsungBioChekOperator.BioLogInResultListener listener, String authenticator) {
		SamsungBioChekOperator.userCancelOperating = false;
		SamsungBioChekOperator operator = createOperator(view, listener);
		operator.setUseAuthenticator(authenticator);
		operator.asyncExecute(SamsungBioChekOperator.sProcess, SamsungBioChekOperator.sPrepareAuth);
	}
}
