/*
 * Connects a WebView's pages to certificate screens, shows a progress dialog while pages load, and
 * decides where each navigation goes. A static initializer decodes a 52-entry string table into
 * strings and then joins three more fragment groups with joinStrings, so every instance member
 * relies on that table. Page scripts reach the bridge through the interface registered in the
 * constructor. The certificate calls start the activity class supplied by the view's plugin
 * parameter, and issue and update remember the calling instance in current. cmpSuccessEvent later
 * loads that instance's successUrl. onPageStarted opens the dialog, onLoadResource, onPageFinished
 * and onReceivedError close it, and onPageFinished also injects the script built by
 * getConvertShttpFuncScript.
 */
package com.lordara.android.sfilter.bridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lordara.android.sfilter.core.Logger;

public class DefaultSHTTPWebViewClient extends WebViewClient {

	/**
	 * Decoded table of 52 entries, indexes 0 to 51, from which every key, message and script piece
	 * in this class is read by position.
	 */
	private static String[] strings;
	/**
	 * Instance that last issued or updated a certificate; cmpSuccessEvent reads it, so a later
	 * issue or update replaces it.
	 */
	static DefaultSHTTPWebViewClient current = null;
	/**
	 * Built by joinStrings from 6 decoded fragments and spliced into the injected script.
	 */
	static String scriptVarName;
	/**
	 * Built by joinStrings from 7 decoded fragments and spliced into the injected script.
	 */
	static String scriptPathName;
	/**
	 * Built by joinStrings from 2 decoded fragments.
	 */
	static String sharedKey;

