package com.selrilia.bank.sbank.activity.hybrid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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

import java.util.ArrayList;

/**
 * Web screens: the PIN-pad guide opens the plain web screen on the guide page of the server, with
 * the guide's title.
 * (Hybrid screens opened with a page of the web contents need the hybrid framework's hidden
 * configuration; see the README.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HybridMenuTest {

	@Test
	public void guideOpensTheWebScreenOnItsPageOfTheServer() throws Exception {
		TestApp.bank();
		TestApp.started();
		SpinpadGuideActivity guide = Robolectric.buildActivity(SpinpadGuideActivity.class).setup().get();
		SimpleWebViewAcitivity web = TestApp.next(guide, SimpleWebViewAcitivity.class);
		// the guide page lies on the server the settings name, under the guide's screen name
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(System.getProperty("sbank.server")));
		ArrayList<View> title = new ArrayList<View>();
		web.getWindow().getDecorView().findViewsWithText(title, guide.getString(R.string.Spinpad_화면명), View.FIND_VIEWS_WITH_TEXT);
		assertFalse(title.isEmpty());
	}
}
