package com.selrilia.bank.sbank.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.selrilia.bank.sbank.common.Keypad;
import com.selrilia.bank.sbank.common.TestCertStore;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.net.SBHttpClient;
import com.selrilia.sswf.core.util.ResourceUtil;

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
import org.robolectric.shadows.ShadowDialog;


import standin.bank.BankServer;

/** Certificate login: the list of the device's certificates and the password check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CertLoginTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;
	private BankServer server;
	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		server = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + server.start(0));
		SBHttpClient.getInstance().clearSession();
		SBSecureEditText.setPublicKey(null); // a fresh start: the keypad asks the bank for its key
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		// the installed app's version (the manifest names none)
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
		TestCertStore.save(app);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
		System.setProperty("user.home", userHome);
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	static void idle(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static String alertText(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"));
		return message == null ? null : message.getText().toString();
	}

	/**
	 * The certificate tab lists the device's certificates (a lone one is taken at once) and asks its
	 * password; a wrong one is counted, the right one signs the bank's login with it. Signing
	 * cannot finish here (the PKCS#7 type OIDs are blank), so the login ends in the signing error.
	 */
	@Test
	public void certificateTabChecksThePasswordBeforeSigningTheLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idle(50);
		assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.loginFragment) instanceof LoginCertPwdFragment);
		SBSecureEditText password = (SBSecureEditText) login.findViewById(R.id.인증서비밀번호SE);

		Keypad.type(password, "wrong-pw", server.getKeypadKey().getPublic());
		login.findViewById(R.id.btn확인).performClick();
		assertEquals(String.format(login.getString(R.string.CERT_인증서비밀번호오류), 4), alertText(login));

		Keypad.type(password, TestCertStore.PASSWORD, server.getKeypadKey().getPublic());
		login.findViewById(R.id.btn확인).performClick();
		for (int i = 0; i < 300 && "인증서 전자서명에 실패하였습니다.".equals(alertText(login)) == false; i++) idle(1);
		assertEquals("인증서 전자서명에 실패하였습니다.", alertText(login));
		assertFalse(login.isFinishing());
		assertNull(app.getLoginInfo());
	}
}
