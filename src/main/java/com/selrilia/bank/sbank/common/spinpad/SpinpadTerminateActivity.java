/*
 * Runs the Spinpad service-cancellation flow. Confirm passes a check that the logged-in user uses
 * Spinpad; spinpadStep00 then fills the shared SpinpadSettings request from the selected
 * certificate and sends it to the server. Result 0 starts a push timer, and a matching push
 * arriving in onPush leads on the UI thread to spinpadStep10's password dialog. The entered value
 * goes to spinpadStep20, which signs the push data and, on success, logs out to the login main
 * screen. The SpinpadSettings and SpinpadRequest singletons are shared, with their context rebound
 * to this activity before use.
 */
package com.selrilia.bank.sbank.common.spinpad;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.push.GCMIntentService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.push.PushEvent;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadPushTimer;
import com.selrilia.sswf.core.base.BaseFragmentActivity;

import o.FailureCallback;
import o.PushInfo;
import o.ServerConnector;
import o.SpinpadDevice;
import o.SpinpadDialog;
import o.SpinpadLog;
import o.SpinpadManager;
import o.SpinpadRequest;
import o.SpinpadSettings;
import o.SuccessCallback;
import o.TerminateCallback;

public class SpinpadTerminateActivity extends SpinpadJoinActivity {

	/**
	 * Source bytes that decode reads; some entries are also passed to decode as its base, length
	 * and offset arguments.
	 */
	private static final byte[] ENCODED = {57, 34, 83, -87, -5, 22, 0, 1, 20, -21, 48, 1, -2, 12, 22, 14, -1, 10, 28, 11, 6,
			-3, 11, 23, 9, -23, 38, 2, 14, 11, -6, 12, -23, 46, 1, 20, 12, 1, -48, 9};
	private static int decodeSeed = 107;

	/**
	 * Key-pair paths for the chosen certificate, filled in spinpadStep00; only index 1, the key
	 * path, is read.
	 */
	private String[] mKeyPairPaths = null;

