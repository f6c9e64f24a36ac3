package com.selrilia.sswf.core.dataservice;

import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 모든 DataService 의 결과를 한 곳에서 먼저 받는 처리자 (DataService.setSingleProcesser).
 */
public interface DataServiceSingleProcesser {

	/** SQLite 데이터 전달. true 이면 DataService 의 리스너에는 전달하지 않는다. */
	public boolean onNotifySQLiteData(DataService service, RequestEvent event);

	/** 수신 성공 */
	public void onDataServiceReceiveData(DataService service, RequestEvent event);

	/** 수신 실패 */
	public void onDataServiceFailedData(DataService service, RequestEvent event);
}
