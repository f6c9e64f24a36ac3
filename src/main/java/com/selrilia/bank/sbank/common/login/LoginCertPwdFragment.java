/*
 * Drives the certificate-password step of login, with an optional spinpad push-and-PIN path ahead
 * of it. initData either focuses the password field directly (for CERT_TYPE.유심인증서 and
 * CERT_TYPE.유비키인증서) or starts spinpad. spinpadStep00 requests push authentication, spinpadStep10
 * shows the PIN dialog, and spinpadStep20 verifies the PIN and calls requestLogin. requestLogin
 * may first pass a NetFunnel check; startLogin then builds the parameters and hands them to
 * SBLoginDataService. onCompleteDataService sends the result to the main login flow or to spinpad
 * registration, using mGoSpinpadJoin and mSpinpadPwd set by the spinpad callbacks.
 */
package com.selrilia.bank.sbank.common.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.bank.sbank.common.cert.CertPwdFragment;
import com.selrilia.bank.sbank.common.spinpad.SpinpadJoinActivity;
import com.selrilia.bank.sbank.common.spinpad.SpinpadJoinStep00Activity;
import com.selrilia.bank.sbank.common.util.UtilLogin;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertUtil;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadPushTimer;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Profiler;
import com.selrilia.sswf.core.util.StringUtil;
import com.selrilia.sswf.core.util.SystemInfo;

import o.NetFunnel;
import o.SpinpadDialog;
import o.SpinpadLog;
import o.SpinpadRequest;
import o.JoinManager;
import o.NetFunnelListener;

/**
 * 로그인 인증서비밀번호 입력창
 *
 */
public class LoginCertPwdFragment extends CertPwdFragment implements CertPwdFragment.OnCertPwdFragmentListener{
	/**
	 * 인코딩된 문자열 데이터
	 */
	private static final short[] ENCODED_STRINGS = {71, -103, 15, -120, -521, -523, -522, -522, -522, -522, -522, -522, -522, -522,
			-528, -502, -516, -541, -519, -530, -520, -517, -505, -533, -517, -531, -533, -519, -522, -554, -493, -503,
			-541, -536, -504, -507, -563, -513, -540, -493, -529, -517, -520, -537, -519, -16834, 1011, 14246, -533,
			-519, -530, -520, -517, 27, -2699, -1250, -1102, -386, 6054, -536, -509, -531, -530, -511, -552, -483, -530,
			-533, -519, -509, -3182, 6006, 1854, -2885, -536, -509, -518, -535, -528, -520, -528, -565, -519, -530,
			-520, -517, -537, -567, -503, -530, -529, -513, -535, -523, -520, -525, -534, -520, -508, -522, -554, -493,
			-529, -517, -520, -537, -519, -554, -485, -530, -511, -519, -530, -579, -522, -538, -523, -522, -522, -158,
			2398, -3393, 4714, 301, -6514, 6054, -444, -589, -525, -529, -517, -520, -537, -519, -495, -537, -515, -541,
			-568, -7857, 2165, -970, -1698, 16834, -523, -519, -520};
	/**
	 * Never reassigned, so its masked uses are constants: sSeed & 0x1f is 17, sSeed & 0x3c is 48
	 * and sSeed & 0x147 is 65.
	 */
	private static int sSeed = 241;

	/**
	 * activity
	 */
	private LoginActivity mBaseActivity;

