package com.lordara.android.sfilter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordara.android.sfilter.SHTTPTestServer;
import com.lordara.android.sfilter.core.DelegateDefaultFunction;
import com.lordara.android.sfilter.core.DomainSingleSessionStore;
import com.lordara.android.sfilter.core.SHTTPConstant;
import com.lordara.android.sfilter.core.SHTTPSession;


import java.util.HashMap;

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

import standin.oldbank.OldBankServer;

/**
 * The local proxies of the bank hosts, set up by the application's start: app requests and
 * plugin commands go to them as broadcasts and they answer the same way. The old app's bank
 * stand-in answers the requests; a small host of the test refuses the handshake or goes down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SHTTPClientProxyTest.ProxyApp.class)
public class SHTTPClientProxyTest {

	/** An application of two bank hosts that takes requests by broadcast, as the app's does. */
	public static class ProxyApp extends SHTTPApplication {
		static OldBankServer bank;
		static SHTTPTestServer server;
		HashMap<HttpHost, SHTTPClientProxy> proxies = new HashMap<HttpHost, SHTTPClientProxy>();

		@Override
		public SHTTPClientProxyConfig[] getProxysConfig() {
			try {
				if (bank == null) {
					bank = new OldBankServer();
					bank.start(0);
				}
				if (server == null)
					server = new SHTTPTestServer();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			return new SHTTPClientProxyConfig[] { new SHTTPClientProxyConfig(HttpHost.create(bank.address())),
					new SHTTPClientProxyConfig(server.host) };
		}

		@Override
		public void onCreatedProxy(SHTTPClientProxy proxy) {
			proxies.put(proxy.getProxyConfig().getConnHost(), proxy);
		}

		@Override
		protected boolean isAcceptProxy() {
			return false;
		}
	}

	SHTTPTestServer server;
	HttpHost bank;
	ProxyApp app;

	@Before
	public void setUp() throws Exception {
		app = (ProxyApp) RuntimeEnvironment.getApplication();
		server = ProxyApp.server;
		server.reset();
		bank = HttpHost.create(ProxyApp.bank.address());
		DomainSingleSessionStore.getInstance(bank.toHostString()).removeSession();
	}

	SHTTPSession session(HttpHost host) {
		return app.proxies.get(host).getSHTTPClient().getSession();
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

	Result send(HttpHost host, String uri) throws Exception {
		HttpPost post = new HttpPost(uri);
		StringEntity entity = new StringEntity("plainXML=%3CCODE%2F%3E", "euc-kr");
		entity.setContentType("application/x-www-form-urlencoded; charset=euc-kr");
		post.setEntity(entity);
		return send(host, post);
	}

	Result send(HttpHost host, HttpPost post) throws Exception {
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

	Result send(String body) throws Exception {
		return send(server.host, "/bank/req.jsp");
	}

	@Test
	public void requestReachesTheBankAfterTheHandshake() throws Exception {
		Result r = send(bank, "/common/currentTime.jsp?pattern=yyyy");
		assertNull(r.error);
		assertEquals(200, r.response.getStatusLine().getStatusCode());
		String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
		assertTrue(EntityUtils.toString(r.response.getEntity()).contains("value='" + year + "'"));
		assertNotNull(session(bank).getAttribute(SHTTPConstant.CLPARM_SEQUENCE));
	}

	@Test
	public void postWithoutABodyReachesTheBank() throws Exception {
		Result r = send(bank, new HttpPost("/common/currentTime.jsp?pattern=yyyy"));
		assertNull(r.error);
		assertEquals(200, r.response.getStatusLine().getStatusCode());
	}

	@Test
	public void clearSessionCommandMakesTheNextRequestHandshakeAgain() throws Exception {
		send(bank, "/common/currentTime.jsp?pattern=yyyy");
		Integer first = (Integer) session(bank).getAttribute(SHTTPConstant.CLPARM_SEQUENCE);
		assertTrue(new SHTTPCommunicator(app).executePlugin(bank, SHTTPClientProxy.PLUGIN_NAME, "ClearSession"));
		ShadowLooper.idleMainLooper();
		assertNull(session(bank));

		send(bank, "/common/currentTime.jsp?pattern=yyyy");
		assertEquals(first.intValue() + 1, ((Integer) session(bank).getAttribute(SHTTPConstant.CLPARM_SEQUENCE)).intValue());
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
