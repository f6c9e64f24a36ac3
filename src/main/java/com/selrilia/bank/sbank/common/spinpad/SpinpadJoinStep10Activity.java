/*
 * Runs the SMS verification step of joining. Opening the screen makes requestSMSMO ask the server,
 * through the shared JoinManager, for a code, which is then displayed. Confirm sends that code by
 * SMS to SBConst.getSMSMO_NO(). The broadcast receiver built in initData learns the send result,
 * and on success it waits 5 seconds before confirmSMSMO asks the server to check the message. A
 * confirm success moves to SpinpadJoinStep20Activity with a copy of the selected certificate. A
 * first confirm failure retries once after another 5 seconds.
 */
package com.selrilia.bank.sbank.common.spinpad;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import o.ConfirmErrorCallback;
import o.ConfirmRequest;
import o.ConfirmSuccessCallback;
import o.JoinErrorCallback;
import o.JoinManager;
import o.JoinRequestParams;
import o.JoinSuccessCallback;
import o.ServerConnector;
import o.ServerRequest;
import o.SpinpadLog;

public class SpinpadJoinStep10Activity extends SpinpadJoinActivity {
	private static final short[] encodedShorts = { 14, 13, 29, -116, -3265,
			-5897, -2039, -2027, -2021, -2045, -2047, -2024, -2027, -2022,
			-2063, -2031, -2016, -2044, -2027, -2034, -2039, -2027, -2084,
			-1988, -2031, -2080, -17752, -818, 12471, -12732, -5838, -2085,
			12523, -16765, -472, 203, -10898, -2005, 17753, -2047, -2025,
			-2036, -1955, -2107, -2042, -2032, -2033, -3389 };
	private static int seedValue = 20;

	// Table and seed used by the SMS result receiver
	private static final short[] receiverEncodedShorts = { 71, -103, 15, -120,
			-2596, -2584, -2641, -16954, -4225, 13409, -18266, 1574, 8922,
			-2564, -2616, -2512, -2673, -2539, -2596, -2584, -2641, -16954,
			-4225, 13409, -18701, -7770, 18701 };
	private static int receiverSeedValue = 45;

	// SMSMO 인증번호
	private SBTextView mSMSMO인증번호T;
	/**
	 * Stays null until the server returns result 0. checkValidation refuses to send while it is
	 * empty.
	 */
	private String mSMSMO인증번호 = null;

	/**
	 * Created in initData, registered in sendSMS before each send, and unregistered on its first
	 * broadcast.
	 */
	private BroadcastReceiver mReceiver = null;

