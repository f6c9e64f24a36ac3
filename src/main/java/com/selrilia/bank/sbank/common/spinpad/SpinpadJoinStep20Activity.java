/*
 * Runs the certificate-password step of the spinpad sign-up and then sends the sign-up request.
 * initView reads the first account number, the customer number and the selected certificate, and
 * stops early with an alert for USIM and UBIKEY certificates. Confirming the certificate password
 * opens the spinpad dialog (spinpadStep00). The entered PIN goes to spinpadStep01, which fills the
 * shared JoinManager params and posts an encrypted SpinpadRequest. The JoinManager callback shows
 * the outcome, and on success logs the customer out and returns to the login main menu.
 */
package com.selrilia.bank.sbank.common.spinpad;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.cert.CommonCertPwdActivity;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;
import java.util.UUID;

import o.FailureListener;
import o.JoinManager;
import o.JoinRequestParams;
import o.ServerConnector;
import o.SpinpadCrypto;
import o.SpinpadDialog;
import o.SpinpadKeyHolder;
import o.SpinpadLog;
import o.SpinpadManager;
import o.SpinpadRequest;
import o.SuccessListener;
import o.TimeUtil;

/**
 * 서비스 가입 화면 (STEP 공인인증서 암호입력)
 *
 */
public class SpinpadJoinStep20Activity extends CommonCertPwdActivity {
	/**
	 * Selected certificate taken from the launch params in initView; spinpadStep01 reads it again
	 * for the certificate serial.
	 */
	protected DataSet m선택공인증서;
	
	// 공인인증서 정보
	private int mCertIndex = -1;
	/**
	 * Assigned only when the certificate type is neither USIM nor UBIKEY, so it stays null after
	 * an early return from initView.
	 */
	private CertificateManager mCertManager = null;	// 공인인증 관리자 객체
	/**
	 * Key-pair paths of the selected certificate; spinpadStep01 reads entries 0 and 1, so at least
	 * two are expected.
	 */
	private String[] mKeyPairPath = null;			// 인증서 키쌍경로 
	
	/**
	 * Same object as the JoinManager.instance singleton shared across join steps; its step field
	 * must be 3 before a request is built.
	 */
	protected JoinManager mJoinMng = null;
	private AccountListUtil mAccUtil = null;
	
	// 계좌번호
	protected String m계좌번호 = "";
    /**
     * Stays empty when there is no login info.
     */
    protected String m고객번호 = "";

	/**
	 * Loads the layout as step 2 of 5, gathers account and customer data, prepares JoinManager,
	 * then checks the certificate type.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.spinpad_join_step20);
		setTopTitle(R.string.Spinpad_화면명, R.string.Spinpad_서비스가입_Sub_화면명_20, 2, 5);
		setCertPwdFragment();

		mAccUtil = new AccountListUtil(this, mLogInHelper);
		// Only the first account of the full list is used; m계좌번호 stays empty when the list is null
		// or empty.
		ArrayList<DataSet> accountList = mAccUtil.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌);
		if (accountList != null && accountList.size() > 0) { 
			m계좌번호 = accountList.get(0).getOriginalValue(decodeString(44123, 0, 3));
		}
		log.debug(decodeString(4, 23, 29) + m계좌번호);

		// 고객번호
		DataSet loginInfo = mApplication.getLoginInfo();
		if (loginInfo != null) 
		    m고객번호 = loginInfo.getString(decodeString(44151, 0, 0));

		// The singleton is created lazily, but its activity is reassigned every time so later
		// requests and callbacks target this screen.
		if (JoinManager.instance == null) {
			JoinManager.instance = new JoinManager(this);
		}
		JoinManager.instance.activity = this;
		mJoinMng = JoinManager.instance;
		m선택공인증서 = mParams.getData(SBCertPwdActivity.KEY_SELECTED_CERT);
		SBCertManager.ESignCertType type = SBCertManager.getCertType(m선택공인증서);
		// USIM and UBIKEY certificates cannot join: a non-cancelable alert sends the user to main,
		// and the return skips reading the certificate index and key paths.
		if (type == SBCertManager.ESignCertType.USIM) {
			alert.showAlertMsg(R.string.Spinpad_가입불가_알림1, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goMain();
				}
			}, false);
			return;
		} else if (type == SBCertManager.ESignCertType.UBIKEY) {
			alert.showAlertMsg(R.string.Spinpad_가입불가_알림1_1, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goMain();
				}
			}, false);
			return;
		} else {
			// 선택된 공인인증서 정보 읽기
			mCertIndex = Integer.parseInt(m선택공인증서.getString(decodeString(0, 1, 33)));
			mCertManager = SBCertManager.getInstance(this).getCertificateManager();
			mKeyPairPath = mCertManager.getSeletedUserKey(mCertIndex);
		}
	}

	/**
	 * Unlocks the password fragment and moves to spinpad entry; the encrypted certificate password
	 * is read later from the fragment's edit text.
	 */
	@Override
	public void onPwdComfirm(DataSet dsPwd) {
		mPwdFragment.unlock();
		spinpadStep00();
	}

