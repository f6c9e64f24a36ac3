package com.lordara.android.sfilter.core;

import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

/**
 * A plugin of the secure-HTTP client. The PluginManager hands every request, response and
 * handshake result to each enabled plugin in turn; the plugins share the manager's parameters.
 */
public abstract class SHTTPClientPlugin {

	Hashtable<String, Object> sharedParams = null;

	boolean enabled = true;

	public abstract String getPluginName();

	public abstract void init(SHTTPClient client, SHTTPClientPlugin[] loadedPlugins);

	public PluginRequestFilterResult doRequestFilter(boolean secure, SHTTPClient client, HttpRequest request) {
		return BasicPluginActionResult.NoneResult;
	}

	public void doResponseFilter(boolean secure, SHTTPClient client, HttpRequest request, HttpResponse response) {
	}

	public void endOfTransaction(HttpRequest request, HttpResponse response) {
	}

	public void handShakeResult(SHTTPClient client, List<NameValuePair> result) {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSharedParams(Hashtable<String, Object> params) {
		sharedParams = params;
	}

	/**
	 * A parameter the application set on the plugin manager.
	 */
	public Object getParam(String key) {
		return sharedParams == null ? null : sharedParams.get(key);
	}
}
