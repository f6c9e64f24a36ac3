package com.selrilia.sswf.core.net;

/**
 * RequestClient 의 요청 진행을 받는 리스너. 콜백은 메인 스레드에서 호출된다.
 */
public interface RequestListener {

	/** 요청 시작 */
	public void requestStart(RequestEvent event);

	/** 요청 종료 */
	public void requestEnd(RequestEvent event);

	/** 수신 성공 (C0000) */
	public void onReceiveData(RequestEvent event);

	/** 수신 실패 */
	public void onFailData(RequestEvent event);
}
