/*
 * Imports a certificate by an auth number typed in two halves. The import button joins the halves
 * into "AuthNum", hides the keyboard and sends the import request. An "OK$data" reply opens the
 * import-password screen with the auth number and the returned data; "ERROR$code$message" or any
 * other reply shows an alert and stays here. A TAG_CERT_IMPORT_AFTER completion is handled too:
 * code "C0000" with an OK reply shows the copy-success message, whose button goes to main.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selrilia.sswf.common.dataservice.SBCertDataService;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

public class SBCertImportActivity extends BaseActivity {

	/**
	 * Created once in onCreate and reused for every import request from this screen.
	 */
	private SBCertDataService dataService = null;

	protected String mMessage인증번호입력오류 = "인증번호 8자리를 입력해 주십시오.";
	protected String mMessage가져오기오류 = "인증서 가져오는 중에 오류가 발생하였습니다. 잠시후에 다시 시도하여 주십시오.";
	protected String mMessage가져오기지연 = "인증서 가져오기가 지연되고 있습니다. 잠시 후에 다시 이용해 주시기 바랍니다.";
	
	/**
	 * Filled from the sswf_인증서_QR복사성공 string resource in onCreate.
	 */
	protected String mMessage인증서복사성공 = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMessage인증서복사성공 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_QR복사성공"));
		onRegisterContentView();
		
		dataService = new SBCertDataService(this);
	}
	
	protected void onRegisterContentView(){
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_import"));
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == ResourceUtil.getResID(this, "id", "sswf인증서가져오기B")){
			
			DataSet d = exchange();
			// Only emptiness is checked here, not length, so halves "1234" and "5" pass and are
			// sent as "12345".
			if(StringUtil.isEmptyString(d.findString("AuthNum01")) || StringUtil.isEmptyString(d.findString("AuthNum02"))){
				alert.showSystemAlert(mMessage인증번호입력오류);
				return;
			}
			
			// For example, "1234" and "5678" become AuthNum "12345678". The two halves are then
			// removed, so only the joined value goes into the request.
			d.setData("AuthNum", d.findString("AuthNum01") + d.findString("AuthNum02"));
			d.removeData("AuthNum01");
			d.removeData("AuthNum02");
			
			d.printAllData();
			
			EditText authNumber1 = (EditText)getView("AuthNum01");
			EditText authNumber2 = (EditText)getView("AuthNum02");
			
			InputMethodManager imm = (InputMethodManager)getSystemService(  Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(authNumber1.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(authNumber2.getWindowToken(), 0);
			
			dataService.requestImport12(d);	
			
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "sswf이전B")){
			finish();
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "탑홈B")){
			goMain();
		}
	}

	@Override
	public void onCompleteDataService(RequestEvent requestEvent) {
		super.onCompleteDataService(requestEvent);
		
		if(requestEvent.getTag() == SBCertDataService.TAG_CERT_IMPORT){
			
			String receive = (String)requestEvent.getReceiveData();
			// A null reply skips the split and falls to the generic error alert below.
			String[] result = receive == null ? null : receive.split("\\$");

			if(receive != null && result != null){
				if(result[0].equals("OK")){
					Intent intent = new Intent(this, getCertImportPwdActivity());
					// The auth number is read again from the fields rather than from the DataSet
					// that was sent, so it reflects what the fields hold when the reply arrives.
					DataSet dt = exchange();
					intent.putExtra(SBCertImportPwdActivity.KEY_AUTHNUM, dt.findString("AuthNum01")+dt.findString("AuthNum02"));
					intent.putExtra(SBCertImportPwdActivity.KEY_PK7SIGNDATA, result[1]);
					startActivity(intent);
				}else if(result[0].equals("ERROR")){
					alert.showSystemAlert(String.format("%s [%s]", result[2], result[1]));
				}else{
					alert.showSystemAlert(mMessage가져오기지연);
				}
			}else{
				alert.showSystemAlert(mMessage가져오기오류);
			}	
		}else if(requestEvent.getTag() == SBCertDataService.TAG_CERT_IMPORT_AFTER){
			
			// Only code "C0000" reaches the '$' parse; any other code shows the event's own
			// message.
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
					// For a non-OK reply, the third '$' field is shown as the message and the
					// screen finishes.
					alert.showSystemFinishAlert(arr[2]);
				}
			}else{
				alert.showSystemAlert(requestEvent.getMessage());
			}
		}
		
	}
	
	protected Class<?> getCertImportPwdActivity(){
		return SBCertImportPwdActivity.class;
	}
}
