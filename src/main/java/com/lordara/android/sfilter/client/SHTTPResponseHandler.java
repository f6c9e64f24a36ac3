package com.lordara.android.sfilter.client;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * Receives the outcome of a request sent with SHTTPCommunicator, on the main thread.
 */
public interface SHTTPResponseHandler {

	void handleResponse(HttpRequest request, HttpResponse response);

	void handleError(HttpRequest request, Throwable error);
}
