package com.lordara.android.sfilter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordara.android.sfilter.SHTTPTestServer;
import com.lordara.android.sfilter.client.CertificateHandleException;
import com.lordara.android.sfilter.core.DefaultSHTTPClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A screen's request runs on a dispatcher thread and its outcome reaches the screen's handler;
 * the secure WebView loads pages through its local proxy and opens pages it does not serve in the
 * browser.
 */
@RunWith(RobolectricTestRunner.class)
public class SHTTPRequestDispatcherTest {

	SHTTPTestServer server;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		server = new SHTTPTestServer();
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	class Handler extends SHTTPResponseHandler {
		HttpResponse response;
		Throwable error;
		boolean done;

		public void handleResponse(HttpResponse res) {
			response = res;
			done = true;
		}

		public void handleError(Throwable t) {
			error = t;
			done = true;
		}
	}

	Handler dispatch() throws Exception {
		Handler handler = new Handler();
		SHTTPRequestDispatcher dispatcher = new SHTTPRequestDispatcher(new DefaultSHTTPClient(server.host));
		assertTrue(dispatcher.execute(activity, handler, new HttpGet("/seed"), null));
		long end = System.currentTimeMillis() + 10000;
		while (!handler.done && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(handler.done);
		return handler;
	}

	@Test
	public void responseReachesTheScreensHandler() throws Exception {
		Handler handler = dispatch();
		assertNull(handler.error);
		assertEquals("echo:", EntityUtils.toString(handler.response.getEntity()));
		assertEquals(activity, handler.getCaller());
	}

	@Test
	public void cancelledCertificateEventBecomesAnError() throws Exception {
		server.extraHeader = "SHTTPLocalEvent:Abort";
		Handler handler = dispatch();
		assertNull(handler.response);
		assertTrue(handler.error instanceof CertificateHandleException);
		assertEquals(CertificateHandleException.CANCEL, handler.error.getMessage());
	}

	@Test
	public void webViewLoadsPagesThroughItsProxy() throws Exception {
		SHTTPWebView webView = new SHTTPWebView(activity, new SHTTPWebViewConfig(server.host));
		webView.loadUrl("http://" + server.host.toHostString() + "/main.jsp");
		String loaded = shadowOf(webView).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("http://localhost:"));
		assertTrue(loaded, loaded.endsWith("/main.jsp"));
		webView.destroy();
	}

	@Test
	public void webViewKeepsItsOwnLinksAndOpensOthersInTheBrowser() throws Exception {
		SHTTPWebView webView = new SHTTPWebView(activity, new SHTTPWebViewConfig(server.host));
		WebViewClient client = webView.getWebViewClient();
		client.shouldOverrideUrlLoading(webView, "http://" + server.host.toHostString() + "/cert.jsp");
		String loaded = shadowOf(webView).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("http://localhost:") && loaded.endsWith("/cert.jsp"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		client.shouldOverrideUrlLoading(webView, "http://example.org/news.html");
		assertEquals(loaded, shadowOf(webView).getLastLoadedUrl());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.org/news.html", browser.getDataString());
		webView.destroy();
	}

	@Test
	public void webViewTakesTheProgressModeItIsGiven() throws Exception {
		SHTTPWebView webView = new SHTTPWebView(activity, new SHTTPWebViewConfig(server.host));
		webView.setProgressMode(SHTTPWebView.PROGRESS_CONDITION_PAGEONLY);
		assertEquals(SHTTPWebView.PROGRESS_CONDITION_PAGEONLY, webView.getProgressMode());
		assertFalse(((DefaultSHTTPWebChromeClient) webView.getWebChromeClient()).progressBarEnabled);
		assertTrue(((DefaultSHTTPWebViewClient) webView.getWebViewClient()).isProgressBarEnabled());
		webView.destroy();
	}

	@Test
	public void proxyShutDownForAHostStartsAgain() throws Exception {
		String host = server.host.toString();
		SHTTPProxyInstanceManager.startSHTTPProxy(new SHTTPWebViewConfig(server.host), activity, new WebView(activity));
		SHTTPProxyInstanceManager.shutdownProxy(host);
		SHTTPProxyInstanceManager.startSHTTPProxy(new SHTTPWebViewConfig(server.host), activity, new WebView(activity));
		assertTrue(SHTTPProxyInstanceManager.STATIC_TABLE.get(host).isAliveProxy());
		SHTTPProxyInstanceManager.shutdownProxy(host);
	}
}
