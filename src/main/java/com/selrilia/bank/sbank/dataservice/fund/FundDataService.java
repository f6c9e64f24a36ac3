package com.selrilia.bank.sbank.dataservice.fund;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class FundDataService extends CommonDataService {

	public static final int FUND_LIST_SERVICE = SERVICE_FUND_OFFSET;

	private static final String SERVICE_CODE = "FUND_LIST";

	public FundDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/** 펀드 계좌 목록 조회 */
	public void requestFundListService() {
		DataSet data = new DataSet(SERVICE_CODE);
		String urlAddress = SBConst.getURL("/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" + SERVICE_CODE);
		this.requestData(urlAddress, null, data, FUND_LIST_SERVICE);
	}
}
