/*
 * Produces an auth number for exporting the chosen certificate. On creation it exports the
 * certificate through CertificateManager, using the index and password carried in the intent's
 * DataSet, and sends the result as "EncCert" in an export request. An "OK$number" reply is shown
 * split into two four-character halves, and then a status request is started and kept in service
 * so it can be cancelled. The change-number button cancels that request and repeats the export;
 * back, cancel and destroy also cancel it.
 */
package com.selrilia.sswf.common.component.cert;

import android.os.Bundle;
import android.view.View;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.sswf.common.dataservice.SBCertDataService;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.ResourceUtil;

public class SBCertExportCertNoActivity extends BaseActivity {

	private DataSet m선택인증서 = null;
	private String m인증번호 = null;
	private SBCertDataService service = null;

	protected String mMessage인증서정보생성실패 = "인증서 정보 생성에 실패 하였습니다. 잠시 후 다시 이용하시기 바랍니다.";
	protected String mMessage인증서내보내기지연 = "인증서 내보내기가 지연되고 있습니다. 잠시 후에 다시 이용해 주시기 바랍니다.";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// DataSet passed on by SBCertExportPwdActivity; it must carry "index" and the password
		// under SBCertPwdActivity.KEY_PASSWORD.
		m선택인증서 = (DataSet)getIntent().getSerializableExtra(SBCertPwdActivity.KEY_SELECTED_CERT);
		
		onRegisterContentView();
		
		requestExportNo();
	}
	
	protected void onRegisterContentView(){
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_export_certno"));
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == ResourceUtil.getResID(this, "id", "sswf인증번호변경B")){
			threadExit();
			requestExportNo();
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "sswf이전B") || v.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")){
			threadExit();
			finish();
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "탑홈B")){
			goMain();
		}
	}

	/**
	 * Cancels only the status request held in service. Setting it to null turns a second call, as
	 * when onBackPressed is followed by onDestroy, into a no-op.
	 */
	private void threadExit(){
		if(service != null){
			service.cancle();
			service = null;
		}	
	}
	
	@Override
	protected void onDestroy() {
		threadExit();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		threadExit();
		super.onBackPressed();
	}

	private void requestExportNo(){
	
		DataSet inData = new DataSet();

		SBCertManager certManager = SBCertManager.getInstance(this);
		CertificateManager cm = certManager.getCertificateManager();

		try {
			// A non-numeric index or any failure from the export lands in the catch, which shows a
			// finish alert and sends no request.
			String body = cm.exportCertificate_v12(Integer.parseInt(m선택인증서.findString("index")), m선택인증서.findString(SBCertPwdActivity.KEY_PASSWORD), true);
			inData.setData("EncCert", body);
		} catch (Exception e) {
			e.printStackTrace();
			alert.showSystemFinishAlert(mMessage인증서정보생성실패);
			return;
		}
		
		SBCertDataService dataService = new SBCertDataService(this);
		dataService.requestExport(inData);
	}
	
	@Override
	public void onCompleteDataService(RequestEvent requestEvent) {
		super.onCompleteDataService(requestEvent);

		if(requestEvent.getTag() == SBCertDataService.TAG_CERT_EXPORT){
			
			// The reply is trimmed and split on '$'. For example, "OK$12345678" gives
			// ["OK","12345678"], and "ERROR$E1$msg" shows "msg [E1]".
			String[] result = ((String)requestEvent.getReceiveData()).trim().split("\\$");
			
			if("OK".equals(result[0].trim())){
				m인증번호 = result[1];
				
				onAuthNumber(result[1]);
				
				service = new SBCertDataService(this);
				service.requestExportStatus(m인증번호, true);
				
			}else if("ERROR".equals(result[0])){
				alert.showSystemFinishAlert(String.format("%s [%s]", result[2], result[1]));
			}else{
				alert.showSystemFinishAlert(mMessage인증서내보내기지연);
			}
		}
	}
	
	/**
	 * Expects at least eight characters. For "12345678" it binds "1234 - 5678", plus the halves
	 * "1234" and "5678" on their own.
	 */
	protected void onAuthNumber(String v){
		DataSet d = new DataSet();
		d.setData("인증번호", v.substring(0,4) + " - " + v.substring(4,8) );
		d.setData("인증번호1", v.substring(0,4) );
		d.setData("인증번호2", v.substring(4,8) );
		
		bind(d);
	}
}
