/*
 * Confirms an automatic-transfer registration, change or cancellation, then sends the matching
 * completion request once the secure card is entered. onCreate normalizes the intent data (amount
 * without commas, holiday-transfer name, account and date formatting), binds it to the layout and
 * starts the signing request. onScureCardOK picks one data-service call from the mode string and
 * further codes in the same data set. Replies and signing outcomes return through callbacks that
 * go to the result screen or back to a starting screen chosen by the mode. Every key and constant
 * string is rebuilt at runtime by decodeString from encodedStrings.
 */
package com.selrilia.bank.sbank.activity.transfer.auto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.secure.SecureCardActivity;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.common.util.Util;
import com.selrilia.bank.sbank.dataservice.transfer.AutoTransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertSignActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

public class AutoTransferConfirmActivity extends SecureCardActivity implements View.OnClickListener {

	/**
	 * Assigned in init from getIntentDataSet(); onCreate binds this field to the layout and clones
	 * it, and onScureCardOK passes it as the last argument of each completion call.
	 */
	private DataSet mIntentDataSet;
	/**
	 * Copy cloned from mIntentDataSet after binding in onCreate.
	 */
	private DataSet mRequestDataSet;

	private View 이체정보L;
	private AutoTransferDataService mDataService = null;

	/**
	 * Mode read from the intent in onCreate; the notes in onScureCardOK mark the first compared
	 * constant as change, the second as cancellation and any other value as registration.
	 */
	private String m자동이체구분_INTERNAL;

