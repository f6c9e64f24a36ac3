package com.selrilia.sswf.common.component.push;

import android.os.Bundle;

import com.selrilia.sswf.core.net.RequestEvent;

import org.json.JSONObject;

/**
 * 수신한 푸시. 푸시 intent 의 extras 를 그대로 갖고, 메시지(alert)와
 * 이동 URL(customData JSON 의 url)을 꺼내 둔다.
 */
public class PushEvent extends RequestEvent {

	private Bundle bundle;
	private String url;

	public PushEvent(Bundle bundle) {
		this.bundle = bundle;
		if (bundle != null) {
			setMessage(bundle.getString("alert"));
			try {
				url = new JSONObject(bundle.getString("customData")).optString("url", null);
			} catch (Exception e) {
				url = null;
			}
		}
	}

	public PushEvent(String message, String url) {
		setMessage(message);
		this.url = url;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public String getUrl() {
		return url;
	}
}
