package com.selrilia.bank.sbank.dataservice.forex;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class ForexDataService extends CommonDataService {

	public static final int FOREX_LIST_SERVICE = SERVICE_FOREX_OFFSET;

	private static final String SERVICE_CODE = "FOREX_LIST";

	public ForexDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/** 외화 계좌 목록 조회 */
	public void requestForexListService() {
		DataSet data = new DataSet(SERVICE_CODE);
		String urlAddress = SBConst.getURL("/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" + SERVICE_CODE);
		this.requestData(urlAddress, null, data, FOREX_LIST_SERVICE);
	}
}
