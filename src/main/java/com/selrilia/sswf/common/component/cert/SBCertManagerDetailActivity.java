/*
 * Shows one certificate passed from the list screen, colours its expiry date from one month before
 * expiry, and offers deletion and password change. Both actions branch on
 * SBCertManager.getCertType. USIM certificates go through a warning alert to the USIM delete
 * screen or to the USIM manager's PIN change. Other certificates are deleted in place or sent to
 * the password-change screen. A completed local deletion returns RESULT_OK to the caller, and a
 * RESULT_OK from the USIM delete screen closes this screen.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.sswf.common.component.cert.usim.USIMCertLoader;
import com.selrilia.sswf.common.component.cert.usim.USIMCertManager;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.ResourceUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.Calendar;

public class SBCertManagerDetailActivity extends BaseActivity {

	public static final String KEY_SELECTED_CERT = "선택인증서";

	protected DataSet m선택인증서 = null;
	private TextView m만료일자T = null;
	
	protected String mMessage인증서삭제문구USIM = "*주의!\n스마트인증 서비스를 이용 중인 경우, 선택하신 인증서를 삭제하면, 당행의 인터넷뱅킹 및 신한S뱅크를 이용하실 수 없습니다.\nUSIM에 복사한 인증서를 삭제하여도 스마트인증 요금은 부과됩니다 (스마트인증 서비스 해지는 이동통신사에 요청)";	
	protected String mMessage인증서비밀번호USIM = "스마트인증 비밀번호는 스마트인증 서비스 앱에서 변경가능합니다\n스마트인증 비밀번호 변경 화면으로 이동하시겠습니까?";
	
	protected String mMessage인증서삭제문구 = "";
	protected String mMessage인증서삭제확인 = "";
	protected String mMessage인증서삭제취소 = "";
	protected String mMessage인증서삭제완료 = "인증서 삭제가 정상적으로 완료 되었습니다.";
	protected String mMessage인증서만료문구 = "만료된 인증서입니다. 만료된 인증서는 암호변경을 하실 수 없습니다.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mMessage인증서삭제문구 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_삭제_메시지"));
		mMessage인증서삭제확인 = getString(ResourceUtil.getResID(this, "string", "sswf_확인"));
		mMessage인증서삭제취소 = getString(ResourceUtil.getResID(this, "string", "sswf_취소"));
		
		// The screen must be started with this extra, because the steps below use the value
		// without a null check.
		this.m선택인증서 = (DataSet) this.getIntent().getSerializableExtra(KEY_SELECTED_CERT);
		// The layout must be set before findViewById and bind below can find their views.
		this.onRegisterContentView();
		
		this.m만료일자T = (TextView)this.findViewById(ResourceUtil.getResID(this, "id", "cert_manage_Text_CertExpDt"));
		this.bind(this.m선택인증서);
		
		//만료일 색상 표기 처리
		String expire = m선택인증서.findString("expire");
		if(!StringUtil.isEmptyString(expire)) {
			String[] str = expire.split("\\.");
			
			Calendar cur = Calendar.getInstance();
			Calendar exp = Calendar.getInstance();
			exp.set(Calendar.YEAR, Integer.parseInt(str[0]));
			exp.set(Calendar.MONTH, Integer.parseInt(str[1])-1);
			exp.set(Calendar.DATE, Integer.parseInt(str[2]));
			
			exp.add(Calendar.MONTH, -1);
			
			// Uses the same one-month rule as the list adapter; the view is built once per screen,
			// so no branch resets the colour.
			if(cur.after(exp)) {				
				int red = 209;
				int green = 75;
				int blue = 75;
				
				m만료일자T.setTextColor(Color.rgb(red, green, blue));
			}		
		}
	}
	
	protected void onRegisterContentView() {
		this.setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_manager_detail"));
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == ResourceUtil.getResID(this, "id", "인증서삭제B")) {
			this.certDelete(this.m선택인증서);
		}
		else if(view.getId() == ResourceUtil.getResID(this, "id", "암호변경B")) {
			// The password change is blocked by the separate expired flag field, not by the expire
			// date used for colouring.
			if("1".equals(m선택인증서.findString("expired"))) {
				//만료된 인증서(공통)
				alert.showSystemAlert(mMessage인증서만료문구);
			} else {
				this.certModify(this.m선택인증서);
			}
		}
		else if (view.getId() == ResourceUtil.getResID(this, "id", "sswf이전B") || view.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")) {
			// RESULT_CANCELED leaves the list screen's isDelete unchanged.
			this.setResult(RESULT_CANCELED);
			this.finish();
		}
		else if (view.getId() == ResourceUtil.getResID(this, "id", "탑홈B")) {
			goMain();
		}
	}

	public void certDelete(final DataSet dataSet) {
		//USIM 인증서 삭제인 경우 다른 얼럿메시지 출력 후
		// USIM 삭제 페이지로 이동해야 한다.
		AlertUtil.AlertInfo alertInfo = new AlertUtil.AlertInfo();
		
		// USIM certificates are not deleted here; confirming the alert hands them to the USIM
		// delete screen under request code 100.
		if (SBCertManager.getCertType(dataSet) == SBCertManager.ESignCertType.USIM) {
			//경고메시지 후 삭제페이지로 넘어감
			alertInfo.setMessage(mMessage인증서삭제문구USIM);
			alertInfo.setBtnNameOK(mMessage인증서삭제확인);
			alertInfo.setBtnNameCancel(mMessage인증서삭제취소);
				
			alertInfo.setOkListener(new DialogInterface.OnClickListener() {
							
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(SBCertManagerDetailActivity.this, getCertUSIMDeleteActivity());
					intent.putExtra("선택인증서정보", dataSet);
					startActivityForResult(intent, 100);
				}
			});
		} 
		else {
			alertInfo.setMessage(mMessage인증서삭제문구);
			alertInfo.setBtnNameOK(mMessage인증서삭제확인);
			alertInfo.setBtnNameCancel(mMessage인증서삭제취소);
			alertInfo.setOkListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Uses the CertificateManager held by SBCertManager; the index field must be a
					// decimal integer or parseInt throws.
					CertificateManager certMgr = SBCertManager.getInstance(SBCertManagerDetailActivity.this).getCertificateManager();
					
					certMgr.deleteUserCert(Integer.parseInt(dataSet.findString("index")));
				
					CertificateManager.reloadCertificates();
					alert.showSystemAlert(mMessage인증서삭제완료,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// This RESULT_OK reaches
									// SBCertManagerActivity.onActivityResult, which sets isDelete
									// so that an empty reloaded list closes that screen too.
									SBCertManagerDetailActivity.this.setResult(RESULT_OK);
									SBCertManagerDetailActivity.this.finish();
								}
							}, false);
					
				}
			});
		}
		alert.showSystemAlert(alertInfo);
	}

	public void certModify(DataSet dataSet) {
		if (SBCertManager.getCertType(dataSet) == SBCertManager.ESignCertType.USIM) {
			AlertUtil.AlertInfo alertInfo = new AlertUtil.AlertInfo();
			
				alertInfo.setMessage(mMessage인증서비밀번호USIM);
				alertInfo.setBtnNameOK(mMessage인증서삭제확인);
				alertInfo.setBtnNameCancel(mMessage인증서삭제취소);
				alertInfo.setOkListener(new DialogInterface.OnClickListener() {
							
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// loadPriorityUSIMManager may return null, in which case confirming does
					// nothing.
					USIMCertManager usimCertMgr = USIMCertLoader.getInstance().loadPriorityUSIMManager(SBCertManagerDetailActivity.this);
					if (usimCertMgr != null) {
						usimCertMgr.goModifyPinPassword();
					}
				}
			});
			alert.showSystemAlert(alertInfo);
		} 
		else {
			// Non-USIM certificates go to the password-change screen with the certificate under
			// the 선택인증서정보 key.
			Intent certModifyIntent = new Intent(this, this.getCertModifyActivity());
			certModifyIntent.putExtra("선택인증서정보", dataSet);
			startActivity(certModifyIntent);
		}
	}
	
	protected Class<?> getCertModifyActivity() {
		return SBCertPwdModifyActivity.class;
	}
	
	protected Class<?> getCertUSIMDeleteActivity() {
		return SBCertUSIMDeleteActivity.class;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 100:
				// Request 100 comes from the USIM delete screen; on RESULT_OK this screen closes,
				// and any other result keeps it open.
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
		}
	}
}
