package com.lordara.android.sfilter.plugin.pki;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lordara.android.sfilter.client.INISAFEMobilianConstants;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.plugin.pki.ui.PromptJSInterface;

import java.util.Properties;

/**
 * A service of the PKI activity: a local HTML UI in a WebView with its properties. It follows
 * the activity's lifecycle through the _on* hooks, and its result goes back to the PKI plugin of
 * the proxy that started the activity (extras SHTTPLocalProxyPort, SHTTPPluginName) as an
 * "unlock" plugin command, which wakes the request waiting for it.
 */
public abstract class LocalWebService {

	Activity activity = null;

	WebView webView = null;

	Properties properties = new Properties();

	PromptJSInterface promptInterface = null;

	ProgressDialog progressDialog = null;

	boolean notified = false;

	public LocalWebService(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * The service's WebView; its prompts that start with the prompt interface's protocol call the
	 * interface.
	 */
	public WebView getWebView() {
		if (webView == null) {
			webView = new WebView(activity);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
						JsPromptResult result) {
					if (promptInterface != null && message != null && message.startsWith(promptInterface.getProtocol())) {
						result.confirm(promptInterface.onJsPrompt(message));
						return true;
					}
					return super.onJsPrompt(view, url, message, defaultValue, result);
				}
			});
		}
		return webView;
	}

	public void setPromptInterface(PromptJSInterface promptInterface) {
		this.promptInterface = promptInterface;
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public Properties getProperties() {
		return properties;
	}

	public void showProgressDialog() {
		showProgressDialog("처리 중입니다...");
	}

	public void showProgressDialog(final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(activity);
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
				}
				progressDialog.setMessage(msg);
				progressDialog.show();
			}
		});
	}

	public void dismissProgressDialog() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	public void notifySuccess() {
		notifySuccess(new Intent());
	}

	/**
	 * Hands the result (extras of the intent) to the waiting PKI plugin as a success.
	 */
	public void notifySuccess(Intent result) {
		result.putExtra("PKIActivityResultFlag", 1);
		notifyPlugin(result);
	}

	public void notifyError(String message) {
		notifyError(new Intent(), message);
	}

	/**
	 * Hands the result (extras of the intent) and the message to the waiting PKI plugin as a
	 * failure.
	 */
	public void notifyError(Intent result, String message) {
		result.putExtra("PKIActivityResultFlag", -1);
		result.putExtra("ErrorMessage", message);
		notifyPlugin(result);
	}

	/**
	 * Only the first result of the activity is sent.
	 */
	void notifyPlugin(Intent result) {
		if (notified)
			return;
		notified = true;

		Intent started = activity.getIntent();
		String pluginName = started.getStringExtra("SHTTPPluginName");
		result.setAction(INISAFEMobilianConstants.ACTION_SHTTP_PLUGIN_EXECUTE);
		result.putExtra("PluginName", pluginName == null ? PKIPlugin.PLUGIN_NAME : pluginName);
		result.putExtra("SHTTPLocalProxyPort", started.getIntExtra("SHTTPLocalProxyPort", -1));
		result.putExtra("Action", "unlock");
		result.setPackage(activity.getPackageName());
		Logger.debug("LocalWebService", "notifyPlugin", "flag=" + result.getIntExtra("PKIActivityResultFlag", 0));
		activity.sendBroadcast(result);
	}

	public void onCreate() {
		_onCreate();
	}

	public void onPause() {
		_onPause();
	}

	public void onDestroy() {
		dismissProgressDialog();
		_onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public abstract void _onCreate();

	public abstract void _onPause();

	public abstract void _onDestroy();

	public abstract void _onBackPressed();
}