	/**
	 * 공동인증관리자 객체
	 */
	private CertificateManager mCertMgt = null;
	/**
	 * 선택된 인증서의 키쌍 경로
	 */
	private String[] mKeyPairPath = null;
	/**
	 * 스핀패드에 문제가 있어서 가입화면으로 이동해야하는지 여부
	 */
	private boolean mGoSpinpadJoin = false;
	/**
	 * 입력된 스핀패드 비밀번호
	 */
	private String mSpinpadPwd = null;
	/**
	 * 스핀패드 인증 관리자
	 */
	protected SpinpadRequest mSpinpadCertMng = null;
	/**
	 * 스핀패드 input timer
	 */
	private SHBSpinpadPushTimer mSpinpadPushTimer = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a LoginActivity; any other host throws
		// ClassCastException here.
		mBaseActivity = (LoginActivity) activity;
		// Registering itself routes the base class's confirm and cancel events to onPwdComfirm and
		// onPwdCancel below.
		setOnCertPwdFragmentListener(this);
	}

	
	@Override
	public void initData() {
		// Runs on every entry, so the spinpad flag and PIN are reset below and never carry over
		// from an earlier attempt.
		super.initData();
		
		if(m인증서암호E != null){
			// Left enabled but not focusable. Focus is given explicitly by requestFocusSecureEdit
			// on each path that falls back to typed passwords.
			m인증서암호E.setFocusable(false);
			m인증서암호E.setEnabled(true);
		}
		
		View btn확인 = mView.findViewById(R.id.btn확인);
		if(btn확인 != null) btn확인.setEnabled(true);
		
		// Clears one entry of the selected certificate data before any spinpad attempt can fill
		// it.
		m선택인증서.setData(decode(54449, 11, 123), "");
		mGoSpinpadJoin = false;
		mSpinpadPwd = null;
		
		// Spinpad is used only for certificate types other than these two, so mSpinpadCertMng and
		// mSpinpadPushTimer stay null for them.
		if (mCertType == CERT_TYPE.유심인증서 || mCertType == CERT_TYPE.유비키인증서) {
			// 유심/유비키 인증서 : 스핀패드 기능제외
			requestFocusSecureEdit();
		} else {
			// 스핀패드 인증 관리자 단일 인스턴스 준비
			if (SpinpadRequest.sInstance == null) {
				SpinpadRequest.sInstance = new SpinpadRequest(mBaseActivity);
			}
			// The shared instance may have been created with an earlier activity, so it is
			// re-pointed at the current one before each use.
			SpinpadRequest.sInstance.mActivity = mBaseActivity;
			mSpinpadCertMng = SpinpadRequest.sInstance;
			mSpinpadPushTimer = new SHBSpinpadPushTimer(new SHBSpinpadPushTimer.SHBSpinpadPushTimerListener() {
				@Override
				public void onSpinpadPushFail() {
					spinpadPushFail();
				}
			});
			mCertMgt = SBCertManager.getInstance(mBaseActivity).getCertificateManager();
			// The spinpad calls below read mKeyPairPath[1], so this array must hold at least two
			// entries.
			mKeyPairPath = mCertMgt.getSeletedUserKey(m선택인덱스);
			
			spinpadStep00();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	@Override
	public void onPwdComfirm(DataSet set) {
		// A true result from checkTransServer stops the login here; the user stays on this screen.
		if(SBCertUtil.checkTransServer(mBaseActivity, getSelectedCert())) return;
		
		requestLogin();
	}
	

	@Override
	public void onPwdCancel() {
		mBaseActivity.onBackPressed();
	}
	
	
	@Override
	public boolean isValidate() {
		boolean result = super.isValidate();
		// The extra check runs only after the base validation passes. A certificate whose
		// looked-up field equals the decoded value is refused with an alert. ENCODED_STRINGS[2] is
		// 15, so that key has 22 - 15 = 7 characters.
		if(result){
			DataSet selCert = getSelectedCert();
			if(decode(54483, 21, 22).equals(selCert.findString(decode(54431, ENCODED_STRINGS[2], 83)))){
				//만료된 인증서 알림
				alert.showAlertMsg(R.string.login_만료된인증서알림);
				return false;
			}
		}
		return result;
	}
	
	
	/**
	 * 로그인 요청하기
	 */
	private void requestLogin() {
		if(SBConst.enabledNetFunnel){
			// The loading bar covers the queue wait and is closed in both outcomes; startLogin
			// opens its own.
			mBaseActivity.showLoadingBar();
			NetFunnel.request(decode(54417, 13, 69), decode(54424, ENCODED_STRINGS[2], 77), 
					new NetFunnelListener () {
				@Override
				public void listener(int resultCode) {
					if (NetFunnel.checkResult(getActivity(), resultCode, alert)) {
						//로그인 처리
						mBaseActivity.closeLoadingBar();
						// Login proceeds only when NetFunnel.checkResult accepts the result code;
						// otherwise just the loading bar is closed.
						startLogin();
					} else {
						mBaseActivity.closeLoadingBar();
					}
				}
			});
		}else{
			startLogin();
		}
	}
	
	
	/**
	 * 로그인 시작
	 */
	protected void startLogin() {
		Profiler.getProfiler(decode(54456, sSeed & 0x1f, 44)).begin();
		
		mBaseActivity.showLoadingBar();
		
		mBaseActivity.checkLoginInfo();
		
		// Stores a boolean telling whether a spinpad PIN was entered: null and "" both give false.
		m선택인증서.setData(decode(54449, 11, 34), !StringUtil.isEmptyString(mSpinpadPwd));
		
		SBSecureEditText pwdSE = (SBSecureEditText)mView.findViewById(R.id.인증서비밀번호SE);
		// The password is sent as the field's getAesEncData value, not as plain text.
		String pwd = pwdSE.getAesEncData();
		
		String type = decode(54467, sSeed & 0x1f, 110); //공동인증서로그인
		
		// params 생성
		final DataSet params = new DataSet(type);
		params.setData(decode(6748, ENCODED_STRINGS[2] - 1, 114), decode(54484, 11, -1));
		// Removes every match of a decoded pattern from the app version name, then formats the
		// result into a decoded template.
		params.setData(decode(0, 13, 134), String.format(decode(54495, 19, 121), SystemInfo.getVersionName(mBaseActivity).replaceAll(decode(54440, 20, 133), "")));
		// With ENCODED_STRINGS[2] = 15 and sSeed & 0x3c = 48, this key is 7 characters long and
		// starts reading the table at index 53.
		params.setData(decode(3468, ENCODED_STRINGS[2], sSeed & 0x3c), pwd);
		
		Profiler.getProfiler(decode(54456, sSeed & 0x1f, 44)).set(decode(54435, 9, 22));
		// params is final so that the callback sends the same object that addDataSetKTB was given.
		UtilLogin.addDataSetKTB(mBaseActivity, type, params, new UtilLogin.UtilLoginListener() {
			private static final short[] LISTENER_STRINGS = {81, -125, 65, -81, -1922, -1945, -1933, -1964, -1888, -1954, -1917, -1948,
					-1956, -1915, -1922, -1942, -1931, -1934, -1966, -1905, -1915, -1953, -1948, -1916, -1919, -1975,
					-1925, -1952, -1931, -1942, -1932, -1929, -1385, -4111, -4174, -4594, 4594, -1936, -1948, -1968,
					-1890, -1945, -1933, -1964, -1888, -1954, -1917, -1948, -1936, -1931, -1950};
			private static int sListenerSeed = 156;

			@Override
			public void resultAddDataSetKTB(DataSet res) {
				// Closes the profiling span begun in startLogin before the network request is
				// issued.
				Profiler.getProfiler(decodeListener(0, 1, 23)).end(decodeListener(21, 9, 11));
				
				final SBLoginDataService service = new SBLoginDataService(LoginCertPwdFragment.this);
				// The loading bar is already open from startLogin, so the service must not open
				// another one.
				service.setShowLoadingBar(false);
				// mSpinpadCertMng is null for CERT_TYPE.유심인증서 and CERT_TYPE.유비키인증서, so their
				// logins carry no spinpad manager.
				if(mSpinpadCertMng != null) 
					service.setSpinpadCertManager(mSpinpadCertMng);
				
				if(Constants.isCodeGuard) {
					// When Constants.isCodeGuard is set, two extra decoded entries are added to
					// res before the request is sent.
					res.addData(decodeListener(23, 9, -1), decodeListener(50988, 2, 27));
					res.addData(decodeListener(41, 8, 32), decodeListener(40, 0, 43));
				}
				
				service.setProfilerPrinting(false);
				service.setProfiler(Profiler.getProfiler(decodeListener(0, 1, 23)));
				// The outcome returns through onCompleteDataService (tag TAG_LOGIN) or
				// onFailDataService.
				service.requestCertLogin(params, getSelectedCert());
			}

			/**
			 * 인코딩된 문자열 복원
			 */
			private static String decodeListener(int seed, int lengthDelta, int start) {
				// Builds a string of lengthDelta + 4 chars. The first char code is seed + 76, and
				// each next one adds LISTENER_STRINGS[index] + 1934, with index starting at start
				// + 5. For example, decodeListener(0, 1, 23) gives 5 chars and reads indexes 28 to
				// 31.
				int pos = 0;
				int index = start + 4;
				short[] table = LISTENER_STRINGS;
				int length = lengthDelta + 4;
				int value = seed + 76;
				char[] chars = new char[length];
				int last = length - 1;
				if (table == null) {
					value = index + last + 1934;
				}
				while (true) {
					chars[pos] = (char) value;
					index++;
					if (pos == last) {
						return new String(chars).intern();
					}
					pos++;
					value = value + table[index] + 1934;
				}
			}
		}, false);
	}

	
	@Override
	public void onCompleteDataService(RequestEvent requestEvent) {
		// Only the login response is handled here; every other tag falls through to the base
		// class.
		if(requestEvent.getTag() == SBLoginDataService.TAG_LOGIN){
			try {
				// lock and unlock bracket the routing. The finally block releases the lock and
				// closes the loading bar even if a step throws.
				lock();
				
				//비밀번호 제거
				getSelectedCert().removeData(KEY_PASSWORD);
				//선택 인증서 정보를 애플리케이션에 저장
				((SWFApplicationInterface)mBaseActivity.getApplication()).setSelectedCertInfo(getSelectedCert());
				
				DataSet res = requestEvent.getPaseData();
				
				String loginType = mParams.findString(decode(54457, 8, 9), Login.LOGIN_TYPE.CERT.name());
				Login.LOGIN_TYPE type = Login.LOGIN_TYPE.getLogInTypeInSafe(loginType);
				// A stored login type ranked below CERT is raised to CERT, because this login was
				// made with a certificate. A missing value also defaults to CERT.
				if(type.mLevel < Login.LOGIN_TYPE.CERT.mLevel) loginType = Login.LOGIN_TYPE.CERT.name();
				
				// mGoSpinpadJoin is set only by spinpad result dialogs. The user is logged in,
				// then sent to spinpad registration with a forced-logout flag.
				if(mGoSpinpadJoin){
					//스핀패드 가입단계 진입
					res.setData(decode(7336, sSeed & 0x1f, sSeed & 0x147), loginType);
					setLoginInfo(res);
					
					final DataSet param = new DataSet();
					param.setData(SpinpadJoinActivity.KEY_FORCE_LOGOUT, true);
					
					mBaseActivity.moveToNext(SpinpadJoinStep00Activity.class, param);
				}else{
					//스핀패드 사용자 로그인 일때 
					if(SHBSpinpadCommon.isUserSpinpad(res) && !SHBSpinpadCommon.useSpinpadLogin(m선택인증서)){
						res.setData(decode(7336, sSeed & 0x1f, sSeed & 0x147), loginType);
						setLoginInfo(res);
						
						alert.showAlertMsg(R.string.Spinpad_로그인_알림_7, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//스핀패드 가입단계 진입
								final DataSet param = new DataSet();
								param.setData(SpinpadJoinActivity.KEY_FORCE_LOGOUT, true);
								mBaseActivity.moveToNext(SpinpadJoinStep00Activity.class, param);
							}
						}, false);
					}else{
						mBaseActivity.loginProcess(res, loginType);
					}
				}
			} finally {
				unlock();
				mBaseActivity.closeLoadingBar();
			}
			
			return;
		}
		super.onCompleteDataService(requestEvent);
	}
	
	
	@Override
	public void onFailDataService(RequestEvent requestEvent) {
		// Releases the lock and loading bar that the success path releases in its finally block.
		unlock();
		mBaseActivity.closeLoadingBar();
		super.onFailDataService(requestEvent);
	}
	
	
	/* 
	 * ================================
	 * 스핀패드 관련 START
	 * ================================
	 */
	private void spinpadStep00(){
		/**
		 * 결과가 비어 있으면 인증서 비밀번호 입력으로 진행
		 */
		String installResult = SpinpadRequest.checkSpinpad(mBaseActivity, mKeyPairPath[1]);
		// An empty check result means spinpad is unavailable for this key, so the plain password
		// entry is used.
		if (StringUtil.isEmptyString(installResult)){
			requestFocusSecureEdit();
			return ;
		}
		
		mBaseActivity.showLoadingBar();
		// 스핀패드 입력대기 Timer 설정
		mSpinpadPushTimer.initSpinpadPushTimer();

		String msg = m선택인증서.getString(decode(54417, 10, 54));
		mSpinpadCertMng.requestAuth(mKeyPairPath[1], msg, new JoinManager.SpinpadCallback() {
			private static final byte[] STEP00_STRINGS = {115, -70, 95, -63, -9, -10, 15, 7, -13, 17, 4, -33, 40, 1, -8, -40};
			private static int sStep00Seed = 100;

			@Override
			public void onResult(int result, String errorString) {
				mBaseActivity.closeLoadingBar();
				// key is STEP00_STRINGS[13], which is 1. The two labels therefore come from
				// decodeStep00(1, 0, 0) and decodeStep00(0, 1, 1): 12 and 2 characters long.
				byte key = STEP00_STRINGS[13];
				log.debug(decodeStep00(key, key - 1, key - 1).intern() + result
						+ decodeStep00(key - 1, key, key).intern() + errorString);
				// Common spinpad errors are reported by checkCommonError and end handling before
				// the switch.
				if (SHBSpinpadCommon.checkCommonError(mBaseActivity, result, errorString, alert)) {
					return;
				}

				switch (result) {
				case 0:
					// Push was sent, so typed entry is blocked. The loading message appears only
					// if the timer actually started.
					m인증서암호E.setEnabled(false);
					View btn확인 = mView.findViewById(R.id.btn확인);
					btn확인.setEnabled(false);
					
					if (mSpinpadPushTimer.startSpinpadPushTimer()){
						mBaseActivity.showLoadingBar(getString(R.string.Spinpad_서비스_알림_1));
					}
					break;
				case 31:
					// Falls back to the typed certificate password, with no join flag set.
					requestFocusSecureEdit();
					break;
				case 30:
					alert.showAlertMsg(R.string.Spinpad_로그인_알림_2, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.cancel();
							//스핀패드 가입단계로 진입 설정
							mGoSpinpadJoin = true;
							requestFocusSecureEdit();
						}
					}, false);
					break;
				case 20:
					// 푸시 토큰 갱신
					SHBSpinpadCommon.updateSpinpadPushToken(mBaseActivity, alert, 
							mSpinpadCertMng, new SHBSpinpadCommon.UpdateSpinpadPushTokenListener() {
						@Override
						public void onComplete() {
							// After the token update, typed entry is disabled as in case 0, but no
							// push timer is started here.
							m인증서암호E.setEnabled(false);
							View btn확인 = mView.findViewById(R.id.btn확인);
							btn확인.setEnabled(false);
						}
					});
					break;
				case 13:
					alert.showAlertMsg(R.string.Spinpad_로그인_알림_6, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.cancel();
							//스핀패드 가입단계로 진입 설정
							mGoSpinpadJoin = true;
							requestFocusSecureEdit();
						}
					}, false);
					break;
				default:
					alert.showAlertMsg(R.string.Spinpad_로그인_알림_1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alert.cancel();
							// Any other result closes the login activity once the alert is
							// confirmed.
							mBaseActivity.finish();
						}
					}, false);
					break;
				}
			}

			/**
			 * 인코딩된 문자열 복원
			 */
			private static String decodeStep00(int seed, int offset, int start) {
				// Builds seed * 10 + 2 bytes. The first is 114 - start * 70, and each next one
				// adds STEP00_STRINGS[index] - 3, with index starting at 5 - offset. new
				// String(bytes, 0) turns each byte into a char with high byte 0.
				int pos = -1;
				int index = 4 - offset;
				int value = 114 - start * 70;
				int length = seed * 10 + 2;
				byte[] table = STEP00_STRINGS;
				byte[] bytes = new byte[length];
				int last = length - 1;
				if (table == null) {
					value = last + value - 3;
				}
				while (true) {
					pos++;
					bytes[pos] = (byte) value;
					index++;
					if (pos == last) {
						return new String(bytes, 0);
					}
					value = value + table[index] - 3;
				}
			}
		});
	}
	
	/**
	 * 스핀패드 비밀번호 입력 화면 표시
	 */
	public void spinpadStep10(Bundle bundle){
		// 스핀패드 입력시간 타이머 종료
		if (mSpinpadPushTimer.stopSpinpadPushTimer() == false) return;
		
		mBaseActivity.closeLoadingBar();
		
		log.debug(decode(54420, 0, 89));
		//
		// 패드 사용자 로그인의 2단계(사용자로부터 비밀번호 입력 받음)
		//
		final Intent intent = new Intent(); 
		intent.putExtras(bundle);
		// Set to empty rather than null until step 20 succeeds; startLogin treats both as no PIN.
		mSpinpadPwd = "";
		
		SpinpadLog.write(".");
		SpinpadDialog spinpadDialog = SpinpadDialog.create(
				mBaseActivity, 
				new SpinpadDialog.Listener() {
					@Override
					public void onStep1Finished(SpinpadDialog dialog) {
					}
					@Override
					public void onInvalidInput(SpinpadDialog dialog, int reason) {
						String message = getString(R.string.Spinpad_비밀번호입력_알림_3);
						switch (reason) {
							// Only reason 1 has its own message; every other reason shows the
							// generic one.
							case 1:
								message = getString(R.string.Spinpad_비밀번호입력_알림_1);
								break;
						}
						alert.showAlertMsg(message);
					}
					
					@Override
					public void onInputPw(SpinpadDialog dialog, String pw) {
						spinpadStep20(dialog, pw, intent);
					}
					
					@Override
					public void onCanceled(SpinpadDialog dialog) {
						dialog.dismiss();
						// Cancelling the PIN dialog leaves the login screen through the activity's
						// back handling.
						onPwdCancel();
					}
				});
		spinpadDialog.setTitle(getString(R.string.Spinpad_비밀번호입력_화면명_인증))
			.setCurrentText(getString(R.string.Spinpad_비밀번호입력_화면_현재))
			.setDetailText(getString(R.string.Spinpad_비밀번호입력_화면_현재_상세))
			.show();
	}

	/**
	 * 스핀패드 비밀번호 인증 요청
	 */
	private void spinpadStep20(final SpinpadDialog dlg, String pw, final Intent intent)
	{
		mBaseActivity.showLoadingBar();
		// The intent carries the bundle from spinpadStep10 into the password verification.
		mSpinpadCertMng.requestAuthWithPassword(mKeyPairPath[1], pw, intent, new JoinManager.SpinpadCallback() {
			private static final byte[] STEP20_STRINGS = {71, -103, 15, -120, 17, 21, 9, 12, 29, 11, 19, 1, 11, 22, 26, -63, 8, 26,
					56, 17, 21, 9, 12, 29, 11, -13, 29, 7, 33, 27, 2, 10, 30, 0, 13, 54, -21, 22, 12, 9, 63};
			private static int sStep20Seed = 136;

			@Override
			public void onResult(int result, String errorString) {
				byte key = STEP20_STRINGS[33];
				// 성공 시 전달되는 비밀번호 값은 기록하지 않음
				log.debug(decodeStep20(5, 5, STEP20_STRINGS[0]).intern(),
						decodeStep20(STEP20_STRINGS[27], key, key | 0x46).intern() + result
						+ decodeStep20(key, key + 3, key).intern() + (result == 0 ? "" : errorString));
				
				byte stepKey = STEP20_STRINGS[30];
				// Clears the entry on every result, so a PIN is present only after a success sets
				// it again below.
				m선택인증서.setData(decodeStep20(5, stepKey, stepKey | 0x25).intern(), ""); // 일회 성 처리 
				mBaseActivity.closeLoadingBar();
				
				if (SHBSpinpadCommon.checkCommonError(mBaseActivity, result, errorString, alert)) {
					return;
				}

				switch (result) {
				case 0:
					// On success errorString carries the PIN value. It is kept in mSpinpadPwd and
					// put on the selected certificate before login.
					mSpinpadPwd = errorString;
					dlg.dismiss();
					
					m선택인증서.setData(decodeStep20(5, stepKey, stepKey | 0x25).intern(), mSpinpadPwd);
					requestLogin(); // 로그인처리
					break;
				case 11:
					// A wrong PIN keeps the dialog open with cleared input and shows a message
					// built from errorString.
					dlg.clearInput();
					
					alert.showAlertMsg(String.format(getString(R.string.Spinpad_비밀번호입력_알림_4, errorString))); 
					break;
				case 30:
					alert.showAlertMsg(R.string.Spinpad_로그인_알림_2, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//스핀패드 가입단계로 진입 설정
							mGoSpinpadJoin = true;
							// The confirm button is re-enabled because earlier spinpad steps may
							// have disabled it; otherwise a typed password could not be submitted.
							mView.findViewById(R.id.btn확인).setEnabled(true);
							dlg.dismiss();
							requestFocusSecureEdit();
						}
					}, false);
					break;
				case 13:
					alert.showAlertMsg(R.string.Spinpad_비밀번호입력_알림_5, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//스핀패드 가입단계로 진입 설정
							mGoSpinpadJoin = true;
							mView.findViewById(R.id.btn확인).setEnabled(true);
							dlg.dismiss();
							requestFocusSecureEdit();
						}
					}, false);
					break;
				default:
					// errorString itself becomes the alert text; confirming closes the dialog and
					// the activity.
					alert.showAlertMsg(errorString, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dlg.dismiss();
							mBaseActivity.finish();
						}
					}, false);
					break;
				}
			}

			/**
			 * 인코딩된 문자열 복원
			 */
			private static String decodeStep20(int seed, int offset, int start) {
				// Builds seed + 6 bytes. The first is start + 44, and each next one subtracts
				// STEP20_STRINGS[index] and adds 14, with index starting at 29 - offset * 5. For
				// seed 5 that is 11 bytes.
				int length = seed + 6;
				int pos = 0;
				int index = 28 - offset * 5;
				int value = start + 44;
				byte[] table = STEP20_STRINGS;
				byte[] bytes = new byte[length];
				if (table == null) {
					value = index + -length + 14;
				}
				while (true) {
					int current = pos;
					index++;
					pos++;
					bytes[current] = (byte) value;
					if (pos == length) {
						return new String(bytes, 0);
					}
					value = value + -table[index] + 14;
				}
			}
		});
	}
	
	/**
	 * 스핀패드 푸시 수신 타임아웃 처리
	 */
	private void spinpadPushFail(){
		// Called when the push timer expires. After the alert, the user is sent to the main screen
		// instead of back to password entry.
		mBaseActivity.closeLoadingBar();
		
		alert.showAlertMsg(getString(R.string.Spinpad_push수신_타임아웃), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBaseActivity.goMain();
			}
		});
	}
	/* 
	 * ================================
	 * 스핀패드 관련 END
	 * ================================
	 */

	/**
	 * 인코딩된 문자열 복원
	 */
	private static String decode(int seed, int lengthDelta, int start) {
		// Builds 22 - lengthDelta chars. The first char code is 54532 - seed, and each next one
		// adds ENCODED_STRINGS[index] + 522, with index starting at start + 5. For example,
		// decode(54449, 11, 123) gives 11 chars and reads indexes 128 to 137.
		int length = 22 - lengthDelta;
		int index = start + 4;
		int value = 54532 - seed;
		short[] table = ENCODED_STRINGS;
		int pos = 0;
		char[] chars = new char[length];
		if (table == null) {
			value = index + value + 522;
		}
		while (true) {
			chars[pos] = (char) value;
			if (++pos == length) {
				// Interning returns one shared instance for equal results, so repeated calls with
				// the same arguments yield the same String object.
				return new String(chars).intern();
			}
			index++;
			value = value + table[index] + 522;
		}
	}
}
