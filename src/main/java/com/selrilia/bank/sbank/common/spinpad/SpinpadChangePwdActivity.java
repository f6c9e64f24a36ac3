/*
 * Runs the S pinpad password change as a chain of steps that all share one process-wide
 * SpinpadSettings object. On confirm, spinpadStep00 checks the login, loads the selected
 * certificate's key pair and sends an auth request; on success it starts a push timer and waits.
 * The matching push arrives through onPush and leads to spinpadStep10, which shows a dialog for
 * the current password. spinpadStep20 verifies that password against the push data. spinpadStep30
 * then asks for the new password twice, and spinpadStep40 sends the encrypted change request. If
 * the push timer fails, spinpadPushFail shows an alert and closes the screen.
 */
package com.selrilia.bank.sbank.common.spinpad;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.push.GCMIntentService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.push.PushEvent;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadPushTimer;

import o.CertFailCallback;
import o.CertSuccessCallback;
import o.ChangeFailCallback;
import o.ChangeSuccessCallback;
import o.JoinManager;
import o.JoinRequestParams;
import o.PasswordCheckCallback;
import o.PushInfo;
import o.ServerConnector;
import o.ServerRequest;
import o.SpinpadCrypto;
import o.SpinpadDialog;
import o.SpinpadLog;
import o.SpinpadManager;
import o.SpinpadRequest;
import o.SpinpadSettings;

/**
 * S pinpad 비밀번호 변경
 */
public class SpinpadChangePwdActivity extends SpinpadJoinActivity {

	/**
	 * Byte table read by the static decode at the bottom. Entries 13, 17, 22 and 46 are also read
	 * directly in spinpadStep00 and spinpadStep10 as arguments to decode.
	 */
	private static final byte[] STRING_DATA = {55, -114, -8, 8, -24, 31, -5, 7, 4, -13, 5, -18, 39, 0, -9, -18, 23, 6, -6, 15,
			-66, 71, 3, -3, 3, -27, 31, -5, 7, 4, -13, 5, -18, 39, 0, -9, -18, 23, 6, -6, 15, -72, 3, -7, 72, -3, 10, 5,
			-60, 2, -12, 15, -7, -6, 13, -28, 41, -6, -9, 5, 15, 7, -8, 3, 21, 4, -1, -10, 4, 16, 2, -30, 31, -5, 7, 4,
			-13, 5, -30, 39, -6, 13, 5, -6, -55, 2};
	private static int stringSeed = 199;

	/**
	 * Filled by spinpadStep00 with the selected user's key files. Index 0 is read as the
	 * certificate path and index 1 as the key path, so spinpadStep40 depends on step 00 having run
	 * in this same instance.
	 */
	private String[] mKeyPairPaths = null;

