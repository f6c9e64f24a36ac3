/*
 * Performs an HTTP GET on a URI string and returns the response body stream. It returns null when
 * the URI is malformed, the request throws, or the response has no entity; errors are printed, not
 * thrown.
 */
package com.melvivio.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnection {

	/**
	 * Milliseconds; the default 5*60*1000 is 300000, five minutes.
	 */
	private int timeout=5*60*1000;
	
	public InputStream getInputStream(String sURI) {
		InputStream result = null;
		URI uri;
		try {
			uri = new URI(sURI);
			HttpParams hp = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(hp, 5 * 60 * 1000);
			HttpClient hc = new DefaultHttpClient(hp); 
			HttpConnectionParams.setConnectionTimeout(hp, timeout);
			HttpGet hm = new HttpGet(uri);
			// The caller receives the open content stream and is responsible for reading and
			// closing it.
			HttpEntity he = hc.execute(hm).getEntity();
			if (he != null)
				result = he.getContent();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
