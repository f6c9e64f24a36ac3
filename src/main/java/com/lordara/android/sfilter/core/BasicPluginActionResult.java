package com.lordara.android.sfilter.core;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * The result of a plugin's request filter: nothing, a rebuilt request or a response that
 * replaces the transaction.
 */
public class BasicPluginActionResult implements PluginRequestFilterResult {

	public static final PluginRequestFilterResult NoneResult = new BasicPluginActionResult();

	HttpRequest request = null;
	HttpResponse response = null;
	int type = NONE;

	BasicPluginActionResult() {
	}

	public BasicPluginActionResult(HttpRequest request) {
		this.request = request;
		this.type = REBUILD_REQUEST;
	}

	public BasicPluginActionResult(HttpResponse response) {
		this.response = response;
		this.type = REPLACE_RESPONSE;
	}

	public HttpRequest getRebuildRequest() {
		return request;
	}

	public HttpResponse getReplaceResponse() {
		return response;
	}

	public int getResultType() {
		return type;
	}
}
