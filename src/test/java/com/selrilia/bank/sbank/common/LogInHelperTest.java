package com.selrilia.bank.sbank.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.common.login.LoginActivity;
import com.selrilia.bank.sbank.common.usim.USIMSmartCertJoin00Activity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.common.view.SBSecureEditText;
import com.selrilia.sswf.common.dataservice.SBLoginDataService;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.SBHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.bank.BankServer;

/**
 * Login launch, the ID/PW login tab against the bank stand-in, the login result rules and logout,
 * as a screen of the app runs them through its LogInHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LogInHelperTest {

	private BankServer server;
	private BaseApplication app;
	private final List<String> calls = new ArrayList<String>();

	private final LogInHelper.ILoginListener loginListener = new LogInHelper.ILoginListener() {
		@Override public void onLogin() { calls.add("login"); }
		@Override public void onCancel() { calls.add("cancel"); }
	};

	@Before
	public void setUp() throws Exception {
		server = new BankServer();
		System.setProperty("sbank.server", "http://127.0.0.1:" + server.start(0));
		SBHttpClient.getInstance().clearSession();
		SBSecureEditText.setPublicKey(null); // a fresh start: the keypad asks the bank for its key
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("sbank.server");
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
	}

	static void await(Activity a, int max) throws InterruptedException {
		for (int i = 0; i < max && !a.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private USIMSmartCertJoin00Activity screen() {
		return Robolectric.buildActivity(USIMSmartCertJoin00Activity.class).setup().get();
	}

	@Test
	public void idLoginFromAScreenLogsInAtTheBankAndCallsTheScreenBack() throws Exception {
		USIMSmartCertJoin00Activity screen = screen();
		screen.getLogInHelper().doLogIn(Login.LOGIN_TYPE.ID, loginListener);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(LogInHelper.REQUEST_LOGIN, started.requestCode);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
		login.findViewById(R.id.tab아이디로그인).performClick();
		((SBEditText) login.findViewById(R.id.userId)).setText("tester01");
		Keypad.type((SBSecureEditText) login.findViewById(R.id.userPWD), "******");
		login.findViewById(R.id.btn확인).performClick();
		await(login, 500);

		assertTrue("login screen done", login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(Login.LOGIN_TYPE.ID, screen.getLogInHelper().getLogInType());
		assertEquals(9, app.getLoginInfo().findString("고객번호").length());

		screen.onActivityResult(started.requestCode, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals("[login]", calls.toString());
	}

	/** A login that ends OK but of a weaker type than the one asked for is a cancel; RESULT_CANCELED is too. */
	@Test
	public void loginResultCountsOnlyWhenTheTypeReachesTheRequestedOne() {
		USIMSmartCertJoin00Activity screen = screen();
		LogInHelper helper = screen.getLogInHelper();
		helper.doLogIn(Login.LOGIN_TYPE.CERT, loginListener);
		assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
		DataSet idLogin = new DataSet("login");
		LogInHelper.setLogInType(idLogin, Login.LOGIN_TYPE.ID.name());
		app.setLoginInfo(idLogin);
		assertTrue(helper.isLogIn());
		assertFalse(helper.isCertLogIn());
		screen.onActivityResult(LogInHelper.REQUEST_LOGIN, Activity.RESULT_OK, null);

		DataSet certLogin = new DataSet("login");
		LogInHelper.setLogInType(certLogin, Login.LOGIN_TYPE.CERT.name());
		app.setLoginInfo(certLogin);
		assertTrue(helper.isLogIn());
		screen.onActivityResult(LogInHelper.REQUEST_LOGIN, Activity.RESULT_OK, null);
		screen.onActivityResult(LogInHelper.REQUEST_LOGIN, Activity.RESULT_CANCELED, null);
		assertEquals("[cancel, login, cancel]", calls.toString());

		// a logged-in screen asking again is answered at once, without a login screen
		helper.reqLogIn(Login.LOGIN_TYPE.ID, loginListener);
		assertEquals("login", calls.get(3));
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
	}

	@Test
	public void logoutAtTheBankClearsTheLoginAndTellsTheListeners() throws Exception {
		USIMSmartCertJoin00Activity screen = screen();
		// open a session at the bank first, as the login tab does
		DataSet login = new DataSet("H1001");
		login.setData("사용자ID", "tester01");
		new SBLoginDataService(screen).requestIDPWDLogin(login);
		await(screen, 100);
		DataSet info = new DataSet("login");
		LogInHelper.setLogInType(info, Login.LOGIN_TYPE.ID.name());
		app.setLoginInfo(info);

		screen.getLogInHelper().doLogout(new LogInHelper.ILogoutListener() {
			@Override public void onLogout() { calls.add("logout"); }
			@Override public void onCancel() { calls.add("cancel"); }
		});
		assertNull(app.getLoginInfo());
		for (int i = 0; i < 300 && calls.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("[logout]", calls.toString());
		assertFalse(screen.getLogInHelper().isLogIn());
	}
}
