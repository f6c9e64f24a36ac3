/*
 * Shows a loading screen that waits for the shared holder's policy, then reads a number from that
 * policy and starts the screen that number selects. onCreate calls initialize at once if
 * SHBMCertManagerUtil already has a policy. Otherwise a background task polls the holder once a
 * second, and if the policy is still missing it shows an alert and goes to the main screen.
 * initialize starts the chosen activity for a result, passing a mode and the policy as extras. Any
 * result from that activity leads to the main screen.
 */
package com.selrilia.bank.sbank.common.certcenter.moasign;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lordara.moasign.client.sdk.MoaSignClientSdk;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;

/**
 * 메인 모듈
 * 
 * <pre>
 * 컴포넌트 개요
 * - MCertMainActivity(MCertMainActivity.java) 
 *   - 메인 모듈
 *  
 * UI 관련 소스
 * 	- layout/common_transparent_activity.xml
 * </pre>
 * 
 */
public class MCertMainActivity extends CommonFragmentActivity {

	/**
	 * 모바일 인증서 로그인 모드
	 */
	public static final int MODE_LOGIN = 0;

	/**
	 * 모바일 인증서 발급 모드
	 */
	public static final int MODE_ISSUE = 1;

	/**
	 * 모바일 인증서 갱신 모드
	 */
	public static final int MODE_UPDATE = 2;

	/**
	 * 모바일 인증서 폐지 모드
	 */
	public static final int MODE_REVOKE = 3;

	/**
	 * 모바일 인증서 내보내기 모드
	 */
	public static final int MODE_EXPORT = 6;

	/**
	 * 모바일 인증서 가져오기 모드
	 */
	public static final int MODE_IMPORT = 7;

	/**
	 * 모바일 인증서 QR 가져오기 모드
	 */
	public static final int MODE_QR_IMPORT = 8;

	/**
	 * 모바일 인증서 관리 모드
	 */
	public static final int MODE_MANAGE = 10;

	/**
	 * 모바일 인증서 전자서명 모드
	 */
	public static final int MODE_SIGN = 12;

	private static final byte[] stringDataBytes = { 34, -43, 97, 107, -25, 20, 8, 10, 6, 11, 10, 5, 23, 15, -7, 18,
			16, -1, 4, 3, 24, 0, 3, 10, 12, 12, 15, -13 };

	private static int stringDataSeed = 112;

	/**
	 * Runs as a field initializer, so this activity becomes the singleton's context; every
	 * getInstance call replaces that context with its own argument.
	 */
	SHBMCertManagerUtil moasignManager = SHBMCertManagerUtil.getInstance(this);

	MoaSignPolicy mPolicyDictionary = null;

	MoaSignClientSdk mcs = null;

