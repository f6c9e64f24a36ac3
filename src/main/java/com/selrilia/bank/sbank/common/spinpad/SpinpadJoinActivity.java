/*
 * Serves as the base screen of the join steps. onCreate gathers the selected certificate, the
 * force-logout flag, the device phone number, the first account number and the customer number
 * into protected fields. It then reuses or creates the shared JoinManager.instance and points it
 * at this activity. Subclasses call super.onCreate first and then read these fields and mJoinMng.
 */
package com.selrilia.bank.sbank.common.spinpad;

import android.content.Context;
import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.sswf.core.data.DataSet;

import java.util.ArrayList;

import o.DeviceIdLookup;
import o.JoinManager;

public class SpinpadJoinActivity extends CommonFragmentActivity {
	private static final short[] encodedShorts = { 52, -60, -39, 48, 5335, 5288, 5350, 5331, -16052, 5142, 9540, 11913, 16079, 5337,
			5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337,
			5337, 5337, 5346, 5340, 5322, 5339, 5312, 5372, 5329, 5345, 5343, 5336, -16080, 12449, 2261, 11913, 16079,
			5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337,
			5337, 5337, 5337, 12449, 2261, 11913, -13952, 7129, 8249, 4105, 3773, 11913, 16079, 5337, 5337, 5337, 5337,
			5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5337, 5142,
			9540, 11913 };
	private static int seedValue = 77;

	/**
	 * The key is computed once, when the class loads, by decodeString(54, 18, 29). That call
	 * returns 11 chars, reading entries 34 to 43 of encodedShorts.
	 */
	public static String KEY_FORCE_LOGOUT = decodeString(54, 18, 29);

	// 조회된 계좌번호
	protected String m계좌번호 = "";

	// 조회된 고객번호
	protected String m고객번호 = "";

	// 폰 번호
	protected String mPhoneNo = "";

	/**
	 * Read from the launch parameters. SpinpadJoinStep00Activity uses it to choose between logout
	 * and finish on cancel.
	 */
	protected boolean mForceLogout = false;

	protected DataSet m선택공인증서;

	protected JoinManager mJoinMng = null;

	private AccountListUtil mAccUtil = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m선택공인증서 = mApplication.getSelectedCertInfo();
		mForceLogout = mParams
				.getBoolean(KEY_FORCE_LOGOUT, false);

		// 사용자 전화번호 획득
		String phoneNo;
		try {
			// Loads a class by name, then calls its static method that takes a Context. The method
			// receives this activity, and its result is cast to String.
			phoneNo = (String) DeviceIdLookup.loadClass("o.\u02d1")
					.getMethod("\u02be", Context.class)
					.invoke(null, new Object[] { this });
		} catch (Throwable e) {
			// Any failure in the lookup or the call is caught here, and its cause is thrown on
			// unchecked through rethrow.
			throw rethrow(e.getCause());
		}
		mPhoneNo = phoneNo;
		if (mPhoneNo != null) {
			// The pattern and the replacement are both regex strings from decodeString. The
			// cleaned number is what SpinpadJoinStep00Activity compares against the login info.
			mPhoneNo = mPhoneNo.replaceAll(decodeString(46, 24, -1),
					decodeString(0, 28, -1));
		}
		// A null result becomes an empty string, so later calls such as mPhoneNo.equals never meet
		// null.
		if (mPhoneNo == null) {
			mPhoneNo = "";
		}

		// 사용자 계좌번호 획득
		mAccUtil = new AccountListUtil(this, mLogInHelper);
		final ArrayList<DataSet> accountList = mAccUtil
				.getAccountList(AccountListUtil.ACCOUNT_LIST_TYPE.전체계좌);
		// Only the first account of the full list is used. A null or empty list leaves m계좌번호 as an
		// empty string.
		if (accountList != null && accountList.size() > 0) {
			m계좌번호 = accountList.get(0).findOriginalValue(
					decodeString(44180, 25, seedValue & 0x1f3));
			accountList.get(0).printAllData();
		}

		DataSet loginInfo = null;

		// 사용자 고객번호 획득
		loginInfo = mApplication.getLoginInfo();
		if (loginInfo != null) {
			m고객번호 = loginInfo.getString(decodeString(44208, 25, 96));
			loginInfo.printAllData();
		}

		// Logs each of the three collected values after a label built by decodeString.
		log.debug(decodeString(61, 0, 68) + mPhoneNo);
		log.debug(decodeString(61, 2, 3) + m고객번호);
		log.debug(decodeString(61, 2, -encodedShorts[2]) + m계좌번호);

		// 공유 JoinManager를 생성하거나 현재 화면으로 갱신
		if (JoinManager.instance == null) {
			JoinManager.instance = new JoinManager(this);
		}
		JoinManager.instance.context = this;
		mJoinMng = JoinManager.instance;
	}

	/**
	 * Empty hook. Subclasses override it and call super.
	 */
	protected void initData() {

	}

	// Decodes an obfuscated string from the short table
	private static String decodeString(final int value, final int limit,
			final int threshold) {
		// Returns 29 - limit chars. The first char is value + 48, and each next one adds
		// data[++position] - 5337. Because position starts at threshold + 4 and is
		// pre-incremented, the first table read is at threshold + 5.
		int position = threshold + 4;
		final int length = 29 - limit;
		int decryptedChar = value + 48;
		final short[] data = encodedShorts;
		final char[] buffer = new char[length];
		final int size = buffer.length - 1;
		if (data == null) {
			decryptedChar += position + -5337;
		}
		for (int j = 0;; ++j) {
			buffer[j] = (char) decryptedChar;
			if (j == size) {
				break;
			}
			decryptedChar += data[++position] + -5337;
		}
		return new String(buffer).intern();
	}

	// Rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(
			final Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable leaves unchanged without a throws
		// clause. The RuntimeException return type lets callers write throw rethrow(...), but the
		// method never returns.
		throw (T) thrown;
	}
}
