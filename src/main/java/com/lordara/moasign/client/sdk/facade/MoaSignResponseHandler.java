package com.lordara.moasign.client.sdk.facade;

/**
 * 중계 서버 요청의 결과를 받는다.
 */
public interface MoaSignResponseHandler {

	/** 서버가 응답한 본문 */
	void handleResponse(String response);

	/** 요청이 실패했을 때의 오류 메시지 */
	void handleError(String error);
}