	private AsyncTask<Void, Void, Void> mInitTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_transparent_activity);
		mInitTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				showLoadingBar();
			}

			@Override
			protected Void doInBackground(Void... params) {

				try {
					// 정책 데이터가 로드될 때까지 1초 간격으로 최대 5회 대기
					int nTryCount = 0;
					// The loop stops when the policy appears, on cancellation, or after the fifth
					// sleep, so the wait lasts at most about five seconds. For example, if the
					// policy arrives 2.3 s in, the check after the third sleep (about 3 s) sees it
					// and the loop exits.
					while (moasignManager.getmPolicyDictionary() == null) {
						// cancel(true) from onDestroy interrupts this sleep. The
						// InterruptedException is caught outside the loop, so waiting ends and
						// null is returned.
						Thread.sleep(1000);
						nTryCount++;
						if (isCancelled() == true)
							break;
						else if (nTryCount >= 5)
							break;
					}
				} catch (InterruptedException e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				closeLoadingBar();
				// Checks the holder again on the UI thread instead of trusting the loop, because
				// the loop can also end by timeout or interruption without a policy.
				if (moasignManager.getmPolicyDictionary() == null) {
					// 정책 데이터가 없으면 알림 후 메인으로 이동한다.
					alert.showAlertMsg(decodeTaskString(0, 0, 0).intern(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							goMain();
						}
					}, false);

				} else {
					initialize();
				}
			}

			@Override
			protected void onCancelled() {
				closeLoadingBar();
			}

			private static final short[] taskStrings = new short[] { 108, 99, -11, 24, -7994, 3654, -1862, -11610,
					15334, -959, 1939, -13906, 14522, 1578, 5170, -3906, -14354, 14949, -470, -12673, 14949, 3451, 1490,
					-17482, 16482, 402, -4126, 9502, 382, -19030, 16278, -3562, 42, 4530, 1445, 4679, 574, -19184, 638,
					15044, 1822, -15082, 11190, -9986, 20374, -3486, -15082, 15110, 805, -3157, 4550, -14298, 14718,
					2170, 5894, -20374, 18022, 1761, 1823, 574, -19184, 608, 565, 568, 616, 584, 612, 604, 595, 671 };

			private static int taskSeed = 74;

			/** 암호화된 문자열을 복원한다. */
			private static String decodeTaskString(int arrayOffset, int strOffset, int seed) {
				// Builds a char string of length strOffset*4+67 whose first char is 45348-seed*3.
				// Each next char is the previous one minus taskStrings[xx] plus 602, with xx
				// starting at 4-arrayOffset*4 and rising by one.
				int xx = 4 - arrayOffset * 4;
				short[] dataArgs = taskStrings;
				int ii = 45348 - seed * 3;
				int len = strOffset * 4 + 67;
				int s = 0;
				char[] buf = new char[len];
				int c = len - 1;
				if (dataArgs == null) {
					xx++;
					ii = c + -ii + 602;
				}
				while (true) {
					buf[s] = (char) ii;
					if (s++ == c)
						break;
					short k = dataArgs[xx];
					xx++;
					ii = ii + -k + 602;
				}
				return new String(buf);
			}
		};

		// When the policy is already loaded, the wait and the loading bar are skipped and
		// initialize runs inside onCreate.
		if (moasignManager.getmPolicyDictionary() == null) {
			mInitTask.execute();
		} else {
			initialize();
		}

	}

	/**
	 * Requires a non-null policy in the holder. Integer.parseInt throws NumberFormatException if
	 * the policy value is null or not numeric, and nothing here catches it.
	 */
	private void initialize() {
		MoaSignPolicy r = moasignManager.getmPolicyDictionary();
		byte offset = stringDataBytes[21];
		String s = r.getString(decodeString(offset, offset | 0x13, stringDataBytes[21]).intern());
		int intNo = Integer.parseInt(s);
		Class<?> classz = null;
		// 정책의 모드 값에 따라 이동할 화면을 결정한다.
		int INIT_MODE = -1;
		// Only 0 and 12 pick a target. Any other value goes to the main screen.
		switch (intNo) {
		case 0:
			classz = MCertListActivity.class;
			INIT_MODE = MODE_LOGIN;
			break;
		case 12:
			classz = MCertMainActivity.class;
			INIT_MODE = MODE_SIGN;
			break;
		default:
			goMain();
			return;
		}
		// The sign path puts the literal 1 in the first extra and uses request code 1. The login
		// path puts INIT_MODE, which is 0, there and uses request code 0. Both paths store the
		// holder's policy under the second key.
		if (INIT_MODE == MODE_SIGN) {
			Intent i = new Intent(this, classz);
			i.putExtra(decodeString(-stringDataBytes[27], stringDataBytes[16], -stringDataBytes[17]).intern(), 1);
			i.putExtra(decodeString(stringDataBytes[19] - 1, stringDataBytes[21], -stringDataBytes[17]).intern(),
					moasignManager.getmPolicyDictionary());
			startActivityForResult(i, 1);
		} else {
			Intent i = new Intent(this, classz);
			i.putExtra(decodeString(-stringDataBytes[27], stringDataBytes[16], -stringDataBytes[17]).intern(),
					INIT_MODE);
			i.putExtra(decodeString(stringDataBytes[19] - 1, stringDataBytes[21], -stringDataBytes[17]).intern(),
					moasignManager.getmPolicyDictionary());
			startActivityForResult(i, 0);
		}
	}

	@Override
	protected void onDestroy() {
		// Only an unfinished task is cancelled. Interrupting it lets the worker leave its sleep,
		// and after cancellation neither initialize nor the alert runs.
		if (mInitTask != null && mInitTask.getStatus() != AsyncTask.Status.FINISHED) {
			mInitTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores the request code, result code and data, so every return from the started screen,
		// including a cancel, ends on the main screen.
		goMain();
	}

	/**
	 * 암호화된 문자열을 복원한다.
	 */
	private static String decodeString(int arrayOffset, int strOffset, int seed) {
		// Builds a byte string of length arrayOffset+4 whose first byte is seed*35+77. Each later
		// byte is the previous one minus the next stringDataBytes entry plus 9, starting from
		// index 23-strOffset. The bytes are turned into chars with high byte 0.
		int s = 22 - strOffset;
		int cc = 0;
		byte[] dataArgs = stringDataBytes;
		int len = arrayOffset + 4;
		int ii = seed * 35 + 77;
		byte[] buf = new byte[len];
		int c = len - 1;
		if (dataArgs == null)
			ii = ii + -s + 9;
		while (true) {
			buf[cc] = (byte) ii;
			s++;
			if (cc++ == c)
				break;
			ii = ii + -dataArgs[s] + 9;
		}
		return new String(buf, 0);
	}
}
