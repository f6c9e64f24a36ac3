package com.selrilia.bank.sbank.activity.certcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.xsafe.cert.CertificateManager;
import com.lordara.xsafe.cert.TestCerts;
import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.common.view.SBTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Base64;


import standin.certrelay.CertRelayServer;

/**
 * PC to phone copy: the screen shows the number the relay gives, the PC sends the certificate
 * sealed with that number, and the screen's polling saves it in the phone's store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CertPrivImportActivityTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private final CertRelayServer relay = new CertRelayServer();
	private String relayUrl;
	private String userHome;

	@Before
	public void setUp() throws Exception {
		relayUrl = "http://127.0.0.1:" + relay.start(0);
		System.setProperty("sbank.cert.server", relayUrl);
		// Off Android the store lives under the user's home directory.
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
	}

	@After
	public void tearDown() {
		System.setProperty("user.home", userHome);
		System.clearProperty("sbank.cert.server");
		relay.stop();
	}

	private static String shown(View v, String key) {
		if (v instanceof SBTextView && key.equals(((SBTextView) v).getDataSetKey())) {
			return ((SBTextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String s = shown(((ViewGroup) v).getChildAt(i), key);
				if (s != null) return s;
			}
		}
		return null;
	}

	private static CertificateManager store(String home) {
		CertificateManager cm = new CertificateManager(RuntimeEnvironment.getApplication());
		cm.loadUserCert(home + File.separator);
		return cm;
	}

	@Test
	public void certificateSentUnderTheShownNumberIsSavedOnThePhone() throws Exception {
		TestApp.started();
		CertPrivImportActivity screen = Robolectric.buildActivity(CertPrivImportActivity.class).setup().get();
		View root = screen.getWindow().getDecorView();
		String number = null;
		for (int i = 0; i < 1000 && (number == null || number.length() < 8); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
			number = shown(root, "앞4자리") + shown(root, "뒤4자리");
		}
		assertEquals(8, number.length());

		// the PC: key and certificate sealed with the number (SEED-CBC, keys from SHA-1 of the number), sent under it
		KeyPair keys = TestCerts.keyPair();
		X509Certificate cert = TestCerts.certificate("CN=Hong Gildong,OU=Personal,O=yessign,C=kr", keys, -1, 30);
		byte[] key = INIHandlerKeyPair.getEncryptedPrivateKey(keys.getPrivate(), "pw12!@ab".toCharArray());
		String sealed = TestCerts.sealForRelay(number, Base64.getEncoder().encodeToString(key) + "||"
				+ Base64.getEncoder().encodeToString(cert.getEncoded()));
		HttpURLConnection con = (HttpURLConnection) new URL(relayUrl + "/MoaChkClientVer.jsp").openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(("SVer=1.1&Action=EXPORT&AuthNum=" + number + "&EncCert=" + URLEncoder.encode(sealed, "EUC-KR")).getBytes("EUC-KR"));
		}
		assertEquals("OK$" + number, new String(con.getInputStream().readAllBytes(), "EUC-KR"));

		// the screen polls every two seconds
		String saved = home.getRoot().getPath();
		for (int i = 0; i < 1000 && store(saved).getCertList().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		CertificateManager cm = store(saved);
		assertEquals(1, cm.getCertList().size());
		assertEquals(cert, cm.viewCertificateInfo(0));
	}
}
