/*
 * Shows the first join screen. On confirm, checkValidation gates the move to
 * SpinpadJoinStep10Activity. The gates run in order: a non-empty certificate field, an existing
 * spinpad login, push registration status, a phone number match against login info, and then
 * UBIKEY certificate type. The first gate that fails shows its alert and stops. Cancel and back
 * both go through processCancel, which logs out when the base class read the force-logout flag and
 * otherwise just finishes.
 */
package com.selrilia.bank.sbank.common.spinpad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.push.SBGCMUtils;
import com.selrilia.sswf.common.component.spinpad.SHBSpinpadCommon;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

public class SpinpadJoinStep00Activity extends SpinpadJoinActivity {
	private static final short[] encodedShorts = { 45, -119, 41, -114, -420,
			-431, -420, -369, -459, -407, -436, -418, 8850, -8850, 5574,
			-6994 };
	private static int seedValue = 234;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.spinpad_join_step00);

		// The last two arguments are 0 and 5 here, and 1 and 5 in SpinpadJoinStep10Activity.
		setTopTitle(R.string.Spinpad_화면명, R.string.Spinpad_서비스가입_Sub_화면명_00,
				0, 5);

		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the current menu id is restored whenever this screen returns to
		// the front.
		mApplication
				.setCurrentMenuId(mMenuHelper.getMenuInfoLoader()
						.getMenuDataSet(
								MenuInfo.MAIN_MENU.간편로그인_서비스가입.mMenuId));
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn확인: {
			if (!checkValidation()) {
				return;
			}

			processJoin();
			break;
		}

		case R.id.btn취소: {
			processCancel();
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		processCancel();
	}

	private boolean checkValidation() {
		// decodeString(67, 2, 1) gives 9 chars read from entries 4 to 11. Joining is refused when
		// that certificate field holds any text.
		if (!StringUtil.isEmptyString(m선택공인증서.getString(decodeString(67, 2, 1)
				.intern()))) {
			alert.showAlertMsg(getString(R.string.Spinpad_가입불가_알림1));
			return false;
		}

		// The alert's listener sends the user to the main screen when it is dismissed.
		if (SHBSpinpadCommon.useSpinpadLogin(m선택공인증서)) {
			alert.showAlertMsg(getString(R.string.Spinpad_가입불가_알림2),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							goMain();
						}
					});
			return false;
		}

		// GCM 서비스 등록 체크
		final SBGCMUtils.GCM_REGISTED_STATUS status = SBGCMUtils
				.checkRegistrationId(getApplicationContext());
		// Any status other than SUCCESS blocks joining.
		if (status != SBGCMUtils.GCM_REGISTED_STATUS.SUCCESS) {
			alert.showAlertMsg(getString(R.string.Spinpad_서비스이용불가_알림));
			return false;
		}

		DataSet loginInfo = null;

		// 스마트뱅킹 가입 폰넘버와 비교
		loginInfo = mApplication.getLoginInfo();
		// Missing login info also fails this check. The login phone field has the decodeString(0,
		// 0, 1) pattern stripped before it is compared with the already cleaned mPhoneNo.
		if (loginInfo == null
				|| !mPhoneNo.equals(StringUtil.notNullString(loginInfo
						.getString(decodeString(55060, 1, 0).intern())
						.replaceAll(decodeString(0, 0, 1).intern(), "")))) {
			alert.showAlertMsg(getString(R.string.Spinpad_가입불가_알림3));
			return false;
		}

		// When no certificate is selected, the UBIKEY check is skipped and validation passes.
		final DataSet cert = getSelectedCertInfo();
		if (cert != null) {
			final SBCertManager.ESignCertType certType = SBCertManager
					.getCertType(cert);
			if (certType == SBCertManager.ESignCertType.UBIKEY) {
				alert.showAlertMsg(getString(R.string.Spinpad_가입불가_알림1_1));
				return false;
			}
		}

		return true;
	}

	private void processJoin() {
		moveToNext(SpinpadJoinStep10Activity.class, null);
	}

	private void processCancel() {
		// Back and cancel share this path. With mForceLogout set, the user is logged out instead
		// of only closing the screen.
		if (mForceLogout) {
			logout(true);
		} else {
			finish();
		}
	}

	// Decodes an obfuscated string from the short table
	private static String decodeString(final int value, final int limit,
			final int threshold) {
		// Returns limit * 4 + 1 chars, starting from 32 + value. Each next char subtracts
		// data[position] and 418. position starts at 12 - threshold * 8, so decodeString(55060, 1,
		// 0) reads entries 12 to 15, and a limit of 0 reads no entry at all.
		int decryptedChar = 32 + value;
		int position = 12 - threshold * 8;
		final short[] data = encodedShorts;
		final char[] buffer = new char[limit * 4 + 1];
		int index = 0;
		final int size = buffer.length - 1;
		if (data == null) {
			decryptedChar += -size + -418;
			++position;
		}
		while (true) {
			buffer[index] = (char) decryptedChar;
			if (index++ == size) {
				break;
			}
			decryptedChar += -data[position] + -418;
			++position;
		}
		return new String(buffer);
	}
}
