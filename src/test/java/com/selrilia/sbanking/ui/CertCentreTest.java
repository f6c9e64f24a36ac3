package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvivio.plugin.NFilterPKIActivity;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Certificate centre, without login: its certificate management opens the PKI plug-in's screen
 * (NFilterPKIActivity) for the certificate manager, which shows its certificate manager page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CertCentreTest {

	@BeforeClass
	public static void bank() throws Exception {
		OldBank.start();
	}

	@AfterClass
	public static void leave() throws Exception {
		OldBank.leave();
	}

	@Test
	public void opensTheCertificateManager() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_a1).performClick();
		IAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW"));
		menu.findViewById(R.id.ia_menu_03).performClick();
		android.content.Intent manager = OldBank.started(NFilterPKIActivity.class.getName());
		assertEquals("CertManager", manager.getStringExtra("SHTTPLSPService"));
		Activity screen = Robolectric.buildActivity(NFilterPKIActivity.class, manager).setup().get();
		final android.webkit.WebView[] page = new android.webkit.WebView[1];
		OldBank.await(() -> (page[0] = webView(screen.getWindow().getDecorView())) != null
				&& org.robolectric.Shadows.shadowOf(page[0]).getLastLoadedUrl() != null);
		assertEquals("file:///android_asset/sfilter_pkiui/certMan_main.html",
				org.robolectric.Shadows.shadowOf(page[0]).getLastLoadedUrl());
	}

	private static android.webkit.WebView webView(android.view.View v) {
		if (v instanceof android.webkit.WebView) {
			return (android.webkit.WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = webView(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