	/**
	 * Set true after each successful send. It allows exactly one delayed retry when a confirm call
	 * fails.
	 */
	private boolean mIsFirstConfirmResponse = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.spinpad_join_step10);

		setTopTitle(R.string.Spinpad_화면명, R.string.Spinpad_서비스가입_Sub_화면명_10,
				1, 5);

		initData();
	}

	@Override
	protected void initData() {
		mSMSMO인증번호T = (SBTextView) findViewById(R.id.SMSMO인증번호T);

		// SMS 전송 결과 수신
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {

				// Unregistering first means each registration handles a single send result.
				// sendSMS registers the receiver again on every press.
				unregisterReceiver(mReceiver);

				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// 전송 성공
					log.debug(String.format(
							decodeReceiverString(0, 0, 1).intern(),
							SBConst.getSMSMO_NO()));

					// 최초 Confirm SMSMO 호출 플래그 설정
					mIsFirstConfirmResponse = true;

					// 5초지연후 confirmSMSMO 호출
					delayConfirm();
					break;

				default:
					// 전송 실패
					closeLoadingBar();
					// receiverSeedValue is 45, so seed is 1 and the label comes from
					// decodeReceiverString(1, 1, 0): 12 chars read from entries 4 to 14.
					final int seed = receiverSeedValue & 3;
					log.debug(decodeReceiverString(seed, seed, seed - 1)
							.intern() + getResultCode());

					alert.showAlertMsg(R.string.Spinpad_서비스가입_SMSMO인증_알림4);
					break;
				}
			}
		};

		super.initData();
		// Runs after the receiver exists, so a confirm press can never register a null receiver.
		requestSMSMO();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn인증번호재생성: {
			requestSMSMO();
			break;
		}

		case R.id.btn취소: {
			finish();
			break;
		}

		case R.id.btn확인: {
			if (!checkValidation()) {
				return;
			}

			sendSMS();

			break;
		}
		}
	}

	private boolean checkValidation() {

		if (StringUtil.isEmptyString(mSMSMO인증번호)) {
			alert.showAlertMsg(R.string.Spinpad_서비스가입_SMSMO인증_알림3);
			return false;
		}

		return true;
	}

	private void sendSMS() {
		// 전송
		final SmsManager sms = SmsManager.getDefault();
		// The PendingIntent and the IntentFilter use the same decoded action, so the system's send
		// result reaches mReceiver. decodeString(1, 13, 17431) returns 15 chars read from entries
		// 6 to 19.
		final PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(
				decodeString(1, encodedShorts[1], seedValue | 0x4403).intern()),
				0);

		// The receiver is registered before sending so that an early result is not lost.
		registerReceiver(mReceiver, new IntentFilter(decodeString(1,
				encodedShorts[1], seedValue | 0x4403).intern()));

		showLoadingBar();

		// With no delivery intent, only the sent status is reported back.
		sms.sendTextMessage(SBConst.getSMSMO_NO(), null, mSMSMO인증번호, pi, null);
	}

	private void requestSMSMO() {
		showLoadingBar();

		final JoinManager joinMng = mJoinMng;
		final String customerNo = m고객번호;
		final JoinManager.SpinpadCallback callback = new JoinManager.SpinpadCallback() {
			@Override
			public void onResult(final int resultCode,
					final String resultMessage) {
				closeLoadingBar();

				// 공통 오류 체크
				if (SHBSpinpadCommon.checkCommonError(
						SpinpadJoinStep10Activity.this, resultCode,
						resultMessage, alert)) {
					return;
				}

				switch (resultCode) {
				case 0:
					mSMSMO인증번호 = resultMessage;
					mSMSMO인증번호T.setText(mSMSMO인증번호);
					break;

				default:
					alert.showAlertMsg(resultMessage);
					break;
				}
			}
		};

		// 인증번호 요청
		SpinpadLog.debug(".");
		// The step number, request parameters and result callback are all stored on the shared
		// JoinManager. The HTTP request itself gets JoinSuccessCallback and JoinErrorCallback
		// built around joinMng.
		joinMng.step = 1;
		joinMng.params.context = joinMng.context;
		joinMng.params.customerNo = customerNo;
		joinMng.params.version = "1.1";
		joinMng.requestMoCallback = callback;
		final JoinSuccessCallback successCallback = new JoinSuccessCallback(
				joinMng);
		final JoinErrorCallback errorCallback = new JoinErrorCallback(joinMng);
		final ServerConnector connector = ServerConnector
				.getInstance(joinMng.context);
		final JoinRequestParams params = joinMng.params;
		SpinpadLog.debug(".");
		SpinpadLog.debug(".");
		// The base URL is set up only when it is still empty.
		if (TextUtils.isEmpty(connector.baseUrl)) {
			connector.initBaseUrl(3);
		}
		final String url = String.valueOf(connector.baseUrl)
				+ "spad/spad/reqMO/";
		final ServerRequest request = new ServerRequest(url, successCallback,
				errorCallback);
		request.setCustomerNo(params.customerNo);
		request.setVersion(params.version);
		// With no network, the error listener gets a network error at once and no request is sent.
		if (ServerConnector.isNetworkUnavailable(params.context)) {
			request.getErrorListener().onError(
					ServerConnector.createNetworkError());
			return;
		}
		connector.sendRequest(params.context, request,
				"MO\uc778\uc99d\uc2dc\uc791\uc694\uccad");
	}

	private void delayConfirm() {
		// Logs whether this is the first confirm. decodeString(15, 26, 17431) builds a 28-char
		// format string from entries 20 to 46.
		log.debug(String.format(decodeString(seedValue - 5, 26,
				seedValue | 0x4403).intern(), mIsFirstConfirmResponse ? decodeString(
				42, 0, 0).intern() : decodeString(-1, 1, 420).intern()));
		// The Handler is bound to the calling thread's Looper and runs confirmSMSMO once, after
		// 5000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				// 5초후 confirmSMSMO 호출
				confirmSMSMO();
			}

		}, 5000);

	}

	private void confirmSMSMO() {
		final JoinManager joinMng = mJoinMng;
		final String phoneNo = mPhoneNo;
		final String accountNo = m계좌번호;
		final String customerNo = m고객번호;
		final JoinManager.SpinpadCallback callback = new JoinManager.SpinpadCallback() {
			@Override
			public void onResult(final int resultCode,
					final String resultMessage) {
				closeLoadingBar();

				switch (resultCode) {
				case 0: {
					final DataSet param = new DataSet();
					// The certificate is taken from mApplication, cloned, and keyed with
					// KEY_SELECTED_CERT before being handed to the next step.
					final DataSet cert = mApplication
							.getSelectedCertInfo().clone();

					cert.setKey(SBCertPwdActivity.KEY_SELECTED_CERT);

					param.setData(cert);

					moveToNext(SpinpadJoinStep20Activity.class, param);
					break;
				}

				// These three result codes show an alert that ends the app.
				case 1999:
				case 2999:
				case 3000:
					alert.showAlertKillApp(resultMessage);
					break;

				default:
					// confirmSMSMO 오류 발생
					if (SpinpadJoinStep10Activity.this.mIsFirstConfirmResponse) {
						// 최초 confirmSMSMO 호출시 오류이면 5초후 재시도하기 위해 플래그 리셋
						SpinpadJoinStep10Activity.this.mIsFirstConfirmResponse = false;

						showLoadingBar();
						// 5초지연후 confirmSMSMO 호출
						delayConfirm();
					} else {
						// 이미 confirmSMSMO을 한번이상 호출한 상태임. 따라서 오류메시지 보임.
						SpinpadJoinStep10Activity.this.mIsFirstConfirmResponse = false;

						alert.showAlertMsg(resultMessage);
					}
					break;
				}
			}
		};

		// 인증번호 요청 단계를 거친 경우에만 확인 요청
		SpinpadLog.debug(".");
		// The confirm is refused with an IllegalStateException unless the shared manager's step is
		// 2, while requestSMSMO sets it to 1.
		if (joinMng.step != 2) {
			throw new IllegalStateException(
					"\uac00\uc785\ub2e8\uacc4\ub97c \uc815\uc0c1\uc801\uc73c\ub85c \uc218\ud589\ud558\uc2ed\uc2dc\uc624.");
		}
		joinMng.params.context = joinMng.context;
		joinMng.params.phoneNo = phoneNo;
		joinMng.params.accountNo = accountNo;
		joinMng.params.customerNo = customerNo;
		joinMng.confirmMoCallback = callback;
		final ConfirmSuccessCallback successCallback = new ConfirmSuccessCallback(
				joinMng);
		final ConfirmErrorCallback errorCallback = new ConfirmErrorCallback(
				joinMng);
		final ServerConnector connector = ServerConnector
				.getInstance(joinMng.context);
		final JoinRequestParams params = joinMng.params;
		SpinpadLog.debug(".");
		SpinpadLog.debug(".");
		if (TextUtils.isEmpty(connector.baseUrl)) {
			connector.initBaseUrl(3);
		}
		final String url = String.valueOf(connector.baseUrl)
				+ "spad/spad/confirmMO/";
		final ConfirmRequest request = new ConfirmRequest(url,
				successCallback, errorCallback);
		request.setPhoneNo(params.phoneNo);
		request.setAccountNo(params.accountNo);
		request.setCustomerNo(params.customerNo);
		if (ServerConnector.isNetworkUnavailable(params.context)) {
			request.getErrorListener().onError(
					ServerConnector.createNetworkError());
			return;
		}
		connector.sendRequest(params.context, request,
				"MO\uc778\uc99d\uc694\uccad");
	}

	// Decodes an obfuscated string from the short table
	private static String decodeString(final int value, final int limit,
			final int threshold) {
		// Returns limit + 2 chars, starting from 52376 - threshold * 3. Each next char adds
		// data[++position] + 2033, so the first table read is at value + 5.
		int position = value + 4;
		final short[] data = encodedShorts;
		final char[] buffer = new char[limit + 2];
		int index = 0;
		final int size = buffer.length;
		int decryptedChar = 52376 - threshold * 3;
		if (data == null) {
			decryptedChar += position + 2033;
		}
		while (true) {
			buffer[index++] = (char) decryptedChar;
			if (index == size) {
				break;
			}
			decryptedChar += data[++position] + 2033;
		}
		return new String(buffer);
	}

	// Decodes an obfuscated string from the receiver's short table
	private static String decodeReceiverString(final int value,
			final int limit, final int threshold) {
		// Returns 13 - limit chars, starting from value * 46 + 37. Each next char adds
		// data[position] + 2590, reading from threshold * 11 + 4 with no pre-increment.
		// decodeReceiverString(0, 0, 1) therefore reads entries 15 to 26, the last entry of the
		// table.
		int decryptedChar = value * 46 + 37;
		final int length = 13 - limit;
		int position = threshold * 11 + 4;
		int index = -1;
		final short[] data = receiverEncodedShorts;
		final char[] buffer = new char[length];
		final int size = length - 1;
		if (data == null) {
			decryptedChar = size + position + 2590;
			position++;
		}
		while (true) {
			index++;
			buffer[index] = (char) decryptedChar;
			if (index == size) {
				return new String(buffer);
			}
			decryptedChar += data[position] + 2590;
			position++;
		}
	}
}
