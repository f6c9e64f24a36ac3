/*
 * Lets a WebView page open a secure numeric or character keypad and then puts the encrypted values
 * that keypad returns into outgoing form posts. The client from getWebViewClient sends matching
 * URLs to showNFilterSecureKeyboard. That method parses the command query and starts NFilterNum or
 * NFilterChar for a result. The host activity must pass its onActivityResult to
 * doNFilterKeyBoardActivityResult, which stores name-to-encdata pairs in dataManager and writes
 * the plaintext into the page field. doRequestFilter then rewrites url-encoded bodies whose
 * parameter names match stored keys. setPublicKeyUri and the "Activity" and "WebView" params must
 * be set before any matching URL is loaded.
 */
package com.melvivio.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordara.android.sfilter.core.BasicPluginActionResult;
import com.lordara.android.sfilter.core.Logger;
import com.lordara.android.sfilter.core.PluginRequestFilterResult;
import com.lordara.android.sfilter.core.SHTTPClient;
import com.lordara.android.sfilter.core.SHTTPClientPlugin;
import com.lordara.android.sfilter.util.HttpUtils;
import com.lordara.android.sfilter.util.IOUtils;
import com.lordara.android.sfilter.util.URLDecoder;
import com.lordara.android.sfilter.util.URLEncoder;
import com.melvivio.nfilter.DataManager;
import com.melvivio.nfilter.NFilterChar;
import com.melvivio.nfilter.NFilterNum;

import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.RequestLine;
import org.apache.http.entity.StringEntity;

public class NFilterPlugin extends SHTTPClientPlugin {
	private static final String TID = "NFilterPlugin";
	public static final String PLUGIN_NAME = "AndroidSHTTPNFilter";
	
	/**
	 * One client instance per plugin, so every WebView using it matches against this plugin's
	 * publicKeyUrl and feeds this plugin's dataManager.
	 */
	private NFilterWebViewClient nFilterWebViewClient = new NFilterWebViewClient();
	/**
	 * Filled by doNFilterKeyBoardActivityResult with field name to encrypted value;
	 * doRequestFilter reads it but never changes it.
	 */
	private DataManager dataManager = new DataManager();
	private SHTTPClientPlugin nfilterPlugin;
	private String publicKeyUrl;
	
	/**
	 * These two codes are the only ones doNFilterKeyBoardActivityResult acts on, one per keypad
	 * activity.
	 */
	public static int REQUEST_CODE_NUM = 8888888;
	public static int REQUEST_CODE_CHAR = 8888889;

	public WebViewClient getWebViewClient() {
		return nFilterWebViewClient;
	}

	/**
	 * The full value goes to the keypad activities as the "xmlurl" extra; only its last path
	 * segment is used for URL matching.
	 */
	public void setPublicKeyUri(String publicKeyUri) {
		publicKeyUrl = publicKeyUri;
		Logger.debug(TID, "setPublicKeyUri", "publicKeyUrl : " + publicKeyUri);
	}

	public class NFilterWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			String subStringUrl = url.substring(url.lastIndexOf('/') + 1);
			String subPublicKeyUrl = publicKeyUrl;
			subPublicKeyUrl = subPublicKeyUrl.substring(subPublicKeyUrl
					.lastIndexOf('/') + 1);

			if (subStringUrl.startsWith("call?")
					|| subStringUrl.startsWith(subPublicKeyUrl)) {

				// showNFilterSecureKeyboard returns true on every path, so a matching URL is
				// always kept from loading in the WebView.
				return showNFilterSecureKeyboard(view, url, publicKeyUrl);
			}

			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public String getPluginName() {
		return PLUGIN_NAME;
	}
	
	@Override
	public void init(SHTTPClient shttpClient,
			SHTTPClientPlugin[] loadedPlugins) {
		
		// If several loaded plugins share this name, the last one in the array is kept.
		for (int i = 0; i < loadedPlugins.length; i++) {
			if (loadedPlugins[i].getPluginName().equals(
					PLUGIN_NAME)) {
				nfilterPlugin = loadedPlugins[i];
				Logger.debug(TID, "Finded NFilter plugin", nfilterPlugin.toString());
			}
		}
		
	}
	
