package com.lordara.android.sfilter.client;

import org.apache.http.HttpHost;

/**
 * Listener that supplies the proxy server socket port.
 */
public interface SHTTPClientProxyConfigListener {

	/**
	 * Returns the proxy socket port for the given host.
	 * @param connHost target host
	 * @return Proxy socket port
	 */
	public int getPort(HttpHost connHost);
}
