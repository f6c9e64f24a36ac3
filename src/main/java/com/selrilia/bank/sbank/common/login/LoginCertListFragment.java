/*
 * Shows the certificate list on the login screen and turns the user's pick into the next login
 * step. The host LoginActivity is captured in onAttach, and the fragment registers itself as its
 * own list listener, so the base CertListFragment reports picks to onListSelect. That method runs
 * a chain of checks, each of which can show an alert or open a join screen and return early. Only
 * a pick that passes every check is handed to the activity and the selection tab opened. The keys
 * and compared values come from decryptListText, built at run time from a static byte table.
 */
package com.selrilia.bank.sbank.common.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrilia.bank.sbank.common.cert.CertListFragment;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.ubikey.UbikeyCertManager;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.StringUtil;

import lifecycle.LifecycleLogger;

public class LoginCertListFragment extends CertListFragment implements CertListFragment.OnCertListFragmentListener {
	private LoginActivity mBaseActivity;

	/* Activity 에 편입 되었을 때 인증서 목록 listener 등록 **********/
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a LoginActivity; any other host throws
		// ClassCastException here.
		mBaseActivity = (LoginActivity) activity;
		setOnCertListFragmentListener(this);
	}

	@Override
	public View onCreateView(
			android.view.LayoutInflater inflater,
			android.view.ViewGroup container,
			android.os.Bundle savedInstanceState) {
		// Each of these lifecycle overrides only logs the callback and then delegates to the base
		// fragment.
		LifecycleLogger.log();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		LifecycleLogger.log();
		super.onActivityCreated(savedInstanceState);
	}

	// The support library of this build attaches through onAttach(Activity) only, so nothing calls this.
	public void onAttach(android.content.Context context) {
		LifecycleLogger.log();
	}

	@Override
	public void onDestroy() {
		LifecycleLogger.log();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		LifecycleLogger.log();
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		LifecycleLogger.log();
		super.onDetach();
	}

	@Override
	public void onPause() {
		LifecycleLogger.log();
		super.onPause();
	}

	@Override
	public void onResume() {
		LifecycleLogger.log();
		super.onResume();
	}

	@Override
	public void onStart() {
		LifecycleLogger.log();
		super.onStart();
	}

	@Override
	public void onStop() {
		LifecycleLogger.log();
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		LifecycleLogger.log();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setArguments(android.os.Bundle args) {
		LifecycleLogger.log();
		super.setArguments(args);
	}

	/* 초기화 */
	@Override
	public void initData() {
		super.initData();
		LifecycleLogger.log();
		// Runs after the base initialization, making the show-all button visible in the login
		// list.
		mBtnCertListAll.setVisibility(View.VISIBLE);

	}

	/**
	 * 선택된 인증서 확인. ubikey 인증서이고 서비스에 가입되지 않았으면 가입 화면으로 이동한다
	 */
	@Override
	public void onListSelect(DataSet selectItem) {

		// ubikey 인증서 등록하기 위해 선택

		UbikeyCertManager ubikeyMm = SBCertManager.getInstance(mBaseActivity)
				.getUbikeyMm();

		// A matching item whose ubikey service is not yet joined goes to the join screen instead
		// of login, and nothing is stored on the activity.
		if (decryptListText(43, -encodedBytes[12], -encodedBytes[10]).equals(
				selectItem.findString(decryptListText(67, seedOffset - 4,
						encodedBytes[13])))
				&& !ubikeyMm.isServiceJoin()) {

			SBCertManager.getInstance(mBaseActivity).getUbikeyMm()
					.goUbikeyJoin2();
			return;
		}

		selectItem.printAllData();

		// 이용등록 or 이용해지 모드에서 USIM 선택시 ALERT
		if (mLoginType == Login.LOGIN_TYPE.USIMCERT_JOIN) {
			// In join mode a non-empty value under this key blocks the pick, while in USIMCERT
			// mode the same value must be non-empty, so the two branches demand opposite states.
			if (!StringUtil.isEmptyString(selectItem
					.findString(decryptListText(51, seedOffset + 4,
							encodedBytes[15])))) {
				alert.showAlertMsg(R.string.USIM_팝업_이용등록시USIM선택시);
				return;
			}
		} else if (mLoginType == Login.LOGIN_TYPE.USIMCERT) {
			if (StringUtil.isEmptyString(selectItem
					.findString(decryptListText(51, seedOffset + 4,
							encodedBytes[15])))) {
				alert.showAlertMsg(R.string.USIM_팝업_이용해제시USIM선택시);
				return;
			}
		}

		// 만료된 인증서 선택 하는 경우
		if (!decryptListText(seedOffset - 4, -encodedBytes[12],
				encodedBytes[41]).equals(
				selectItem.findString(decryptListText(seedOffset | 0x31, seedOffset | 10,
						encodedBytes[13])))) {
			// Reached when the item's value differs from the expected one; the pick stops here
			// with the expired-certificate alert.
			alert.showAlertMsg(R.string.로그인_만료된인증서);
			return;
		}

		mBaseActivity.setSelectCertInfo(selectItem);

		// 로그인 유형 저장해놓기.
		selectItem.setData(
				decryptListText(encodedBytes[3] - 1, 34, seedOffset - 4),
				mLoginType.name());
		// The tab switch receives the item with the login type name now set under the decoded key.
		mBaseActivity.selectTabMenu(
				LoginActivity.LOGIN_TAB.인증서로그인_선택, selectItem, false);

	}

	@Override
	public void onListCancel() {
	}

	// encoded strings
	private static final byte[] encodedBytes = {

	39, -106, -121, 28, 2, -24, -10, 15, -7, 4, -6, -9, -21, 7, -9, 5, 7, 2, 15, -11, -6, -30, -24, 24,
			-23, 4, 3, -13, 9, -3, -6, -17, -6, 45, -45, 7, -22, -4, -5, 1, -7, 13, -10, -2
	};

	// seed offset
	private static int seedOffset = 4;

	// implementation of decrypting strings
	private static String decryptListText(int seed, int offset, int length) {
		int index = 0;
		// Reading of the table starts at index 38 - offset, and the output holds 14 - length
		// bytes, so a length argument of 10 yields 4 bytes.
		int key = 38 - offset;
		int i = 14 - length;
		byte[] encodedStringK = encodedBytes;
		int keyReplaceChar = seed + 48;
		// i of zero makes the first write below go out of bounds, and a negative i throws
		// NegativeArraySizeException here.
		byte[] replaceChars = new byte[i];

		int seedChar;

		if (encodedStringK == null) {
			seedChar = key + -keyReplaceChar - 4;
			key++;
		} else
			seedChar = keyReplaceChar;

		while (true) {
			int slot = index;
			int keyIndex = key;

			// The first byte is seed + 48, and each later byte is the previous one minus
			// encodedBytes[key] minus 4, e.g. 100 - 6 - 4 = 90. The cast keeps only the low 8
			// bits, so sums outside the byte range wrap.
			replaceChars[slot] = (byte) seedChar;
			if (index + 1 == i)
				break;

			seedChar = seedChar + -encodedStringK[keyIndex] - 4;
			key++;
			index++;
		}
		// Each byte becomes one char with a zero high byte (0 to 255), and intern returns the
		// pooled instance for equal strings.
		return new String(replaceChars, 0).intern();
	}
}