	private SpinpadSettings mSettingMng = null;
	private SHBSpinpadPushTimer mSpinpadPushTimer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spinpad_terminate);
		setTopTitle(R.string.Spinpad_화면명, R.string.Spinpad_서비스해지_Sub_화면명);
		initData();
	}

	@Override
	protected void initData() {
		super.initData();

		// Reuses the process-wide settings singleton, creating it only on first use, and rebinds
		// its context so later calls use this activity.
		if (SpinpadSettings.instance == null) {
			SpinpadSettings.instance = new SpinpadSettings(this);
		}
		SpinpadSettings.instance.context = this;
		mSettingMng = SpinpadSettings.instance;
		
		// A push timeout reported by the timer ends in spinpadPushFail, which closes the loading
		// bar and finishes the activity.
		mSpinpadPushTimer = new SHBSpinpadPushTimer(new SHBSpinpadPushTimer.SHBSpinpadPushTimerListener() {
			@Override
			public void onSpinpadPushFail() {
				spinpadPushFail();
			}
		});
	}

	@Override
	public void onBackPressed() {
		processCancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn취소:
			processCancel();
			break;
		case R.id.btn확인:
			// Validation failure already showed an alert, so nothing else runs.
			if (!checkValidation())
				break;
			spinpadStep00();
			break;
		}
	}

	/**
	 * 서비스해지에 대한 조건을 체크 한다.
	 * 1. 스핀패드 가입 유무
	 * @return 검증성공유무
	 */
	private boolean checkValidation () {
		if (!SHBSpinpadCommon.isUserSpinpad(mApplication.getLoginInfo())) {
			String message = getString(R.string.Spinpad_서비스해지_알림_1);
			alert.showAlertMsg(message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
		            // A user without Spinpad is sent to the main screen once the alert is
		            // dismissed.
		            goMain();
				}
			});
			return false;
		}
		return true;
	}

	private void spinpadStep00() {
		// Reads the certificate index and info from the selected-certificate bundle under keys
		// built by decode; parseInt throws NumberFormatException if the stored index is not
		// numeric.
		byte indexKey = ENCODED[6];
		int certIndex = Integer.parseInt(m선택공인증서.getString(decode(indexKey, indexKey | 0x11, ENCODED[17]).intern()));
		byte infoKey = ENCODED[17];
		String certInfo = m선택공인증서.getString(decode(infoKey, infoKey, ENCODED[16]).intern());

		// SpinpadRequest Context 초기화
		if (SpinpadRequest.instance == null) {
			SpinpadRequest.instance = new SpinpadRequest(this);
		}
		SpinpadRequest.instance.context = this;
		SpinpadRequest spinpadCertMng = SpinpadRequest.instance;

		// 푸쉬 통신에 대한 타이머 셋팅 및 reset 수행
		mSpinpadPushTimer.initSpinpadPushTimer();

		// 스핀패드 전자서명키 PATH 획득
		mKeyPairPaths = SBCertManager.getInstance(this).getCertificateManager().getSeletedUserKey(certIndex);

		showLoadingBar();
		// Assumes the returned array has at least two entries.
		String keyPath = mKeyPairPaths[1];
		SpinpadManager.SpinpadCallback callback = new SpinpadManager.SpinpadCallback() {
				
				@Override
				public void onResult(int resultCode, String message) {
					closeLoadingBar();
					// Errors that checkCommonError handles stop here, so the switch sees only the
					// remaining codes.
					if (SHBSpinpadCommon.checkCommonError(SpinpadTerminateActivity.this, resultCode, message, alert)) {
						return;
					}
					
					switch (resultCode) {
					case 0:
						// Result 0 means the server accepted the request and a push is now
						// awaited; if the timer cannot start, no waiting indicator is shown.
						if (!mSpinpadPushTimer.startSpinpadPushTimer()) {
			        		return;
			        	}
						showLoadingBar(getString(R.string.Spinpad_서비스_알림_1));
						return;
					case 20:
						// Result 20 refreshes the push token through the shared request singleton.
						SHBSpinpadCommon.updateSpinpadPushToken(
							SpinpadTerminateActivity.this, alert, spinpadCertMng, null
						);
						return;
					case 30:
						alert.showAlertMsg(R.string.Spinpad_서비스_알림_3, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
							}
						}, false);
						break;
					case 31:
						alert.showAlertMsg(R.string.Spinpad_서비스_알림_4, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}, false);
						break;
						
					default:
						alert.showAlertMsg(R.string.Spinpad_서비스해지_알림_2);
						break;
					}
				}
			};

		SpinpadLog.trace(".");
		// Marks the shared settings as being at step 1 and fills the request with service type
		// "2", version "1.1", this device's id and the key path.
		mSettingMng.step = 1;
		mSettingMng.request.serviceType = "2";
		mSettingMng.request.certInfo = certInfo;
		mSettingMng.request.deviceId = SpinpadDevice.getDeviceId();
		mSettingMng.request.version = "1.1";
		mSettingMng.request.context = mSettingMng.context;
		mSettingMng.request.keyPath = keyPath;
		mSettingMng.callback = callback;
		// The success and failure callbacks get only the settings object, which carries the
		// callback set above, so the server response reaches it through mSettingMng.
		SuccessCallback successCallback = new SuccessCallback(mSettingMng);
		FailureCallback failureCallback = new FailureCallback(mSettingMng);
		ServerConnector.getInstance(mSettingMng.context).send(mSettingMng.request, successCallback, failureCallback);
	}

	private void processCancel() {
		finish();
	}

	@Override
	public boolean onPush(PushEvent ev) {

		// Copies the push bundle into an Intent only to test it; only internal Spinpad pushes are
		// handled here, and every other push goes to the parent.
		Intent intent = new Intent();
		intent.putExtras(ev.getBundle());

		if(GCMIntentService.checkSpinpadPushForInternal(intent)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					spinpadStep10(ev.getBundle());
				}
			});
			// Returns false once a Spinpad push is queued for the UI thread, instead of passing it
			// to the parent.
			return false;
		} else {
			return super.onPush(ev);
		}
	}

	private void spinpadStep10 (Bundle data) {
		// 스핀패드 푸쉬 타이머 종료 성공후 다음 STEP 수행
		if(!mSpinpadPushTimer.stopSpinpadPushTimer())return;
		
		log.debug(decode(ENCODED[20] + 1, ENCODED[6], ENCODED[15]).intern());

		// A copy of the push data travels with the dialog listener into spinpadStep20.
		final Intent intent = new Intent();
		intent.putExtras(data);

		closeLoadingBar();

		SpinpadDialog.Listener listener = new SpinpadDialog.Listener() {
			@Override
			public void onStep1Finished(SpinpadDialog dlg) {
			}

			@Override
			public void onCanceled(SpinpadDialog dlg) {
				dlg.dismiss();
			}

			@Override
			public void onInputPw(SpinpadDialog dlg, String rsa) {
				spinpadStep20(dlg, rsa, intent);
			}

			/**
			 * 비밀번호 입력이 올바르지 않은 경우의 처리입니다.
			 */
			@Override
			public void onInvalidInput (SpinpadDialog dlg, int errorCode) {
				String message = getString(R.string.Spinpad_비밀번호입력_알림_3);
				// Error code 1 gets its own message; every other code keeps the default set just
				// above.
				switch (errorCode) {
				case 1:
					message = getString(R.string.Spinpad_비밀번호입력_알림_1);
					break;
				}
				alert.showAlertMsg(message);
			}
		};
		SpinpadLog.trace(".");
		SpinpadDialog.create((BaseFragmentActivity)this, listener)
		.setTitle(getString(R.string.Spinpad_비밀번호입력_화면명_해지))
		.setSubtitle(getString(R.string.Spinpad_비밀번호입력_화면_현재))
		.setDetail(getString(R.string.Spinpad_비밀번호입력_화면_현재_상세))
		.show();
	}

	private void spinpadStep20(final SpinpadDialog dlg, String keypadSeq, Intent intent) {
		showLoadingBar();
		SpinpadManager.SpinpadCallback callback = new SpinpadManager.SpinpadCallback() {
				@Override
				public void onResult(int resultCode, String message) {
					closeLoadingBar();
					if (SHBSpinpadCommon.checkCommonError(
						SpinpadTerminateActivity.this, resultCode, message, alert)) {
						return;
					}

					switch (resultCode) {
					case 0:
						// Success dismisses the dialog, and on OK the user is logged out and taken
						// to the login main screen.
						dlg.dismiss();
						alert.showAlertMsg(R.string.Spinpad_서비스해지_알림_5,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
					            mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
					                @Override
					                public void onLogout() {
					                	mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
					                }
					                @Override
					                public void onCancel() {
					                }
					            });
							}
						}, false);

						break;
					case 11:
						// Result 11 empties the dialog's input so the user can enter it again,
						// then shows a message built with the server text.
						dlg.inputValue = "";
						dlg.clear();
						alert.showAlertMsg(String.format(getString(R.string.Spinpad_비밀번호입력_알림_4, message)));
						break;
					case 13:
						// Results 13 and 30 both end in logout and a return to the login main
						// screen.
						alert.showAlertMsg(R.string.Spinpad_비밀번호입력_알림_5,
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
									@Override
									public void onLogout() {
										mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
									}
									@Override
									public void onCancel() {
									}
								});
							}
						}, false);
						break;
						case 30:
							alert.showAlertMsg(R.string.Spinpad_로그인_알림_2,
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mLogInHelper.doLogout(new LogInHelper.ILogoutListener() {
										@Override
										public void onLogout() {
											mMenuHelper.goHome(MenuInfo.MAIN_MENU.로그인메인);
										}
										@Override
										public void onCancel() {
										}
									});
								}
							}, false);
							break;
					default:
						// Any other code shows the server message and dismisses the password
						// dialog on OK.
						alert.showAlertMsg(message, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dlg.dismiss();
							}
						}, false);
					}
				}
			};

		SpinpadLog.trace(".");
		try {
			// Signing proceeds only when the shared settings step is 2; any other value throws,
			// and the catch below handles it.
			PushInfo info = PushInfo.fromIntent(intent);
			SpinpadLog.trace(".");
			// 가입 요청(step00) 이후 단계에서만 해지를 진행한다.
			if (mSettingMng.step != 2) {
				throw new IllegalStateException("\uc11c\ube44\uc2a4 \ud574\uc9c0\ub97c \uc704\ud55c \uc815\uc0c1\uc801\uc778 \uc808\ucc28\ub97c \uc218\ud589\ud574\uc8fc\uc2ed\uc2dc\uc624.");
			}
			// The push id from the incoming data is stored on the request, and TerminateCallback
			// wraps the settings and the result callback for the signing call.
			mSettingMng.request.pushId = info.pushId;
			TerminateCallback terminateCallback = new TerminateCallback(mSettingMng, callback);
			mSettingMng.pkiClient.sign(mSettingMng.request.keyPath, keypadSeq, info, terminateCallback);
		} catch (Exception e) {
			if (SpinpadLog.debug) {
				e.printStackTrace();
			}
			// Any failure while reading the push or signing is reported through the same callback
			// as result code 99.
			callback.onResult(99, "Intent \uc624\ub958\uc785\ub2c8\ub2e4.");
		}
	}

	private void spinpadPushFail() {
		// Called by the push timer listener when no push arrives in time; the activity finishes
		// after the alert.
		closeLoadingBar();
		alert.showAlertMsg(getString(R.string.Spinpad_push수신_타임아웃), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
	}

	// 인코딩된 문자열 데이터를 복원한다.
	private static String decode(int base, int length, int offset) {
		// Output length is 22 minus length; for example, length 16 gives 6 bytes with last at 5.
		// The first byte is base plus 105, and each later byte adds data[index] minus 9 to the
		// previous value, with index starting at offset plus 5.
		int index = offset + 4;
		byte[] data = ENCODED;
		int value = base + 105;
		int pos = 0;
		int size;
		byte[] out = new byte[size = 22 - length];
		int last = size - 1;
		if (data == null) {
			value = value + last - 9;
		}
		while (true) {
			index++;
			out[pos] = (byte) value;
			if (pos == last) {
				// The two-argument byte constructor uses 0 as the high byte, so each output byte
				// becomes one char in the range 0 to 255.
				return new String(out, 0);
			}
			pos++;
			value = value + data[index] - 9;
		}
	}
}
