package com.selrilia.bank.sbank.dataservice.inquiry;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class InquiryDataService extends CommonDataService {

	public static final int INQUIRY_LIST_SERVICE = SERVICE_INQUIRY_OFFSET;

	private static final String SERVICE_CODE = "INQUIRY_LIST";

	public InquiryDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/** 조회 계좌 목록 조회 */
	public void requestInquiryListService() {
		DataSet data = new DataSet(SERVICE_CODE);
		String urlAddress = SBConst.getURL("/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" + SERVICE_CODE);
		this.requestData(urlAddress, null, data, INQUIRY_LIST_SERVICE);
	}
}
