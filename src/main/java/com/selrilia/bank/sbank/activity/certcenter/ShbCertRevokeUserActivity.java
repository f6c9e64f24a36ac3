/*
 * Revokes a certificate after an identity and account check. The form collects the resident
 * number, withdrawal account and account password, and OK sends a user-confirm request through
 * CertCenterService. The confirm response supplies a code that is stored in the inherited
 * targetDataSet and used at once for a terminate request, so the two requests run in that order.
 * The terminate response opens SHBCertSecureCardActivity, and only a successful return from it
 * shows the completion alert and goes to the main screen.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.certcenter.CommonCertUserInfoActivity;
import com.selrilia.bank.sbank.common.component.SBDelEditText;
import com.selrilia.bank.sbank.common.securecard.SHBCertSecureCardActivity;
import com.selrilia.bank.sbank.common.util.SHBReceiveDataUtil;
import com.selrilia.bank.sbank.dataservice.certcenter.CertCenterService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

public class ShbCertRevokeUserActivity extends CommonCertUserInfoActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_revoke_user_activity);
		setTopTitle(getString(R.string.인증서폐기), getString(R.string.CERT_ISSUE사용자정보_sub_title) , 0,2);

        m주민번호 = (SBSecureEditText) findViewById(R.id.주민등록번호);
        m출금계좌번호E = (SBDelEditText)findViewById(R.id.출금계좌번호);
        m비밀번호 = (SBSecureEditText) findViewById(R.id.계좌비밀번호);
        
        // Chains keyboard focus so Next moves from resident number to account number to password,
        // and Up from the password goes back to the account field.
        m주민번호.setNextFocusDownId(m출금계좌번호E.getId());
        m출금계좌번호E.setNextFocusDownId(m비밀번호.getId());
        m비밀번호.setNextFocusUpId(m출금계좌번호E.getId());
        
        logout(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the secure-card step counts; a cancelled or other result leaves
		// the user on this screen with no message.
		if (resultCode == Activity.RESULT_OK && requestCode == REQ_CERT_SECURE) {
			alert.showCustomAlert(R.string.알림, R.string.CERT_REVOKE완료_알림, new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					goMain();
				}
			}, false);
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
			break;
			case R.id.btn_ok:
				// The confirm request is sent only when the inherited isValidate check passes; its
				// three values come from targetDataSet, where key & 0xf evaluates to 6 with key
				// 246.
				if (isValidate(false)) {
					requestCertUserConfirm(m서비스코드, targetDataSet.getString(decodeString(0, 19, key & 0xf)), targetDataSet.getString(decodeString(3928, encodedChars[0] - 1, encodedChars[0] - 1 - 2)), targetDataSet.getString(decodeString(1184, 0, 8)));
				}
			break;
		}		
	}

	private CertCenterService service;
	
	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		switch (event.getTag()) {
			case CertCenterService.CERT_USER_CONFIRM:
				onCertUserConfirm(event);
			break;
			case CertCenterService.CERT_TERMINATE:
				onTerminate(event);
			break;
		}
	}

	private void requestCertUserConfirm(String svcObj, String acctNo, String 주민번호, String acctPwdVal) {
		service = new CertCenterService(this);
		service.requestUserConfirm(svcObj, acctNo, 주민번호, acctPwdVal);
	}

	private void onCertUserConfirm(RequestEvent event) {
		DataSet ds = event.getPaseData();
		String code = ds.getString(decodeString(8380, 7, 8));
		// A 9-character code gets a fixed prefix, and any other length is kept unchanged; either
		// way it is stored under the same key it was read from and then read back as the terminate
		// request's second argument.
		if (code.length() == 9) {
			code = decodeString(52588, -encodedChars[1], encodedChars[0]) + code;
		}
		targetDataSet.addData(decodeString(8380, 7, 8), code);
		requestTerminate(targetDataSet.getString(decodeString(0, 19, key & 0xf)), targetDataSet.getString(decodeString(8380, 7, 8)), targetDataSet.getString(decodeString(1184, 0, 8)));
	}
	
	private void requestTerminate(String idValue, String codeValue, String acctValue) {
		service = new CertCenterService(this);
    	service.requestTerminate(idValue, codeValue, acctValue);
	}
	
	// 202504
	private void onTerminate(RequestEvent event) {
		// The parsed terminate response is kept in the SHBReceiveDataUtil singleton before this
		// screen hands over to the secure-card step.
		SHBReceiveDataUtil.getInstance().setReceiveInfo(event.getPaseData());
		
		DataSet targetDs = new DataSet();
		targetDs.setData(decodeString(52520, 14, 7), getString(R.string.인증서폐기) );
		targetDs.setData(decodeString(52521, -encodedChars[1], 0), decodeString(52569, key & 0xd, (key & 0xd) + 3));
		targetDs.setData(decodeString(52537, 48, 0), decodeString(52587, -encodedChars[1], encodedChars[0]));
		targetDs.setData(decodeString(52527, 26, key & 0xd), decodeString(52586, -encodedChars[1], encodedChars[0]));
		moveToNext(SHBCertSecureCardActivity.class, targetDs, REQ_CERT_SECURE);
	}
	
	private final static short[] encodedChars = {11, -37, 11, 21, -504, -483,
			-486, -473, -495, -492, -465, -506, -487, -471, -497, -472, -499,
			-490, -473, -480, -488, -480, -490, -498, -475, -487, -474, -509,
			-461, -506, -487, -471, -497, 7598, -162, -7598, 2590, -7062, -475,
			-497, -478, -479, 94, -622, -7062, -291, -4689, -7062, -468, -487,
			-484, -488, 2842, -626, -7062 };
	private static int key = 246;
	
	// Decodes an obfuscated string constant from encodedChars.
	private static String decodeString(int count, int offset, int step) {
		// Builds a string of 12 - step characters: the first is 52636 - count, and each following
		// one adds -encodedChars[position] - 486 to the previous value, with position starting
		// just after 51 - offset. For example, step 8 yields four characters; the result is
		// interned, so equal results share one instance.
		int index = 0;
		int value = 52636 - count;
		int position = 51 - offset;
		short[] chars = encodedChars;
		int length = 12 - step;
		char[] result = new char[length];
		if (chars == null) {
			value = value + -length - 486;
		}
		while (true) {
			result[index++] = (char) value;
			position++;
			if (index == length)
				return new String(result).intern();
			value = value + -chars[position] - 486;
		}
	}
	private static final int REQ_CERT_SECURE = 2000;
}
