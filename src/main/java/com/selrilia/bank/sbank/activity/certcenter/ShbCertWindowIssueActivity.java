/*
 * First step of issuing a certificate at the counter: the user enters a resident registration
 * number and an authorization number, and the screen sends them through two server calls in turn.
 * The OK button checks the entry lengths, then the first request sends both encrypted values. Its
 * reply triggers a second request with the resident number alone, and that reply's data is handed
 * to the password input screen.
 */
package com.selrilia.bank.sbank.activity.certcenter;

import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.dataservice.certcenter.CertCenterService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.net.RequestEvent;

/**
* @filename : ShbCertWindowIssueActivity.java
* @description : 인증서 발급 창구 발급 1단계 (주민번호/인증번호 입력) 화면
*/
public class ShbCertWindowIssueActivity extends CommonFragmentActivity {
	/**
	 * Secure entry fields: their dummy text is used only for length checks, while their encrypted
	 * values are what gets sent.
	 */
	protected SBSecureEditText
	 edit_주민등록번호
	,edit_인증번호; 
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shb_certcenter_window_issue_activity);
		setTopTitle(getString(R.string.인증서창구발급), getString(R.string.CERT_WINODW_ISSUE_sub_title), 0, 2);
		
		edit_주민등록번호 = (SBSecureEditText)findViewById(R.id.edit_주민등록번호);
		edit_인증번호 = (SBSecureEditText)findViewById(R.id.edit_인증번호);

		// Focus moves down from the resident number to the authorization number and back up again.
		edit_주민등록번호.setNextFocusDownId(edit_인증번호.getId());
		edit_인증번호.setNextFocusUpId(edit_주민등록번호.getId());
		
		// 확인 버튼 클릭시
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(isValidate()) {
					// The encrypted values, not the dummy text, go to the server.
					requestWindowIssue01(edit_주민등록번호.getEncData(), edit_인증번호.getEncData());
				}
			}
		});
		
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		logout(false);
	}
	
	/***********************************************************
	** 1. Validate Check
	***********************************************************/
	private boolean isValidate(){
		// The checks run in order and stop at the first failure, so only one alert shows: at least
		// 13 characters for the resident number, then at least 6 for the authorization number.
		String str주민번호 = edit_주민등록번호.getDumyData();
		String str인증번호 = edit_인증번호.getDumyData();

		if (str주민번호.length() < 13) {
			alert.showCustomAlert("", getString(R.string.w주민번호검증));
			return false;
		} 
		if (str인증번호.length() <  6) {
			alert.showCustomAlert("", getString(R.string.w인증번호검증));
			return false;
		}

		return true;
	}
	
	/***********************************************************
	** 2. Complete DataService
	***********************************************************/
	@Override
	public void onCompleteDataService(RequestEvent event) {
		super.onCompleteDataService(event);
		
		switch (event.getTag()) {
		case CertCenterService.CERT_WINODW_ISSUE01:
			onWindowIssue01(event);
			break;
		case CertCenterService.CERT_WINODW_ISSUE02:
			onWindowIssue02(event);
			break;
		}
	}

	private void requestWindowIssue01(String 주민번호, String 인증번호) {
		new CertCenterService(this).requestWindowIssue01(주민번호, 인증번호);
	}
	private void onWindowIssue01(RequestEvent event) {
		// The content of the first reply is not used; reaching this tag sends the second request,
		// again with the encrypted resident number.
		requestWindowIssue02(edit_주민등록번호.getEncData());
	}
	private void requestWindowIssue02(String 주민번호) {
		new CertCenterService(this).requestWindowIssue02(주민번호);
	}
	private void onWindowIssue02(RequestEvent event) {
		// The second reply's parsed data becomes the input of the password screen.
		moveToNext(ShbCertWindowIssueInputPWDActivity.class, event.getPaseData());
	}
}
