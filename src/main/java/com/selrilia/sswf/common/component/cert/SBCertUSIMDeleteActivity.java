/*
 * Deletes a certificate stored on the USIM. onCreate reads the selected certificate from the
 * intent, picks a USIMCertManager by its "certClass" value, sets the layout and binds the data. On
 * confirm, the PIN from the secure field is decrypted to plain text and vetted by the manager's
 * message rules. It is then passed with the certificate index to deleteCertToUSIM, and the result
 * code chooses the alert and whether the screen closes.
 */
package com.selrilia.sswf.common.component.cert;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvivio.nfilter.util.NFAESEncryptor;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.common.component.cert.usim.USIMResult;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 인증서폐기 컴포넌트
 */
public class SBCertUSIMDeleteActivity extends BaseActivity{
	
	protected DataSet m선택인증서정보 = null;
	
	private USIMCertManager usimManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    m선택인증서정보 = (DataSet)getIntent().getSerializableExtra("선택인증서정보");
	    
	    String certClass = m선택인증서정보.findString("certClass");
	    // The same manager instance supplies every message, the retry count and the delete call in
	    // onClick.
	    usimManager = USIMCertLoader.getInstance().getLoadUSIMManager(certClass);
		
	    onRegisterContentView();
	    bind(m선택인증서정보);
	}
	
	protected void onRegisterContentView() {
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_usim_delete"));
	}	

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == ResourceUtil.getResID(this, "id", "sswf확인B")) {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	        SBSecureEditText os_passwd = (SBSecureEditText)getView("기존암호");
	        imm.hideSoftInputFromWindow(os_passwd.getWindowToken(), 0);
	        
	        String pass = null;

			// The decryption key is derived from the field's public key. If decryption throws, the
			// error is only printed and pass stays null for the checks below.
			String key = NFAESEncryptor.getInstance().getAESKey("NFILTER_KEY_PLACEHOLDER", os_passwd.getPublicKey());
			try {
				pass = NFAESEncryptor.getInstance().decrypt(key.getBytes(), os_passwd.getAesEncData().getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}

	        String msgCheck = usimManager.getMessage().getMsgPwdCheck(pass);
			// A non-empty message from getMsgPwdCheck means the PIN was rejected before the USIM
			// is touched.
			if(!StringUtil.isEmptyString(msgCheck)){
				alert.showAlertMsg(msgCheck);
				os_passwd.clearData();
				return;
			}
			
			USIMResult result = usimManager.deleteCertToUSIM(Integer.parseInt(m선택인증서정보.findString("index")), pass);
			
			// 0: 삭제 성공, 1006: PIN 불일치
			if(result.getResultCode() == 0){
				// The result is set before the finishing alert so the caller sees RESULT_OK once
				// this screen closes.
				setResult(RESULT_OK);
				alert.showFinishAlertMsg(usimManager.getMessage().getMsgDeleteOK());
			} else{
				if(result.getResultCode() == 1006){
					// On a PIN mismatch (1006), retries left give a plain alert and another try.
					// With no retries left, the finishing alert closes the screen. The field is
					// cleared in both cases.
					if( usimManager.getRetryPinCount() > 0){
						alert.showAlertMsg(usimManager.getMessage().getMsgPwdWrongCount());
					}else{
						alert.showFinishAlertMsg(usimManager.getMessage().getMsgPwdWrongDelete());
					}
					os_passwd.clearData();
				} else {
					alert.showFinishAlertMsg(usimManager.getMessage().getMsgDeleteFail());
					os_passwd.clearData();
				}
			}
		}else if (view.getId() == ResourceUtil.getResID(this, "id", "sswf이전B")
				|| view.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")) {
			// Back and cancel both report RESULT_CANCELED to the caller.
			setResult(RESULT_CANCELED);
			finish();
		} else if (view.getId() == ResourceUtil.getResID(this, "id", "탑홈B")) {
			goMain();
		}
	}

	
}
