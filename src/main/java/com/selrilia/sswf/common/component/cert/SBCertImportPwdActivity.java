/*
 * Final import step. It takes the auth number and the signed data passed from
 * SBCertImportActivity, asks for the certificate password and saves the certificate with it.
 * Confirm sends the password as AES-encrypted data, together with both intent values, to saveCert.
 * Cancel or close instead calls importAfterProcess with false and finishes at once. A
 * TAG_CERT_IMPORT_AFTER reply with code "C0000" and an OK first field shows the success alert
 * leading to main; any other outcome, including a failed request, shows a finish alert.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selrilia.sswf.common.dataservice.SBCertDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

public class SBCertImportPwdActivity extends BaseActivity {

	/**
	 * Intent keys filled by SBCertImportActivity; this screen reads both values on confirm and on
	 * cancel.
	 */
	public static final String KEY_AUTHNUM = "KEY_AUTHNUM";
	public static final String KEY_PK7SIGNDATA = "PK7SIGNDATA";
	
	protected String mMessage인증번호입력오류 = "인증서 비밀번호를 입력해 주세요.";
	protected String mMessage인증서복사성공 = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mMessage인증서복사성공 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_QR복사성공"));
		
		onRegisterContentView();
	}

	protected void onRegisterContentView(){
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_dialog_cert_pwd"));
	}
	
	@Override
	public void onBackPressed() {
		// back key is ignored on this screen
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v.getId() == ResourceUtil.getResID(this, "id", "sswf팝업확인B")){
			
			DataSet d = exchange();
			
			// The password field is looked up directly, and only its encrypted form from
			// getAesEncData goes into the request.
			SBSecureEditText password = (SBSecureEditText)this.findViewById(ResourceUtil.getResID(getContext(), "id", "비밀번호T"));

			// An empty password stops here with an alert, and nothing is sent.
			if(StringUtil.isEmptyString(password.getText())){
				alert.showSystemAlert(mMessage인증번호입력오류);
				return;
			}
			
			SBCertDataService dataService = new SBCertDataService(this);

			d.setData("비밀번호", password.getAesEncData());
			d.setData("pkcs12Data", getIntent().getStringExtra(KEY_PK7SIGNDATA));
			d.setData("AuthNum", this.getIntent().getStringExtra(KEY_AUTHNUM));

			dataService.saveCert(d);	
			
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "sswf팝업취소B") || v.getId() == ResourceUtil.getResID(this, "id", "sswf팝업닫기B")){
			DataSet d = exchange();

			d.setData("pkcs12Data", getIntent().getStringExtra(KEY_PK7SIGNDATA));
			d.setData("AuthNum", this.getIntent().getStringExtra(KEY_AUTHNUM));
		
			// Built with a null argument, unlike in the confirm branch. finish follows right after
			// the call, without waiting for a reply.
			SBCertDataService dataService = new SBCertDataService(null);
			dataService.importAfterProcess(d, false);
			
			finish();
		}
	}
	
	@Override
	public void onCompleteDataService(RequestEvent requestEvent) {
		super.onCompleteDataService(requestEvent);
		
		if(requestEvent.getTag() == SBCertDataService.TAG_CERT_IMPORT_AFTER){
			if("C0000".equals(requestEvent.getCode())){
				
				String receive = (String)requestEvent.getReceiveData();
				String[] arr = receive.split("\\$");
				
				if("OK".equals(arr[0].trim())){
					
					alert.showSystemAlert(mMessage인증서복사성공 ,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							goMain();
						}
					} , false);
					
				}else{
					alert.showSystemFinishAlert(arr[2]);
				}
			}else{
				alert.showSystemFinishAlert(requestEvent.getMessage());
			}
		}
		
	}

	/**
	 * Replaces the failure handling without calling super, so every failed request shows a finish
	 * alert with the request's message.
	 */
	@Override
	public void onFailDataService(RequestEvent requestEvent) {
		alert.showSystemFinishAlert(requestEvent.getMessage());
	}
}
