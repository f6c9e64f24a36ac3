/*
 * Changes the password of a certificate chosen on an earlier screen, which arrives as the intent
 * extra "선택인증서정보". onCreate loads the result texts, sets the layout and binds the certificate
 * data. On the confirm button, onClick checks the fields in a fixed order: the old password is
 * verified by the certificate manager, with a five-try limit; then the new password's length, its
 * letter content, the confirmation match and the difference from the old password. Only when every
 * check passes does it call changePassword, and it ends with a closing alert either way.
 */
package com.selrilia.sswf.common.component.cert;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.INIXSAFEException;
import com.lordara.xsafe.util.PasswordChecker;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

/**
 * 인증서 암호 변경 컴포넌트
 */
public class SBCertPwdModifyActivity extends BaseActivity{
	
	/**
	 * Set in onCreate. Its "index" string is parsed in onClick as the certificate index for both
	 * checkPassword and changePassword.
	 */
	public DataSet m선택인증서정보;
	
	protected String mMessage기존인증서암호길이오류 = "기존인증서 암호는 최소 8자리 이상이어야 합니다.";
	protected String mMessage기존인증서암호오류 = "기존 암호를 잘못 입력 하였습니다.\n암호를 다시 입력하십시오.\n(남은재시도횟수 : %d)";
	protected String mMessage기존인증서암호오류초과  = "인증서 암호입력회수(5회)를 초과하였습니다.\n계속해서 서비스를 이용하시려면 처음부터 다시 거래하여 주시기 바랍니다.\n이전화면으로 이동합니다.";
	protected String mMessage신인증서암호길이오류  = "변경하실 인증서 암호는 최소 8자리 이상이어야 합니다.";
	protected String mMessage암호확인동일오류  = "변경암호와 변경확인 값이 동일하지 않습니다.";
	protected String mMessage암호동일오류 = "변경전 비밀번호와 변경후 비밀번호가 일치합니다. 상이하게 입력하십시오.";
	public String mMessage암호변경성공 = "";
	public String mMessage암호변경실패 = "";
	protected String mMessage암호영문미포함오류  = "인증서 비밀번호는 영문을 포함하여 8자리 이상으로 입력하셔야 합니다.";
	
    /**
     * Counts wrong old-password attempts for the life of this screen and is never reset, so the
     * limit applies across repeated confirm presses.
     */
    private int passwdInvaliedCount = 0;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These texts come from string resources and replace the empty defaults before any click
		// can use them.
		mMessage암호변경성공 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_암호변경성공"));
		mMessage암호변경실패 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_암호변경실패"));
		
