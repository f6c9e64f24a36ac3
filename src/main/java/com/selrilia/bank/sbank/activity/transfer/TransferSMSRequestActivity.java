/*
 * Screen that sends an SMS for a transfer. It reads a requester name and a message format from the
 * launching Intent, fills the sender field with the login phone number masked in its last four
 * digits, and shows the format with the name filled in. Confirm validates both numbers, then sends
 * sender, receiver and message through TransferDataService. The reply arrives in
 * onCompleteDataService, which shows a success alert and finishes with RESULT_OK. The name can be
 * changed in a child activity, after which the message is rebuilt.
 */
package com.selrilia.bank.sbank.activity.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBTextView;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * SMS전송 요청 Activity
 */
public class TransferSMSRequestActivity extends CommonFragmentActivity implements View.OnClickListener {

	/** 발신자 휴대전화 */
	private SBEditText m발신자휴대번호E = null;
	/** 수신자 휴대전화 */
	private SBEditText m수신자휴대번호E = null;
	/** SMS 문자내용 */
	private SBTextView m문자내용T = null;
	/** 문자내용 형식 (의뢰인명 치환) */
	private String m문자내용 = null;
	
	/**
	 * Created in initData; its request result comes back through onCompleteDataService.
	 */
	private TransferDataService mDataService = null;
	
	/**
	 * Fills the placeholder in m문자내용; it comes from the launching Intent and is replaced by a
	 * name-change result.
	 */
	private String m의뢰인 = null;

	/**
	 * Unmasked login number; requestSMS sends it in place of the field text while the field still
	 * holds the mask.
	 */
	private String m초기전화번호 = null;

