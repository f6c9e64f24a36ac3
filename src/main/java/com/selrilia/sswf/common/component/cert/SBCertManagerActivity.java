/*
 * Lists the user's certificates and routes to the import, QR import, detail and password-change
 * screens. Each onResume asks SBCertManager to load the list with this activity as listener, and
 * onCertLoaded binds the result. When the result is empty, it either closes the screen or shows an
 * import prompt. A RESULT_OK from the detail screen sets isDelete, so an empty list after a
 * deletion closes this screen instead of prompting. The protected getters and
 * onRegisterContentView let subclasses substitute the layout and the target activities.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.lordara.xsafe.INISAFEXSAFE;
import com.lordara.xsafe.cert.CertificateManager;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.base.BaseActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.ResourceUtil;

public class SBCertManagerActivity extends BaseActivity implements
		SBCertManager.OnCertLoadedListener {

	private DataSet certDataSet = null;
	/**
	 * Request code for the detail screen; onActivityResult matches on it to tell a returning
	 * detail screen apart from other results.
	 */
	private final int REQ_CD_DETATIL = 20312389;
	/**
	 * Set when the detail screen returns RESULT_OK and cleared when a non-empty list loads;
	 * onCertLoaded uses it to choose between finishing and showing the import prompt for an empty
	 * list.
	 */
	private boolean isDelete = false;
	
	protected boolean isUSIM = true;
	protected boolean emptyAlertEnabled = true;
	
	protected String mMessage인증서삭제문구 = "";
	protected String mMessage인증서삭제확인 = "";
	protected String mMessage인증서삭제취소 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		mMessage인증서삭제문구 = getString(ResourceUtil.getResID(this, "string", "sswf_인증서_삭제_메시지"));
		mMessage인증서삭제확인 = getString(ResourceUtil.getResID(this, "string", "sswf_확인"));
		mMessage인증서삭제취소 = getString(ResourceUtil.getResID(this, "string", "sswf_취소"));

		// Defaults to true when the launching intent has no isUSIM extra; the flag is passed to
		// every list load.
		isUSIM = this.getIntent().getBooleanExtra("isUSIM", true);

		if(isUSIM)
			log.debug(">>>>>>>>>> SBCertMenuActivity:USIM 인증서 활성화");
		else
			log.debug(">>>>>>>>>> SBCertMenuActivity:USIM 인증서 비활성화");

		this.onRegisterContentView();
	}
	
	protected void onRegisterContentView() {
		this.setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_list_manager"));
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		
		if (arg0.getId() == ResourceUtil.getResID(this, "id", "sswf이전B") || arg0.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")) {
			this.finish();
		}
		else if (arg0.getId() == ResourceUtil.getResID(this, "id", "인증서가져오기B")) {
			// The import, quick-copy and popup-cancel buttons live in the empty-list alert wired
			// in onCertLoaded, so the alert is cancelled before this screen finishes.
			alert.cancel();
			startActivity(new Intent(this, this.getCertImportActivity()));
			this.finish();
		}
		else if (arg0.getId() == ResourceUtil.getResID(this, "id", "인증서간편복사B")) {
			alert.cancel();
			startActivity(new Intent(this, this.getCertQRImportActivity()));		
			this.finish();		
		}
		else if(arg0.getId() == ResourceUtil.getResID(this, "id", "sswf팝업취소B")) {
			alert.cancel();
			this.finish();
		}
		else if ( arg0.getId() == ResourceUtil.getResID(this, "id", "탑홈B") ) {
			goMain();
		}
		else if(arg0.getId() == ResourceUtil.getResID(this, "id", "sswf팝업닫기B")) {
			alert.cancel();
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the detail, import or
		// password screens.
		loadCert();
	}

	private void loadCert() {
		SBCertManager.getInstance(this).loadCertList(this, 0, true, true, isUSIM);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		super.onItemClick(parent, view, position, arg3);
		
		// The adapter item is the certificate DataSet itself; the detail screen reads it back from
		// KEY_SELECTED_CERT in its onCreate.
		DataSet selectedCert = (DataSet)((Adapter)parent.getAdapter()).getItem(position);
		Intent intent = new Intent(this, getCertManagerDetailActivity());
		intent.putExtra(SBCertManagerDetailActivity.KEY_SELECTED_CERT, selectedCert);
		this.startActivityForResult(intent, REQ_CD_DETATIL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen sets RESULT_OK after a local deletion completes; the reload in
		// onResume then sees isDelete.
		if(requestCode == REQ_CD_DETATIL && resultCode == RESULT_OK) {
			isDelete = true;
		}
	}

	public void certDelete(final DataSet dataSet) {
		AlertUtil.AlertInfo alertInfo = new AlertUtil.AlertInfo();
		alertInfo.setMessage(mMessage인증서삭제문구);
		alertInfo.setBtnNameOK(mMessage인증서삭제확인);
		alertInfo.setBtnNameCancel(mMessage인증서삭제취소);
		alertInfo.setOkListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				INISAFEXSAFE.setLogger(-1);
				CertificateManager certMgr = new CertificateManager();
				// The index field must hold a decimal integer or parseInt throws; loadCert then
				// refreshes the list through onCertLoaded.
				certMgr.deleteUserCert(Integer.parseInt(dataSet.findString("index")));
				loadCert();
			}
		});
		alert.showSystemAlert(alertInfo);
	}

	public void certModify(DataSet dataSet) {
		Intent certModifyIntent = new Intent(this, this.getCertModifyActivity());
		certModifyIntent.putExtra("선택인증서정보", dataSet);
		startActivity(certModifyIntent);
	}

	@Override
	public void onCertLoaded(DataSet certList) {
		bind(certList);
		// Example: deleting the last certificate in the detail screen sets isDelete, the reload
		// returns an empty list, and this screen finishes rather than asking to import.
		if(certList != null && !certList.isEmptySubList()) {
			isDelete = false;
		} else {
			if(isDelete) {
				this.finish();
			} else {
				if (this.emptyAlertEnabled) {
					View alertBase = alert.showCustAlert(ResourceUtil.getResID(this, "layout", "sswf_cert_empty_alert"));
					alertBase.findViewById(ResourceUtil.getResID(this, "id", "인증서가져오기B")).setOnClickListener(this);
					alertBase.findViewById(ResourceUtil.getResID(this, "id", "인증서간편복사B")).setOnClickListener(this);
					alertBase.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업취소B")).setOnClickListener(this);
	
					//닫기 버튼은 레이아웃에 따라 없을 수 있음.
					View view = alertBase.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업닫기B"));
					if(view != null) {
						view.setOnClickListener(this);
					}
				}
			}
		}
	}

	protected Class<?> getCertImportActivity() {
		// BIZ and any unrecognised LIB_TYPE use SBCertImportActivity; PRIVATE uses
		// SBCertPrivImportActivity.
		if (SBConst.LIB_TYPE == SBConst.LIB_TYPE_BIZ)
			return SBCertImportActivity.class;
		else if (SBConst.LIB_TYPE == SBConst.LIB_TYPE_PRIVATE)
			return SBCertPrivImportActivity.class;
		else
			return SBCertImportActivity.class;
	}

	protected Class<?> getCertQRImportActivity() {
		return SBCertQRImportActivity.class;
	}
	
	protected Class<?> getCertManagerDetailActivity() {
		return SBCertManagerDetailActivity.class;
	}
	
	protected Class<?> getCertModifyActivity() {
		return SBCertPwdModifyActivity.class;
	}

	
}
