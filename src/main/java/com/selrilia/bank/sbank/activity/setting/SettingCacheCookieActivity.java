package com.selrilia.bank.sbank.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.sbanking.R;

/**
 * <pre>
 * com.selrilia.bank.sbank.activity.setting
 *    |_ SettingCacheCookieActivity
 * 
 * 캐시/쿠키 삭제: 확인하면 앱 웹뷰의 캐시와 쿠키를 지운다.
 * </pre>
 */
public class SettingCacheCookieActivity extends CommonFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_cache_cookie_view);

		setTopTitle(R.string.setting캐시쿠키삭제타이틀);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.확인B:
			// clearCache(true) 는 앱의 모든 웹뷰가 함께 쓰는 디스크 캐시까지 지운다.
			new WebView(this).clearCache(true);

			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieSyncManager.sync();

			alert.showFinishAlertMsg(R.string.setting캐시쿠키삭제완료);
			break;
		case R.id.취소B:
			finish();
			break;
		}
	}
}