	@Override
	public PluginRequestFilterResult doRequestFilter(boolean isSecureHttp,
			SHTTPClient shttp, HttpRequest sRequest) {
		RequestLine reqLine = sRequest.getRequestLine();
		reqLine.getUri();
		// No request is touched until at least one keypad result has been stored.
		if (dataManager != null && !dataManager.isEmpty()) {
			try {
				if (sRequest instanceof HttpEntityEnclosingRequest) {
					HttpEntityEnclosingRequest ereq = (HttpEntityEnclosingRequest) sRequest;	
					HttpEntity entity = ereq.getEntity();
					// The content type must equal the string exactly; a value with a charset
					// parameter appended does not match, and the request goes on unchanged.
					String contentType = entity.getContentType().getValue();
					if ("application/x-www-form-urlencoded".equals(contentType)) {
						final String shttpOpTag = "S_HTTP_OPTION=";
						String body = IOUtils.toString(entity.getContent());
						// A non-blank S_HTTP_OPTION value leaves the request alone. In
						// "a=1&S_HTTP_OPTION=x&b=2" the text between the tag and the next '&' is
						// "x", so NoneResult is returned. In "S_HTTP_OPTION=&b=2" the value is "",
						// so filtering continues.
						int indexShttpOption = body.indexOf(shttpOpTag);
						if (indexShttpOption != -1) {
							int andIndex = body.indexOf("&", indexShttpOption); 
							String shttpOption = null;
							if (andIndex != -1) {
								shttpOption = body.substring(indexShttpOption + shttpOpTag.length(), andIndex);
							} else  {
								shttpOption = body.substring(indexShttpOption + shttpOpTag.length());
							}
							
							if (shttpOption != null && !"".equals(shttpOption.trim())) {
								Logger.debug(TID, "doRequestFilter", "Finded S_HTTP_OPTION. Fiter skipped.");
								return BasicPluginActionResult.NoneResult;	
							}
						}
						// Rebuilds the body pair by pair in the original order, keeping raw names
						// and swapping in stored encrypted values only where a key matches.
						List<NameValuePair> nvps = HttpUtils.rawParse(body);
						StringBuffer sb = new StringBuffer();
						boolean isFindReplaceParm = false;
						for (int i = 0; i < nvps.size(); i++) {
							NameValuePair nvp = nvps.get(i);

							String name = nvp.getName();
                            // Matching on both the raw and the euc-kr-decoded name lets a
                            // percent-encoded field name hit a key stored in decoded form.
                            String udName = URLDecoder.decode(nvp.getName(), "euc-kr");
							String value = nvp.getValue();
							// All keys are checked for each pair; if more than one matches, the
							// last one enumerated supplies the value.
							Enumeration<String> ids = dataManager.keys();
                            while (ids.hasMoreElements()) {
                                String key = ids.nextElement();
                                if (key.equals(name) || key.equals(udName)) {
                                    isFindReplaceParm = true;
                                    value = URLEncoder.encode(dataManager.get(key), "euc-kr");
                                    Logger.debug(TID, "doRequestFilter", "replace " + name + " to -> " + value);
                                }
                            }
							sb.append(name);
							sb.append("=");
							sb.append(value);
							// '&' goes only between pairs, so "a=1&b=2" is rebuilt with no
							// trailing separator.
							if (i + 1 < nvps.size()) {
								sb.append("&");
							}
						}
						// A new request is built only when some parameter was replaced; otherwise
						// the code falls through to NoneResult.
						if (isFindReplaceParm) {
							StringEntity newEntity = new StringEntity(sb.toString());
                            newEntity.setContentType("application/x-www-form-urlencoded");
                            try { newEntity.setContentEncoding(entity.getContentEncoding()); } catch (Exception ignor) {}
							// The rebuilt request is always a POST to the same URI with all
							// original headers. The content encoding is copied when possible, and
							// a failure there is ignored.
							HttpRequest rRequest = HttpUtils.newHttpReuqest("POST",
									sRequest.getRequestLine().getUri(),
									sRequest.getAllHeaders(), newEntity);
							return new BasicPluginActionResult(rRequest);
						}
					}
				}
			} catch (Exception e) {
				Logger.error(TID, "doRequestFilter",
						"NFilter SecureKeyboard request modify failed.", e);
			}
			
		}
		return BasicPluginActionResult.NoneResult;
	}
	
