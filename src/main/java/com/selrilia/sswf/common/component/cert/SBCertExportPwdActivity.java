/*
 * Password step of the export flow. onComfirm forwards the selected certificate to the auth-number
 * screen for a result. When that screen returns, this one finishes, and it passes RESULT_OK back
 * only if the auth-number screen reported it, so the export list is closed in both cases.
 */
package com.selrilia.sswf.common.component.cert;

import android.app.Activity;
import android.content.Intent;

import com.selrilia.sswf.core.util.ResourceUtil;

public class SBCertExportPwdActivity extends SBCertPwdActivity {

	private int REQ_CD_CERTNO = 28437239;
	
	@Override
	protected void onRegisterContentView(){
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_login_pwd_export"));
	}
	
	@Override
	protected void onComfirm(){
		Intent intent = new Intent(this, getCertExportCertNoActivity());
		intent.putExtra(KEY_SELECTED_CERT, getSelectedCert());
		startActivityForResult(intent, REQ_CD_CERTNO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Other request codes are left to the parent's handling and do not finish this screen.
		if(requestCode == REQ_CD_CERTNO){
			if(resultCode == Activity.RESULT_OK){
				setResult(Activity.RESULT_OK);
			}
			finish();
		}
	}

	protected Class<?> getCertExportCertNoActivity(){
		return SBCertExportCertNoActivity.class;
	}
}
