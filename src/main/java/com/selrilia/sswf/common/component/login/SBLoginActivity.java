/*
 * Entry login screen with two paths. The certificate button opens SBCertLoginActivity for a
 * result. The login button sends the form data, re-keyed as "H1001", through SBLoginDataService.
 * Either success ends with RESULT_OK and the caller's KEY_TAG value echoed back; the ID/password
 * path first stores the login info from the response.
 */
package com.selrilia.sswf.common.component.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;

public class SBLoginActivity extends BaseActivity implements View.OnClickListener{

	public static final int REQ_CD_LOGIN = 0xea5b;
	
	public static String KEY_TAG = "요청태그";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Runs before onRegisterContentView inflates the layout, so it is in place before any
        // secure field on that layout is created.
        SBSecureEditText.setDefaultRotateFlags(false);
		super.onCreate(savedInstanceState);
		onRegisterContentView();
	}
	
	protected void onRegisterContentView() {
    	setContentView(ResourceUtil.getResID(this, "layout", "sswf_login"));
	}
	@Override
	public void onClick(View view) {
		if( view.getId() == ResourceUtil.getResID(this, "id", "공인인증서로그인B")){
			loginCert();
		}
		else if( view.getId() == ResourceUtil.getResID(this, "id", "로그인B")){
			loginIdPwd();
		}
	}
	
	private void loginCert() {
		Intent intent = new Intent(this, SBCertLoginActivity.class);
		startActivityForResult(intent, SBCertLoginActivity.REQ_CD_CERT_LOGIN);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SBCertLoginActivity.REQ_CD_CERT_LOGIN){
			// Only success is forwarded; a cancelled certificate login leaves this screen open.
			if (resultCode == RESULT_OK){
				if (data == null)
					data = new Intent();
				data.putExtra(KEY_TAG, getIntent().getIntExtra(KEY_TAG, 0));
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
	@Override
	public void onCompleteDataService(RequestEvent evt) {
		super.onCompleteDataService(evt);
		if (evt.getTag() == 70000){
			// Login info is stored before the result is set and the screen finishes.
			setLoginInfo(evt.getPaseData());
			Intent intent = new Intent();
			intent.putExtra(KEY_TAG, getIntent().getIntExtra(KEY_TAG, 0));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void loginIdPwd() {
		DataSet request = exchange();
		request.printAllData();
		// The request returned by exchange() has its key replaced with "H1001" before it is sent.
		request.setKey("H1001");
		SBLoginDataService logService = new SBLoginDataService(this);
		logService.requestIDPWDLogin(request);
	}
	
}
