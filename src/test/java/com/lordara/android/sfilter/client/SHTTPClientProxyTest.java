package com.lordara.android.sfilter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordara.android.sfilter.SHTTPTestServer;
import com.lordara.android.sfilter.core.DelegateDefaultFunction;
import com.lordara.android.sfilter.core.SHTTPConstant;


import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The local proxy of a host, set up by the application's start: app requests and plugin
 * commands go to it as broadcasts and it answers the same way, talking to a small bank host the
 * test starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SHTTPClientProxyTest.ProxyApp.class)
public class SHTTPClientProxyTest {

	/** An application of one bank host that takes requests by broadcast, as the app's does. */
	public static class ProxyApp extends SHTTPApplication {
		static SHTTPTestServer server;
		SHTTPClientProxy proxy;

		@Override
		public SHTTPClientProxyConfig[] getProxysConfig() {
			try {
				if (server == null)
					server = new SHTTPTestServer();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			return new SHTTPClientProxyConfig[] { new SHTTPClientProxyConfig(server.host) };
		}

		@Override
		public void onCreatedProxy(SHTTPClientProxy proxy) {
			this.proxy = proxy;
		}

		@Override
		protected boolean isAcceptProxy() {
			return false;
		}
	}

	SHTTPTestServer server;
	HttpHost host;
	ProxyApp app;

	@Before
	public void setUp() throws Exception {
		app = (ProxyApp) RuntimeEnvironment.getApplication();
		server = ProxyApp.server;
		server.reset();
		host = server.host;
	}

	static class Result implements SHTTPResponseHandler {
		HttpResponse response;
		Throwable error;
		boolean done;

		public void handleResponse(HttpRequest request, HttpResponse res) {
			response = res;
			done = true;
		}

		public void handleError(HttpRequest request, Throwable e) {
			error = e;
			done = true;
		}
	}

	Result send(String body) throws Exception {
		HttpPost post = new HttpPost("/bank/req.jsp?serviceCode=A1");
		StringEntity entity = new StringEntity(body, "euc-kr");
		entity.setContentType("application/x-www-form-urlencoded; charset=euc-kr");
		post.setEntity(entity);
		Result result = new Result();
		assertTrue(new SHTTPCommunicator(app).execute(host, post, result));
		long end = System.currentTimeMillis() + 10000;
		while (!result.done && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue("no answer from the proxy", result.done);
		return result;
	}

	@Test
	public void requestGoesThroughProxyAfterHandshake() throws Exception {
		Result r = send("plainXML=%3Ca%2F%3E");
		assertNull(r.error);
		assertEquals(200, r.response.getStatusLine().getStatusCode());
		assertEquals("echo:plainXML=%3Ca%2F%3E", EntityUtils.toString(r.response.getEntity()));
		assertEquals(SHTTPConstant.URI_HANDSHAKE, server.paths.get(0));
		assertEquals("/bank/req.jsp", server.paths.get(1));
		assertEquals(Integer.valueOf(7), app.proxy.getSHTTPClient().getSession().getAttribute(SHTTPConstant.CLPARM_SEQUENCE));
	}

	@Test
	public void clearSessionCommandMakesTheNextRequestHandshakeAgain() throws Exception {
		send("a=1");
		assertTrue(new SHTTPCommunicator(app).executePlugin(host, SHTTPClientProxy.PLUGIN_NAME, "ClearSession"));
		ShadowLooper.idleMainLooper();
		assertNull(app.proxy.getSHTTPClient().getSession());

		send("a=2");
		assertEquals(4, server.paths.size());
		assertEquals(SHTTPConstant.URI_HANDSHAKE, server.paths.get(2));
	}

	@Test
	public void refusedHandshakeReachesTheErrorHandler() throws Exception {
		server.handshakeStatus = 403;
		Result r = send("a=1");
		assertNull(r.response);
		assertTrue(r.error instanceof DelegateDefaultFunction);
		assertEquals(1, server.paths.size());
	}

	@Test
	public void serverDownReachesTheErrorHandler() throws Exception {
		server.stop();
		try {
			Result r = send("a=1");
			assertNotNull(r.error);
			assertNull(r.response);
		} finally {
			ProxyApp.server = null;
		}
	}

	@Test
	public void hostWithoutProxyIsNotSent() throws Exception {
		assertFalse(new SHTTPCommunicator(app).execute(new HttpHost("127.0.0.1", 1), new HttpPost("/x"), new Result()));
	}
}
