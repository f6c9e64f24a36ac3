package com.selrilia.bank.sbank.dataservice.insurance;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class InsuranceDataService extends CommonDataService {

	public static final int INSURANCE_LIST_SERVICE = SERVICE_INSURANCE_OFFSET;

	private static final String SERVICE_CODE = "INSURANCE_LIST";

	public InsuranceDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/** 보험 계좌 목록 조회 */
	public void requestInsuranceListService(DataSet param) {
		// The caller's fields (구분) are sent under this service's code.
		DataSet data = param != null ? param : new DataSet();
		data.setKey(SERVICE_CODE);
		String urlAddress = SBConst.getURL("/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" + SERVICE_CODE);
		this.requestData(urlAddress, null, data, INSURANCE_LIST_SERVICE);
	}
}
