/*
 * Base screen for forms that take a resident or birth number, a withdrawal account and an account
 * password. Subclasses assign the three input fields, then call isValidate. That method derives a
 * service code from the account, checks minimum lengths with an alert on the first failure, and
 * copies the encrypted inputs and the account into targetDataSet. After a data request completes
 * or fails, the secure inputs are cleared.
 */
package com.selrilia.bank.sbank.common.certcenter;

import android.os.Bundle;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class CommonCertUserInfoActivity extends CommonFragmentActivity {

	// 공통으로 사용될 변수들.
	public SBSecureEditText m주민번호;
	/**
	 * isValidate reads all three input fields, so subclasses assign them before calling it.
	 */
	public SBDelEditText m출금계좌번호E;
	public SBSecureEditText m비밀번호 = null; // 사용하지 않는 경우 null 처리.
	public DataSet targetDataSet = null; // Cert 데이터를 담는 데이터.
	/**
	 * Overwritten on each isValidate call, even one that later fails.
	 */
	public String m서비스코드 = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh DataSet per creation holds the values that isValidate collects.
		targetDataSet = new DataSet();
	}

	
	/**
	 * 기본 확인 로직.
	 */
	protected boolean isValidate(boolean is생년월일) {

		// 주민번호 & 계좌번호 유효성 확인 처리.
		String mNo = m주민번호.getDumyData();
		String mAcc = m출금계좌번호E.getText().toString();
		String mPass = m비밀번호.getDumyData();

		// With mask 251, 7 & decodeKey is 3, so each prefix is 6 - 3 = 3 chars; only an account
		// with one of the two prefixes and exactly 12 chars after trim gets the first code, and
		// every other account gets the second.
		if (mAcc.startsWith(decodeString(20, (7 & decodeKey), (7 & decodeKey) | 52584)) || mAcc.startsWith(decodeString((22 & decodeKey), (7 & decodeKey), (7 & decodeKey) | 52584))) {
			if (mAcc.trim().length() == 12)
				m서비스코드 = decodeString(4, 1, 52569);
			else
				m서비스코드 = decodeString((12 & decodeKey), (5 & decodeKey), (5 & decodeKey) | 52568);
		} else {
			m서비스코드 = decodeString((12 & decodeKey), (5 & decodeKey), (5 & decodeKey) | 52568);
		}

		// is생년월일 lowers the minimum from 13 chars to 6.
		if (is생년월일) {
			if (mNo.length() < 6) {
				alert.showCustomAlert("", getString(R.string.w생년월일검증));
				return false;
			}
		} else {
			if (mNo.length() < 13) {
				alert.showCustomAlert("", getString(R.string.w주민번호검증));
				return false;
			}
		}

		// Checks run in order and stop at the first failure, so targetDataSet is written only when
		// all of them pass.
		if (mAcc.length() < 11) {
			alert.showCustomAlert("", getString(R.string.w출금계좌검증));
			return false;
		}

		if (mPass.length() < 4) {
			alert.showCustomAlert("", getString(R.string.w계좌비밀번호검증));

			return false;
		}

		// 계속 처리를 위해 DataSet에 입력함.
		targetDataSet.setData(decodeString(0, 2, 1184), m주민번호.getEncData());
		targetDataSet.setData(decodeString((15 & decodeKey), ((15 & decodeKey)>>>2), 3928), m비밀번호.getEncData());
		targetDataSet.setData(decodeString((20 & decodeKey), 0, 0), mAcc);
		return true;
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);

		// 입송완료후 number clear 처리
		if (m비밀번호 != null) {
			m비밀번호.clearData();
		}
		if (m주민번호 != null) {
			m주민번호.clearData();
		}

	}
	
	@Override
	public void onFailDataService(RequestEvent event) {
		super.onFailDataService(event);

		// 요청 실패후 number clear 처리
		if (m비밀번호 != null) {
			m비밀번호.clearData();
		}
		if (m주민번호 != null) {
			m주민번호.clearData();
		}

	}
	
	private static final short[] encodedChars = new short[] { 32, 48, -95, -94, 493, 478, 493, 479, -7598, 162, 7598, -2590, 7062, -94, 622, 7062, 469, 484, 495, 477, 469, 484, 495, 483, -2842, 626, 7062 };
	private static String decodeString(int length, int start, int incr)
	{
		short[] chars = encodedChars;
		// The string has 6 - start chars, for example 5 for start 1: the first char is 52636 -
		// incr, and each next one adds the following table entry minus 486; the result is
		// interned.
		int index = 23 - length;
		int size = 6 - start;
		int key = 52636 - incr;
		int count = 0;
		char[] value = new char[size];
		int last = size - 1;
		if (chars == null)
			key = key + index - 486;
		while (true) {
			index++;
			value[count] = (char) key;
			if (count++ == last)
				return new String(value).intern();
			key = key + chars[index] - 486;
		}
	}
	
	private static int decodeKey = 251;

}
