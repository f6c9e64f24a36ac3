/*
 * execute receives both request sets and the HTTP client and may throw IOException;
 * onValidateResult takes a result.
 */
package com.selrilia.bank.sbank.common.util;

import com.selrilia.sswf.core.data.DataSet;

import java.io.IOException;

public interface ValidationListener {
	public DataSet execute(DataSet loginReqSet, DataSet ktbReqSet, SHBLiteHttpClient httpClient) throws IOException;
	public void onValidateResult(DataSet result);
}
