/*
 * Decorator that forwards each callback it overrides straight to another WebViewClient, passing
 * back its return value where there is one. A subclass can override just the callbacks it needs
 * and leave the rest to the wrapped client. Callbacks not overridden here run WebViewClient's own
 * default behaviour, not the wrapped client's.
 */
package com.lordara.android.sfilter.plugin.misc;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientWrapper extends WebViewClient{
	/**
	 * Must be non-null; every forwarded callback dereferences it, so null fails on the first
	 * event.
	 */
	WebViewClient wrapped = null;
	public WebViewClientWrapper( WebViewClient wrapped ) {
		this.wrapped = wrapped;
	}
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		wrapped.doUpdateVisitedHistory(view, url, isReload);
	}
	public void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		wrapped.onFormResubmission(view, dontResend, resend);
	}
	public void onLoadResource(WebView view, String url) {
		wrapped.onLoadResource(view, url);
	}
	public void onPageFinished(WebView view, String url) {
		wrapped.onPageFinished(view, url);
	}
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		wrapped.onPageStarted(view, url, favicon);
	}
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		wrapped.onReceivedError(view, errorCode, description, failingUrl);
	}
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
			String host, String realm) {
		wrapped.onReceivedHttpAuthRequest(view, handler, host, realm);
	}
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		wrapped.onScaleChanged(view, oldScale, newScale);
	}
	public void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {
		wrapped.onTooManyRedirects(view, cancelMsg, continueMsg);
	}
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		wrapped.onUnhandledKeyEvent(view, event);
	}
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Returning true tells the WebView that the wrapped client handled the key event itself.
		return wrapped.shouldOverrideKeyEvent(view, event);
	}
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading the URL itself; the wrapped client's
		// answer decides this.
		return wrapped.shouldOverrideUrlLoading(view, url);
	} 
	
	
}
