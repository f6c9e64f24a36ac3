package com.selrilia.bank.sbank.common.spinpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.selrilia.bank.sbank.activity.TestApp;
import com.selrilia.bank.sbank.activity.main.MainActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.TestCertStore;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.component.cert.SBCertManager;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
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

/** Spinpad (push-confirmed PIN) login service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SpinpadTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private String userHome;
	private BaseApplication app;

	@Before
	public void setUp() throws Exception {
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		app = (BaseApplication) RuntimeEnvironment.getApplication();
		Constants.isV3RunningCK = false;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.0";
		TestCertStore.save(app);
	}

	@After
	public void tearDown() {
		System.setProperty("user.home", userHome);
		System.clearProperty("sbank.spinpad.server");
		Constants.isV3RunningCK = true;
		app.setLoginInfo(null);
		app.setSelectedCertInfo(null);
	}

	static String alertText(Activity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(ResourceUtil.getResID(a, "id", "sswf팝업메시지T"));
		return message == null ? null : message.getText().toString();
	}

	static void idle(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
	}

	/**
	 * Terminating the spinpad login: refused for a user who has not joined; for one who has, the
	 * request signed with the login certificate's spinpad key goes to the spinpad server (none
	 * answers here), and the termination failure is shown.
	 */
	@Test
	public void terminationIsForJoinedUsersAndAsksTheSpinpadServer() throws Exception {
		SpinpadTerminateActivity notJoined = Robolectric.buildActivity(SpinpadTerminateActivity.class).setup().get();
		notJoined.findViewById(R.id.btn확인).performClick();
		assertEquals(notJoined.getString(R.string.Spinpad_서비스해지_알림_1), alertText(notJoined));
		ShadowDialog.reset();

		final DataSet[] listed = new DataSet[1];
		SBCertManager.getInstance(notJoined).loadCertList(param -> listed[0] = param, false);
		for (int i = 0; i < 100 && listed[0] == null; i++) idle(1);
		app.setSelectedCertInfo(listed[0].getSubList().get(0));
		DataSet login = new DataSet("login");
		LogInHelper.setLogInType(login, Login.LOGIN_TYPE.CERT.name());
		login.setData("Spinpad가입여부", "1");
		app.setLoginInfo(login);
		System.setProperty("sbank.spinpad.server", "http://127.0.0.1:9/");

		SpinpadTerminateActivity joined = Robolectric.buildActivity(SpinpadTerminateActivity.class).setup().get();
		joined.findViewById(R.id.btn확인).performClick();
		for (int i = 0; i < 300 && alertText(joined) == null; i++) idle(1);
		assertEquals(joined.getString(R.string.Spinpad_서비스해지_알림_2), alertText(joined));
	}

	/**
	 * Joining, opened from its menu under a certificate login: the first step's 확인 checks whether
	 * this device can join; with no push registration here it says the service can't be used now.
	 */
	@Test
	public void joinFirstStepChecksTheDevice() throws Exception {
		TestApp.bank();
		TestApp.certLogIn(TestApp.started(MenuInfo.MAIN_MENU.간편로그인_서비스가입, SpinpadJoinStep00Activity.class));
		MainActivity main = TestApp.home();
		final DataSet[] listed = new DataSet[1];
		SBCertManager.getInstance(main).loadCertList(param -> listed[0] = param, false);
		for (int i = 0; i < 100 && listed[0] == null; i++) idle(1);
		app.setSelectedCertInfo(listed[0].getSubList().get(0));
		main.getMenuHelper().goMenu(MenuInfo.MAIN_MENU.간편로그인_서비스가입);
		SpinpadJoinStep00Activity first = TestApp.next(main, SpinpadJoinStep00Activity.class);
		first.findViewById(R.id.btn확인).performClick();
		assertEquals(first.getString(R.string.Spinpad_서비스이용불가_알림), alertText(first));
	}
}
