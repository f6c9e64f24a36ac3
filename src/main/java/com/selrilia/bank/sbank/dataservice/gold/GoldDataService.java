package com.selrilia.bank.sbank.dataservice.gold;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class GoldDataService extends CommonDataService {

	public static final int GOLD_LIST_SERVICE = SERVICE_GOLD_OFFSET;

	private static final String SERVICE_CODE = "GOLD_LIST";

	public GoldDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/** 골드 계좌 목록 조회 */
	public void requestGoldListService() {
		DataSet data = new DataSet(SERVICE_CODE);
		String urlAddress = SBConst.getURL("/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" + SERVICE_CODE);
		this.requestData(urlAddress, null, data, GOLD_LIST_SERVICE);
	}
}
