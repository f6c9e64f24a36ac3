package com.selrilia.sswf.core.plugin;

import android.app.Activity;

import com.selrilia.sswf.core.net.RequestEvent;

/**
 * 서버 에러를 화면 대신 처리하는 플러그인.
 */
public interface ServerErrorPlugIn extends BasePlugIn {

	/** @return true 이면 에러를 처리했으므로 화면의 기본 알림을 띄우지 않는다. */
	public boolean serverError(Activity activity, RequestEvent event);
}