	/** 의뢰인변경 요청 리턴 코드 */
	private static final int REQ_USER_NAME_CHANGE = 1513;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initData, because initData looks up views by id.
		setContentView(R.layout.transfer_sms_request_activity);
		initData();
		setTopTitle(getString(R.string.계좌이체입금), getString(R.string.SMS전송));
	}
	
	private void initData() {
		mDataService = new TransferDataService(this);
		m의뢰인 = getIntent().getStringExtra(decodeString(40, 15, 51089));
		m문자내용 = getIntent().getStringExtra(decodeString(22, 16, 51089));
		m발신자휴대번호E = (SBEditText)findViewById(R.id.SMS발신자휴대번호E);
		m수신자휴대번호E = (SBEditText)findViewById(R.id.SMS수신자휴대번호E);
		m문자내용T = (SBTextView)findViewById(R.id.SMS문자내용T);
		
		// Focusing either field erases its text, so a masked sender number survives only if the
		// field is never focused.
		m발신자휴대번호E.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					m발신자휴대번호E.setText("");
				} 
			}
		});
		m수신자휴대번호E.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true) {
					m수신자휴대번호E.setText("");
				} 
			}
		});
		// Example: an 11-character number keeps its first 7 characters plus a fixed decoded
		// suffix; a null, empty, or 4-character-or-shorter number is shown unchanged.
		m초기전화번호 = mLogInHelper.getLogInInfo().findString(decodeString(55, 17, 0));
		// 끝 4자리를 치환하여 표시
		String p표시번호 = !StringUtil.isEmptyString(m초기전화번호) && m초기전화번호.length() > 4
				? m초기전화번호.substring(0, m초기전화번호.length() - 4) + decodeString(52, decryptionKey & 0x35, 51162)
				: m초기전화번호;
		m발신자휴대번호E.setText(p표시번호);
		setUserName();
	}
	
	private void setUserName() {
		// m문자내용 is the format and the name is the argument; Html.fromHtml then renders any markup
		// in the result.
		String msg = String.format(m문자내용, m의뢰인);
		m문자내용T.setText(Html.fromHtml(msg));
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.확인B:	// 확인
			// A failed check has already shown an alert, so no request is sent.
			if (!isValidation()) {
				return;
			}
			requestSMS();
			break;
		case R.id.취소B:	// 취소 
			finish();
			break;
		case R.id.SMS의뢰인변경B:
			goChangeUserName(); 
			break;
		}		
	}
	
	private void goChangeUserName() {
		Intent intent = new Intent(this, TransferSMSChangeUserNameActivity.class);
		intent.putExtra(decodeString(40, 15, 51089), m의뢰인);
		startActivityForResult(intent, REQ_USER_NAME_CHANGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_USER_NAME_CHANGE && resultCode == RESULT_OK) {
			// Runs only on RESULT_OK, so a cancelled child keeps the current name; the new name
			// comes from the returned Intent.
			m의뢰인 = data.getStringExtra(decodeString(decryptionKey & 0x3e, 12, 51119));
			setUserName();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 발신자/수신자 휴대전화번호의 유효성을 검사한다.
	 */
	private boolean isValidation() {
		String p발신자번호 = m발신자휴대번호E.getText().toString();
		String p수신자번호 = m수신자휴대번호E.getText().toString();
		// Valid means 8 to 15 characters inclusive and passing TransferUtil.checkTelNumber; the
		// sender is checked first, so at most one alert appears.
		if (StringUtil.isEmptyString(p발신자번호) || p발신자번호.length() < 8 || p발신자번호.length() > 15 || !checkTelNumber(p발신자번호)) {
			// With decryptionKey 0xDB, index is 0xDB & 6 = 2, lengthDelta is 0, and base is 0xbe8.
			int index = decryptionKey & 6;
			int lengthDelta = index - 2;
			TransferUtil.showValidationErrorProcess(this, alert, decodeString(index, lengthDelta, lengthDelta | 0xbe8), null);
			return false;
		}
		if (StringUtil.isEmptyString(p수신자번호) || p수신자번호.length() < 8 || p수신자번호.length() > 15 || !checkTelNumber(p수신자번호)) {
			TransferUtil.showValidationErrorProcess(this, alert, decodeString(62, 0, 1516), null);
			return false;
		}
		return true;
	}

	private boolean checkTelNumber(String tel) {
		return TransferUtil.checkTelNumber(tel);
	}

	private void requestSMS() {
		String p발신자번호 = m발신자휴대번호E.getText().toString();
		String p수신자번호 = m수신자휴대번호E.getText().toString();
		String p문자내용 = m문자내용T.getText().toString();
		// If the field still contains the mask text, the unmasked login number is sent instead.
		if (p발신자번호.indexOf(decodeString(-1, 20, 51162)) >= 0) {
			p발신자번호 = m초기전화번호;
		}
		// The request DataSet carries three fields: sender, receiver, and the displayed message
		// text.
		DataSet data = new DataSet(decodeString(58, 16, 51136));
		data.setData(decodeString(45, 13, 2832), p발신자번호);
		data.setData(decodeString(34, 14, 3049), p수신자번호);
		data.setData(decodeString(-1, 17, 3276), p문자내용);
		mDataService.reqTRANSFER_SMS_전송(data);
	}

	@Override
	public void onCompleteDataService(RequestEvent event) {
		DataSet data = event.getPaseData();
		int tag = event.getTag();
		// Only the SMS-send tag is handled; replies with any other tag are logged and ignored.
		data.printAllData();
		switch (tag) {
		case TransferDataService.TRANSFER_SMS_전송:
			alert.showCustomAlert(getString(R.string.sms전송성공), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// RESULT_OK tells the caller that the SMS was sent; it is set only after the
					// alert is dismissed.
					setResult(RESULT_OK);
					finish();
				}
			}, false);
			break;
		}
	}
	
	static private final short[] encodedStrings = {
		101, 8, 115, 5, 4325, -4687, 6786, 2897, 2365, 15645, -9311, -8103, 9597, -4827,
		7741, -6191, 19249, -13326, -2771, 8640, -2783, 16065, -12951, -386, 1148, 2005, 16023, 1159, 1171, -19250,
		6786, 1163, 1151, 1178, 1178, 1148, 1152, 1177, 1157, -1274, 3965, 3853, 4829, -5439, 7741, 1159, 1171,
		-13454, -2587, 4949, -1971, 1645, 3965, 3853, 4829, -5439, 7741, 1165, 1165, 1165, 4829, -5439, 7741, 1147,
		1163, 1166, 1164, 1365, 2365, 15645, -9311, -8103, 9597, -4827, 7741, -6191, 19249, -13326, -2771, 8640,
		-2783, 16065, -12951, -386, 1148, 2005, 16023};
	static private int decryptionKey = 0xDB;
	
	/**
	 * The result has length 21 - lengthDelta. The first char is 51204 - base, and each later char
	 * adds table[srcIndex] - 1165 to the one before, reading from offset + 5 onward. Example:
	 * lengthDelta 20 gives a one-char string of value 51204 - base, reading no table entries.
	 * Results are interned.
	 */
	static private String decodeString(int offset, int lengthDelta, int base) {
		int length = 21 - lengthDelta;
		short[] table = encodedStrings;
		int i = 0;
		int key = 51204 - base;
		int srcIndex = offset + 4;
		char[] array = new char[length];
		final int endIndex = length - 1;

		if (table == null)
			key = srcIndex + endIndex - 1165;

		while (true) {
			array[i] = (char) key;
			if (i++ == endIndex) {
				return new String(array).intern();
			}
			srcIndex++;
			key = key + table[srcIndex] - 1165;
		}
	}
}
