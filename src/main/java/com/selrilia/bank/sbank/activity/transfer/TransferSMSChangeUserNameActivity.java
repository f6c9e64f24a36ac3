/*
 * Lets the user edit the sender name shown in a transfer SMS and hands it back to the calling
 * screen. initData prefills the field from an intent extra and puts the cursor at its end. Confirm
 * validates the text and, if it passes, returns it in an extra with RESULT_OK; cancel finishes
 * without setting a result.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 이체 SMS 의뢰인 설정.
 */
public class TransferSMSChangeUserNameActivity extends CommonFragmentActivity
		implements View.OnClickListener {

	static final String USER_NAME = "USER_NAME";

	private static final short[] encodedStrings = {
		20, 125, -27, 57, -2877, 4659, 15379, -15236, -833, 4134, 15435, 896, -13626,
		-5593, 7903, 14795, -13616, -3061, 19302, -20661, 2576, 9775, -7990, 903, 20661, 873, 861, 888, 888, 858,
		862, 887, 867, 880, 877, 880, 874, 854, 889, 867, 890, 863, 882, 864, 869, 881, -13744, -2877, 4659
	};
	/**
	 * Used only in initData, masked to form the length argument of decodeString.
	 */
	private static int seed = 249;

	/** 의뢰인 성명 입력. */
	private SBEditText m의뢰인성명E = null;
	private String m의뢰인 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_sms_change_user_name_activity);
		initData();

		// The title is set after initData has prepared the field.
		setTopTitle(getString(R.string.계좌이체입금), getString(R.string.SMS전송));
	}

	/**
	 * 초기 데이터 설정.
	 */
	private void initData() {
		m의뢰인 = getIntent().getStringExtra(decodeString(39, seed & 0x14, 50917).intern());

		m의뢰인성명E = (SBEditText) findViewById(R.id.SMS의뢰인성명E);
		m의뢰인성명E.setText(m의뢰인);

		// Puts the cursor after the prefilled text.
		m의뢰인성명E.setSelection(m의뢰인성명E.length());
	}

	/**
	 * 클릭 이벤트 처리.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.확인B:
			doAction();
			break;
		case R.id.취소B:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 액션 처리.
	 */
	private void doAction() {
		// On failure, isNameValidate has already shown the error, so the screen just stays open.
		if (isNameValidate()) {
			Intent intent = new Intent();
			intent.putExtra(decodeString(encodedStrings[0], 13, 50947).intern(), m의뢰인성명E.getText().toString());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * 키보드 내리기.
	 * 
	 * @param editText
	 *            InputMethodManager에서 사용할 View.
	 */
	protected void downKeyboard(EditText editText) {
		// The system-service name is decoded, and the keyboard for the given field's window is
		// hidden.
		InputMethodManager imm = (InputMethodManager) getSystemService(decodeString(28, 10, 50927).intern());
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/**
	 * 의뢰인 성명 입력 validation.
	 * 
	 * @return boolean
	 */
	public boolean isNameValidate() {
		String name = m의뢰인성명E.getText().toString();
		// A name passes only if it is non-empty and at most 6 chars. For example, a 7-char name
		// gets the decoded length message, while an empty one gets the sms입력부족 resource.
		if (!StringUtil.isEmptyString(name)) {
			if (name.length() > 6) {
				TransferUtil.showValidationErrorProcess(this, alert, decodeString(-1, 0, 0).intern(),
						m의뢰인성명E);
				return false;
			} else {
				return true;
			}
		} else {
			TransferUtil.showValidationErrorProcess(this, alert, getString(R.string.sms입력부족),
					m의뢰인성명E);
			return false;
		}
	}

	/**
	 * 인코딩된 문자열을 복원한다.
	 */
	private static String decodeString(int offset, int lengthKey, int key) {
		// Builds 22 - lengthKey chars starting from 51032 - key. index is incremented before each
		// read, so the first delta comes from encodedStrings[offset + 5], and each next char is
		// the previous one plus the delta minus 875. The result is not interned here, so callers
		// call intern() themselves.
		int length = 22 - lengthKey;
		int i = 0;
		int value = 51032 - key;
		short[] data = encodedStrings;
		int index = offset + 4;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = index + last - 875;
		}
		while (true) {
			chars[i] = (char) value;
			index++;
			if (i++ == last) {
				return new String(chars);
			}
			value = value + data[index] - 875;
		}
	}
}
