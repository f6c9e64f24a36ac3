/*
 * Result of a plugin's request filter: NONE, a rebuilt request from getRebuildRequest, or a
 * replacement response from getReplaceResponse.
 */
package com.lordara.android.sfilter.core;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public interface PluginRequestFilterResult {
	int NONE = 0;
	int REBUILD_REQUEST = 1;
	int REPLACE_RESPONSE = 2;
	
	HttpRequest getRebuildRequest();
	HttpResponse getReplaceResponse();
	int getResultType();
}
