package com.selrilia.bank.sbank.dataservice.isa;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class IsaDataService extends CommonDataService {

	public static final int ISA_LIST_SERVICE = SERVICE_ISA_OFFSET;

	private static final String SERVICE_CODE = "ISA_LIST";

	public IsaDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/** ISA 계좌 목록 조회 */
	public void requestIsaListService() {
		DataSet data = new DataSet(SERVICE_CODE);
		String urlAddress = SBConst.getURL("/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" + SERVICE_CODE);
		this.requestData(urlAddress, null, data, ISA_LIST_SERVICE);
	}
}
