/*
 * Lets the user change the payment password, entered as current, new and confirmation values of
 * six characters each, after a spay lookup run from onCreate. isValidationCheck checks the fields
 * locally and picks an alert message. On success the encrypted current and confirmation values go
 * into spay info and a validity check is sent; its reply clears the fields and starts phone
 * authentication. A successful authentication opens SpayConfirmActivity with fixed decoded values,
 * the current date-time and a stored spay field. Alerts from the lookup end the screen through the
 * overridden showAlert.
 */
package com.selrilia.bank.sbank.activity.spay.action;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.activity.spay.common.SpayCommonActivity;
import com.selrilia.bank.sbank.activity.spay.common.SpayConfirmActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.util.SHBPhoneAuthUtil;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.dataservice.spay.SPayDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class SpayPaymentPasswordActivity extends SpayCommonActivity{
	
	// Encoded character table read by decode()
	private static final short[] ENCODED = {75, 20, 89, 428, 407, 410, 397, 419, 416, 389, 430, 411, 395, 421, 2185, -969,
			-4802, 7673, -6366, 401, 429, 406, 377, 413, 391, 375, 529, -4658, 4530, -170, 546, 6986, -6110, -3689, 393,
			415, 403, 408, -3689, 397, 7430, -2110, -170, 546, 6986, 414, 416, 410, 3158, -7674, 86, 7522, 410, 410,
			410, 335, 441, 410, 379, 464, 410, 410, 410, 410, 3266, 2755, 4533, 405, 411, 393, 431, 399, 421, 402, 403,
			392, 409, 410, 410, -7674, 86, 7522, 398, 433, 385, 430, 411, 395, 421, -318, 1530, 3658, -6366, 396, 423,
			414, 397, 404, 412, 392, 428, 422, 7430, -2110, -170, 546, 6986, 399, 421, 402, 403, 7455, 401, 215, 4613,
			6986};
	/**
	 * Only read in this class, so each masked form such as decodeSeed & 7 is a fixed argument to
	 * decode.
	 */
	private static int decodeSeed = 202;
	
	private SPayDataService   mSPayDataService = null;
	
	/**
	 * Message id set by isValidationCheck and shown by onClick; it is meaningful only right after
	 * that call.
	 */
	private int mAlert_MSG = 0; //alert 메세지
	
	private SBSecureEditText m비밀번호기존T;
	private SBSecureEditText m비밀번호설정T;
	private SBSecureEditText m비밀번호확인T;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spay_payment_password);
		mSPayDataService = new SPayDataService(this);
		
		m비밀번호기존T = (SBSecureEditText) findViewById(R.id.비밀번호기존T);
		m비밀번호설정T = (SBSecureEditText) findViewById(R.id.비밀번호설정T);
		m비밀번호확인T = (SBSecureEditText) findViewById(R.id.비밀번호확인T);
		spay.clearSPayInfo();
		mSPayDataService.SERVICE_신한페이_조회(mLogInHelper.getLogInInfo(),spay.getSPayInfo());
		
	}
	
	@Override
	public void onCompleteDataService(RequestEvent evt) {
		super.onCompleteDataService(evt);
		
		int ERRORCODE = 0;
		
		// ERRORCODE is assigned in this condition so the validity check branch below sees the same
		// tag.
		if ( (ERRORCODE = evt.getTag()) == SPayDataService.SERVICE_신한페이_조회) 
		{
			DataSet mDataSet = evt.getPaseData();
			mDataSet.printAllData();
			spay.setSpayInfo(mDataSet);
			
			String _처리결과코드 = mDataSet.findString(decode(2007, decodeSeed & 0x3f, (decodeSeed & 0x3f) - 4));
			String _회원상태코드 = mDataSet.findString(decode(8492, 60, 8));
			
			// A successful lookup with any other status code does nothing further here.
			if(!decode(52588, 57, 8).equals(_처리결과코드)){
				
				spayErrAlert(_처리결과코드, 2);
				
			}else if(decode(52588, 42, 10).equals(_회원상태코드)){
				showAlert(R.string.신한페이사고신고, true, 2);
				
			}else if(decode(52588, 41, 10).equals(_회원상태코드)){
				showAlert(R.string.u720, true, 2);
				
			}else if(decode(52588, 43, 10).equals(_회원상태코드)){
				showAlert(R.string.미가입고객, true, 2);
				
			}
		}
		
		if(ERRORCODE == SPayDataService.SERVICE_신한페이_비밀번호유효성체크){
			// The entered passwords were already copied into spay info at click time, so the
			// fields can be cleared before authentication.
			m비밀번호기존T.clearData();
			m비밀번호설정T.clearData();
			m비밀번호확인T.clearData();
    		
    		DataSet _data = new DataSet();
    		_data.setData(decode(52520, 63, 3), getString(R.string.결제비밀번호변경));
    		_data.setData(decode(3200, ENCODED[50] - 1, 7), decode(52567, 30, 7));
    		_data.setData(decode(52521, ENCODED[2], decodeSeed & 7), "50");
    		_data.setData(decode(8380, 109, 8), mLogInHelper.getCustomerNumber());
    		new SHBPhoneAuthUtil(SpayPaymentPasswordActivity.this).phoneAuthStart(_data);
		}
	}
    
    @Override
	public void onFailDataService(RequestEvent evt) {

		if (evt.getCode().equals(decode(52569, 71, 7))) {
			alert.showCustomAlert(evt.getMessage(),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
							SpayPaymentPasswordActivity.this.finish();
						}

					}, false);
		} else {
			alert.showCustomAlert("", evt.getMessage());
			m비밀번호기존T.clearData();
			m비밀번호설정T.clearData();
			m비밀번호확인T.clearData();
			
		}
	}

	@Override
	public void onClick(View v) { 
		
		int result;
		
		switch (v.getId()) {
		case R.id.확인B:
			// result is assigned once here and read by the alert listener below; 0 means every
			// check passed.
			if((result = isValidationCheck())==0){
				// Both the current and confirmation encrypted values are kept in spay info, while
				// the request itself carries only the confirmation value and the literal "3".
				spay.getSPayInfo().setData(decode(8428, 98, 6),m비밀번호기존T.getEncData());
				spay.getSPayInfo().setData(decode(4316, 34, 4),m비밀번호확인T.getEncData());
				
				DataSet mDataSet = new DataSet();
				mDataSet.setData(decode(decodeSeed | 0xc11, 22, decodeSeed & 0x3c),"3");
				mDataSet.setData(decode(4316, 34, 4),m비밀번호확인T.getEncData());
				
				mSPayDataService.SERVICE_신한페이_비밀번호유효성체크(mLogInHelper.getLogInInfo(),mDataSet);
			}else{
				// On dismissal the field matching result 1, 2 or 3 is cleared and focused. A -1,
				// from a mismatch or a new password equal to the current one, clears all three and
				// focuses the first.
				alert.showAlertMsg(mAlert_MSG,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (result == 1) {
							m비밀번호기존T.clearData();
							m비밀번호기존T.requestFocus();
						}else if(result == 2){
							m비밀번호설정T.clearData();
							m비밀번호설정T.requestFocus();
						}else if(result == 3){
							m비밀번호확인T.clearData();
							m비밀번호확인T.requestFocus();
						}else{
							m비밀번호기존T.clearData();
							m비밀번호설정T.clearData();
							m비밀번호확인T.clearData();
							m비밀번호기존T.requestFocus();
						}
					}
				},false);
			}
			break;
		case R.id.취소B:
			this.finish();
			break;
		case R.id.서비스해지B:
			mMenuHelper.goMenu(MenuInfo.MAIN_MENU.신한페이서비스해지,true);
			break;
		}
	}
	
	/**
	 * Checks the current, new and confirmation fields in that order, each first for empty and then
	 * for a getDumyData length other than 6, and returns that field's number. Only when all three
	 * have 6 chars are the getAesEncData values compared: a new versus confirmation mismatch, then
	 * current equal to new, both return -1. Example: a 6-char current and a 5-char new value
	 * return 2 with the new-password length message.
	 */
	private int isValidationCheck(){
		
		String _기존 = m비밀번호기존T.getDumyData();
		String _설정 = m비밀번호설정T.getDumyData();
		String _확인 = m비밀번호확인T.getDumyData();
		
		if (_기존.length() == 0) {
			mAlert_MSG = R.string.신한페이비번_현재미입력;
			return 1;
		}else if (_기존.length() != 6) {
			mAlert_MSG = R.string.신한페이비번_현재6자리;
			return 1;
		}
		
		if (_설정.length() == 0) {
			mAlert_MSG = R.string.신한페이비번_새로운미입력;
			return 2;
		}else if (_설정.length() != 6) {
			mAlert_MSG = R.string.신한페이비번_새로운6자리;
			return 2;
		}
		
		if (_확인.length() == 0) {
			mAlert_MSG = R.string.신한페이비번_확인입력;
			return 3;
		}else if (_확인.length() != 6) {
			mAlert_MSG = R.string.신한페이비번_확인6자리;
			return 3;
		}
		
		if (!m비밀번호설정T.getAesEncData().equals(m비밀번호확인T.getAesEncData())) {
			mAlert_MSG = R.string.신한페이비번_비번불일치;
			return -1;
		}
		if (m비밀번호기존T.getAesEncData().equals(m비밀번호설정T.getAesEncData())) {
			mAlert_MSG = R.string.신한페이비번_동일;
			return -1;
		}
		
		return 0;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if(requestCode == SHBPhoneAuthUtil.REQ_AUTH_CERT){
			// Only RESULT_OK is handled; other results leave the screen open with the fields
			// already cleared.
			if (resultCode == RESULT_OK) {
				
				Intent iSpayConfirmationActivity = new Intent(SpayPaymentPasswordActivity.this, SpayConfirmActivity.class);
				DataSet _data = new DataSet();
				
				_data.setData(decode(decodeSeed | 0xc11, 22, decodeSeed & 0x3c), decode(3928, 25, 6));
				_data.setData(decode(8604, 107, 9), SHBTimeUtil.getDateToString(SHBTimeUtil.getTodayCalendarDateTime(), decode(52515, 48, decodeSeed & 7)));
				// ENCODED[0] is 75, so the lookup key is decode(0, 75, 8), a 4-char key.
				_data.setData(decode(2748, 44, 7), spay.getSPayInfo().findString(decode(0, ENCODED[0], ENCODED[0] & 0x3c))); 
				_data.setData(decode(52520, 103, 7), getString(R.string.신한페이해지));
				_data.setData(decode(52526, 15, 4), decode(52567, 30, 7));
				// A tableOffset of -1 still works: tableIndex starts at 2, so the 12 chars use
				// deltas at indexes 3 to 13.
				_data.setData(decode(52537, -1, 0), decode(52585, 22, 11)); 
				_data.setData(decode(52527, 78, 4), decode(52583, 25, 11));
				
				startActivity(iSpayConfirmationActivity, _data);
					
			}
		}
	}
	
	@Override
	public void showAlert(int msgId, boolean notUse, int finishCode) {
		alert.showAlertMsg(msgId,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				SpayPaymentPasswordActivity.this.finish();
			}
		},false);
	}
	
	/**
	 * Builds 12 - lengthOffset chars from code point 52636 - offset; each next char adds
	 * ENCODED[i] - 410, with i starting at tableOffset + 4. Example: decode(52588, 57, 8) yields 4
	 * chars using indexes 61, 62 and 63. Results are interned.
	 */
	private static String decode(int offset, int tableOffset, int lengthOffset) {
		int current = 52636 - offset;
		int pos = 0;
		int length = 12 - lengthOffset;
		int tableIndex = tableOffset + 3;
		short[] table = ENCODED;
		char[] chars = new char[length];
		int last = length - 1;
		if (table == null) {
			current = last + tableIndex - 410;
		}
		while (true) {
			tableIndex++;
			chars[pos] = (char) current;
			if (pos == last) {
				return new String(chars).intern();
			}
			pos++;
			current = current + table[tableIndex] - 410;
		}
	}
}
