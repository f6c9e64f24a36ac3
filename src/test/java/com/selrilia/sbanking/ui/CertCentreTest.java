package com.selrilia.sbanking.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;
import com.lordara.android.sfilter.plugin.pki.filestore.AndroidLocalFileCertificateList;
import com.lordara.android.sfilter.plugin.pki.ui.CertUtil;
import com.lordara.android.sfilter.plugin.pki.ui.PKIUIBridgeService;
import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.xsafe.cert.TestCerts;
import com.melvivio.plugin.NFilterPKIActivity;
import com.selrilia.sbanking.ApplicationImpl;
import com.selrilia.sbanking.OldBank;
import com.selrilia.sbanking.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Base64;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.certrelay.CertRelayServer;

/**
 * Certificate centre, without login: the copy from a PC. The PKI plug-in's import screen asks the
 * relay for a number through the secure-HTTP proxy, the PC sends the certificate sealed with that
 * number, and the import saves it in the phone's store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationImpl.class)
public class CertCentreTest {
	static final CertRelayServer relay = new CertRelayServer();
	static String relayUrl;
	static String buildSetting;

	/** the relay's setting is read as the app makes its proxies: set before the app is made */
	@BeforeClass
	public static void servers() throws Exception {
		OldBank.start();
		relayUrl = "http://127.0.0.1:" + relay.start(0);
		buildSetting = System.setProperty("sbanking.cert.server", relayUrl);
	}

	@AfterClass
	public static void leave() throws Exception {
		if (buildSetting == null) {
			System.clearProperty("sbanking.cert.server");
		} else {
			System.setProperty("sbanking.cert.server", buildSetting);
		}
		relay.stop();
		OldBank.leave();
	}

	static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) return w;
		}
		return null;
	}

	@Test
	public void certificateSentUnderTheShownNumberLandsInThePhonesStore() throws Exception {
		MainView main = OldBank.startMain();
		main.findViewById(R.id.main_menu_a1).performClick();
		IAMenuView menu = OldBank.open(OldBank.started("com.selrilia.sbanking.intent.action.ACTION_IA_MENU_VIEW"));
		menu.findViewById(R.id.ia_menu_02).performClick();
		NFilterPKIActivity screen = Robolectric.buildActivity(NFilterPKIActivity.class,
				OldBank.started(NFilterPKIActivity.class.getName())).setup().get();
		// the import page's calls
		final PKIUIBridgeService.PKIBridgeJS page = (PKIUIBridgeService.PKIBridgeJS) shadowOf(
				webView(screen.getWindow().getDecorView())).getJavascriptInterface("SFilterPKI");
		page.generateAuthCode();
		OldBank.await(() -> page.getAuthCode() != null);
		String number = page.getAuthCode();
		assertEquals(8, number.length());

		// the PC: key and certificate sealed with the number (SEED-CBC, keys from SHA-1 of the number), sent under it
		KeyPair keys = TestCerts.keyPair();
		X509Certificate cert = TestCerts.certificate("CN=Hong Gildong,OU=Personal,O=Test CA,C=kr", keys, -1, 30);
		byte[] key = INIHandlerKeyPair.getEncryptedPrivateKey(keys.getPrivate(), "pw12!@ab".toCharArray());
		String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getEncoder().encodeToString(cert.getEncoded()) + "\n-----END CERTIFICATE-----\n";
		String sealed = TestCerts.sealForRelay(number, Base64.getEncoder().encodeToString(key) + "||" + pem);
		HttpURLConnection con = (HttpURLConnection) new URL(relayUrl + "/ChkClientVer.jsp").openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(("SVer=1.1&Action=EXPORT&AuthNum=" + number + "&EncCert=" + URLEncoder.encode(sealed, "EUC-KR")).getBytes("EUC-KR"));
		}
		assertEquals("OK$" + number, new String(con.getInputStream().readAllBytes(), "EUC-KR"));

		page.importCertStart("", number);
		OldBank.await(() -> !"PROCESSING".equals(page.getImportCertStatus()));
		assertEquals("OK", page.getImportCertStatus());
		CertificateEntry[] store = new AndroidLocalFileCertificateList(CertUtil.getNPKIParentPath()).getList();
		assertEquals(1, store.length);
		assertArrayEquals(cert.getEncoded(), store[0].getCertificate().getEncoded());
	}
}
