/*
 * Rewrites a URL so it goes through the local proxy for its host.
 */
package com.lordara.android.sfilter.client;

import android.content.Context;

import com.lordara.android.sfilter.core.Logger;

import java.net.URI;

import org.apache.http.HttpHost;

public class INISAFEMobilianUtil {

	public static String toSHTTPURL(Context ctx, String url) {
		try {
			URI uri = new URI(url);
			String host = uri.getHost();
			int port = uri.getPort();
			HttpHost ohost = null;
			if (port != -1)
				ohost = new HttpHost(host, port);
			else
				ohost = new HttpHost(host);
			int localServerPort = ((SHTTPClientProxyConfigListener) ctx.getApplicationContext()).getPort(ohost);
			if (localServerPort != -1) {
				String replHost = "localhost:" + localServerPort;
				return url.replaceAll(ohost.toHostString(), replHost);
			}
		} catch (Exception e) {
			Logger.debug("SHTTPCommunicator", "toSHTTPURL", url, e);
		}
		return url;
	}
}
