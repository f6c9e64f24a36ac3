/*
 * Lists stored certificates for export. Tapping an entry sends its DataSet to the export-password
 * screen, which is started for a result, and any result from that screen closes this one. When the
 * loaded list is null or has no sub-entries, a custom alert offers import, quick copy or cancel;
 * the alert buttons and the back and cancel buttons all finish this activity. Subclasses can swap
 * the target screens through the three class getters, and SBConst.LIB_TYPE picks the import
 * screen.
 */
package com.selrilia.sswf.common.component.cert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.common.component.login.SBCertLoginActivity;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.ResourceUtil;

public class SBCertExportActivity extends SBCertLoginActivity {

	/**
	 * Request code checked in onActivityResult. Any result code under it finishes the list, so the
	 * user leaves it whether the export went through or was cancelled.
	 */
	private final int REQ_CD_PWD = 834923;
	/**
	 * Subclasses can clear this to suppress the empty-list alert; the list is bound either way.
	 */
	protected boolean emptyAlertEnabled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so any use of showUSIM inside the parent's onCreate still sees
		// the earlier value.
		showUSIM = false;
	}
	
	@Override
	protected void onRegisterContentView(){
		setContentView(ResourceUtil.getResID(this, "layout", "sswf_cert_list_export"));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter item is cast to DataSet, so the list must be bound with DataSet rows.
		DataSet selectedCert = (DataSet)((Adapter)parent.getAdapter()).getItem(position);
		
		Intent intent = new Intent(this, getCertExportPwdActivity());
		intent.putExtra(SBCertExportPwdActivity.KEY_SELECTED_CERT, selectedCert);
		startActivityForResult(intent, REQ_CD_PWD);
	}

	@Override
	public void onClick(View v) {
		// The parent handles the click first; the branches below only add closing or navigation
		// for this screen's buttons.
		super.onClick(v);

		if(v.getId() == ResourceUtil.getResID(this, "id", "sswf이전B") || v.getId() == ResourceUtil.getResID(this, "id", "sswf취소B")){
			finish();	
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "인증서가져오기B")){
			// Dismisses the empty-list alert before leaving for the import screen.
			alert.cancel();
			startActivity(new Intent(this, getCertImportActivity()));
			finish();
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "인증서간편복사B")){
			alert.cancel();
			startActivity(new Intent(this, getCertQRImportActivity()));
			finish();
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "sswf팝업취소B")){
			alert.cancel();
			finish();
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "탑홈B")){
			goMain();
		}else if(v.getId() == ResourceUtil.getResID(this, "id", "sswf팝업닫기B")){
			alert.cancel();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == REQ_CD_PWD){
			finish();
		}
	}

	@Override
	public void onCertLoaded(DataSet listData) {
		bind(listData);

		// bind runs before this check, so the list view reflects an empty or null result too.
		if(listData == null || listData.isEmptySubList()){
			if(emptyAlertEnabled){
				View v = alert.showCustAlert(ResourceUtil.getResID(this, "layout", "sswf_cert_empty_alert"));
				v.findViewById(ResourceUtil.getResID(this, "id", "인증서가져오기B")).setOnClickListener(this);
				v.findViewById(ResourceUtil.getResID(this, "id", "인증서간편복사B")).setOnClickListener(this);
				v.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업취소B")).setOnClickListener(this);
				// The close button is null-checked, while the other three alert buttons are looked
				// up without a check.
				View balertClose = v.findViewById(ResourceUtil.getResID(this, "id", "sswf팝업닫기B"));
				if(balertClose != null)balertClose.setOnClickListener(this);
			}	
		}
	}

	protected Class<?> getCertExportPwdActivity(){
		return SBCertExportPwdActivity.class;
	}
	
	protected Class<?> getCertQRImportActivity(){
		return SBCertQRImportActivity.class;
	}
	
	/**
	 * LIB_TYPE_BIZ and any unmatched type both give SBCertImportActivity; only LIB_TYPE_PRIVATE
	 * gives SBCertPrivImportActivity.
	 */
	protected Class<?> getCertImportActivity(){
		if(SBConst.LIB_TYPE == SBConst.LIB_TYPE_BIZ){
			return SBCertImportActivity.class;
		}else if(SBConst.LIB_TYPE == SBConst.LIB_TYPE_PRIVATE){
			return SBCertPrivImportActivity.class;
		}
		return SBCertImportActivity.class;	
	}
}
