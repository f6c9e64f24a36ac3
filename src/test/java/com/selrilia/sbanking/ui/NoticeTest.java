package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.ui.id_ha.Ha1ListView;
import com.selrilia.sbanking.ui.id_ha.Hb1ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Notices and events, without login: the customer centre's notice and event lists are the mobile
 * web's pages, from the mobile web server the setting names (sbanking.web.server); a notice or an
 * event the page links to opens in the list's own view, a link to another site in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class NoticeTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
		webServer = System.getProperty("sbanking.web.server");
		System.setProperty("sbanking.web.server", "http://127.0.0.1:8091");
	}

	private static String webServer;

	@AfterClass
	public static void leave() throws Exception {
		if (webServer == null) System.clearProperty("sbanking.web.server"); else System.setProperty("sbanking.web.server", webServer);
		OldBank.leave();
	}

	@Test
	public void showsTheMobileWebNoticeListAndOpensANoticeInIt() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_05).performClick();
		HAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW"));
		menu.findViewById(R.id.ha_menu_01).performClick();
		Ha1ListView notices = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_HA01_LIST_VIEW"));
		WebView page = (WebView) notices.findViewById(R.id.ab1_list);
		assertEquals("http://127.0.0.1:8091/servlet/NoticeListPlus", shadowOf(page).getLastLoadedUrl());
		String notice = "http://127.0.0.1:8091/servlet/NoticeView?seq=7";
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, notice));
		assertEquals(notice, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void opensALinkToAnotherSiteInTheBrowserNotInTheList() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_05).performClick();
		HAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW"));
		menu.findViewById(R.id.ha_menu_01).performClick();
		Ha1ListView notices = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_HA01_LIST_VIEW"));
		WebView page = (WebView) notices.findViewById(R.id.ab1_list);
		String other = "https://www.example.org/event";
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, other));
		assertEquals("http://127.0.0.1:8091/servlet/NoticeListPlus", shadowOf(page).getLastLoadedUrl());
		Intent browser = OldBank.started(Intent.ACTION_VIEW);
		assertEquals(Uri.parse(other), browser.getData());
	}

	@Test
	public void opensAnEventOfTheMobileWebInTheEventListAndAnotherSiteInTheBrowser() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_05).performClick();
		HAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_HA_MENU_VIEW"));
		menu.findViewById(R.id.ha_menu_03).performClick();
		Hb1ListView events = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_HB01_LIST_VIEW"));
		WebView page = (WebView) events.findViewById(R.id.ab1_list);
		assertEquals("http://127.0.0.1:8091/servlet/HomeEventListPlus", shadowOf(page).getLastLoadedUrl());
		String event = "http://127.0.0.1:8091/servlet/HomeEventView?seq=3";
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, event));
		assertEquals(event, shadowOf(page).getLastLoadedUrl());
		String other = "https://www.example.org/event";
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, other));
		assertEquals(event, shadowOf(page).getLastLoadedUrl());
		assertEquals(Uri.parse(other), OldBank.started(Intent.ACTION_VIEW).getData());
	}
}
