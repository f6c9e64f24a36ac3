package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient of SHTTPWebView: shows the page's loading progress in a dialog while enabled.
 */
public class DefaultSHTTPWebChromeClient extends WebChromeClient {

	/** Counts certificate updates handed to an external certificate module. */
	static int progressCount = 0;

	Activity activity = null;

	boolean progressBarEnabled = false;

	String progressTextFormat = "Loading.. %d%%";

	ProgressDialog progressDialog = null;

	public DefaultSHTTPWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	public void setProgressBarEnabled(boolean enabled) {
		this.progressBarEnabled = enabled;
	}

	/**
	 * Format of the progress text, with %d for the percentage.
	 */
	public void setProgressTextFormat(String format) {
		this.progressTextFormat = format;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (!progressBarEnabled)
			return;
		if (newProgress >= 100) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		progressDialog.setMessage(String.format(progressTextFormat, newProgress));
	}
}
