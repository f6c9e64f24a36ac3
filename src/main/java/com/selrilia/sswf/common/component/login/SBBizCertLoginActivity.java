/*
 * Lists certificates for business login and, once loading finishes, takes one of three paths. With
 * no certificates it shows a popup offering import or copy. With exactly one it opens the password
 * screen directly. Otherwise it binds the list. A tap on a list item also opens
 * SBBizCertLoginPWDActivity for a result under REQ_CD_CERT_LOGIN, and a successful result is
 * passed back to the caller with the caller's KEY_TAG value added. Loading restarts on every
 * onResume, so the list is rebuilt whenever the screen returns to the foreground.
 */
package com.selrilia.sswf.common.component.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrilia.sswf.common.component.cert.SBCertImportActivity;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.common.component.cert.SBCertQRImportActivity;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

/**
 * 기업공인인증서 Custom List Activity
 */
public class SBBizCertLoginActivity extends BaseActivity implements SBCertManager.OnCertLoadedListener{
	
	/**
	 * Request code for the password screen; onActivityResult ignores results carrying any other
	 * code.
	 */
	public static final int REQ_CD_CERT_LOGIN = 0xD23D;
   
	/**
	 * Extra key whose value, as the caller supplied it, is echoed back in the OK result; it reads
	 * as 0 when the caller sent none.
	 */
	public static String KEY_TAG = "요청태그";
	
	/**
	 * Becomes true only when the single certificate was opened automatically, and is never reset
	 * for this instance.
	 */
	private boolean isCertOneEA = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_list_login"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DataSet item = (DataSet) parent.getAdapter().getItem(position);
		goCertPwd(item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CD_CERT_LOGIN){
			if (resultCode == RESULT_OK){
				if (data == null)
					data = new Intent();
				// Overwrites any tag the password screen may have set, so the caller always sees
				// its own request tag.
				data.putExtra(KEY_TAG, getIntent().getIntExtra(KEY_TAG, 0));
				setResult(RESULT_OK, data);
				finish();
			}else if (isCertOneEA) {
				finish();
			}
		}
	}


	@Override
	public void onClick(View view) {
		
		/*-- 이전, 취소 버튼 --*/
		if( view.getId() == ResourceUtil.getResID(this, "id", "sswf이전B") || 
			view.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")){
			setResult(RESULT_CANCELED);
			finish();
		}
		/*-- 탑홈 버튼 --*/
		else if( view.getId() == ResourceUtil.getResID(this, "id", "탑홈B")){
			goMain();
		}
		/*-- 인증서가져오기 버튼 --*/
		else if( view.getId() == ResourceUtil.getResID(this, "id", "인증서가져오기B")){
			// These import and copy buttons live only on the empty-certificate popup, so it is
			// dismissed before moving to another screen.
			alert.cancel();
			startActivity(new Intent(this, SBCertImportActivity.class));
			finish();
		}
		/*-- 인증서간편복사 버튼 --*/
		else if( view.getId() == ResourceUtil.getResID(this, "id", "인증서간편복사B")){
			alert.cancel();
			startActivity(new Intent(this, SBCertQRImportActivity.class));
			finish();
		}
		/*-- 팝업취소 버튼 --*/
		else if( view.getId() == ResourceUtil.getResID(this, "id", "sswf팝업취소B")){
			alert.cancel();
			finish();
		}
		/*-- 팝업닫기 버튼 --*/
		else if( view.getId() == ResourceUtil.getResID(this, "id", "sswf팝업닫기B")){
			alert.cancel();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SBCertManager certManager = SBCertManager.getInstance(this);
		certManager.loadCertList(this);
	}
	
	private void goCertPwd(DataSet item) {
		Intent intent = new Intent(this, SBBizCertLoginPWDActivity.class);
		intent.putExtra(SBCertLoginPWDActivity.KEY_SELECTED_CERT, item);
		startActivityForResult(intent, REQ_CD_CERT_LOGIN);
	}

	@Override
	public void onCertLoaded(DataSet certList) {
		// Covers only an empty sub-list; a null sub-list fails both checks and falls through to
		// bind.
		if (certList.getSubList()!= null && certList.getSubList().isEmpty()) {
			/** 인증서가 없는 경우 */
			View custView = alert.showCustAlert(ResourceUtil.getResID(this, "layout", "sswf_cert_empty_alert"));

			custView.findViewById(ResourceUtil.getResID(this, "id", "인증서가져오기B")).setOnClickListener(this);			/** 인증서가져오기 버튼 */
			custView.findViewById(ResourceUtil.getResID(this, "id", "인증서간편복사B")).setOnClickListener(this);			/** 인증서간편복사 버튼 */
			custView.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업취소B")).setOnClickListener(this);				/** 팝업취소버튼 */
			
			// The close button may be absent from the popup layout, hence the null check before
			// wiring it.
			View closeV = custView.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업닫기B"));
			if( closeV != null)
				closeV.setOnClickListener(this);				// 팝업닫기 버튼
			
		}else if (certList.getSubList() != null && certList.getSubList().size() == 1) {
			/** 인증서가 1개만 있는 경우 */
			DataSet item = certList.getSubList().get(0);
			goCertPwd(item);
			isCertOneEA = true;
		} else {
			bind(certList);
		}
	}

}
