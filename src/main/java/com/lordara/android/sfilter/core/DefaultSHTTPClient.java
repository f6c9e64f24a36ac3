package com.lordara.android.sfilter.core;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestFactory;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.DefaultHttpRequestFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Secure-HTTP client of one host over Apache HttpClient. The first request opens the session
 * with a handshake: a POST to SHTTPConstant.URI_HANDSHAKE that the server answers with
 * form-encoded pairs (Sequence=n and the plugins' policy, e.g. PublicPKIUse, CertReqURLList).
 * The pairs go to every plugin's handShakeResult. Each request then runs through the plugins'
 * request filters, goes to the host, and its response through the response filters; a filter
 * may answer in place of the host. The wire encryption of the original channel is not known
 * here, so requests and responses travel as plain HTTP(S).
 */
public class DefaultSHTTPClient extends DefaultHttpClient implements SHTTPClient {

	HttpHost targetHost = null;

	SessionStore sessionStore = null;

	PluginManager pluginManager = new PluginManager();

	HttpRequestFactory requestFactory = new DefaultHttpRequestFactory();

	Hashtable<String, MiscContentsManager> miscManagers = new Hashtable<String, MiscContentsManager>();

	public DefaultSHTTPClient(HttpHost targetHost) {
		this(targetHost, DomainSingleSessionStore.getInstance(targetHost.toHostString()));
	}

	public DefaultSHTTPClient(HttpHost targetHost, SessionStore sessionStore) {
		super();
		this.targetHost = targetHost;
		this.sessionStore = sessionStore;
	}

	public HttpResponse executeSHTTP(HttpRequest request, HttpContext context) throws IOException, DelegateDefaultFunction {
		openSession();

		HttpResponse response = null;
		PluginRequestFilterResult result = pluginManager.doRequestFilter(true, this, request);
		if (result.getResultType() == PluginRequestFilterResult.REPLACE_RESPONSE) {
			response = result.getReplaceResponse();
		} else {
			if (result.getResultType() == PluginRequestFilterResult.REBUILD_REQUEST) {
				request = result.getRebuildRequest();
			}
			response = send(request, context);
			pluginManager.doResponseFilter(true, this, request, response);
		}
		pluginManager.endOfTransaction(request, response);
		return response;
	}

	/**
	 * Opens the session with the handshake unless one is open.
	 */
	synchronized void openSession() throws IOException, DelegateDefaultFunction {
		if (sessionStore.getSession() != null)
			return;

		HttpPost post = new HttpPost(SHTTPConstant.URI_HANDSHAKE);
		HttpResponse res = send(post, null);
		int status = res.getStatusLine().getStatusCode();
		if (status != HttpStatus.SC_OK) {
			throw new DelegateDefaultFunction("Handshake refused by " + targetHost.toHostString() + " (" + status + ")");
		}

		List<NameValuePair> pairs = URLEncodedUtils.parse(
				res.getEntity() == null ? "" : EntityUtils.toString(res.getEntity()).trim(), Charset.forName("UTF-8"));
		SHTTPSession session = new SHTTPSession();
		session.setAttribute(SHTTPConstant.CLPARM_ENVSETUP, new EnvSetup());
		for (int i = 0; i < pairs.size(); i++) {
			NameValuePair pair = pairs.get(i);
			if (SHTTPConstant.CLPARM_SEQUENCE.equals(pair.getName())) {
				session.setAttribute(SHTTPConstant.CLPARM_SEQUENCE, Integer.valueOf(pair.getValue()));
			}
		}
		sessionStore.putSession(session);
		Logger.debug("DefaultSHTTPClient", "openSession", targetHost.toHostString() + " " + pairs);

		pluginManager.handShakeResult(this, pairs);
	}

	/**
	 * Sends the request to the host and reads the whole response body.
	 */
	HttpResponse send(HttpRequest request, HttpContext context) throws IOException {
		// the proxy copies the local request's framing headers; the client sets its own
		request.removeHeaders("Content-Length");
		request.removeHeaders("Transfer-Encoding");
		request.removeHeaders("Host");
		request.removeHeaders("Connection");

		HttpResponse res = execute(targetHost, request, context);
		HttpEntity entity = res.getEntity();
		if (entity != null) {
			res.setEntity(new BufferedHttpEntity(entity));
			EntityUtils.consume(entity);
		}
		return res;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public SHTTPSession getSession() {
		return sessionStore.getSession();
	}

	public HttpHost getTargetHost() {
		return targetHost;
	}

	public HttpResponse makeErrorResponse(int status, String message) {
		HttpResponse res = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, message);
		res.setHeader(SHTTPConstant.HEAD_SHTTP_STATUS, String.valueOf(status));
		try {
			res.setEntity(new StringEntity(message, "UTF-8"));
		} catch (Exception e) {
			// no body
		}
		return res;
	}

	/**
	 * Opens the session if none is open.
	 */
	public void ping() throws IOException, DelegateDefaultFunction {
		openSession();
	}

	public MiscContentsManager getMiscContentsManager(String miscKey) {
		return miscManagers.get(miscKey);
	}

	public void setMiscContentsManager(String miscKey, MiscContentsManager manager) {
		miscManagers.put(miscKey, manager);
	}

	public HttpRequestFactory getHttpRequestFactory() {
		return requestFactory;
	}
}
