/*
 * A WebView that sets itself up the same way from each constructor through init. init installs
 * SHBWebViewClient, turns on JavaScript, exposes SHBScriptCallFunc to page script under a name
 * from decodeText, and shows script alert and confirm dialogs with AlertUtil. Resize calls from
 * script are passed as a Message to sizeHandle, which then applies the new layout size. The
 * listener setters hand their listeners to the client created in init.
 */
package com.selrilia.bank.sbank.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selrilia.sswf.core.util.AlertUtil;

/**
 * <pre>
 * 클래스명 : SHBWebView
 *
 * WebView 확장을 사용한다.<br/>
 * </pre>
 */
public class SHBWebView extends WebView {

	/**
	 * Created in init and shared by the three listener setters below.
	 */
	private SHBWebViewClient mWebViewClient;
	
	/**
	 * Used by the chrome client to show script alert and confirm dialogs.
	 */
	private AlertUtil alert;

	public SHBWebView(Context context) {
		super(context);
		init();
	}

	public SHBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SHBWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init(){
		WebSettings webSettings = getSettings();
		// The client must exist before the listener setters are called; every constructor reaches
		// here, so it always does.
		mWebViewClient = new SHBWebViewClient(getContext());
		
		setWebViewClient(mWebViewClient);
		setScrollBarStyle(SHBWebView.SCROLLBARS_INSIDE_OVERLAY);
		
		webSettings.setJavaScriptEnabled(true);
		byte keyByte = encodedBytes[5];
		// Every decodeText key is encodedBytes[5]; pages call the bridge methods under the
		// returned name.
		addJavascriptInterface(new SHBScriptCallFunc(), decodeText(keyByte, keyByte, keyByte).intern());   //jscript에서 android Activity using 설정
		setWebChromeClient(new SHBWebViewChromClient());
		alert = new AlertUtil(getContext());
	}
	
	
	/*********************************
	 * HANDLER					  *
	 *********************************/
	private Handler sizeHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the Looper of the thread that built the view, because Handler() binds to the
			// current thread.
			ViewGroup.LayoutParams params = getLayoutParams();
			int width = msg.arg1;
			int height = msg.arg2;
			
			// A view that has no layout params yet gets new ones instead of having null changed.
			if (params == null) {
				params = new ViewGroup.LayoutParams(width, height);
			} else {
				params.width = width;
				params.height = height;
			}
			setLayoutParams(params);
		}
	};
	
	
	/**
	 * JSCRIPT 관련 호출 인터페이스<br/>
	 * 
	 * 주로 해당화면과 상호작용을 할위기시 사용되며, 각가지 해당 화면 조절을 위한 화면을 설정하기위해 사용된다.
	 */
	class SHBScriptCallFunc {
		private SHBScriptCallFunc() {};
		
		@JavascriptInterface
		public void setScreenSize(int width, int height) {
			Message msg = new Message();
			msg.arg1 = width;
			msg.arg2 = height;
			// Bridge methods run on a JavaScript binding thread, so the layout change goes through
			// the handler.
			sizeHandle.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void setScreenWidth(int width) {
			// Keeps the current measured height so only the width changes.
			setScreenSize(width, getHeight());
		}
		
		@JavascriptInterface
		public void setScreenHeight(int height) {
			setScreenSize(getWidth(), height);
		}
	}
	
	/**
	 * WEBVIEW WEBCHROME클라이언트 인터페이스 확장
	 */
	class SHBWebViewChromClient extends WebChromeClient {
		
		private SHBWebViewChromClient () {
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			// The alert has a single button; confirming the JsResult lets page script go on after
			// the alert call.
			alert.showAlertMsg(message, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (result != null) {
						result.confirm();
					}
				}
			}, false);
			// True tells the WebView the app shows its own dialog, so the default one is not
			// shown.
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// The first listener confirms and the second cancels, so script's confirm() returns
			// true or false.
			alert.showAlertMsg(message, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			return true;
		}
		
	}
	
	public void setOnNativeLinkListener(SHBWebViewClient.SHBWebViewNativeLinkListener listener) {
		mWebViewClient.setOnNativeLinkListener(listener);
	}
	public void setOnMenuLinkListener(SHBWebViewClient.SHBWebViewMenuLinkListener listener) {
		mWebViewClient.setOnMenuLinkListener(listener);
	}
	
	public void setPageListener(SHBWebViewClient.SHBWebViewPageListener listener) {
		mWebViewClient.setPageListener(listener);
	}

	private static final byte[] encodedBytes = {85, 25, -83, 5, 12, 0, -4, 7, 8, -12};

	private static int decodeSeed = 247;

	private static String decodeText(int valueKey, int indexKey, int lengthKey) {
		// Builds lengthKey*3+7 bytes. value starts at 115 - valueKey*4, and each step subtracts
		// the next table byte and adds 1, reading from index 4 - indexKey*2 on.
		int length = lengthKey * 3 + 7;
		byte[] data = encodedBytes;
		int index = 4 - indexKey * 2;
		int pos = -1;
		int value = 115 - valueKey * 4;
		byte[] out = new byte[length];
		int last = length - 1;
		if (data == null) {
			index++;
			value = last + -value + 1;
		}
		while (true) {
			pos++;
			out[pos] = (byte) value;
			if (pos == last) {
				// This String constructor puts each byte in a char's low 8 bits and 0 in the high
				// 8 bits.
				return new String(out, 0);
			}
			byte delta = data[index];
			index++;
			value = value + -delta + 1;
		}
	}
}
