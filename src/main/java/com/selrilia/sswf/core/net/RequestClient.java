package com.selrilia.sswf.core.net;

/**
 * <p>서버 요청 클라이언트  인터페이스</p>
 * 
 */
public interface RequestClient {
	
	/** 보낸 요청을 모두 취소한다. */
	public void cancelAllRequest();
	
	/** 세션을 초기화한다. */
	public void clearSession();
	
	/** 서버통신클라이언트를 종료할 때 사용한다. */
	public void onDestroy();
	
	/** 서버에 요청을 보낸다. */
	public void request(RequestInfo ri);
}
