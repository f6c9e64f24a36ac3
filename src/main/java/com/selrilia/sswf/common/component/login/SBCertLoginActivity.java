/*
 * Lists personal certificates for login. The extras KEY_SHOW_USIM (default true) and
 * KEY_SHOW_EXPIRED (default false) choose which certificates loadCertList includes. The list
 * reloads on every onResume and is bound as returned, even when empty. Tapping an item opens
 * SBCertLoginPWDActivity for a result, and only RESULT_OK is passed upward.
 */
package com.selrilia.sswf.common.component.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * 개인공인인증서 Custom List Activity
 */
public class SBCertLoginActivity extends BaseActivity implements SBCertManager.OnCertLoadedListener{
	
	/**
	 * USIM 인증서 표시 여부 (boolean)
	 */
	public static final String KEY_SHOW_USIM = "KEY_SHOW_USIM";
	
	/**
	 * 만료 인증서 표시 여부 (boolean)
	 */
	public static final String KEY_SHOW_EXPIRED = "KEY_SHOW_EXPIRED";
	public static final int REQ_CD_CERT_LOGIN = 0xea5c;
	
	public boolean showUSIM = true;
	protected boolean showExpired = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses can override onRegisterContentView to supply another layout; it runs before
		// the extras are read.
		onRegisterContentView();
		
		Intent intent = getIntent();
		// Read here so the flags are set before onResume passes them to loadCertList.
		showUSIM = intent.getBooleanExtra(KEY_SHOW_USIM, true);
		showExpired = intent.getBooleanExtra(KEY_SHOW_EXPIRED, false);
	}
	
	protected void onRegisterContentView() {
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_list_login"));
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DataSet item = (DataSet) parent.getAdapter().getItem(position);
		
		Intent intent = new Intent(this, SBCertLoginPWDActivity.class);
		intent.putExtra(SBCertLoginPWDActivity.KEY_SELECTED_CERT, item);
		startActivityForResult(intent, REQ_CD_CERT_LOGIN);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQ_CD_CERT_LOGIN) {
			// A non-OK result leaves the list open so the user can pick another certificate.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		
		if( view.getId()==ResourceUtil.getResID(this, "id", "sswf이전B") || 
				view.getId()==ResourceUtil.getResID(this, "id", "sswf취소B") ){
			/*-- 이전 버튼 or 취소 버튼 --*/
			setResult(RESULT_CANCELED);
			finish();
		} 
		else if( view.getId()==ResourceUtil.getResID(this, "id", "탑홈B")){
			goMain();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SBCertManager certManager = SBCertManager.getInstance(this);
		// The arguments 0 and true are passed unchanged to the certificate manager.
		certManager.loadCertList(this, 0, true, showExpired, showUSIM);
	}

	@Override
	public void onCertLoaded(DataSet certList) {
		log.debug("===onCertLoaded===");
		certList.printAllData();
		log.debug("===onCertLoaded===");
		closeLoadingBar();
		
		bind(certList);
	}

}
