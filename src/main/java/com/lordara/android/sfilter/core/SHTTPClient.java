package com.lordara.android.sfilter.core;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestFactory;
import org.apache.http.HttpResponse;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * A client of one host's secure-HTTP service: it opens the session, runs every request through
 * its plugins and hands back the server's response.
 */
public interface SHTTPClient {

	HttpResponse executeSHTTP(HttpRequest request, HttpContext context) throws IOException, DelegateDefaultFunction;

	HttpParams getParams();

	PluginManager getPluginManager();

	SHTTPSession getSession();

	HttpHost getTargetHost();

	HttpResponse makeErrorResponse(int status, String message);

	void ping() throws IOException, DelegateDefaultFunction;

	MiscContentsManager getMiscContentsManager(String miscKey);

	void setMiscContentsManager(String miscKey, MiscContentsManager manager);

	HttpRequestFactory getHttpRequestFactory();
}
