package com.selrilia.sbanking.ui.id_ha;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.UiStatic;
import com.selrilia.sbanking.ui.common.MenuManager;
import com.selrilia.sbanking.ui.common.SBankBaseView;

/**
 * 메뉴 : 이벤트
 * 
 * 
 */
public class Hb1ListView extends SBankBaseView {

	private static final String TAG = "Hb1ListView";
	private LayoutInflater mInflater;
	private String mWebServer;	// 모바일웹 서버 (scheme://host:port)
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb1_list_view);

		mInflater = getLayoutInflater();

		UiStatic.setUpCommonStepIndicator(this, 0, 0);
		TextView indicatorTextView = (TextView) findViewById(R.id.indicator_text);
		indicatorTextView.setText(R.string.ha_view_menu_item_03);
		
        // 보여질 WebView 설정
        WebView webview = (WebView) findViewById(R.id.ab1_list);
        webview.getSettings().setJavaScriptEnabled(true); // Javascript 사용 설정 
        
        // 링크가 클릭 되었을때 새창이 열리지 않도록 설정
        webview.setWebViewClient(new NoticeWebViewClient());
        
        // 외부에서 URL 설정
        // 설정 sbanking.web.server(http://host:port)가 있으면 모바일웹 서버 대신 그 서버를 쓴다
        mWebServer = System.getProperty("sbanking.web.server", "https://m.bank.example");
        webview.loadUrl(mWebServer + "/servlet/HomeEventListPlus");
        webview.setInitialScale(100);  // 화면 100% 배율 설정
	}
	
    private class NoticeWebViewClient extends WebViewClient {
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// 모바일웹 서버의 링크는 새창이 열리지 않고 기존의 webview 내에서만 열리게 하고, 다른 곳의 링크는 브라우저로 넘긴다.
    		if (url.startsWith(mWebServer + "/")) {
    			view.loadUrl(url);
    		} else {
    			try {
    				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    			} catch (ActivityNotFoundException e) {
    				// 링크를 열 앱이 없으면 열지 않는다
    			}
    		}
    		return true;
    	}
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean bresult = super.onCreateOptionsMenu(menu);
		MenuManager menuMgr = new MenuManager(this, menu);  // 메뉴 추가/삽입
		return bresult;
	}

	
}
