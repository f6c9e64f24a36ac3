package com.selrilia.bank.sbank.common.usim.manage;

import android.os.Bundle;

import com.selrilia.sswf.common.component.cert.SBCertPwdActivity;
import com.selrilia.sswf.common.component.cert.SBCertUSIMDeleteActivity;
import com.selrilia.sswf.core.base.SWFApplicationInterface;
import com.selrilia.sswf.core.data.DataSet;

/**
 * USIM 인증서 삭제. 인증서 관리 화면이 넘긴 선택 인증서를 프레임워크의 삭제 화면에 넘긴다.
 */
public class USIMCertDeleteActivity extends SBCertUSIMDeleteActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DataSet params = ((SWFApplicationInterface) getApplication()).getGlobalDataSet(getClass());
		DataSet selected = params == null ? null : params.findData(SBCertPwdActivity.KEY_SELECTED_CERT);
		if (selected != null && selected.getSubList() != null && !selected.getSubList().isEmpty()) {
			getIntent().putExtra("선택인증서정보", selected.getSubList().get(0));
		}
		super.onCreate(savedInstanceState);
	}
}
