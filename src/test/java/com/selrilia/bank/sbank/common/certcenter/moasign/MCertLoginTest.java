package com.selrilia.bank.sbank.common.certcenter.moasign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lordara.moasign.client.sdk.MoaSignClientSdk;
import com.lordara.moasign.client.sdk.data.MoaSignPolicy;
import com.lordara.moasign.client.sdk.exception.MoaSignClientSdkException;
import com.lordara.moasign.client.sdk.facade.IMoaSignLoadPolicy;
import com.selrilia.bank.sbank.common.Keypad;
import com.selrilia.bank.sbank.common.TestCertStore;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;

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

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.bank.BankServer;
import standin.relay.MoaSignRelayServer;

/** Mobile-certificate login for a PC web session, through the relay stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MCertLoginTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;
	private MoaSignRelayServer relay;
	private String relayUrl;
	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		relay = new MoaSignRelayServer();
		relayUrl = "http://127.0.0.1:" + relay.start(0) + "/";
		SBSecureEditText.setPublicKey(null);
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
		TestCertStore.save(app);
	}

	@After
	public void tearDown() {
		relay.stop();
		System.setProperty("user.home", userHome);
		Constants.isV3RunningCK = true;
	}

	static void idle(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * A PC web session's login request: the policy the relay holds for the session picks the login
	 * mode, the certificate list hands the chosen certificate to the password screen, and the
	 * login value signed with it would go back to the relay; signing cannot finish here (blank
	 * PKCS#7 OIDs), so the relay gets no result and the screen stays.
	 */
	@Test
	public void relaySessionPolicyLeadsToTheCertificatePasswordScreen() throws Exception {
		Map<String, String> policy = new LinkedHashMap<String, String>();
		policy.put("Mode", "0");
		policy.put("Nonce", "n0nce");
		relay.openSession("R1", policy);
		String start = "moasign://start?url=" + URLEncoder.encode(relayUrl, "EUC-KR") + "&reqID=R1&PolicyName=login";
		final MoaSignPolicy[] loaded = new MoaSignPolicy[1];
		new MoaSignClientSdk("/nonexistent", start).loadPolicy(new IMoaSignLoadPolicy() {
			public void policyDidFinishLoading(MoaSignPolicy p) {
				loaded[0] = p;
			}

			public void policyLoadingError(MoaSignClientSdkException e) {
			}
		});
		assertEquals("started", relay.getStatus("R1"));
		SHBMCertManagerUtil.getInstance(app).setmPolicyDictionary(loaded[0]);

		MCertMainActivity main = Robolectric.buildActivity(MCertMainActivity.class).setup().get();
		idle(20);
		Intent list = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MCertListActivity.class.getName(), list.getComponent().getClassName());

		MCertListActivity certs = Robolectric.buildActivity(MCertListActivity.class, list).setup().get();
		idle(30);
		Intent login = shadowOf(certs).getNextStartedActivity();
		assertEquals(MCertLoginActivity.class.getName(), login.getComponent().getClassName());

		MCertLoginActivity password = Robolectric.buildActivity(MCertLoginActivity.class, login).setup().get();
		idle(30);
		assertTrue(((TextView) password.findViewById(R.id.만료일자T)).getText().length() > 0);
		Keypad.type((SBSecureEditText) password.findViewById(R.id.인증서비밀번호SE), TestCertStore.PASSWORD, new BankServer().getKeypadKey().getPublic());
		password.findViewById(R.id.btn확인).performClick();
		idle(100);
		assertNull(relay.getResult("R1"));
		assertFalse(password.isFinishing());
	}
}
