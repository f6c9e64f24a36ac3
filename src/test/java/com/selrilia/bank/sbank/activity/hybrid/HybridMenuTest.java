package com.selrilia.bank.sbank.activity.hybrid;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.common.spinpad.SpinpadGuideActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Web screens: the PIN-pad guide opens the plain web screen on the guide page, which it loads.
 * (Hybrid screens opened with a page of the web contents need the hybrid framework's hidden
 * configuration; see the README.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HybridMenuTest {

	@Test
	public void guideOpensTheWebScreenOnItsPage() throws Exception {
		TestApp.started();
		SpinpadGuideActivity guide = Robolectric.buildActivity(SpinpadGuideActivity.class).setup().get();
		SimpleWebViewAcitivity web = TestApp.next(guide, SimpleWebViewAcitivity.class);
		assertNotNull(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