	@Override
	public void onPwdCancel() {
		processCancel();
	}
	
	/**
	 * Back press and password cancel both return to the first join screen.
	 */
	@Override
	public void onBackPressed() {
		processCancel();
	}
	
	/**
	 * Listener flow: onStep1Finished switches the text to a confirmation prompt for the second
	 * entry, onInputPw dismisses and continues with the PIN, and cancel only dismisses, leaving
	 * this screen open.
	 */
	private void spinpadStep00() {
        SpinpadDialog.Listener listener = new SpinpadDialog.Listener() {

            @Override
            public void onStep1Finished(SpinpadDialog dlg) {
                dlg.setMessage(getString(R.string.Spinpad_비밀번호입력_화면_확인));
                dlg.setDetailMessage(getString(R.string.Spinpad_비밀번호입력_화면_확인_상세));
            }

            @Override
            public void onInvalidInput(SpinpadDialog dlg, int reason) {
                String message = getString(R.string.Spinpad_비밀번호입력_알림_3);
                // Reasons 1 and 2 have their own messages; any other reason keeps the generic
                // notice 3.
                switch (reason) {
                    case 1:
                        message = getString(R.string.Spinpad_비밀번호입력_알림_1);
                        break;
                    case 2:
                        message = getString(R.string.Spinpad_비밀번호입력_알림_2);
                        break;
                    default:
                        break;
                }
                alert.showAlertMsg(message);
            }

            @Override
            public void onInputPw(SpinpadDialog dlg, String password) {
                dlg.dismiss();
                spinpadStep01(password);
            }

            @Override
            public void onCanceled(SpinpadDialog dlg) {
                dlg.dismiss();
            }
        };

        SpinpadLog.trace(".");
        // The second setTitle replaces the literal title set just before it.
        SpinpadDialog.create(this, listener).setTitle("S pinpad 인증").setTitle(getString(R.string.Spinpad_비밀번호입력_화면명_설정)).setMessage(getString(R.string.Spinpad_비밀번호입력_화면_신규)).setDetailMessage(getString(R.string.Spinpad_비밀번호입력_화면_신규_상세)).show();
    }
	