	/**
	 * Points at the shared SpinpadSettings singleton, so every step reads and writes the same
	 * request parameters and step counter.
	 */
	private SpinpadSettings mSettingMng = null;
	private SHBSpinpadPushTimer mSpinpadPushTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spinpad_change_pwd);

		setTopTitle(R.string.Spinpad_화면명, R.string.Spinpad_비밀번호변경_Sub_화면명);

		// initData runs after setContentView, so the super class can already find its views.
		initData();
	}

	@Override
	protected void initData() {
		super.initData();

		// The singleton is created once per process and reused. Its activity field is re-pointed
		// to this screen every time, so server callbacks reach the screen that is currently open.
		if(SpinpadSettings.instance == null)
			SpinpadSettings.instance = new SpinpadSettings(this);
		SpinpadSettings.instance.activity = this;
		mSettingMng = SpinpadSettings.instance;

		// mSpinpadPushTimerListener is declared further down but is a field initializer, so it is
		// already set when construction ends, before onCreate calls this.
		mSpinpadPushTimer = new SHBSpinpadPushTimer(mSpinpadPushTimerListener);
	}

	@Override
	public void onBackPressed() {
		// Back is routed to processCancel, which just finishes, instead of the default back
		// handling.
		processCancel();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn확인:		// 확인
				// When validation fails, it has already shown its own alert, so the click stops
				// here.
				if (!checkValidation()) {
					break;
				}
				spinpadStep00();
				break;
			case R.id.btn취소:	// 취소
				processCancel();
				break;
			default:
				break;
		}
	}

	/**
	 * 입력값 Validation 체크
	 */
	private boolean checkValidation() {
		// A user who is not registered for S pinpad gets an alert whose OK button goes to the main
		// screen. No request is sent in that case.
		if(!SHBSpinpadCommon.isUserSpinpad(mApplication.getLoginInfo())){
			alert.showAlertMsg(getString(R.string.Spinpad_비밀번호변경_알림_1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goMain();
				}
			});
			return false;
		}
		return true;
	}

	/**
	 * 비밀번호 변경 1단계
	 * 거래 사용자 인증서, 사용자 키 정보 로드 및 S pinpad 푸쉬 타이머 시작
	 */
	private void spinpadStep00() {
		// 선택부인증서 정보 가져오기
		byte indexKey = STRING_DATA[46];
		// Integer.parseInt throws NumberFormatException if the stored value is not numeric, and
		// that exception is not caught here.
		int index = Integer.parseInt(m선택공인증서.getString(decode(57, indexKey, indexKey | 0x20).intern()));
		byte infoKey = STRING_DATA[13];
		String certInfo = m선택공인증서.getString(decode(46, infoKey, infoKey | 0x23).intern());
		// SpinpadRequest is also a lazily created singleton, re-pointed at this activity. The same
		// instance is later passed to updateSpinpadPushToken for code 20.
		if (SpinpadRequest.instance == null) {
			SpinpadRequest.instance = new SpinpadRequest(this);
		}
		SpinpadRequest.instance.activity = this;
		final SpinpadRequest spinpadCertMng = SpinpadRequest.instance;

		// Because step 40 indexes into the returned array, the call has to yield at least two
		// entries.
		mKeyPairPaths = SBCertManager.getInstance(this).getCertificateManager().getSeletedUserKey(index);

		showLoadingBar();
		// The timer is initialized before the request, but it is only started in the callback on
		// code 0. A push that arrives before then finds no running timer.
		mSpinpadPushTimer.initSpinpadPushTimer();

		SpinpadSettings settingMng = mSettingMng;
		String keyPath = mKeyPairPaths[1];
		JoinManager.SpinpadCallback getPasswordCallback = new JoinManager.SpinpadCallback() {
			private static final byte[] STRING_DATA = {35, 110, -51, 115, 30, -25, 11, -1, 2, 19, 1, 24, -33, 6, 15, 24, -17, 0,
					12, -9, 72, -65, 3, 23, -13, 2, 37, -25, 11, -1, 2, 19, 1, 24, -33, 6, 15, 24, -17, 0, 12, -9, 78,
					3, 13, -79, 2, 22, 4, 2, -10, 4};
			private static int stringSeed = 42;

			// Handles the auth result. The loading bar closes first, and shared errors handled by
			// checkCommonError end processing before the switch runs.
			@Override
			public void onResult(int code, String errorMessage) {
				closeLoadingBar();

				if(SHBSpinpadCommon.checkCommonError(SpinpadChangePwdActivity.this, code, errorMessage, alert))
					return;

				switch (code) {
					case 0:
						// The waiting message only appears if the timer actually starts. Otherwise
						// the screen stays idle without an alert.
						if (mSpinpadPushTimer.startSpinpadPushTimer()) {
							byte seed = STRING_DATA[17];
							log.debug(decode(seed, seed, seed).intern());
							showLoadingBar(getString(R.string.Spinpad_서비스_알림_1));
						}
						break;
					// Code 20 refreshes the push token rather than failing.
					case 20:
						SHBSpinpadCommon.updateSpinpadPushToken(SpinpadChangePwdActivity.this, alert, spinpadCertMng, null);
						break;
					// Code 30 sends the user to the login main screen, while code 31 only closes
					// this screen. Both alerts are shown with the trailing false.
					case 30:
						alert.showAlertMsg(R.string.Spinpad_서비스_알림_3
								, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
							}
						}, false);
						break;
					case 31:
						alert.showAlertMsg(R.string.Spinpad_서비스_알림_4
								, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}, false);
						break;
					default:
						alert.showAlertMsg(R.string.Spinpad_비밀번호변경_알림_2);
						break;
				}
			}

			// 암호화된 문자열 복원
			private static String decode(int size, int shift, int start) {
				byte[] data = STRING_DATA;
				// Builds the string one byte at a time. Reading starts at table index start*4+4,
				// the length is size*2+49, and the first byte is 109-shift*2. Each later byte is
				// the previous one minus the next table entry plus 4. For example, size 0 gives a
				// 49-byte result.
				int pos = start * 4 + 4;
				int out = 0;
				int length = size * 2 + 49;
				int value = 109 - shift * 2;
				byte[] result = new byte[length];
				int last = length - 1;
				if (data == null) {
					value = value + -pos + 4;
					pos++;
				}
				while (true) {
					result[out] = (byte) value;
					if (out == last) {
						// The deprecated String(byte[], int hibyte) constructor with hibyte 0 maps
						// each byte to the char with that low 8 bits, so no charset is involved.
						return new String(result, 0);
					}
					byte delta = data[pos];
					out++;
					value = value + -delta + 4;
					pos++;
				}
			}
		};
		SpinpadLog.debug(".");
		// SpinpadSettings is shared, so every field the request needs is written before
		// requestAuth. Step 40 later reads step and keyPath from the same object.
		settingMng.step = 1;
		settingMng.requestParams.requestType = "1";
		settingMng.requestParams.certInfo = certInfo;
		settingMng.requestParams.nonce = SpinpadManager.createNonce();
		settingMng.requestParams.version = "1.1";
		settingMng.requestParams.context = settingMng.activity;
		settingMng.requestParams.keyPath = keyPath;
		settingMng.certCallback = getPasswordCallback;
		// Both callbacks take the shared settings and report back through settingMng.certCallback,
		// which was assigned just above.
		CertSuccessCallback onSuccess = new CertSuccessCallback(settingMng);
		CertFailCallback onFail = new CertFailCallback(settingMng);
		ServerConnector.getInstance(settingMng.activity).requestAuth(settingMng.requestParams, onSuccess, onFail);
	}

	private void processCancel() {
		finish();
	}

	@Override
	public boolean onPush(final PushEvent ev) { // PUSH 수신 핸들러
		final Intent intent = new Intent();
		intent.putExtras(ev.getBundle());

		// Only pushes that GCMIntentService accepts as internal S pinpad pushes are handled here.
		// All others go to the super class.
		if(GCMIntentService.checkSpinpadPushForInternal(intent)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					spinpadStep10(ev.getBundle());
				}

			});

			// Step 10 is posted to the UI thread because it closes the loading bar and opens a
			// dialog. Returning false follows the handled-internally branch.
			return false;
		}
		else {
			return super.onPush(ev);
		}
	}

	/**
	 * 비밀번호 변경 2단계
	 */
	private void spinpadStep10(Bundle bundle) {
		// 1. S-pinPad 푸시 타이머 중지
		if (!mSpinpadPushTimer.stopSpinpadPushTimer()) {
			// If the timer can't be stopped, the push is dropped: the loading bar stays open and
			// no dialog is shown.
			log.debug(decode(STRING_DATA[13], STRING_DATA[17], STRING_DATA[13]).intern());
			return;
		}
		log.debug(decode(61, STRING_DATA[22], 25).intern());

		// 2. S pinpad 푸시 처리
		final Intent intent = new Intent();
		intent.putExtras(bundle);

		// The waiting indicator from step 00 is closed before the current-password dialog opens.
		closeLoadingBar();

		// This dialog takes a single entry. onStep1Finished does nothing, and any invalid-input
		// code other than 1 falls back to alert 3.
		SpinpadDialog.Listener listener = new SpinpadDialog.Listener() {

			@Override
			public void onStep1Finished(SpinpadDialog dialog) {
				// 입력 단계 1 종료
				// TO DO nothing
			}

			@Override
			public void onInvalidInput(SpinpadDialog dialog, int message) {
				String msg = getString(R.string.Spinpad_비밀번호입력_알림_3);
				switch(message) {
					case 1:
						msg = getString(R.string.Spinpad_비밀번호입력_알림_1);
						break;
					default:
						break;
				}

				alert.showAlertMsg(msg);
			}

			@Override
			public void onInputPw(SpinpadDialog dialog, String password) {
				spinpadStep20(dialog, password, intent);
			}

			@Override
			public void onCanceled(SpinpadDialog dialog) {
				dialog.dismiss();
			}
		};

		SpinpadLog.debug(".");
		// 다이얼로그 화면 오픈
		SpinpadDialog.newInstance(this, listener).setTitle(getString(R.string.Spinpad_비밀번호입력_화면명_재설정)).setSubtitle(getString(R.string.Spinpad_비밀번호입력_화면_현재)).setDetail(getString(R.string.Spinpad_비밀번호입력_화면_현재_상세)).show();
	}

	/**
	 * 비밀번호 변경 3단계
	 * @param dlg 다이얼로그
	 * @param pwStep1 확인용 입력값
	 * @param intent push Intent
	 */
	private void spinpadStep20(final SpinpadDialog dlg, final String pwStep1, final Intent intent) {
		// The loading bar stays up until checkPasswordCallback calls closeLoadingBar.
		showLoadingBar();

		SpinpadSettings settingMng = mSettingMng;
		JoinManager.SpinpadCallback checkPasswordCallback = getCheckPasswordCallback(dlg, intent);
		SpinpadLog.debug(".");
		try {
			PushInfo info = PushInfo.fromIntent(intent);
			SpinpadLog.debug(".");
			PasswordCheckCallback passwordCheckCallback = new PasswordCheckCallback(settingMng, checkPasswordCallback);
			// Verifies the current password against the key path that step 00 stored in
			// requestParams, using session data from the push.
			settingMng.passwordVerifier.verify(settingMng.requestParams.keyPath, pwStep1, info, passwordCheckCallback);
		} catch (Exception e) {
			if (SpinpadLog.debugEnabled) {
				e.printStackTrace();
			}
			// Any exception, including a push intent that PushInfo can't parse, is reported to the
			// same callback as code 99. Code 99 reaches the default branch unless checkCommonError
			// handles it.
			checkPasswordCallback.onResult(99, "Intent \uc624\ub958\uc785\ub2c8\ub2e4.");
		}
	}

	/**
	 * The dialog stays open for retries. It is dismissed only on success, or after the alert in
	 * the default case.
	 */
	private JoinManager.SpinpadCallback getCheckPasswordCallback(final SpinpadDialog dlg, final Intent intent) {
		return new JoinManager.SpinpadCallback() {

			@Override
			public void onResult(int code, String errorMessage) {
				closeLoadingBar();

				if(SHBSpinpadCommon.checkCommonError(SpinpadChangePwdActivity.this, code, errorMessage, alert))
					return;

				switch (code) {
					case 0:
						dlg.dismiss();
						// On success, the message string from the verifier is passed on as step
						// 30's pwStep1.
						spinpadStep30(intent, errorMessage);
						break;
					// Code 11 empties the typed input so the user can retry in the same dialog.
					// The alert text is formatted with the message from the verifier.
					case 11:
						dlg.inputPw = "";
						dlg.clearInput();
						alert.showAlertMsg(String.format(getString(R.string.Spinpad_비밀번호입력_알림_4, errorMessage)));
						break;
					// Codes 13 and 30 both log the user out after the alert and return to the
					// login main screen. Cancelling the logout leaves the user on this screen.
					case 13:
						alert.showAlertMsg(R.string.Spinpad_비밀번호입력_알림_5, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 로그아웃
								mLogInHelper.doLogout(new LogInHelper.ILogoutListener(){
									@Override
									public void onLogout() {
										mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
									}

									@Override
									public void onCancel() {
										// 로그아웃 취소 작업
									}
								});
							}
						}, false);
						break;
					case 30:
						alert.showAlertMsg(R.string.Spinpad_로그인_알림_2
								, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 로그아웃
								mLogInHelper.doLogout(new LogInHelper.ILogoutListener(){
									@Override
									public void onLogout() {
										mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
									}

									@Override
									public void onCancel() {
										// 로그아웃 취소 작업
									}
								});
							}
						}, false);
						break;
					// For any other code, the verifier's own message is shown, and the dialog
					// closes when the alert is confirmed.
					default:
						alert.showAlertMsg(errorMessage, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dlg.dismiss();
							}
						}, false);
						break;
				}
			}

		};
	}

	/**
	 * 비밀번호 변경 4단계
	 */
	private void spinpadStep30(final Intent intent, final String pwStep1) {
		// This dialog takes the new password and then a confirmation. onStep1Finished swaps the
		// subtitle and detail to the confirmation text between the two entries.
		SpinpadDialog.Listener listener = new SpinpadDialog.Listener() {

			@Override
			public void onStep1Finished(SpinpadDialog dialog) {
				// 입력 단계 1 종료
				dialog.setSubtitle(getString(R.string.Spinpad_비밀번호입력_화면_확인)).setDetail(getString(R.string.Spinpad_비밀번호입력_화면_확인_상세));
			}

			// Invalid-input codes 1 and 2 have their own alerts. Every other code uses alert 3.
			@Override
			public void onInvalidInput(SpinpadDialog dialog, int message) {
				String msg = getString(R.string.Spinpad_비밀번호입력_알림_3);
				switch(message) {
					case 1:
						msg = getString(R.string.Spinpad_비밀번호입력_알림_1);
						break;
					case 2:
						msg = getString(R.string.Spinpad_비밀번호입력_알림_2);
						break;
					default:
						break;
				}

				alert.showAlertMsg(msg);
			}

			@Override
			public void onInputPw(SpinpadDialog dialog, String password) {
				spinpadStep40(dialog, intent, pwStep1, password);
			}

			@Override
			public void onCanceled(SpinpadDialog dialog) {
				dialog.dismiss();
			}
		};

		SpinpadLog.debug(".");
		SpinpadDialog.newInstance(this, listener).setTitle("S pinpad \uc778\uc99d").setTitle(getString(R.string.Spinpad_비밀번호입력_화면명_재설정)).setSubtitle(getString(R.string.Spinpad_비밀번호입력_화면_신규)).setDetail(getString(R.string.Spinpad_비밀번호입력_화면_신규_상세)).show();
	}

	/**
	 * 비밀번호 변경 5단계
	 * @param pwStep1 1차 입력
	 * @param pwStep2 2차 입력
	 */
	private void spinpadStep40(final SpinpadDialog dlg, final Intent intent, final String pwStep1, final String pwStep2) {
		// Both paths are read here from mKeyPairPaths, not from requestParams, and are written
		// back into requestParams further down.
		showLoadingBar();

		SpinpadSettings settingMng = mSettingMng;
		String certPath = mKeyPairPaths[0];
		String keyPath = mKeyPairPaths[1];
		JoinManager.SpinpadCallback changePwCallback = new JoinManager.SpinpadCallback() {
			private static final byte[] STRING_DATA = {120, 43, -63, 91, 25, -2, 45, 40, 28, 17, 34, -45, 26, 26, 26, 26, 26, 26};
			private static int stringSeed = 53;

			@Override
			public void onResult(int code, String errorMessage) {
				closeLoadingBar();
				// The dialog is dismissed on every result, including failures, so a failed change
				// has to be restarted from step 00.
				dlg.dismiss();

				log.debug(new StringBuilder(decode(0, 0, 0).intern()).append(code).toString());
				if(SHBSpinpadCommon.checkCommonError(SpinpadChangePwdActivity.this, code, errorMessage, alert))
					return;

				switch (code) {
					case 0:
						alert.showAlertMsg(R.string.Spinpad_비밀번호변경_알림_5);
						break;
					case 30:
						alert.showAlertMsg(R.string.Spinpad_로그인_알림_2
								, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 로그아웃
								mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
									@Override
									public void onLogout() {
										mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
									}

									@Override
									public void onCancel() {
										// 로그아웃 취소 작업
									}
								});
							}
						}, false);
						break;
					default:
						alert.showAlertMsg(R.string.Spinpad_비밀번호변경_알림_2);
						break;
				}
			}

			// 암호화된 문자열 복원
			private static String decode(int size, int start, int shift) {
				// Reading starts at table index start*3+4, the length is 15-size*3, and the first
				// byte is shift*4+111. Each next byte adds the next table entry minus 26. The call
				// decode(0, 0, 0) therefore builds 15 bytes, reading entries from index 4 on.
				int pos = start * 3 + 4;
				int length = 15 - size * 3;
				int value = shift * 4 + 111;
				byte[] data = STRING_DATA;
				int out = 0;
				byte[] result = new byte[length];
				if (data == null) {
					int prev = pos;
					pos++;
					value = prev + value - 26;
				}
				while (true) {
					result[out++] = (byte) value;
					if (out == length) {
						return new String(result, 0);
					}
					byte delta = data[pos];
					pos++;
					value = value + delta - 26;
				}
			}
		};
		SpinpadLog.debug(".");

		// 3. 비밀번호 변경을 위한 요청 거래 전송
		try {
			PushInfo info = PushInfo.fromIntent(intent);
			SpinpadLog.debug(".");
			// The change request goes ahead only when the shared SpinpadSettings is at step 3. Any
			// other step throws here and ends as code 99 in the catch below.
			if (settingMng.step != 3) {
				throw new IllegalStateException("\ube44\ubc00\ubc88\ud638 \ubcc0\uacbd\uc744 \uc704\ud55c \uc815\uc0c1\uc801\uc778 \uc808\ucc28\ub97c \uac70\uce58\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
			}
			// An empty device key or device ID is reported as code 30, which logs the user out,
			// and no request is built.
			if (TextUtils.isEmpty(SpinpadManager.getDeviceKey(settingMng.activity)) || TextUtils.isEmpty(SpinpadManager.getDeviceId(settingMng.activity))) {
				changePwCallback.onResult(30,
						"\ub2e8\ub9d0\uae30 \uc815\ubcf4\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac04\ud3b8\ub85c\uadf8\uc778\uc744 \ub2e4\uc2dc \uac00\uc785\ud574\uc8fc\uc138\uc694.");
				return;
			}
			settingMng.requestParams.deviceId = SpinpadManager.getDeviceId(settingMng.activity);
			// Only the second entry, pwStep2, is encrypted. The key is derived from the push's
			// session data, so the request depends on that same push.
			settingMng.requestParams.encPassword = SpinpadCrypto.encrypt(pwStep2, SpinpadManager.makeKey(info.sessionData));
			settingMng.requestParams.sessionData = info.sessionData;
			// The device key is first encoded with the push's salt, and then encrypted again with
			// the session key when it is set on the request below.
			settingMng.requestParams.deviceKey = SpinpadCrypto.encode(SpinpadManager.getDeviceKey(settingMng.activity), info.salt);
			settingMng.requestParams.nonce = info.nonce;
			settingMng.requestParams.certPath = certPath;
			settingMng.requestParams.keyPath = keyPath;
			settingMng.changePwCallback = changePwCallback;
			ChangeSuccessCallback onSuccess = new ChangeSuccessCallback(settingMng);
			ChangeFailCallback onFail = new ChangeFailCallback(settingMng);
			ServerConnector connector = ServerConnector.getInstance(settingMng.activity);
			JoinRequestParams params = settingMng.requestParams;
			SpinpadLog.debug(".");
			SpinpadLog.debug(".");
			// When no server URL is set yet, setServer(3) selects one before the change path is
			// appended.
			if (TextUtils.isEmpty(connector.serverUrl)) {
				connector.setServer(3);
			}
			String baseUrl = String.valueOf(connector.serverUrl);
			String url = new StringBuilder(baseUrl).append("spad/spad/changePW/").toString();
			ServerRequest request = new ServerRequest(url, onSuccess, onFail);
			request.setDeviceId(params.deviceId);
			request.setEncPassword(params.encPassword);
			request.setSessionData(params.sessionData);
			request.setDeviceKey(SpinpadCrypto.encrypt(params.deviceKey, SpinpadManager.makeKey(params.sessionData)));
			request.setNonce(params.nonce);
			// With no network, the fail listener gets a network error directly and nothing is
			// sent.
			if (ServerConnector.isNetworkUnavailable(params.context)) {
				request.getFailListener().onError(ServerConnector.networkError());
				return;
			}
			connector.send(params.context, request, "\ube44\ubc00\ubc88\ud638\ubcc0\uacbd\uc694\uccad");
		} catch (Exception e) {
			if (SpinpadLog.debugEnabled) {
				e.printStackTrace();
			}
			// Failures thrown anywhere above, including the step check, are reported as code 99.
			// That closes the loading bar and dismisses the dialog through the callback.
			changePwCallback.onResult(99, "Intent \uc624\ub958\uc785\ub2c8\ub2e4.");
		}
	}

	/**
	 * Called by the push timer listener. Confirming the alert closes the screen.
	 */
	private void spinpadPushFail() {
		closeLoadingBar();
		alert.showAlertMsg(getString(R.string.Spinpad_push수신_타임아웃), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}

		});
	}

	private SHBSpinpadPushTimer.SHBSpinpadPushTimerListener mSpinpadPushTimerListener = new SHBSpinpadPushTimer.SHBSpinpadPushTimerListener() {
		@Override
		public void onSpinpadPushFail() {
			spinpadPushFail();
		}
	};

	// 암호화된 문자열 복원
	private static String decode(int start, int shift, int size) {
		// Reading starts at table index start+4, the length is 47-size, and the first byte is
		// 115-shift. Each next byte adds the next table entry minus 2. For example, size 25 gives
		// a 22-byte string.
		int pos = start + 4;
		byte[] data = STRING_DATA;
		int out = -1;
		int length = 47 - size;
		int value = 115 - shift;
		byte[] result = new byte[length];
		int last = length - 1;
		if (data == null) {
			value = value + pos++ - 2;
		}
		while (true) {
			out++;
			result[out] = (byte) value;
			if (out == last) {
				return new String(result, 0);
			}
			byte delta = data[pos];
			pos++;
			value = value + delta - 2;
		}
	}

}
