package com.lordara.moasign.client.sdk.facade;

import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;

/**
 * 정책 로드 결과를 받는다.
 */
public interface IMoaSignLoadPolicy {

	void policyDidFinishLoading(MoaSignPolicy policy);

	void policyLoadingError(MoaSignClientSdkException e);
}