	// Decodes the string table, then builds the script fragments from it.
	static {
		// Receives table entries first, and is then replaced by arrays of 6, 7 and 2 for the
		// joined groups.
		String[] buf = new String[52];
		String input = "";
		int state = -1;
		int index = 0;
		String decoded;
		// Each pass decodes one value and stores it at index. Starting at state -1 sends the first
		// pass to default, which fills slot 0, and states 0 to 49 then fill slots 1 to 50.
		while (true) {
			decoded = decrypt(prepareChars(input));
			switch (state) {
			case 0:
				buf[index] = decoded;
				state = 1;
				index = 2;
				input = "";
				continue;
			case 1:
				buf[index] = decoded;
				state = 2;
				index = 3;
				input = "";
				continue;
			case 2:
				buf[index] = decoded;
				state = 3;
				index = 4;
				input = "";
				continue;
			case 3:
				buf[index] = decoded;
				state = 4;
				index = 5;
				input = "";
				continue;
			case 4:
				buf[index] = decoded;
				state = 5;
				index = 6;
				input = "";
				continue;
			case 5:
				buf[index] = decoded;
				state = 6;
				index = 7;
				input = "";
				continue;
			case 6:
				buf[index] = decoded;
				state = 7;
				index = 8;
				input = "";
				continue;
			case 7:
				buf[index] = decoded;
				state = 8;
				index = 9;
				input = "";
				continue;
			case 8:
				buf[index] = decoded;
				state = 9;
				index = 10;
				input = "";
				continue;
			case 9:
				buf[index] = decoded;
				state = 10;
				index = 11;
				input = "";
				continue;
			case 10:
				buf[index] = decoded;
				state = 11;
				index = 12;
				input = "";
				continue;
			case 11:
				buf[index] = decoded;
				state = 12;
				index = 13;
				input = "";
				continue;
			case 12:
				buf[index] = decoded;
				state = 13;
				index = 14;
				input = "";
				continue;
			case 13:
				buf[index] = decoded;
				state = 14;
				index = 15;
				input = "";
				continue;
			case 14:
				buf[index] = decoded;
				state = 15;
				index = 16;
				input = "";
				continue;
			case 15:
				buf[index] = decoded;
				state = 16;
				index = 17;
				input = "";
				continue;
			case 16:
				buf[index] = decoded;
				state = 17;
				index = 18;
				input = "";
				continue;
			case 17:
				buf[index] = decoded;
				state = 18;
				index = 19;
				input = "";
				continue;
			case 18:
				buf[index] = decoded;
				state = 19;
				index = 20;
				input = "";
				continue;
			case 19:
				buf[index] = decoded;
				state = 20;
				index = 21;
				input = "";
				continue;
			case 20:
				buf[index] = decoded;
				state = 21;
				index = 22;
				input = "";
				continue;
			case 21:
				buf[index] = decoded;
				state = 22;
				index = 23;
				input = "";
				continue;
			case 22:
				buf[index] = decoded;
				state = 23;
				index = 24;
				input = "";
				continue;
			case 23:
				buf[index] = decoded;
				state = 24;
				index = 25;
				input = "";
				continue;
			case 24:
				buf[index] = decoded;
				state = 25;
				index = 26;
				input = "";
				continue;
			case 25:
				buf[index] = decoded;
				state = 26;
				index = 27;
				input = "";
				continue;
			case 26:
				buf[index] = decoded;
				state = 27;
				index = 28;
				input = "";
				continue;
			case 27:
				buf[index] = decoded;
				state = 28;
				index = 29;
				input = "";
				continue;
			case 28:
				buf[index] = decoded;
				state = 29;
				index = 30;
				input = "";
				continue;
			case 29:
				buf[index] = decoded;
				state = 30;
				index = 31;
				input = "";
				continue;
			case 30:
				buf[index] = decoded;
				state = 31;
				index = 32;
				input = "";
				continue;
			case 31:
				buf[index] = decoded;
				state = 32;
				index = 33;
				input = "";
				continue;
			case 32:
				buf[index] = decoded;
				state = 33;
				index = 34;
				input = "";
				continue;
			case 33:
				buf[index] = decoded;
				state = 34;
				index = 35;
				input = "";
				continue;
			case 34:
				buf[index] = decoded;
				state = 35;
				index = 36;
				input = "";
				continue;
			case 35:
				buf[index] = decoded;
				state = 36;
				index = 37;
				input = "";
				continue;
			case 36:
				buf[index] = decoded;
				state = 37;
				index = 38;
				input = "";
				continue;
			case 37:
				buf[index] = decoded;
				state = 38;
				index = 39;
				input = "";
				continue;
			case 38:
				buf[index] = decoded;
				state = 39;
				index = 40;
				input = "";
				continue;
			case 39:
				buf[index] = decoded;
				state = 40;
				index = 41;
				input = "";
				continue;
			case 40:
				buf[index] = decoded;
				state = 41;
				index = 42;
				input = "";
				continue;
			case 41:
				buf[index] = decoded;
				state = 42;
				index = 43;
				input = "";
				continue;
			case 42:
				buf[index] = decoded;
				state = 43;
				index = 44;
				input = "";
				continue;
			case 43:
				buf[index] = decoded;
				state = 44;
				index = 45;
				input = "";
				continue;
			case 44:
				buf[index] = decoded;
				state = 45;
				index = 46;
				input = "";
				continue;
			case 45:
				buf[index] = decoded;
				state = 46;
				index = 47;
				input = "";
				continue;
			case 46:
				buf[index] = decoded;
				state = 47;
				index = 48;
				input = "";
				continue;
			case 47:
				buf[index] = decoded;
				state = 48;
				index = 49;
				input = "";
				continue;
			case 48:
				buf[index] = decoded;
				state = 49;
				index = 50;
				input = "";
				continue;
			case 49:
				buf[index] = decoded;
				state = 50;
				index = 51;
				input = "";
				continue;
			case 50:
				buf[index] = decoded;
				// The table must be published before state 56, because joinStrings reads
				// strings[45], strings[46] and strings[47]; joining earlier would throw a
				// NullPointerException.
				strings = buf;
				current = null;
				state = 51;
				index = 0;
				buf = new String[6];
				input = "";
				continue;
			case 51:
				buf[index] = decoded;
				state = 52;
				index = 1;
				input = "";
				continue;
			case 52:
				buf[index] = decoded;
				state = 53;
				index = 2;
				input = "";
				continue;
			case 53:
				buf[index] = decoded;
				state = 54;
				index = 3;
				input = "";
				continue;
			case 54:
				buf[index] = decoded;
				state = 55;
				index = 4;
				input = "";
				continue;
			case 55:
				buf[index] = decoded;
				state = 56;
				index = 5;
				input = "";
				continue;
			case 56:
				buf[index] = decoded;
				// States 51 to 56 filled slots 0 to 5 of the 6-entry array.
				scriptVarName = joinStrings(buf);
				state = 57;
				index = 0;
				buf = new String[7];
				input = "";
				continue;
			case 57:
				buf[index] = decoded;
				state = 58;
				index = 1;
				input = "";
				continue;
			case 58:
				buf[index] = decoded;
				state = 59;
				index = 2;
				input = "";
				continue;
			case 59:
				buf[index] = decoded;
				state = 60;
				index = 3;
				input = "";
				continue;
			case 60:
				buf[index] = decoded;
				state = 61;
				index = 4;
				input = "";
				continue;
			case 61:
				buf[index] = decoded;
				state = 62;
				index = 5;
				input = "";
				continue;
			case 62:
				buf[index] = decoded;
				state = 63;
				index = 6;
				input = "";
				continue;
			case 63:
				buf[index] = decoded;
				// States 57 to 63 filled the 7-entry array.
				scriptPathName = joinStrings(buf);
				state = 64;
				index = 0;
				buf = new String[2];
				input = "";
				continue;
			case 64:
				buf[index] = decoded;
				state = 65;
				index = 1;
				input = "";
				continue;
			case 65:
				buf[index] = decoded;
				sharedKey = joinStrings(buf);
				// This break only leaves the switch, and the break below then ends the loop; every
				// other case uses continue to stay in it.
				break;
			default:
				// Reached only on the first pass, while state is still -1.
				buf[index] = decoded;
				state = 0;
				index = 1;
				input = "";
				continue;
			}
			break;
		}

	}

