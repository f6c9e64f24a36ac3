package com.selrilia.bank.sbank.activity.main;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * 버전정보의 웹 공지(주소)를 보이는 공지 팝업.
 */
public class MainNoticeWebViewDialog extends MainNoticeDialog {

	public MainNoticeWebViewDialog(Activity activity, DataSet dataSet) {
		super(activity, dataSet, key(53890, 817, MainActivity.encodedStrings[2]), R.layout.main_notice_webview_dialog);
		WebView webView = (WebView) findViewById(R.id.notice_webView);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(dataSet.findString(key(9723, 1100, MainActivity.encodedStrings[9]), ""));
	}
}
