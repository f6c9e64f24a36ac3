/*
 * Callback set on the secure card layouts via setOnSHBSecureCardListener, reporting success and an
 * output DataSet.
 */
package com.selrilia.bank.sbank.common.securecard;

import com.selrilia.sswf.core.data.DataSet;

public interface SHBScureCardListener {
	void onScureCardOK(boolean isSuccess, DataSet output);
}
