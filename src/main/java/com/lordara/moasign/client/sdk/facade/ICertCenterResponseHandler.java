package com.lordara.moasign.client.sdk.facade;

import com.lordara.xsafe.iniplugin.CMPResult;

/**
 * 인증서 발급/갱신이 끝났을 때 결과를 받는다.
 */
public interface ICertCenterResponseHandler {

	void finish(CMPResult result);
}