		m선택인증서정보 = (DataSet)getIntent().getSerializableExtra("선택인증서정보");
	    onRegisterContentView();
	    bind(m선택인증서정보);
	}
	
	protected void onRegisterContentView() {
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_pwd_modify"));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		if (view.getId() == ResourceUtil.getResID(this, "id", "sswf확인B")) {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	        
			SBSecureEditText os_passwd = (SBSecureEditText)getView("기존암호");
	        SBSecureEditText ns_passwd = (SBSecureEditText)getView("새로운암호");
	        SBSecureEditText ns_passwd_comfirm = (SBSecureEditText)getView("새로운암호확인");
	        
	        // Hides the keyboard from all three fields so it does not cover the alerts that may
	        // follow.
	        imm.hideSoftInputFromWindow(os_passwd.getWindowToken(), 0);
	        imm.hideSoftInputFromWindow(ns_passwd.getWindowToken(), 0);
	        imm.hideSoftInputFromWindow(ns_passwd_comfirm.getWindowToken(), 0);
	        
	        // Only emptiness is tested here; whether the old password is correct is left to
	        // checkPassword below.
	        if (os_passwd.isEmptyData()){
	        	alert.showSystemAlert(mMessage기존인증서암호길이오류);
	        	os_passwd.requestFocus();
	        	return;
	        }
	        
	        CertificateManager certManager = SBCertManager.getInstance(this).getCertificateManager();
	        // Integer.parseInt throws NumberFormatException if the stored index is missing or not
	        // numeric.
	        int ci = Integer.parseInt(m선택인증서정보.findString("index"));
	        
	        boolean chkResult = false;
	        // An INIXSAFEException is only printed and leaves chkResult false, so it counts as a
	        // wrong password.
	        try {
	        	chkResult = certManager.checkPassword(ci, os_passwd.getAesEncData(), true);
			} catch (INIXSAFEException e) {
				e.printStackTrace();
			}
	        
	        
	        
            // Example: on the third failure the count is 3 and the alert shows 2 tries left; on
            // the fifth the count is 5, which is not below 5, so the finishing alert closes the
            // screen. The old field is cleared every time.
            if (chkResult == false){
            	passwdInvaliedCount++;
                if (passwdInvaliedCount < 5){
                	alert.showSystemAlert(String.format(mMessage기존인증서암호오류, (5-passwdInvaliedCount)));
                }else{
                	alert.showSystemFinishAlert(mMessage기존인증서암호오류초과);
                }
                os_passwd.clearData();
                return;
            }
            
	        // The length is read from getDumyData through notNullString, so a null value counts as
	        // length 0 and is rejected like any input under 8.
	        if (StringUtil.notNullString(ns_passwd.getDumyData()).length() < 8){
	        	alert.showSystemAlert(mMessage신인증서암호길이오류);
	        	ns_passwd.clearData();
	        	ns_passwd_comfirm.clearData();
	        	return;
	        }
	        
	        boolean check_alph;
	        try {
	        	// PasswordChecker is given the encrypted value. Any exception it throws is handled
	        	// the same way as a password without letters.
	        	PasswordChecker pc = new PasswordChecker(ns_passwd.getAesEncData(),true);  
	        	log.debug("비밀번호 : " + ns_passwd.getDumyData() + ":" + pc.checkAlphabetType());
	            if(pc.checkAlphabetType()){
	            	check_alph = true;
	            }else{
	            	check_alph = false;  
	            }
	            
	            if (!check_alph){
	            	alert.showSystemAlert(mMessage암호영문미포함오류);
	            	ns_passwd.clearData();
	            	ns_passwd_comfirm.clearData();
	        		return;
	            }
			} catch (Exception e) {
				e.printStackTrace();
				alert.showSystemAlert(mMessage암호영문미포함오류);
            	ns_passwd.clearData();
            	ns_passwd_comfirm.clearData();
        		return;
			}
	        
	        
	        // Equality is tested on the getAesEncData strings, so this check relies on equal input
	        // giving equal encrypted output.
	        if (!ns_passwd.getAesEncData().equals(ns_passwd_comfirm.getAesEncData())){
	        	alert.showSystemAlert(mMessage암호확인동일오류);
	        	ns_passwd.clearData();
	        	ns_passwd_comfirm.clearData();
	        	return;
	        }
	        
	        
	        if (ns_passwd.getAesEncData().equals(os_passwd.getAesEncData())){
	            alert.showSystemAlert(mMessage암호동일오류);
	        	ns_passwd.clearData();
	        	ns_passwd_comfirm.clearData();
	            return;
	        }
		
	        
	        boolean lResult = false;
    	    try {
    	    	// A thrown INIXSAFEException is printed and leaves lResult false, which selects
    	    	// the failure message.
    	    	lResult = certManager.changePassword(ci, os_passwd.getAesEncData(), ns_passwd.getAesEncData(), true);
			} catch (INIXSAFEException e) {
				e.printStackTrace();
			}
				
			
			String sMessage = mMessage암호변경실패;
			if (lResult == true){
				sMessage = mMessage암호변경성공;
			}
			// Both outcomes use the finishing alert, so the screen closes whether or not the
			// change succeeded.
			alert.showSystemFinishAlert(sMessage);
	        
		} else if (view.getId() == ResourceUtil.getResID(this, "id", "sswf이전B")
				|| view.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")) {
			finish();
		} else if (view.getId() == ResourceUtil.getResID(this, "id", "탑홈B")) {
			goMain();
		}
	}
}
