package com.selrilia.sswf.core.dataservice;

import android.content.Context;

import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 서비스 요청 결과를 받는 리스너.
 * DataService 가 파싱과 에러 처리를 마친 RequestEvent 를 전달한다.
 */
public interface DataServiceListener {

	/** 요청한 화면(컨텍스트) */
	public Context getContext();

	/** 요청 성공 */
	public void onCompleteDataService(RequestEvent event);

	/** 요청 실패 */
	public void onFailDataService(RequestEvent event);
}
