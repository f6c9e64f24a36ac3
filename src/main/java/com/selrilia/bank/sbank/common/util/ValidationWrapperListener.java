/*
 * Forwards both ValidationListener calls to an optional wrapped listener and leaves error handling
 * to subclasses through onError. Without a wrapped listener, execute returns null and
 * onValidateResult does nothing, so callers of execute must accept a null result.
 */
package com.selrilia.bank.sbank.common.util;

import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;

import java.io.IOException;

public abstract class ValidationWrapperListener implements ValidationListener {
	
	private ValidationListener mSourceListener = null;
	
	public ValidationWrapperListener(ValidationListener listener) {
		this.mSourceListener = listener;
	}

	@Override
	public DataSet execute(DataSet loginReqSet, DataSet ktbReqSet, SHBLiteHttpClient httpClient) throws IOException {
		if(mSourceListener != null) return mSourceListener.execute(loginReqSet, ktbReqSet, httpClient);
		else return null;
	}

	@Override
	public void onValidateResult(DataSet result) {
		if(mSourceListener != null) {
			mSourceListener.onValidateResult(result);
		}
	}
	
	/** 검증 진행 중 에러가 발생한 경우 호출된다.
	 * @param event
	 */
	public abstract void onError(RequestEvent event);
}