	private void spinpadStep01(String password) {
		showLoadingBar();
		SBSecureEditText secured = mPwdFragment.getCertPwdEditText();                
        String regId = SBGCMUtils.getResigtrationId(getApplicationContext());
		// With decodeKey at 123, off is 123 & 14 = 10, len is 8 and the key argument is 8 | 36 =
		// 44.
		int off = decodeKey & 0xe;
		int len = off - 2;
        String certSerial = m선택공인증서.getString(decodeString(off, len, len | 0x24));
		String encryptedPassword = secured.getAesEncData();
		
		String keyPath0 = mKeyPairPath[0];
		String keyPath1 = mKeyPairPath[1];
		
		// Keeps the secure field's public key in SpinpadKeyHolder for use outside this method.
		SpinpadKeyHolder.store( secured.getPublicKey() );
		final JoinManager.SpinpadCallback callback = new JoinManager.SpinpadCallback() {
			@Override
			public void onResult(int resultCode, String resultInfo) {
				closeLoadingBar();
				// When the common handler recognises the result code it shows its own message, and
				// nothing more is done here.
				if (SHBSpinpadCommon.checkCommonError(SpinpadJoinStep20Activity.this, resultCode, resultInfo, alert)) {
					return;
				}
				
				switch (resultCode) {
				// Code 0 marks the progress title as step 5 of 5, then after the alert logs out;
				// only a completed logout goes to the login main, and a cancelled logout stays
				// here.
				case 0:
					setTopTitle(R.string.Spinpad_화면명, R.string.Spinpad_서비스가입_Sub_화면명_20, 5, 5);
					alert.showAlertMsg(R.string.Spinpad_서비스가입_완료, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,final int which) {
							//고객로그아웃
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
					alert.showAlertMsg(resultInfo);
					break;
				}
			}
		};

		SpinpadLog.trace(".");
		// 가입 단계가 맞지 않으면 요청하지 않는다
		if (mJoinMng.step != 3) {
			throw new IllegalStateException("가입단계를 정상적으로 수행하십시오.");
		}
		// A new UUID and timestamp are set on each call, so repeated submissions carry distinct
		// request ids.
		mJoinMng.params.timestamp = TimeUtil.now();
		mJoinMng.params.requestId = UUID.randomUUID().toString();
		mJoinMng.params.mode = "0";
		mJoinMng.params.registrationId = regId;
		mJoinMng.params.password = password;
		mJoinMng.params.accountNumber = m계좌번호;
		mJoinMng.params.certSerial = certSerial;
		mJoinMng.params.regKey = SpinpadManager.makeKey(regId);
		mJoinMng.params.customerNumber = m고객번호;
		mJoinMng.params.deviceId = SpinpadManager.getDeviceId();
		mJoinMng.params.activity = mJoinMng.activity;
		mJoinMng.params.keyPath0 = keyPath0;
		mJoinMng.params.keyPath1 = keyPath1;
		mJoinMng.params.encryptedCertPassword = encryptedPassword;
		mJoinMng.callback = callback;

		SuccessListener successListener = new SuccessListener(mJoinMng);
		FailureListener failureListener = new FailureListener(mJoinMng);
		ServerConnector connector = ServerConnector.getInstance(mJoinMng.activity);
		JoinRequestParams params = mJoinMng.params;
		SpinpadLog.trace(".");
		// 요청 값 암호화에 쓰이는 키
		String key = SpinpadManager.makeKey(params.registrationId);
		SpinpadLog.trace(".");
		// Falls back to server 3 only when no server URL has been chosen yet.
		if (TextUtils.isEmpty(connector.serverUrl)) {
			connector.selectServer(3);
		}
		String url = String.valueOf(connector.serverUrl) + "spad/spad/setSpad/";
		SpinpadRequest request = new SpinpadRequest(url, successListener, failureListener);
		// Only the request id and the PIN are encrypted; the other fields are set as they are.
		request.setRequestId(SpinpadCrypto.encrypt(params.requestId, key));
		request.setTimestamp(params.timestamp);
		request.setRegistrationId(params.registrationId);
		request.setPassword(SpinpadCrypto.encrypt(params.password, key));
		request.setAccountNumber(params.accountNumber);
		request.setCertSerial(params.certSerial);
		request.setRegKey(params.regKey);
		request.setCustomerNumber(params.customerNumber);
		request.setDeviceId(params.deviceId);
		// Without a network the failure listener gets a network error directly, and no request is
		// sent.
		if (ServerConnector.isNetworkUnavailable(params.activity)) {
			request.getFailureListener().onFailure(ServerConnector.networkError());
			return;
		}
		connector.send(params.activity, request, "서비스사용설정");
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP brings back the existing SpinpadJoinStep00Activity and drops
	 * screens above it, then this activity finishes.
	 */
	private void processCancel() {
		Intent intent = new Intent(this, SpinpadJoinStep00Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
	/**
	 * Table read by decodeString; each entry is subtracted, with 5337, from a running character
	 * value.
	 */
	private static final short[] encodedStrings = { 26, 113, -21, -60, -5323, -5350, -5328, -5329, -5348, -5307, -5376, -5329, -5326, -5340, -5350, -5342, -5327, -5338, -5356, 16080, -12449, -2261, -11913, -16079, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -5337, -12449, -2261, -11913, -5142, -9540, -11913 };
	private static int decodeKey = 123;
	
	// 인코딩된 테이블에서 문자열을 복원한다
	private static String decodeString(int off, int len, int key) {
		int p = 48 - key;
		int i = 0;
		int n = len + 4;
		int k = off + 105;
		short[] e = encodedStrings;
		char[] ss = new char[n];
		if (e == null) {
			k = k + -n - 5337;
			p++;
		}
		while (true) {
			ss[i++] = (char) k;
			if (i == n) {
				// The result is interned, so repeated calls return the same String instance.
				return new String(ss).intern();
			}
			k = k + -e[p] - 5337;
			p++;
		}
	}
}
