package com.selrilia.bank.sbank.dataservice.loan;

import com.selrilia.bank.sbank.dataservice.CommonDataService;
import com.selrilia.sswf.common.SBConst;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;

public class LoanDataService extends CommonDataService {

	public static final int LOAN_LIST_SERVICE = SERVICE_LOAN_OFFSET;

	private static final String SERVICE_CODE = "LOAN_LIST";

	public LoanDataService(DataServiceListener dataServiceListener) {
		super(dataServiceListener);
	}

	/** 대출 계좌 목록 조회 */
	public void requestLoanListService() {
		DataSet data = new DataSet(SERVICE_CODE);
		String urlAddress = SBConst.getURL("/common/smt/jsp/callSmtCommonService.jsp?serviceCode=" + SERVICE_CODE);
		this.requestData(urlAddress, null, data, LOAN_LIST_SERVICE);
	}
}