	private boolean showNFilterSecureKeyboard(WebView view, String url, String publicKeyUrl) {
		Logger.debug(TID, "showNFilterSecureKeyboard", "url : " + url);
				
		Activity activity = (Activity) getParam("Activity");		
		
		String s = url.substring(url.lastIndexOf('/') + 1);
		if (s.startsWith("call?")) {
			// Takes the query after the last '?' and splits it on '&'. Each value is the text
			// after its last '=', so "desc=a=b" gives "b". A failed euc-kr decode keeps the raw
			// name but leaves desc empty.
			String[] qry = s.substring(s.lastIndexOf('?') + 1).split("[&]");
			String cmd = ""; 
			String param = "";
			String name = "";
			String len = "";
			String desc = "";
			for (int i=0; i<qry.length; i++) {
				if (qry[i].startsWith("cmd=")) {
					cmd = qry[i].substring(qry[i].lastIndexOf('=') + 1);
				} else if (qry[i].startsWith("mode=")) {
					param = qry[i].substring(qry[i].lastIndexOf('=') + 1);
				} else if (qry[i].startsWith("name=")) {
					name = qry[i].substring(qry[i].lastIndexOf('=') + 1);
					try {
						name = URLDecoder.decode(name, "euc-kr");
					} catch (Exception ignore) {}
				} else if (qry[i].startsWith("len=")) {
					len = qry[i].substring(qry[i].lastIndexOf('=') + 1);
				} else if (qry[i].startsWith("desc=")) {
					try {
						desc = URLDecoder.decode(qry[i].substring(qry[i].lastIndexOf('=') + 1), "euc-kr");
					} catch (Exception ignore) {}
				}
			}
			// Only cmd=showkeypad launches a keypad. The soft keyboard is first hidden from both
			// the focused view's window and the WebView window.
			if (cmd.equals("showkeypad")) {
				Activity utilAct = (Activity) getParam("Activity");

				WebView webview = (WebView) getParam("WebView");
				InputMethodManager inputManager = (InputMethodManager) utilAct.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(utilAct.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				inputManager.hideSoftInputFromWindow (webview.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// mode=num starts NFilterNum under REQUEST_CODE_NUM and mode=eng starts
				// NFilterChar under REQUEST_CODE_CHAR; any other mode launches nothing but still
				// returns true.
				if (param.equals("num")) {
					Intent it = new Intent(activity, NFilterNum.class);
					it.putExtra("name", name);
					it.putExtra("len", len);
					it.putExtra("desc", desc);
					it.putExtra("xmlurl", publicKeyUrl);
					activity.startActivityForResult(it, REQUEST_CODE_NUM);
					return true;
				} else if (param.equals("eng")) {
					Intent it = new Intent(activity, NFilterChar.class);
					it.putExtra("name", name);
					it.putExtra("len", len);
					it.putExtra("desc", desc);
					it.putExtra("xmlurl", publicKeyUrl);
					activity.startActivityForResult(it, REQUEST_CODE_CHAR);
					return true;
				}
			}
		}
		return true;
	}
	
	/**
	 * Ignores results that are not RESULT_OK or that carry a request code other than the two
	 * keypad codes.
	 */
	public void doNFilterKeyBoardActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = (Activity) getParam("Activity");

		if (resultCode == Activity.RESULT_OK 
				&& (requestCode == REQUEST_CODE_NUM || requestCode == REQUEST_CODE_CHAR)) {
			Logger.debug(TID, "doActivityResult", "requestCode");
		
			WebView webview = (WebView) getParam("WebView");

			String name = data.getStringExtra("name");
			String encdata = data.getStringExtra("encdata");
			String plaintxt = data.getStringExtra("plaintxt");
			// The stored name is what doRequestFilter later compares against form parameter names,
			// raw or decoded.
			dataManager.put(name, encdata);
			// Sets the value of the first element with that name through a javascript: URL. Both
			// strings are escaped so that a plaintext such as a'b becomes a\'b and cannot end the
			// literal early.
			webview.loadUrl("javascript:(function() { document.getElementsByName('"+escapeJsString(name)+"')[0].value = '"+escapeJsString(plaintxt)+"';})()");
		}
	}

	// Escapes a value for use inside a single-quoted JavaScript string.
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
}
