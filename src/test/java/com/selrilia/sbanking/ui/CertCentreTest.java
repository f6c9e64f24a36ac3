package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertEquals;

import com.melvivio.plugin.NFilterPKIActivity;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Certificate centre, without login: its certificate management opens the PKI plug-in's screen
 * (NFilterPKIActivity) for the certificate manager, and the certificate copy from a PC opens it for
 * the import with the relay's address (the plug-in's screens are tested with the plug-in).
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

		menu.findViewById(R.id.ia_menu_02).performClick();
		android.content.Intent importing = OldBank.started(NFilterPKIActivity.class.getName());
		assertEquals("CertManager-ImportCert", importing.getStringExtra("SHTTPLSPService"));
		assertEquals(1, importing.getStringArrayExtra("ImportCertURLs").length);
	}
}