	// 휴일이체구분코드 데이타
	final String[] m휴일이체구분코드데이터 = { decodeString(0, 188, 55044),decodeString(0, 188, 55043) };
	/**
	 * Display names picked in onCreate by parsing a code from the intent as an index, so only "0"
	 * or "1" work; any other number throws ArrayIndexOutOfBoundsException and a non-numeric code
	 * throws NumberFormatException.
	 */
	final String[] m휴일이체구분이름데이터 = { decodeString(5, 164, 0),decodeString(5, decodeKey | 0x8, 0) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init runs before super.onCreate so the data service exists and the comma-free amount is
		// stored before the base setup and the steps below run.
		init();
		super.onCreate(savedInstanceState);

		m자동이체구분_INTERNAL = getIntentDataSet().findString(decodeString(decodeKey >>> 2, 204, 4004));

		// 휴일이체구분코드에 따른 휴일이체구분이름을 setting
		getIntentDataSet().setData(decodeString(7, 172, 0), m휴일이체구분이름데이터[Integer.parseInt(getIntentDataSet().findString(decodeString(5, 103, 0)))]);

		// Change mode: when the type code matches, a display field and an attribute on it are
		// preset, and onScureCardOK later reads both.
		if (decodeString(decodeKey & 5, decodeKey & 5, 6772).equals(m자동이체구분_INTERNAL)) {
			if (decodeString(decodeKey & 5, 206, 3864).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {
				getIntentDataSet().setData(decodeString(5, 47, 4015), decodeString(decodeKey & 14, (decodeKey & 14) - 2, 0xd704 | ((decodeKey & 14) - 2)));
				getIntentDataSet().findData(decodeString(5, 47, 4015)).setAttribute(decodeString(6, 129, 54992), 
						decodeString(decodeKey & 15, 180, 5204));
			}
		} else if (decodeString(decodeKey & 5, decodeKey + 3, 2380).equals(m자동이체구분_INTERNAL)) {
			// Cancellation mode hides the registration confirmation view.
			findViewById(R.id.자동이체등록확인L).setVisibility(View.GONE);
		}

		// 값에 구분자가 없으면 comma 붙이기
		if (getIntentDataSet().findString(decodeString(7, decodeKey + 2, 2456)) != null && 
				(getIntentDataSet().findString((decodeString(7, decodeKey + 2, 2456))).indexOf(decodeString(0, 204, 55047)) == -1)) {
			
			// Formatting happens only when the value lacks the separator, so text already
			// formatted is not formatted twice; a null value skips this step.
			getIntentDataSet().setData(decodeString(7, decodeKey + 2, 2456), 
					SHBStringUtil.accountFormat(getIntentDataSet().findString(decodeString(7, decodeKey + 2, 2456))));
			
		}

		// A value of exactly 8 characters goes through SHBStringUtil.dateForm with a separator;
		// any other length is copied unchanged into the display key, and a null value throws
		// NullPointerException because length() is called unchecked.
		if (getIntentDataSet().findString(decodeString(5, 80, 4032)).length() == 8) {
			getIntentDataSet().setData(decodeString(7, 187, 4032), 
					SHBStringUtil.dateForm(getIntentDataSet().findString(decodeString(5, 80, 4032)), decodeString(0, 204, 55046)));
		} else {
			getIntentDataSet().setData(decodeString(7, 187, 4032), getIntentDataSet().findString(decodeString(5, 80, 4032)));
		}

		// Same rule as the first date: 8 characters are formatted, any other length is copied as
		// is.
		if (getIntentDataSet().findString(decodeString(5, 177, 4032)).length() == 8) {
			getIntentDataSet().setData(decodeString(7, 41, 4032), 
					SHBStringUtil.dateForm(getIntentDataSet().findString(decodeString(5, 177, 4032)), decodeString(0, 204, 55046)));
		} else {
			getIntentDataSet().setData(decodeString(7, 41, 4032), getIntentDataSet().findString(decodeString(5, 177, 4032)));
		}

		// Binding runs after all display fields are filled, so the layout shows the normalized
		// values.
		setBindContent(mIntentDataSet);

		mRequestDataSet = mIntentDataSet.clone();

		// 전자서명시작.
		String pServiceCode = AutoTransferDataService.getAutoTranferCompletedServiceCode(mIntentDataSet);

		DataSet mDeviceDataSet = mIntentDataSet.clone();

		// The service code picks both the signing title and the signing data, and the data is
		// built from a fresh clone rather than from mIntentDataSet itself.
		requestCurrentTransactionData(pServiceCode, mDataService.getSignTitleForComplete(pServiceCode), 
				mDataService.getSignDataForComplete(pServiceCode, mDeviceDataSet));

	}

	@Override
	protected View getInfoCustomView() {
		// Inflated on each call; initLayout must run before setBindContent, or bind receives a
		// null target view.
		View v = View.inflate(this, R.layout.auto_transfer_confirm, null);
		initLayout(v);
		return v;
	}

	/**
	 * xml Layout에 정의된 View 객체를 변수에 할당
	 */
	private void initLayout(View mParentLayout) {
		이체정보L = mParentLayout.findViewById(R.id.이체정보L);
	}

	/**
	 * 초기화 작업 수행
	 */
	private void init() {
		// The data service is built with this activity; mIntentDataSet is set here and is not
		// reassigned later.
		mDataService = new AutoTransferDataService(this);
		mIntentDataSet = getIntentDataSet();

		// comma 삭제 
		if (mIntentDataSet.findString(decodeString(decodeKey & 15, 34, 4032)) != null) {
			// The amount is read from one key, and the comma-free version is written under a
			// different key, so the original text stays in the data set.
			String pAmount = mIntentDataSet.findString(decodeString(decodeKey & 15, 34, 4032));
			pAmount = Util.replaceComma(pAmount);
			mIntentDataSet.setData(decodeString(5, 135, 4032), pAmount);
		}
	}

	/**
	 * 바인딩 작업 수행
	 */
	private void setBindContent(DataSet pDataSet) {
		// Fills the transfer-information view from the data set.
		bind(pDataSet, 이체정보L);
	}

	/**
	 * 다음 액티비티 수행
	 */
	private void processNextActivity(DataSet pDataSet) {

		// The result screen gets the intent data set, which onScureCardOK filled before the
		// request; the reply data passed in is not forwarded.
		startActivity(new Intent(this, AutoTransferResultActivity.class), getIntentDataSet());

	}

	@Override
	public void onCompleteDataService(RequestEvent pRequestEvent) {
		DataSet pDataSet = pRequestEvent.getPaseData();
		// The six listed completion tags go to the result screen; every other tag falls through to
		// the base class handling.
		switch (pRequestEvent.getTag()) {
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_당행변경실행:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_타행변경실행_당일출금:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_당행해지실행:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_타행해지실행_당일출금:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_당행등록실행:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_타행등록실행:
			processNextActivity(pDataSet);
			break;

		default:
			super.onCompleteDataService(pRequestEvent);
			break;
		}
	}

	@Override
	public void onFailDataService(RequestEvent pRequestEvent) {
		switch (pRequestEvent.getTag()) {
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_당행변경실행:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_타행변경실행_당일출금:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_당행해지실행:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_타행해지실행_당일출금:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_당행등록실행:
		case AutoTransferDataService.TRANSFER_COMPLETE_자동이체_타행등록실행:
			// For these tags an alert appears only when the event asks for it; its button handler
			// does nothing, so the user stays on this screen.
			if (pRequestEvent.isSuperProcess()) {
				// The server message is inserted into a decoded format string.
				alert.showSystemAlert(String.format(decodeString(decodeKey & 5, 130, 55055), pRequestEvent.getMessage()), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, false);
			}
			break;

		default:
			super.onFailDataService(pRequestEvent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Change and cancellation modes return to the inquiry/change activity and registration returns
	 * to the input screen, each with a boolean extra; CLEAR_TOP plus SINGLE_TOP reuse the existing
	 * instance and drop the activities above it.
	 */
	private void goto입력초기화면() {
		if (decodeString(decodeKey & 5, decodeKey & 5, 6772).equals(m자동이체구분_INTERNAL)) {
			Intent pIntent = new Intent(this, AutoTransferInqAndChangeActivity.class);
			pIntent.putExtra(decodeString(22, 159, 55016), true);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(pIntent);
		} else if (decodeString(decodeKey & 5, decodeKey + 3, 2380).equals(m자동이체구분_INTERNAL)) {
			Intent pIntent = new Intent(this, AutoTransferInqAndChangeActivity.class);
			pIntent.putExtra(decodeString(22, 159, 55016), true);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(pIntent);
		} else {
			Intent pIntent = new Intent(this, AutoTransferInputActivity.class);
			pIntent.putExtra(decodeString(18, 98, 55014), true);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(pIntent);
		}
	}

	@Override
	public void onBackPressed() {
		// Registration mode restarts the input screen with its own extra; change and cancellation
		// instead finish with RESULT_CANCELED and the flag the inquiry screen receives elsewhere.
		if (!decodeString(decodeKey & 5, decodeKey & 5, 6772).equals(m자동이체구분_INTERNAL)&& 
			!decodeString(decodeKey & 5, decodeKey + 3, 2380).equals(m자동이체구분_INTERNAL)) {
			Intent pIntent = new Intent(this, AutoTransferInputActivity.class);
			pIntent.putExtra(decodeString(17, 31, 55012), true);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(pIntent);
		} else {
			Intent pIntent = new Intent();
			pIntent.putExtra(decodeString(22, 159, 55016), true);
			setResult(RESULT_CANCELED, pIntent);
			finish();
		}
	}

	@Override
	protected boolean onCancel() {
		// Cancel goes back to the input start screen, not to the full restart used after signing
		// errors.
		goto입력초기화면();
		return false;
	}

	private void goto완전초기화면() {
		// Change and cancellation go to the inquiry/change activity; registration restarts the
		// whole flow at the terms-agreement menu.
		if (decodeString(decodeKey & 5, decodeKey & 5, 6772).equals(m자동이체구분_INTERNAL)|| 
			decodeString(decodeKey & 5, decodeKey + 3, 2380).equals(m자동이체구분_INTERNAL)) {
			Intent pIntent = new Intent(this, AutoTransferInqAndChangeActivity.class);
			pIntent.putExtra(decodeString(22, 159, 55016), true);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(pIntent);
		} else {
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.자동이체등록약관동의, true);
		}
	}

	/**
	 * 전자서명 성공시 결과 화면으로, 에러나 취소시 초기 화면으로 이동
	 */
	@Override
	public void onCompleteESign(SBCertSignActivity.ESignCompleteType pESignCompleteType, DataSet pDataSet) {
		// SUCCESS opens the result screen, ERROR and CANCLE both restart the flow, and any other
		// type does nothing.
		if (pESignCompleteType == SBCertSignActivity.ESignCompleteType.SUCCESS) {
			// Logs every entry of the data set before it is handed to the result screen.
			getIntentDataSet().printAllData();
			startActivity(new Intent(this, AutoTransferResultActivity.class), getIntentDataSet());
		} else if (pESignCompleteType == SBCertSignActivity.ESignCompleteType.ERROR) {
			goto완전초기화면();
		} else if (pESignCompleteType == SBCertSignActivity.ESignCompleteType.CANCLE) {
			goto완전초기화면();
		}
	}

	@Override
	protected boolean onScureCardOK(DataSet pDataSet) {
	
		// Two values entered on the secure card are copied into the intent data under the same
		// keys, so the request calls below send them.
		getIntentDataSet().setData(decodeString(encodedStrings[2] - 1, encodedStrings[2], 55025), pDataSet.findString(decodeString(encodedStrings[2] - 1, encodedStrings[2], 55025)));
		getIntentDataSet().setData(decodeString(encodedStrings[2] - 1, decodeKey | 0x34, 55025), pDataSet.findString(decodeString(encodedStrings[2] - 1, decodeKey | 0x34, 55025)));

		// The attribute is set only when still empty, so a value preset in onCreate is kept;
		// matching codes set an empty attribute and any other code sets a decoded value.
		if (StringUtil.isEmptyString(getIntentDataSet().getAttribute(decodeString(decodeKey & 15, decodeKey - 5, 4032), 
				decodeString(6, 129, 54992)))) {
			
			if (decodeString(decodeKey & 14, (decodeKey & 14) - 2, 0xd704 | ((decodeKey & 14) - 2)).equals(getIntentDataSet().findString(decodeString(5, 47, 4015)))
					|| decodeString(decodeKey & 14, 121, 55044).equals(
							getIntentDataSet().findString(decodeString(5, 47, 4015)))) 
			{
				getIntentDataSet().findData(decodeString(decodeKey & 15, decodeKey - 5, 4032))
						.setAttribute(decodeString(6, 129, 54992), "");
				
			}
			else if(decodeString(decodeKey & 14, decodeKey & 14 | 0x79, 55044).equals(getIntentDataSet().findString(decodeString(5, 47, 4015)))
					|| decodeString(decodeKey & 5, 42, 55036).equals(getIntentDataSet().findString(decodeString(5, 47, 4015)))
					|| decodeString(decodeKey & 5, 188, 55042).equals(getIntentDataSet().findString(decodeString(5, 47, 4015)))
					|| decodeString(decodeKey & 5, decodeKey & 5 | 0xcc, 55042).equals(getIntentDataSet().findString(decodeString(5, 47, 4015)))
			) {
				getIntentDataSet().findData(decodeString(decodeKey & 15, decodeKey - 5, 4032)).setAttribute(decodeString(6, 129, 54992), "");
			}
			else {
				getIntentDataSet().findData(decodeString(decodeKey & 15, decodeKey - 5, 4032)).setAttribute(decodeString(6, 129, 54992), decodeString((decodeKey & 14), 137, 55043));
			}
		}

		// In change and registration modes the type code is checked against three values, and the
		// first and third lead to the same own-bank call; in every mode a value that matches no
		// branch sends no request, yet the method still returns true.
		if (decodeString((decodeKey & 5), (decodeKey & 5), 6772).equals(m자동이체구분_INTERNAL)) {// 변경일 때
			if (decodeString((decodeKey & 5), encodedStrings[2] + 1, 9275).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {

				mDataService.TRANSFER_COMPLETE_자동이체_당행변경실행(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
			} else if (decodeString((decodeKey & 5), ((decodeKey & 5) | 164), 1652).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {
				// Other-bank changes split on another field into the plain variant and the
				// same-day-withdrawal variant.
				if (decodeString((decodeKey & 5), ((decodeKey & 5) | 206), 55040).equals(getIntentDataSet().findString(decodeString((decodeKey & 15), 106, 4032)))) {
					mDataService.TRANSFER_COMPLETE_자동이체_타행변경실행(getIntentDataSet(), mLogInHelper.getLogInInfo(),	mIntentDataSet);
				} else if (decodeString((decodeKey & 5), (decodeKey & 5) | 106, 0xd694 | ((decodeKey & 5) | 106)).equals(getIntentDataSet().findString(decodeString((decodeKey & 15), 106, 4032)))) {
					mDataService.TRANSFER_COMPLETE_자동이체_타행변경실행_당일출금(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
				}
			} else if (decodeString((decodeKey & 5), 206, 3864).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {
				mDataService.TRANSFER_COMPLETE_자동이체_당행변경실행(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
			}
		} else if (decodeString((decodeKey & 5), decodeKey + 3, 2380).equals(m자동이체구분_INTERNAL)) {// 해지일 때
			// Cancellation has only two type branches, unlike change and registration.
			if (decodeString((decodeKey & 5), encodedStrings[2] + 1, 9275).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {
				mDataService.TRANSFER_COMPLETE_자동이체_당행해지실행(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
			} else if (decodeString((decodeKey & 5),
					(decodeKey & 5) | 164, 1652).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {
				// For other-bank cancellation the attribute is overwritten with the decoded value,
				// whatever the earlier step set.
				getIntentDataSet().findData(decodeString((decodeKey & 15), decodeKey - 5, 4032))
						.setAttribute(decodeString(6, 129, 54992), decodeString((decodeKey & 14), 137, 55043));
				if (decodeString((decodeKey & 5), (decodeKey & 5) | 206, 55040).equals(getIntentDataSet().findString(decodeString((decodeKey & 15), 106, 4032)))) {
					mDataService.TRANSFER_COMPLETE_자동이체_타행해지실행(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
				} else if (decodeString((decodeKey & 5), (decodeKey & 5) | 106, 0xd694 | ((decodeKey & 5) | 106)).equals(
						getIntentDataSet().findString(decodeString((decodeKey & 15), 106, 4032)))) {
					mDataService.TRANSFER_COMPLETE_자동이체_타행해지실행_당일출금(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
				}
			}
		} else { // 등록일 때
			if (decodeString((decodeKey & 5), encodedStrings[2] + 1, 9275).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {

				mDataService.TRANSFER_COMPLETE_자동이체_당행등록실행(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
			} else if (decodeString((decodeKey & 5), (decodeKey & 5) | 164, 1652).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {
				mDataService.TRANSFER_COMPLETE_자동이체_타행등록실행(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
			} else if (decodeString((decodeKey & 5), 206, 3864).equals(getIntentDataSet().findString(decodeString(encodedStrings[2] - 1, encodedStrings[0] + 1, 4032)))) {
				mDataService.TRANSFER_COMPLETE_자동이체_당행등록실행(getIntentDataSet(), mLogInHelper.getLogInInfo(), mIntentDataSet);
			}
		}
		// True is returned on every path, including when no request was sent.
		return true;
	}

	/**
	 * encodedStrings 의 값으로 문자열을 복원
	 * 첫번째 인자는 문자열 길이 - 1, 두번째 인자는 테이블 위치, 세번째 인자는 시작 값
	 */
	private static String decodeString(int lastIndex, int position, int seed) {
		// The first character's code is 55092 minus seed; each following character equals the
		// previous one minus the table entry minus 2205, and entries are read from 211 minus
		// position onward. With lastIndex 0 one character comes back and the table is not read.
		int value = 55092 - seed;
		int index = 210 - position;
		int length = lastIndex + 1;
		short[] table = encodedStrings;
		int count = 0;
		char[] chars = new char[length];
		int end = length - 1;
		// encodedStrings is a static final array given a value at its declaration, so this branch
		// is not reached.
		if (table == null) {
			value = end + -value - 2205;
		}
		while (true) {
			index++;
			chars[count] = (char) value;
			if (count == end) {
				// Interning makes repeated calls with the same arguments return the same instance.
				return new String(chars).intern();
			}
			count++;
			value = value + -table[index] - 2205;
		}
	}

	/**
	 * Mixed into decodeString arguments through masks and offsets, so changing it changes which
	 * strings those calls produce.
	 */
	private static int decodeKey = 0x0043;

	/**
	 * Successive differences read by decodeString; changing an entry changes every string whose
	 * read range covers it.
	 */
	private static final short[] encodedStrings = {
			58,
			-100,
			13,
			-72,
			-2202,
			-6069,
			-2209,
			2842,
			-7224,
			-3549,
			-2177,
			2639,
			931,
			-6325,
			-19320,
			-2183,
			-2210,
			-2211,
			-2190,
			-2218, 
			-2201,
			-2192,
			-2216,
			-2204,
			-3549,
			315,
			-3410,
			-2184,
			-2225,
			-5985,
			4931,
			-6937,
			1407,
			-5862,
			-3549,
			-1134,
			1820,
			-5965,
			-2225,
			1819,
			-2197, 
			-3549,
			5803,
			-6325,
			-8557,
			4931, 
			-3430, 
			1819,
			-2198, 
			-2212,
			-2197,
			-3549,
			-2202,
			-2215,
			-2206,
			-2216,
			-2192,
			-2192,
			-2212,
			-2208,
			-2191,
			-2208,
			-2232,
			-2176,
			-2218,
			-2205,
			-2202,
			-2198,
			-2201,
			-2218,
			-2222,
			-2185,
			-2199,
			-2225,
			19320,
			-9045,
			-3549,
			5647,
			-8182,
			-6544,
			4931,
			-2283,
			-2210,
			-2215,
			-2202,
			-2201,
			-2194,
			-2229,
			-2207,
			-2209,
			-2207,
			-2204,
			-2217,
			-2203,
			-2223,
			-2194,
			-2203,
			-2188,
			-2218,
			-2222,
			-2194,
			-2194,
			-2209,
			-2197,
			-2207, 
			-3549,
			-1134,
			1680, 
			1819,
			-2197,
			-3549, 
			5803,
			-6325, 
			-2196, 
			-2223,
			-2213,
			-2192,
			-2192,
			-2207,
			-2229,
			-2176,
			-2218,
			-2205,
			-2202,
			-2198,
			-2201,
			-2218,
			-2222,
			-2185,
			-2199,
			-2225,
			-3549,
			315,
			-3410,
			-2184,
			-2225,
			1819,
			-2341, 
			-2069,
			-2197, 
			-3549,
			959,
			5879,
			-1881,
			-9317,
			871,
			-8781,
			-2233,
			4931,
			-3549,
			-1253,
			4655,
			-3549,
			-777,
			-6034,
			-13031,
			-2183,
			-2210,
			-2211,
			-2190,
			-2218,
			-2201,
			-2192, 
			-2216,
			4320,
			-8661,
			-5862,
			-616,
			4571,
			-2205,
			-3549,
			-1134,
			1820, 
			-5965,
			-2225,
			-5985,
			4931,
			-3549,
			5647,
			-8182, 
			-2190,
			-2223,
			-2205,
			-2209,
			-2197,
			-2208,
			-2191,
			-2232,
			-2177,
			-2214,
			-2198,
			-2201,
			-2218,
			-2222,
			-2185,
			-2199,
			-2225,
			-11053,
			-2217,
			-2203,
			-2223,
			-2194,
			-2203,
			-2188,
			-2218,
			-2222,
			-2178,
			-2202,
			-2224,
			-2190,
			1894,
			-2213,
			-2205 };
}