	/**
	 * Wraps each element as strings[46] + element + separator, where the separator is strings[47]
	 * between elements and strings[45] after the last. For two elements a and b the result is s46
	 * a s47 s46 b s45, and an empty array gives an empty string.
	 */
	static final String joinStrings(String[] buf) {
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < buf.length; i++) {
			buffer.append(strings[46]);

			buffer.append(buf[i]);

			if ((i + 1) < buf.length) {
				buffer.append(strings[47]);
			} else {
				buffer.append(strings[45]);
			}
		}

		return buffer.toString();
	}

	// XORs each character with a repeating five-value key.
	private static String decrypt(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (length > i) {
			int key;
			// The key follows the position modulo 5, so positions 0 and 5 both use 77 and position
			// 7 (7 % 5 = 2) uses 70.
			switch (i % 5) {
			case 0:
				key = 77;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 70;
				break;
			case 3:
				key = 17;
				break;
			default:
				key = 8;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		// Interning lets equal decoded values share one String instance.
		return new String(chars).intern();
	}

	// Single-character strings carry an extra mask on their only character.
	private static char[] prepareChars(String input) {
		char[] chars = input.toCharArray();
		int length;
		do {
			length = chars.length;
			// Arrays of length 0 or of 2 or more come back unchanged, and because length 0 returns
			// here the loop body runs only once.
			if (length >= 2 || length == 0) {
				return chars;
			}
		} while (length == 0);
		// decrypt later XORs position 0 with 77, so a lone character ends up XORed with 77 ^ 8 =
		// 69 overall.
		chars[0] ^= 8;
		return chars;
	}

	Activity activity = null;

	SHTTPWebView webView = null;

	String convertScript = null;

	/**
	 * Instance initializers run after the static block, so the table is already filled here.
	 */
	String interfaceName = strings[33];

	/**
	 * Stays false unless setProgressBarEnabled is called, and while false onPageStarted shows no
	 * dialog and dismissProgress posts nothing.
	 */
	boolean progressBarEnabled = false;

	boolean pageLoading = false;

	ProgressDialog progressDialog = null;
	/**
	 * Set when a page starts and cleared when the first resource with a different URL loads, so
	 * that event dismisses the dialog only once per page.
	 */
	String currentUrl = null;
	String successUrl = null;

	/**
	 * Runs on the UI thread. When no dialog exists the dismiss call throws, and the catch prints
	 * the trace instead of letting it propagate.
	 */
	Runnable dismissTask = new Runnable() {
		public void run() {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * @param webView
	 */
	public DefaultSHTTPWebViewClient(Activity activity, SHTTPWebView webView) {
		super();
		this.activity = activity;
		this.webView = webView;
		// Registers this object under interfaceName, so page scripts can call the methods marked
		// @JavascriptInterface; the injected script also uses this name.
		webView.addJavascriptInterface(this, interfaceName);
	}

	/**
	 * 
	 * @param certSubjectCN
	 * @param certPass
	 * @param successUrl
	 */
	@JavascriptInterface
	public void IssueCertificate(String certSubjectCN, String certPass,
			String certSubjectO, String certSubjectEmail,
			String certSubjectPhone, String successUrl) {
		// current and successUrl are set before the activity starts, so cmpSuccessEvent can find
		// this instance when the activity reports success.
		current = this;
		this.successUrl = successUrl;
		// The plugin parameter must hold a Class, otherwise the cast throws ClassCastException and
		// no activity starts.
		Class<?> cls = (Class<?>) webView.getPluginParam(strings[4]);
		Intent insIntent = new Intent(activity, cls);
		insIntent.putExtra(strings[3], strings[8]);
		insIntent.putExtra(strings[7], strings[35]);
		insIntent.putExtra(strings[10], certSubjectCN);
		insIntent.putExtra(strings[39], certPass);
		insIntent.putExtra(strings[36], certSubjectO);
		insIntent.putExtra(strings[37], certSubjectEmail);
		insIntent.putExtra(strings[38], certSubjectPhone);
		insIntent.putExtra(strings[34], successUrl);
		activity.startActivity(insIntent);
	}

	@JavascriptInterface
	public void UpdateCertificate(String certSubjectCN, String certPass,
			String certSubjectO, String certSubjectOU, String certSubjectEmail,
			String certSubjectC, String successUrl) {

		// The flag is read before the activity starts, and when it is set the chrome client's
		// progressCount goes up by one per update.
		boolean bexternalCert = SHTTPWebView.externalCert;
		current = this;
		this.successUrl = successUrl;
		Class<?> cls = (Class<?>) webView.getPluginParam(strings[4]);
		Intent insIntent = new Intent(activity, cls);
		insIntent.putExtra(strings[3], strings[8]);
		// This uses the same action extra as IssueCertificate but a different operation value,
		// strings[51], plus extra fields for the organisational unit and country.
		insIntent.putExtra(strings[7], strings[51]);
		insIntent.putExtra(strings[10], certSubjectCN);
		insIntent.putExtra(strings[39], certPass);
		insIntent.putExtra(strings[36], certSubjectO);
		insIntent.putExtra(strings[49], certSubjectOU);
		insIntent.putExtra(strings[50], certSubjectEmail);
		insIntent.putExtra(strings[48], certSubjectC);

		insIntent.putExtra(strings[34], successUrl);
		activity.startActivity(insIntent);

		if (bexternalCert) {
			DefaultSHTTPWebChromeClient.progressCount++;
		}
	}

	@JavascriptInterface
	public void DeleteCertificate() {
		Toast.makeText(activity, strings[13], 2000);
	}

	@JavascriptInterface
	public void DeleteCertificate(String certSubjectCN, String certPass) {
		// current and successUrl are left unchanged here, so a later cmpSuccessEvent still targets
		// the last issue or update. The password goes under key strings[9], not the strings[39]
		// key that issue and update use.
		Class<?> cls = (Class<?>) webView.getPluginParam(strings[4]);
		Intent delIntent = new Intent(activity, cls);
		delIntent.putExtra(strings[3], strings[8]);
		delIntent.putExtra(strings[7], strings[6]);
		delIntent.putExtra(strings[10], certSubjectCN);
		delIntent.putExtra(strings[9], certPass);
		activity.startActivity(delIntent);

	}

	@JavascriptInterface
	public void ManageCert() {
		// Sends only the action extra, strings[5], with no certificate fields.
		Class<?> cls = (Class<?>) webView.getPluginParam(strings[4]);
		Intent insIntent = new Intent(activity, cls);
		insIntent.putExtra(strings[3], strings[5]);
		activity.startActivity(insIntent);
	}

	/**
	 * Posts the dismissal to the UI thread, where dialogs must be handled, and does nothing while
	 * the progress bar is disabled.
	 */
	synchronized void dismissProgress() {
		if (isProgressBarEnabled()) {
			activity.runOnUiThread(dismissTask);
		}
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	public static void cmpSuccessEvent() {
		// A null, empty or whitespace-only successUrl loads nothing, and the URL is loaded in the
		// remembered instance's view with prefix strings[40].
		if (current != null && current.successUrl != null
				&& !current.successUrl.trim().equals("")) {
			current.webView.loadUrl(strings[40] + current.successUrl + "");
		}
	}

	public String getConvertShttpFuncScript() {
		// The script is built once and cached per instance, so interfaceName, scriptVarName and
		// scriptPathName are fixed at the first call.
		if (convertScript == null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(strings[17]).append(strings[16]).append(strings[14]).append(strings[21])
					.append(strings[18])
					.append(strings[29]).append(strings[20])
					.append(strings[19])
					.append(strings[26]).append(strings[25] + scriptVarName + strings[23]).append(strings[24])
					.append(strings[26])
					.append(strings[25] + scriptPathName + strings[23]).append(strings[24]).append(strings[15])
					.append(strings[27] + interfaceName + strings[22]).append(strings[28]);
			convertScript = buffer.toString();
		}

		return convertScript;
	}

	/**
	 * @return the pageLoading
	 */
	public boolean isPageLoading() {
		return pageLoading;
	}

	/**
	 * @return the progressBarEnabled
	 */
	public boolean isProgressBarEnabled() {
		return progressBarEnabled;
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		super.onFormResubmission(view, dontResend, resend);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		// The first resource whose URL differs from the page URL dismisses the dialog, and
		// clearing currentUrl stops repeats until the next page starts.
		if (currentUrl != null && !currentUrl.equals(url)) {
			dismissProgress();
			currentUrl = null;
		}

		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		pageLoading = false;
		Logger.debug(strings[0], strings[2], url);
		// The cached script is loaded with prefix strings[1] after every finished page, so each
		// new page gets it again.
		view.loadUrl(strings[1] + this.getConvertShttpFuncScript());
		dismissProgress();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		pageLoading = true;
		this.currentUrl = url;
		Logger.debug(strings[0], strings[12], url);
		if (isProgressBarEnabled()) {
			// Each page start creates a new dialog and overwrites the reference, and the dialog is
			// an indeterminate spinner that the user may cancel.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(strings[11]);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.debug(strings[0], strings[30], failingUrl);
		// This runs dismissTask directly, without checking progressBarEnabled as dismissProgress
		// does.
		activity.runOnUiThread(dismissTask);

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {
		// Logs two fixed table entries and not the URL.
		Logger.debug(strings[0], strings[32], strings[31]);
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.onUnhandledKeyEvent(view, event);
	}

	/**
	 * @param progressBarEnabled
	 *            the progressBarEnabled to set
	 */
	public void setProgressBarEnabled(boolean progressBarEnabled) {
		this.progressBarEnabled = progressBarEnabled;
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug(strings[0], strings[43], url);

		// the scheme prefixes are blank here; a blank one matches no URL
		if (strings[41].length() > 0 && url.startsWith(strings[41])) {
			Intent i = new Intent(strings[42], Uri.parse(url));
			activity.startActivity(i);

		} else if (strings[44].length() > 0 && url.startsWith(strings[44])) {
			Intent i = new Intent(strings[42], Uri.parse(url));
			activity.startActivity(i);
		} else if (!("localhost:" + webView.proxy.getPort()).equals(Uri.parse(webView.proxy.toShttpUrl(url)).getAuthority())) {
			// a page the secure proxy does not serve opens in the browser, away from the bridge
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(i);
		} else {
			// The converted URL's authority equals "localhost:" plus the proxy port (for port
			// 8080, "localhost:8080"), and the unconverted url is what gets loaded into the view.
			view.loadUrl(url);
		}
		// Returning true on every branch keeps the WebView from loading anything by itself, so the
		// explicit loadUrl above is the only path into the view.
		return true;
	}
}
