/*
 * Contract for a plugin filter that can examine or replace an outgoing request, process the
 * response that follows, and attach the plugin's JavaScript bridge to a WebView. Both filter calls
 * receive the baseWebView flag and the SHTTPClient in use.
 */
package com.lordara.android.sfilter.plugin.vke2e;

import android.webkit.WebView;

import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public interface VKE2EFilter {

    public PluginRequestFilterResult executeRequestFilter(boolean baseWebView,
            SHTTPClient shttp_client, HttpRequest req);

    public void executeResponseFilter(boolean baseWebView,
            SHTTPClient shttp_client, HttpRequest req, HttpResponse rsp);

    public void setWebViewJavascriptInterface(WebView wv, VKE2EPlugin.JavascriptBridge pi);

}
