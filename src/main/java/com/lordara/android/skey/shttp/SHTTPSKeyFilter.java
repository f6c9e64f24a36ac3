/*
 * Declares two hooks that get the SSL result, the SHTTP client and the request: the request hook
 * returns a PluginRequestFilterResult, and the response hook also gets the response.
 */
package com.lordara.android.skey.shttp;

import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public interface SHTTPSKeyFilter {

	public PluginRequestFilterResult executeRequestFilter(boolean sslResult,
							      SHTTPClient client,
							      HttpRequest request);
	
	public void executeResponseFilter(boolean sslResult,
					  SHTTPClient client,
					  HttpRequest request,
					  HttpResponse response);

}
