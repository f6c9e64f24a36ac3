package com.selrilia.sswf.common.component.push;

/**
 * Implemented by the current activity to receive push events; the onPush result becomes the push
 * service's return value.
 */
public interface PushCallBackListener {
	/**
	 * PUSH 수신시 호출.
	 * 
	 * @param pushEvent
	 */
	boolean onPush(PushEvent pushEvent);
	
	/**
	 * PUSH 등록시 호출
	 * @param isSuccess
	 */
	void onCompleteRegistration(boolean isSuccess);
}
