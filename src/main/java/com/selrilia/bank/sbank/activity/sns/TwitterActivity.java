/*
 * Shows a URL taken from the intent extra keyed by EXTRA_URL in a WebView and watches each
 * navigation for a callback address held in string resources. When a URL containing that address
 * is requested, the query parameter named by the twitter_oauth_verifier resource is read from it
 * and returned to the caller with RESULT_OK, and the activity finishes. Console output from the
 * page is swallowed.
 */
package com.selrilia.bank.sbank.activity.sns;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;

/**
 * 트위터 로그인/시작 WebViewActivity
 * 
 *
 */
public class TwitterActivity extends CommonFragmentActivity 
{

	

	/**
	 * Inner rather than static, so it can call the activity's getResources, getString, setResult
	 * and finish.
	 */
	class MyWebViewClient extends WebViewClient 
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			log.debug(new StringBuilder(decodeString(stringBytes[12], -stringBytes[54], stringBytes[43]).intern()).append(url).toString());
			// A substring test, so the callback text matches anywhere in the URL. Returning true
			// stops the WebView from loading the callback URL; false lets other URLs load
			// normally.
			if (url.contains(getResources().getString(R.string.twitter_callback))) 
			{
				log.debug(decodeString(stringBytes[10], stringBytes[13], stringBytes[58]).intern());
				// oauth_verifier 얻기
				Uri uri = Uri.parse(url);
				// getQueryParameter returns null when the parameter is absent, and the result is
				// still RESULT_OK.
				String verifier = uri.getQueryParameter(getString(R.string.twitter_oauth_verifier));
				log.debug(decodeString(stringBytes[13], stringBytes[8], stringBytes[0]-1).intern());

				Intent intent = new Intent();
				intent.putExtra(getString(R.string.twitter_oauth_verifier), verifier);
				setResult(RESULT_OK, intent);
				finish();
				return true;
			}
			return false;
		}

		private static final byte[] stringBytes = {90, 114, 23, 117, -8, -11, -67, 48, 7, -6, 1, -24, 3, 0, 0, -80, 58, -7, 10, -39, 14, 9, -9, 1, -8, -20, -3, 9, -80, -4, 0, 52, -7, 10, -38, 28, -7, -14, 0, -12, -68, 37, -41, 64, -4, -7, -14, 0, -12, -62, 65, -2, -19, 6, -5, -20, 8, -24, -1, -7, 6, -5, -15, -6, -3, 3, -71, -5, 80, -16, 2, 1, -14, -13, -26, 34, -22, 8, -5, -14, -10, -4, -21, 24, -11, -37, 30, -19, -2, 0, 0, -12, -47, -5, -22, 8, -14, -8, -2, -9, 8, -58, -5};
		private static int seed = 184;
		// 난독화된 문자열을 복원한다
		private static String decodeString(int length, int key, int bias){
			// Produces 66-key*8 bytes. The first is 118-length, and each later one adds 5 plus the
			// table entry at index bias+5 and up. Example: the callback-match log passes (1, 0,
			// -1) and gets 66 bytes reading entries 4 through 68.
			int a = 118-length, b = bias+4;
			byte[] array = new byte[66-key*8], keybyte=stringBytes;
			int bound = array.length-1;
			if(keybyte == null){
				a += bound+5;
			}
			for(int i=0;;){
				array[i] = (byte) a;
				if(i == bound){
					String str = new String(array, 0);
					return str;
				}
				a += keybyte[++b]+5;
				i++;
			}
		}
	}

	private static final byte[] stringBytes = {66, 114, -19, -13, 0, 3, 41, -70, -1, -16, -3, -4, -8, 81, -69, -6, 66, -81, -10, 6, -3, -2, 40, -50, 10, 1, -22, 12, -28, -3, -3, -22, 1, -1, 14, -1, -25, 0, 3, -38, 5, -5, -8};
	private static int seed = 111;
	// 난독화된 문자열을 복원한다
	private static String decodeString(int key, int gap, int bias){
		// Produces key+5 bytes. The first is 111-bias, and each later one subtracts the table
		// entry at index 39-gap and up, then subtracts 3.
		int a = 111-bias, b = 38-gap;
		byte[] array = new byte[key+5], keybyte=stringBytes;
		int bound = array.length-1;
		if (keybyte == null){
			a += -bound-3;
		}
		for(int i=0;;){
			array[i] = (byte) a;
			if(i == bound){
				String str = new String(array, 0);
				return str;
			}
			a += -keybyte[++b]-3;
			i++;
		}
	}
	
	/**
	 * Static fields initialize in textual order, so stringBytes is filled before this call reads
	 * it. The arguments (4, 8, 10) give 9 bytes from entries 31 through 38.
	 */
	public static String EXTRA_URL = decodeString(-stringBytes[11], -stringBytes[12], stringBytes[24]).intern();

	private WebView webView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		log.debug(decodeString(stringBytes[19], 18, stringBytes[4]).intern());
		setContentView(R.layout.twitter_webview);
		setTitle(decodeString(stringBytes[4], stringBytes[4], stringBytes[4]|35).intern());
		Intent intent = getIntent();

		String url = intent.getStringExtra(EXTRA_URL);
		if (url == null) 
		{
			// seed & 179 is 35 here.
			log.debug(decodeString(-stringBytes[3], seed & 179, 26).intern());
			finish();
		}

		webView = (WebView) findViewById(R.id.webView);
		// Sends link navigations through shouldOverrideUrlLoading so the callback URL can be
		// caught.
		webView.setWebViewClient(new MyWebViewClient());

		webView.setWebChromeClient(new WebChromeClient() 
		{
			@Override
			@Deprecated
			public void onConsoleMessage(String message, int lineNumber, String sourceID) 
			{
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) 
			{
				// Returning true marks each console message as handled, so the default console
				// logging does not run.
				return true;
			}
		});

		webView.loadUrl(url);
	}
	
}
