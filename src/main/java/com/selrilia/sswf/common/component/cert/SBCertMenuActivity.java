/*
 * Shows the certificate menu and sends each button to a certificate screen. onCreate reads the
 * isUSIM flag from the launching intent, sets the layout, and shows or hides the
 * show-all-certificates button based on a build constant. onClick matches the clicked view's id
 * against ids looked up by resource name. The show-all button opens a yes/no dialog that flips a
 * stored preference.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.preference.SWPreference;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * 
 * 인증서 메뉴
 * 
 * 
 */
public class SBCertMenuActivity extends BaseActivity {
	
	// USIM 인증서 영역 사용 여부
	protected boolean isUSIM = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Defaults to true when the caller passes no isUSIM extra; the value is later passed
		// unchanged to the certificate manager screen.
		isUSIM = intent.getBooleanExtra("isUSIM", true);

		onRegisterContentView();

		getIntentDataSet();
		
		if (isUSIM) {
			log.debug(">>>>>>>>>> SBCertMenuActivity:USIM 인증서 활성화");
		} else {
			log.debug(">>>>>>>>>> SBCertMenuActivity:USIM 인증서 비활성화");
		}

		int resID = -1;
		// The button is only touched when the id lookup gives a non-negative value and the view
		// exists in the layout, so a layout without it is left alone.
		if ( (resID=ResourceUtil.getResID(this, "id", "sswf인증서전체보기B")) >= 0 ) {
			View v = findViewById(resID);
			if ( v !=null ) {
				if (SBConst.ENABLE_CERT_LIST_ALL)  
					v.setVisibility(View.VISIBLE);
				else
					v.setVisibility(View.GONE);
			}
		}

	}

	protected void onRegisterContentView() {
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_menu"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == ResourceUtil.getResID(this, "id","sswf이전B")) {
			finish();

		} else if (v.getId() == ResourceUtil.getResID(this, "id","sswf가져오기B")) {

			// The import screen depends on the library type; any other LIB_TYPE value makes this
			// button do nothing.
			if (SBConst.LIB_TYPE == SBConst.LIB_TYPE_BIZ)
				startActivity(SBCertImportActivity.class);
			else if (SBConst.LIB_TYPE == SBConst.LIB_TYPE_PRIVATE)
				startActivity(SBCertPrivImportActivity.class);
			
		} else if (v.getId() == ResourceUtil.getResID(this, "id","sswf간편복사B")) {
			startActivity(SBCertQRImportActivity.class);

		} else if (v.getId() == ResourceUtil.getResID(this, "id","sswf내보내기B")) {
			startActivity(SBCertExportActivity.class);

		} else if (v.getId() == ResourceUtil.getResID(this, "id","sswf인증서관리B")) {
			// 인증서 관리 메뉴 선택시 isUSIM을 넘겨 준다.
			Intent intent = new Intent(this,SBCertManagerActivity.class);
			intent.putExtra("isUSIM", isUSIM);
			startActivity(intent);
		} else if (v.getId() == ResourceUtil.getResID(this, "id","탑홈B")) {
			goMain();
		} else if (v.getId() == ResourceUtil.getResID(this, "id","sswf인증서전체보기B")) {
			showConfirmFroCertListType();
		}

	}

	private void startActivity(Class c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
	}
	protected void showConfirmFroCertListType() {
		final SWPreference pref = new SWPreference(getApplicationContext());

		// Example: with the flag stored as false (also the default when unset), message 01 is
		// shown and a yes answer stores true; with true, message 02 is shown and yes stores false.
		final boolean isCertListAll = pref.getBoolean("isCertListAll", false);
		int msgId = isCertListAll ?
						ResourceUtil.getResID(this, "string", "sswf_인증서_인증서전체보기_안내02")
					:	ResourceUtil.getResID(this, "string", "sswf_인증서_인증서전체보기_안내01");

		String alertTitle = "";
		// The title stays empty when the string lookup returns a negative id.
		int nId  = ResourceUtil.getResID(this, "string", "sswf_알럿타이틀");
		if(nId >= 0)
			alertTitle  = getString(nId);

		alert.showCustomConfirmMsgYesNo(alertTitle, getString(msgId), new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						pref.putData("isCertListAll", isCertListAll ? false : true );
					}
				}, null);

		return;
	}

}
